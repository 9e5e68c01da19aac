/*
 * Runs the plugin on the PluginScene setup to check the combat tasks: prayer flicking, the dark
 * energy core, eating, the warhammer special attack and drinking a boost. Each test puts NPCs,
 * projectiles or stats into the scene, then either calls tick() or runs one task directly, and
 * checks the action lines the scene records. NPC names and action names come from the tasks' own
 * arrays through hidden(), so they match what the plugin compares against. The corpInReach helper,
 * shared by both spec tests, sets the boss region, saves a "dwh" loadout and places the boss three
 * tiles away.
 */
package app.lair.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.ItemComposition;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.plugins.squire.LoadoutSelection;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

import org.junit.jupiter.api.Test;

class CombatTasksTest extends PluginScene {

    /** Prayers. */
    @Test
    void prayersFlickNearTheBossAndGoOffAwayFromIt() throws Exception {
        // No boss is in the scene yet, so the first tick only turns all prayers off.
        tick();
        assertTrue(acted("disable all prayers"));
        npc(hidden(PrayerTask.class, "strings", 0), at(3, 3));
        // The list is cleared so that get(0) below is the first action of the new tick and not the
        // earlier "disable all prayers".
        scene.actions.clear();
        tick();
        assertEquals("flick [PROTECT_FROM_MAGIC, PIETY]", scene.actions.get(0));
    }

    /** Dark energy core. */
    @Test
    void coreOnYourTileIsAttackedAndLeftWhenLow() throws Exception {
        scene.mapRegions = new int[]{CORP_REGION};
        // The core is placed on the player's own tile, HERE, inside the boss region set on the
        // line above.
        NPC core = npc(hidden(KillingCoreTask.class, "stringTable", 0), HERE);
        assertEquals("Killing core", tick());
        assertTrue(interacted(core, hidden(KillingCoreTask.class, "stringTable", 2)));

        // At 44 hitpoints the task leaves with a house teleport. The spec test below uses the same
        // value to send the player home.
        scene.boostedLevels.put(Skill.HITPOINTS, 44);
        scene.actions.clear();
        tick();
        assertTrue(acted("teleport to house"));
    }

    @Test
    void stepsFromACoreBesideYouToTheNearestTileTwoAwayOutsideItsArea() throws Exception {
        // The core sits at (-1,-1) with size 3, so it covers offsets -1 to 1 on both axes and
        // touches the player. The expected destination (-2,1) lies one column outside that square.
        npc(hidden(KillingCoreTask.class, "stringTable", 0), at(-1, -1)).size = 3;
        assertEquals("Killing core", tick());
        assertTrue(acted("set destination " + at(-2, 1)));
    }

    @Test
    void godswordIsWieldedWhenTheProjectileFliesOrAnNpcSpawnsOnYourTile() throws Exception {
        // 11804 is the same item id that TaskHelperTest uses for the godsword.
        Item godsword = new Item(11804, 1);
        scene.inventory.add(godsword);
        npc(hidden(BaseNpcTask.class, "strings", 0), at(5, 5)).reachable = false;
        // Projectile 319 in flight two tiles away is enough for the task to wield the godsword and
        // take the round, even though the only NPC is out of reach.
        scene.projectiles.add(new Projectile(319, at(2, 2)));
        assertEquals("Killing core", tick());
        assertTrue(interacted(godsword, hidden(KillingCoreTask.class, "stringTable", 1)));

        // The spawn is posted on the event bus rather than found by a tick. SquireCorpTest shows
        // that KillingCoreTask is registered on the bus, so it wields the godsword and attacks as
        // the event arrives.
        NPC spawned = new NPC(3, "spawned", HERE);
        host.eventBus.post(new NpcSpawned(spawned));
        assertTrue(interacted(godsword, hidden(KillingCoreTask.class, "stringTable", 4)));
        assertTrue(interacted(spawned, hidden(KillingCoreTask.class, "stringTable", 5)));
    }

