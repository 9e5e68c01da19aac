// Stand-in for the game client, not its real code.
package net.runelite.client.plugins.squire.equipment;

public class EquipmentSetup
{
	private final String name;
	private final int[] ids;

	public EquipmentSetup(String name, int... ids)
	{
		this.name = name;
		this.ids = ids;
	}

	public String getName()
	{
		return name;
	}

	public int[] getIds()
	{
		return ids;
	}
}
