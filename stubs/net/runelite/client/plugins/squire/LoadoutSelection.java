// Stand-in for the game client, not its real code. A settings value that names a loadout.
package net.runelite.client.plugins.squire;

import net.unethicalite.client.Static;

public class LoadoutSelection
{
	private final String name;

	public LoadoutSelection(String name)
	{
		this.name = name;
	}

	/** The loadout of the given type and this name in the scene's store, or null. */
	public <T> T selected(Class<T> type)
	{
		Object loadout = Static.getClient().loadouts.get(name);
		return type.isInstance(loadout) ? type.cast(loadout) : null;
	}
}
