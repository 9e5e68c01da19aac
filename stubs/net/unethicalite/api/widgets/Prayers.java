// Stand-in for the game client, not its real code.
package net.unethicalite.api.widgets;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class Prayers
{
	public static int getPoints()
	{
		return Static.getClient().getBoostedLevel(Skill.PRAYER);
	}

	/** The best melee prayer that the prayer level allows, if any. */
	public static List<Prayer> getMeleePrayer()
	{
		int level = Static.getClient().getLevel(Skill.PRAYER);
		return Arrays.stream(new Prayer[]{Prayer.PIETY, Prayer.CHIVALRY})
			.filter(p -> p.getLevel() <= level)
			.max(Comparator.comparingInt(Prayer::getLevel))
			.stream().collect(Collectors.toList());
	}

	public static boolean flick(List<Prayer> prayers)
	{
		Static.getClient().act("flick " + prayers);
		return true;
	}

	public static void disableAll()
	{
		Static.getClient().act("disable all prayers");
	}
}
