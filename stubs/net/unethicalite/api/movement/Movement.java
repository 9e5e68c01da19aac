// Stand-in for the game client, not its real code.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement
{
	public static boolean isRunEnabled()
	{
		return Static.getClient().runEnabled;
	}

	public static int getRunEnergy()
	{
		return Static.getClient().runEnergy;
	}

	public static void toggleRun()
	{
		Client client = Static.getClient();
		client.act("toggle run");
		// Unlike the game, where run switches only after the click, this flips at once.
		client.runEnabled = !client.runEnabled;
	}

	public static void setDestination(WorldPoint destination)
	{
		Static.getClient().act("set destination " + destination);
	}

	public static void walkTo(WorldArea area)
	{
		Static.getClient().act("walk to " + area);
	}
}
