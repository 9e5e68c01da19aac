// Stand-in for the game client, not its real code. An item in the inventory or worn; its name and actions come from its definition.
package net.runelite.api;

import net.unethicalite.client.Static;

public class Item extends SceneEntity
{
	private final int quantity;

	public Item(int id, int quantity)
	{
		super(id, null, null);
		this.quantity = quantity;
	}

	private ItemComposition definition()
	{
		return Static.getClient().getItemDefinition(getId());
	}

	@Override
	public String getName()
	{
		return definition().getName();
	}

	@Override
	protected String[] actions()
	{
		return definition().getInventoryActions();
	}

	public int getQuantity()
	{
		return quantity;
	}

	public boolean isTradable()
	{
		return definition().isTradable();
	}
}
