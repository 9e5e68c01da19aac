// Stand-in for the game client, not its real code.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class Widgets
{
	public static Widget get(int group, int child)
	{
		return new Widget(group, child);
	}

	public static boolean isVisible(Widget widget)
	{
		return widget != null && Static.getClient().openWidgets.contains(widget.getId());
	}
}
