// Stand-in for the game client, not its real code.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player extends Actor
{
	public boolean friend;

	public Player(String name, WorldPoint location)
	{
		super(-1, name, location);
	}

	public boolean isFriend()
	{
		return friend;
	}
}
