// Stand-in for the game client, not its real code. Two banks to walk to.
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

public enum BankLocation
{
	CASTLE_WARS_BANK(new WorldPoint(2442, 3083, 0)),
	FEROX_ENCLAVE_BANK(new WorldPoint(3133, 3629, 0));

	private final WorldPoint corner;

	BankLocation(WorldPoint corner)
	{
		this.corner = corner;
	}

	public WorldArea getArea()
	{
		return new WorldArea(corner.getX(), corner.getY(), 4, 4, corner.getPlane());
	}

	public static BankLocation getNearestCommon()
	{
		return Arrays.stream(values()).min(Comparator.comparingInt(bank -> bank.corner.distanceTo(Players.getLocal()))).orElseThrow();
	}
}
