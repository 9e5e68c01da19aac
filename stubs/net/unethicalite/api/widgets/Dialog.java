// Stand-in for the game client, not its real code.
package net.unethicalite.api.widgets;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public class Dialog
{
	public static boolean isViewingOptions()
	{
		return !Static.getClient().dialogOptions.isEmpty();
	}

	/** Chooses the option at the given place, counted from 1. */
	public static void chooseOption(int index)
	{
		Client client = Static.getClient();
		client.act("choose option " + index + ": " + client.dialogOptions.get(index - 1));
	}
}
