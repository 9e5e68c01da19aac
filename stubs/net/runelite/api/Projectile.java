// Stand-in for the game client, not its real code.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Projectile extends SceneEntity
{
	public Projectile(int id, WorldPoint location)
	{
		super(id, null, location);
	}
}