    /** Eat food. */
    @Test
    void eatsAtTheSetHitpointsOnceNoSpecIsPending() throws Exception {
        // The third argument of the food's definition comes from EatFoodTask's strings at index 1.
        // Index 0 of the same array is the action the test then expects on the item.
        scene.itemDefinitions.put(4001, new ItemComposition("", false, hidden(EatFoodTask.class, "strings", 1)));
        Item food = new Item(4001, 1);
        scene.inventory.add(food);
        scene.boostedLevels.put(Skill.HITPOINTS, 50);
        setting("eatAt", 50);
        String eat = hidden(EatFoodTask.class, "strings", 0);
        // No boss NPC is present yet, so this tick eats nothing even though hitpoints are at the
        // limit.
        tick();
        assertFalse(interacted(food, eat));

        // A health ratio of 100 lies in the 1 to 149 range where TaskHelperTest shows that no
        // loadout is picked. With no spec pending, food is eaten on the next tick.
        npc(hidden(TaskHelper.class, "npcNames", 1), at(4, 4)).healthRatio = 100;
        assertEquals("Eating food", tick());
        assertTrue(interacted(food, eat));
    }

    /** The boss in reach, and the warhammer loadout set. */
    private NPC corpInReach() throws Exception {
        scene.mapRegions = new int[]{CORP_REGION};
        // The loadout holds item 13576, the warhammer id.
        scene.loadouts.put("dwh", new EquipmentSetup("dwh", 13576));
        setting("dwhLoadout", new LoadoutSelection("dwh"));
        return npc(hidden(BaseNpcTask.class, "strings", 0), at(3, 3));
    }

    /**
     * Spec the boss. KillingCoreTask looks the core up by the same blank name as the boss and
     * takes the round whenever the boss is in reach, so the spec task runs as the plugin built it.
     */
    @Test
    void specsTheBossInTheLoadout() throws Exception {
        NPC corp = corpInReach();
        SpecCorpTask spec = task(SpecCorpTask.class);
        // The first run only swaps gear, because the worn weapon is still item 1000 from boot().
        assertTrue(spec.run());
        assertTrue(acted("swap gear to dwh"));

        // Once 13576 is worn, the second run turns on the spec bar and attacks the boss.
        scene.equipment.put(EquipmentInventorySlot.WEAPON, new Item(13576, 1));
        assertTrue(spec.run());
        assertTrue(scene.specEnabled);
        assertTrue(interacted(corp, hidden(SpecCorpTask.class, "ACTIONS", 0)));
        assertTrue(plugin.getActive());
    }

    @Test
    void anotherPlayerOnTheBossPausesAndLowSpecOrHitpointsSendHome() throws Exception {
        Player other = new Player("other", at(2, 2));
        other.interacting = corpInReach();
        scene.players.add(other);
        SpecCorpTask spec = task(SpecCorpTask.class);
        // A friend attacking the boss does not stop the task. A non-friend makes run() return
        // false and pauses the plugin.
        other.friend = true;
        assertTrue(spec.run());
        assertFalse(plugin.getPaused());
        other.friend = false;
        assertFalse(spec.run());
        assertTrue(plugin.getPaused());

        scene.players.clear();
        // Spec energy of 49 and then hitpoints of 44 each make run() return false. The test
        // expects two house teleports in all, one for each of these send-home cases.
        scene.specEnergy = 49;
        assertFalse(spec.run());
        scene.specEnergy = 100;
        scene.boostedLevels.put(Skill.HITPOINTS, 44);
        assertFalse(spec.run());
        assertEquals(2, scene.actions.stream().filter("teleport to house"::equals).count());
    }

    /** Drink a boost. */
    @Test
    void boostIsDrunkNearTheBossInCombat() {
        // The boss region is set but the player has no target, so the first tick drinks nothing.
        scene.mapRegions = new int[]{CORP_REGION};
        tick();
        assertFalse(acted("drink boosting potion"));
        // Giving the player a target three tiles away puts it in combat, so the next tick drinks,
        // with the default 10 percent boost setting.
        scene.localPlayer.interacting = new NPC(2, "target", at(3, 3));
        assertEquals("Drinking boost", tick());
        assertTrue(acted("drink boosting potion"));
    }
}
