// Stand-in for the game client, not its real code.
package net.runelite.client.config;

public interface Config
{
}
