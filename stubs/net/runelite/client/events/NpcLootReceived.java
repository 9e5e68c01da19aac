// Stand-in for the game client, not its real code.
package net.runelite.client.events;

import java.util.Collection;
import net.runelite.client.game.ItemStack;

public class NpcLootReceived
{
	private final Collection<ItemStack> items;

	public NpcLootReceived(Collection<ItemStack> items)
	{
		this.items = items;
	}

	public Collection<ItemStack> getItems()
	{
		return items;
	}
}
