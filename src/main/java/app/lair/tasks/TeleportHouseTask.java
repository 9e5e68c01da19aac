package app.lair.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.corp.SquireCorp;

import net.unethicalite.api.movement.pathfinder.TeleportLoader;

@TaskDesc(name = "Teleporting to house")
public class TeleportHouseTask extends SafetyCheckTask
{
	@Inject
	private SquireCorp corp;

	@Override
	public boolean run()
	{
		if (!corp.getPaused())
		{
			if (isNearRegion())
			{
				return false;
			}

			if (corp.getActive())
			{
				return false;
			}

			if (corp.getBanking())
			{
				return false;
			}
		}

		if (hasNearbyPortal())
		{
			return false;
		}

		TeleportLoader.enterHouse();
		return true;
	}

}
