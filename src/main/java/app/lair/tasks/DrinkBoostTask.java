/*
 * Drinks a boosting potion during combat, using the boost percentage from config, but only when
 * the player is near the task's region and is currently interacting with something; otherwise
 * run() returns the stored flag without acting.
 */
package app.lair.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;

@TaskDesc(
    name = "Drinking boost"
)
public class DrinkBoostTask extends BaseNpcTask
{
    private static int[] constants;
    
    public boolean run() {
        if (isZero((this.isNearRegion() ? 1 : 0))) {
            return DrinkBoostTask.constants[0] != 0;
        }
        if (isNull(Players.getLocal().getInteracting())) {
            return DrinkBoostTask.constants[0] != 0;
        }
        // The result of the potion call is returned as the task's result.
        return Combat.drinkBoostingPotion(this.config.boostPercentage());
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    private static boolean isNull(final Object value) {
        return value == null;
    }
    
    private static void initConstants() {
        (DrinkBoostTask.constants = new int[1])[0] = (0x34 ^ 0x1C) & ~(0xEC ^ 0xC4);
    }
    
    static {
        initConstants();
    }
}
