// Stand-in for the game client, not its real code.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
	TOP_LEFT
}
