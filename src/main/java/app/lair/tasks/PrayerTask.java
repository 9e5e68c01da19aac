/*
 * Keeps protection prayers flicking while a named NPC is nearby and switches every prayer off once
 * it is gone. The static block computes the two-entry constants table before initStrings decrypts
 * the name, since the name array's size and index come from it. TaskDesc gives the task the
 * largest int priority.
 */
package app.lair.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import net.runelite.api.Prayer;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Handling Prayers", priority = Integer.MAX_VALUE)
public class PrayerTask extends Task {
	private static String[] strings;
	private static int[] constants;

	static {
		initConstants();
		initStrings();
	}

	@Override
	public boolean run() {
		// constants[0] is 1 and constants[1] is 0, so this is a one-name array holding strings[0].
		final String[] names = new String[constants[0]];
		names[constants[1]] = strings[constants[1]];
		if (isNull(NPCs.getNearest(names))) {
			// With no such NPC, all prayers are turned off and the run returns false.
			Prayers.disableAll();
			return constants[1] != 0;
		}
		final List<Prayer> prayers = new ArrayList<Prayer>(
				List.of(Prayer.PROTECT_FROM_MAGIC));
		// The melee prayers are appended after protect-from-magic, so flick receives both.
		prayers.addAll(Prayers.getMeleePrayer());
		"".length();
		if (isNonZero(Prayers.flick(prayers) ? 1 : 0)) {
			// Sleeps for constants[0], which is 1, only when flick reports true; whenever the NPC
			// is present, run returns true.
			sleep(constants[0]);
		}
		return constants[0] != 0;
	}

	private static boolean isNull(final Object value) {
		return value == null;
	}

	// Decodes a Base64 string and XORs its characters with the key
	private static String decryptXor(String encoded,
			final String key) {
		encoded = new String(
				Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder builder = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		// As in BankCheckTask, both counters start at 0 and the key repeats through the modulo.
		int keyIndex = constants[1];
		final char[] chars = encoded.toCharArray();
		final int length = chars.length;
		int index = constants[1];
		while (isLess(index, length)) {
			final char current = chars[index];
			builder.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++index;
			"".length();
			if (((0xad ^ 0x9d) & ~(0xb0 ^ 0x80)) > "  ".length()) {
				return null;
			}
		}
		return String.valueOf(builder);
	}

	private static void initStrings() {
		(strings = new String[constants[0]])[constants[1]] = decryptXor(
				"", "");
	}

	private static boolean isNonZero(final int value) {
		return value != 0;
	}

	private static boolean isLess(final int first, final int second) {
		return first < second;
	}

	private static void initConstants() {
		(constants = new int[2])[0] = " ".length();
		PrayerTask.constants[1] = (0xb3 ^ 0xaf) & ~(0x84 ^ 0x98);
	}
}
