// Stand-in for the game client, not its real code.
package net.unethicalite.api.entities;

import java.util.function.Predicate;
import net.runelite.api.Client;
import net.runelite.api.Player;
import net.unethicalite.client.Static;

public class Players
{
	public static Player getLocal()
	{
		return Static.getClient().localPlayer;
	}

	public static Player getNearest(Predicate<Player> filter)
	{
		Client client = Static.getClient();
		return client.nearest(client.players, filter);
	}
}
