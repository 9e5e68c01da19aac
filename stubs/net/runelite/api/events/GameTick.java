// Stand-in for the game client, not its real code.
package net.runelite.api.events;

public class GameTick
{
}
