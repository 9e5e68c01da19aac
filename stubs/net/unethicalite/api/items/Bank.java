// Stand-in for the game client, not its real code.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public class Bank
{
	/** Whether the bank is open. */
	public static boolean open()
	{
		return Static.getClient().bankOpen;
	}
}
