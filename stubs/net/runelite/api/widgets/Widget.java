// Stand-in for the game client, not its real code.
package net.runelite.api.widgets;

public class Widget
{
	private final int group;
	private final int child;

	public Widget(int group, int child)
	{
		this.group = group;
		this.child = child;
	}

	/** The group and the child in one number. */
	public int getId()
	{
		return group << 16 | child;
	}
}
