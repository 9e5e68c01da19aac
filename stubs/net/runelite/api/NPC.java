// Stand-in for the game client, not its real code.
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public class NPC extends Actor
{
	public int healthRatio = -1;
	public boolean dead;
	/**
	 * NPC size is a settable field here, while RuneLite takes it from the NPC's definition.
	 */
	public int size = 1;

	public NPC(int id, String name, WorldPoint location)
	{
		super(id, name, location);
	}

	public int getHealthRatio()
	{
		return healthRatio;
	}

	public boolean isDead()
	{
		return dead;
	}

	public WorldArea getWorldArea()
	{
		return new WorldArea(location.getX(), location.getY(), size, size, location.getPlane());
	}
}
