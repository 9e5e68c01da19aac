// Stand-in for the game client, not its real code. An item lying on the ground.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileItem extends SceneEntity
{
	private final int quantity;

	public TileItem(int id, int quantity, WorldPoint location)
	{
		super(id, null, location);
		this.quantity = quantity;
	}

	@Override
	public String getName()
	{
		return Static.getClient().getItemDefinition(getId()).getName();
	}

	public int getQuantity()
	{
		return quantity;
	}
}
