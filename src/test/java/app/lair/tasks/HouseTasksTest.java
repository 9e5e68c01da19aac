package app.lair.tasks;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.Skill;
import net.runelite.api.TileObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * At run time the house portal that the restore tasks check for has the same blank name and action
 * as the one that EnterHousePortalTask enters, and that blocking task takes the round in the house.
 * So these tasks run here as the plugin built them.
 */
class HouseTasksTest extends PluginScene {
    private TileObject pool;

    @BeforeEach
    void house() throws Exception {
        object(1, hidden(SafetyCheckTask.class, "strings", 0), at(1, 0), hidden(SafetyCheckTask.class, "strings", 1));
        pool = object(2, hidden(DrinkFromPoolTask.class, "stringTable", 0), at(3, 0));
    }

    /** Drink from the house pool. */
    @Test
    void poolIsDrunkWhileNotRestored() throws Exception {
        scene.boostedLevels.put(Skill.HITPOINTS, 50);
        assertTrue(task(DrinkFromPoolTask.class).run());
        assertTrue(interacted(pool, hidden(DrinkFromPoolTask.class, "stringTable", 1)));

        scene.boostedLevels.clear();
        scene.actions.clear();
        assertFalse(task(DrinkFromPoolTask.class).run());
        assertTrue(scene.actions.isEmpty());
    }

    /** Teleport to the boss; its jewellery lookup uses a hidden name, null at run time. */
    @Test
    void teleportToCorpWaitsUntilRestoredThenStopsAtItsHiddenLookup() {
        scene.specEnergy = 99;
        assertFalse(task(TeleportToCorpTask.class).run());

        scene.specEnergy = 100;
        assertThrows(NullPointerException.class, task(TeleportToCorpTask.class)::run);
    }
}
