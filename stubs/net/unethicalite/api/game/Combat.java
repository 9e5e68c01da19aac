// Stand-in for the game client, not its real code.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class Combat
{
	public static boolean isSpecEnabled()
	{
		return Static.getClient().specEnabled;
	}

	public static int getSpecEnergy()
	{
		return Static.getClient().specEnergy;
	}

	public static void toggleSpec()
	{
		Client client = Static.getClient();
		client.act("toggle spec");
		client.specEnabled = !client.specEnabled;
	}

	public static int getCurrentHealth()
	{
		return Static.getClient().getBoostedLevel(Skill.HITPOINTS);
	}

	public static int getMissingHealth()
	{
		return Static.getClient().getLevel(Skill.HITPOINTS) - getCurrentHealth();
	}

	/** Drinks a boost while strength is boosted by less than the given percentage of its level. */
	public static boolean drinkBoostingPotion(int percentage)
	{
		Client client = Static.getClient();
		if (client.getBoostedLevel(Skill.STRENGTH) * 100 >= client.getLevel(Skill.STRENGTH) * (100 + percentage))
		{
			return false;
		}
		client.act("drink boosting potion");
		return true;
	}
}
