// Stand-in for the game client, not its real code. Each prayer with the prayer level it needs.
package net.runelite.api;

public enum Prayer
{
	PROTECT_FROM_MAGIC(37),
	CHIVALRY(60),
	PIETY(70);

	private final int level;

	Prayer(int level)
	{
		this.level = level;
	}

	public int getLevel()
	{
		return level;
	}
}
