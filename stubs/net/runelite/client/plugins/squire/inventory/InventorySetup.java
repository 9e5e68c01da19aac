// Stand-in for the game client, not its real code.
package net.runelite.client.plugins.squire.inventory;

public class InventorySetup
{
	/** Item ids by slot, -1 for an empty slot. */
	private final int[] ids;

	public InventorySetup(int... ids)
	{
		this.ids = ids;
	}

	public int[] getIds()
	{
		return ids;
	}
}
