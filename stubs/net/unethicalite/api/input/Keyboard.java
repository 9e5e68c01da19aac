// Stand-in for the game client, not its real code.
package net.unethicalite.api.input;

import net.unethicalite.client.Static;

public class Keyboard
{
	public static void type(char key)
	{
		Static.getClient().act("type " + key);
	}
}
