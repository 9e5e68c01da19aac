/*
 * Turns on running when it is off and run energy has reached a threshold, returning true only on
 * the run that toggles it.
 */
package app.lair.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Enabling run")
public class EnableRunTask extends Task {
	private static int[] constants;

	static {
		initConstants();
	}

	// Turns run on once the run energy has reached the threshold
	@Override
	public boolean run() {
		if (isZero(Movement.isRunEnabled() ? 1 : 0)
				&& !isLess(Movement.getRunEnergy(), constants[0])) {
			Movement.toggleRun();
			return constants[2] != 0;
		}
		// constants[1] is 0, so the task returns false when it did nothing.
		return constants[1] != 0;
	}

	private static boolean isZero(final int value) {
		return value == 0;
	}

	private static void initConstants() {
		(constants = new int[3])[0] = 0x69 ^ 0x15 ^ (0x65 ^ 0x13);
		constants[1] = (0x67 ^ 0x4a ^ (0x3c ^ 0x54)) & (0x60 ^ 0x21 ^ (0x13 ^ 0x17) ^ -" ".length());
		constants[2] = " ".length();
	}

	private static boolean isLess(final int first,
			final int second) {
		return first < second;
	}
}
