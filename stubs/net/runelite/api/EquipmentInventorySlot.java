// Stand-in for the game client, not its real code.
package net.runelite.api;

public enum EquipmentInventorySlot
{
	WEAPON
}
