// Stand-in for the game client, not its real code.
package net.runelite.api;

/**
 * Holds just what its constructor gets, whereas RuneLite's ItemComposition is an interface.
 */
public class ItemComposition
{
	private final String name;
	private final boolean tradable;
	private final String[] inventoryActions;

	public ItemComposition(String name, boolean tradable, String... inventoryActions)
	{
		this.name = name;
		this.tradable = tradable;
		this.inventoryActions = inventoryActions;
	}

	public String getName()
	{
		return name;
	}

	public boolean isTradable()
	{
		return tradable;
	}

	public String[] getInventoryActions()
	{
		return inventoryActions;
	}
}
