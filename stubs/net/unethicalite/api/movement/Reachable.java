// Stand-in for the game client, not its real code.
package net.unethicalite.api.movement;

import net.runelite.api.SceneEntity;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Reachable
{
	public static boolean isInteractable(SceneEntity entity)
	{
		return entity.reachable;
	}

	public static boolean isWalkable(WorldPoint point)
	{
		return !Static.getClient().blockedTiles.contains(point);
	}
}
