// Stand-in for the game client, not its real code. Asks the bank for a loadout; the scene answers.
package net.runelite.client.plugins.squire;

import java.util.concurrent.CompletableFuture;
import net.runelite.api.Client;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.client.Static;

public class BankLoadouts
{
	public static CompletableFuture<Boolean> withdraw(BankLoadout loadout, boolean depositFirst)
	{
		Client client = Static.getClient();
		client.act("withdraw loadout " + loadout.getName() + (depositFirst ? " after depositing" : ""));
		client.withdrawal = new CompletableFuture<>();
		return client.withdrawal;
	}
}
