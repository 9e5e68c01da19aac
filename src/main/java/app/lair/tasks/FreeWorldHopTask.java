/*
 * Hops worlds while the shared SquireCorp state reports paused and the portal check from
 * SafetyCheckTask passes. It picks a random world that is both normal and members. The hopper is
 * opened on one call, and the hop itself happens on a later call. onGameStateChanged clears the
 * paused flag once the client enters HOPPING, which stops further hop attempts.
 */
package app.lair.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.corp.SquireCorp;

import net.runelite.api.GameState;
import net.runelite.api.World;
import net.runelite.api.events.GameStateChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.game.Worlds;

@TaskDesc(name = "Hopping for free world", priority = Integer.MAX_VALUE, blocking = true, register = true)
public class FreeWorldHopTask extends SafetyCheckTask
{
    @Inject
    private SquireCorp corp;

    @Subscribe
    public void onGameStateChanged(GameStateChanged event)
    {
        if (event.getGameState() == GameState.HOPPING)
        {
            // Unpausing here is what makes later run calls return false at the first check.
            corp.setPaused(false);
        }
    }

    @Override
    public boolean run()
    {
        if (!corp.getPaused())
        {
            return false;
        }

        if (!hasNearbyPortal())
        {
            return false;
        }

        // A new random world is chosen on every call, so the world opened for and the world hopped
        // to may differ.
        World freeWorld = Worlds.getRandom(world -> world.isNormal() && world.isMembers());
        if (freeWorld == null)
        {
            return false;
        }

        if (!Worlds.isHopperOpen())
        {
            Worlds.openHopper();
            // Returning true after only opening the hopper leaves the hop to the next run, when
            // isHopperOpen is true.
            return true;
        }

        Worlds.hopTo(freeWorld);
        return true;
    }
}
