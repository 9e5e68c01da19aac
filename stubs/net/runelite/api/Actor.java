// Stand-in for the game client, not its real code. An NPC or a player.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public abstract class Actor extends SceneEntity
{
	public Actor interacting;

	protected Actor(int id, String name, WorldPoint location)
	{
		super(id, name, location);
	}

	public Actor getInteracting()
	{
		return interacting;
	}
}
