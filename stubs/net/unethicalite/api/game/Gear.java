// Stand-in for the game client, not its real code.
package net.unethicalite.api.game;

import java.util.Arrays;
import net.runelite.api.Client;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.client.Static;

public class Gear
{
	/** Whether every id, -1 aside, is worn. */
	public static boolean isEquipped(int... ids)
	{
		Client client = Static.getClient();
		return Arrays.stream(ids).allMatch(id -> id == -1 || client.equipment.values().stream().anyMatch(item -> item.getId() == id));
	}

	public static void swapTo(EquipmentSetup setup)
	{
		Static.getClient().act("swap gear to " + setup.getName());
	}
}
