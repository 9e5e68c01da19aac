// Stand-in for the game client, not its real code.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class TileObject extends SceneEntity
{
	public TileObject(int id, String name, WorldPoint location, String... actions)
	{
		super(id, name, location, actions);
	}
}
