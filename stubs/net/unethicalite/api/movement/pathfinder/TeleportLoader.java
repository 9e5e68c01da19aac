// Stand-in for the game client, not its real code.
package net.unethicalite.api.movement.pathfinder;

import net.unethicalite.client.Static;

public class TeleportLoader
{
	public static void enterHouse()
	{
		Static.getClient().act("teleport to house");
	}
}
