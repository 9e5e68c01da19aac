// Stand-in for the game client, not its real code.
package net.runelite.api;

public enum GameState
{
	LOGIN_SCREEN,
	HOPPING,
	CONNECTION_LOST
}
