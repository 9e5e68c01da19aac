/*
 * Tests the trip tasks: looting, run energy, deciding to bank, banking, entering the house and the
 * lair, hopping while paused, ending the fight and teleporting home. Most tests set scene fields,
 * call tick(), and check which task became current and which action lines it left. Others run a
 * task instance from task() directly to check its boolean result. The groundItem helper also puts
 * the player in the boss region and prices the item. The last test shows that a task which acts
 * ends the round, so later tasks such as turning run on do not run that tick.
 */
package app.lair.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.ItemComposition;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.World;
import net.runelite.api.events.GameStateChanged;
import net.runelite.client.plugins.squire.LoadoutSelection;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

import org.junit.jupiter.api.Test;

class TripTasksTest extends PluginScene {

    private TileItem groundItem(int id, int quantity, int price) {
        scene.mapRegions = new int[]{CORP_REGION};
        scene.prices.put(id, price);
        TileItem item = new TileItem(id, quantity, at(2, 2));
        scene.groundItems.add(item);
        return item;
    }

    private long withdrawals() {
        // The count uses startsWith, so lines such as "withdraw loadout trip after depositing"
        // still count.
        return scene.actions.stream().filter(a -> a.startsWith("withdraw loadout")).count();
    }

    /** Loot. */
    @Test
    void valuableGroundItemIsLooted() throws Exception {
        TileItem loot = groundItem(3001, 1, 10001);
        assertEquals("Looting item", tick());
        assertTrue(interacted(loot, hidden(LootItemTask.class, "ACTIONS", 1)));
    }

    @Test
    void lootRespectsTheThresholdAndDropsOnlyACheaperTradableItemWhenFull() throws Exception {
        LootItemTask looting = task(LootItemTask.class);
        // A stack of two at 5000 each is worth 10000, which is not above the default threshold, so
        // nothing is looted.
        TileItem loot = groundItem(3001, 2, 5000);
        assertFalse(looting.run());

        scene.prices.put(3001, 10000);
        // Both filler items are tradable. 5002, at 12000, is the cheapest of them.
        scene.itemDefinitions.put(5001, new ItemComposition("", true));
        scene.itemDefinitions.put(5002, new ItemComposition("", true));
        scene.prices.put(5001, 15000);
        scene.prices.put(5002, 12000);
        Item cheapest = new Item(5002, 1);
        scene.inventory.add(cheapest);
        // The inventory is filled to 28 slots, so looting needs a drop first. The loot is now 2 ×
        // 10000 = 20000, above 12000, so the 5002 item is dropped.
        while (scene.inventory.size() < 28)
            scene.inventory.add(new Item(5001, 1));
        assertTrue(looting.run());
        assertTrue(interacted(cheapest, hidden(LootItemTask.class, "ACTIONS", 0)));
        assertTrue(interacted(loot, hidden(LootItemTask.class, "ACTIONS", 1)));
        // Slot 0 holds item 2001 from boot(), which must not be the item dropped.
        assertFalse(interacted(scene.inventory.get(0), hidden(LootItemTask.class, "ACTIONS", 0)));

        // Two at 5500 make 11000, above the threshold but below the 12000 cheapest item. So
        // nothing is dropped or picked up, and no action is recorded.
        scene.prices.put(3001, 5500);
        scene.actions.clear();
        assertFalse(looting.run());
        assertTrue(scene.actions.isEmpty());
    }

    /** Run on from 10 energy. */
    @Test
    void runGoesOnOnceThereIsEnergy() {
        scene.runEnabled = false;
        // At 9 energy run stays off, and at 10 it turns on.
        scene.runEnergy = 9;
        tick();
        assertFalse(acted("toggle run"));
        scene.runEnergy = 10;
        tick();
        assertTrue(scene.runEnabled);
    }

    /** Decide to bank, not with no bank loadout. "No food" stops at a hidden action that is null at run time. */
    @Test
    void bankTripStartsOnAFullInventoryOrNoSupplies() {
        // 28 items fill the inventory, which starts a bank trip.
        while (scene.inventory.size() < 28)
            scene.inventory.add(new Item(2001, 1));
        tick();
        assertTrue(plugin.getBanking());

        // An empty inventory also starts one. The flag is reset first so that this check stands on
        // its own.
        scene.inventory.clear();
        plugin.setBanking(false);
        tick();
        assertTrue(plugin.getBanking());

        scene.inventory.add(new Item(2001, 1));
        scene.itemDefinitions.put(2001, new ItemComposition("", false, "an action"));
        plugin.setBanking(false);
        assertThrows(NullPointerException.class, task(BankCheckTask.class)::run);

        scene.inventory.clear();
        // With the bank loadout set to an empty name and an empty inventory, no trip starts.
        setting("bankLoadout", new LoadoutSelection(""));
        assertFalse(task(BankCheckTask.class).run());
        assertFalse(plugin.getBanking());
    }

    /** Bank. With anything in the inventory the walk stops at a hidden item name, null at run time. */
    @Test
    void bankTripWalksToTheNearestBankThenWithdrawsTheLoadout() {
        scene.inventory.clear();
        plugin.setBanking(true);
        assertEquals("Banking", tick());
        // The expected target comes from BankLocation.getNearestCommon(), so the walk follows that
        // call.
        assertTrue(acted("walk to " + BankLocation.getNearestCommon().getArea()));

        scene.bankOpen = true;
        tick();
        // With the bank open and the inventory empty, the loadout is withdrawn. Once 2001 is back,
        // the next tick ends banking.
        assertTrue(acted("withdraw loadout trip after depositing"));
        scene.inventory.add(new Item(2001, 1));
        tick();
        assertFalse(plugin.getBanking());

        scene.bankOpen = false;
        scene.inventory.set(0, new Item(2002, 1));
        plugin.setBanking(true);
        assertThrows(NullPointerException.class, task(BankingTask.class)::run);
    }

    @Test
    void loadoutIsMissingUntilEachIdIsThereAsOftenAsInTheSetup() {
        // The setup asks for 2001 twice and 2002 once, with two -1 slots. Item 2001 from boot()
        // plus 2002 still lacks one 2001, and adding a second completes it, so the -1 slots are
        // not needed.
        scene.loadouts.put("trip", new BankLoadout("trip", new InventorySetup(2001, 2001, 2002, -1, -1)));
        scene.inventory.add(new Item(2002, 1));
        BankingTask banking = task(BankingTask.class);
        assertTrue(banking.isLoadoutMissing());
        scene.inventory.add(new Item(2001, 1));
        assertFalse(banking.isLoadoutMissing());
    }

    @Test
    void withdrawalIsAskedAgainAfter30TicksWithoutAnAnswer() {
        scene.inventory.clear();
        plugin.setBanking(true);
        scene.bankOpen = true;
        // The inventory never fills here. Thirty-one ticks give one withdrawal, and the 32nd tick
        // asks again.
        for (int i = 0; i < 31; i++)
            tick();
        assertEquals(1, withdrawals());
        tick();
        assertEquals(2, withdrawals());
    }

    /** Enter the house. */
    @Test
    void houseIsEnteredThroughItsPortal() throws Exception {
        // The portal carries the name at index 1 and the action at index 2. Index 0 is the
        // interaction expected.
        TileObject portal = object(1, hidden(EnterHousePortalTask.class, "strings", 1), at(2, 0),
                hidden(EnterHousePortalTask.class, "strings", 2));
        assertEquals("Entering house portal", tick());
        assertTrue(interacted(portal, hidden(EnterHousePortalTask.class, "strings", 0)));
    }

    /** Hop while paused. */
    @Test
    void pausedPluginHopsToAMembersWorld() throws Exception {
        object(1, hidden(SafetyCheckTask.class, "strings", 0), at(2, 0), hidden(SafetyCheckTask.class, "strings", 1));
        // This is the only world offered, so it is the hop target.
        scene.worlds.add(new World(302, true, true));
        plugin.setPaused(true);
        assertEquals("Hopping for free world", tick());
        assertTrue(acted("open world hopper"));
        scene.hopperOpen = true;
        tick();
        assertTrue(acted("hop to world 302"));
        // The HOPPING state event clears the paused flag.
        host.eventBus.post(new GameStateChanged(GameState.HOPPING));
        assertFalse(plugin.getPaused());
    }

    /** The lair, entered through 677 while the exit 676 is out of reach. */
    @Test
    void lairIsEnteredWhileItsExitIsOutOfReach() throws Exception {
        scene.mapRegions = new int[]{CORP_REGION};
        // The exit, 676, is far away and out of reach, while the entrance, 677, is one tile north.
        object(676, "Exit", at(50, 50)).reachable = false;
        TileObject entrance = object(677, "Entrance", at(0, 1));
        assertEquals("Entering corp lair", tick());
        assertTrue(interacted(entrance, hidden(EnterLairTask.class, "ACTIONS", 0)));
    }

    @Test
    void dialogOptionIsChosenThenTheExitIsWalkedToAndWaitedAtUntilHurt() {
        scene.mapRegions = new int[]{CORP_REGION};
        scene.dialogOptions.add("first");
        tick();
        assertTrue(acted("choose option 1: first"));
        scene.dialogOptions.clear();
        TileObject exit = object(676, "Exit", at(3, 0));
        // The two ticks before this one must not walk to the exit. The third tick sets the
        // destination.
        tick();
        tick();
        assertFalse(acted("set destination " + at(3, 0)));
        assertEquals("Entering corp lair", tick());
        assertTrue(acted("set destination " + at(3, 0)));

        scene.localPlayer.location = exit.getWorldLocation();
        scene.actions.clear();
        tick();
        assertFalse(acted("teleport to house"));
        // With no hitpoints entry the player stays at the exit. At 98 hitpoints the next tick
        // teleports home.
        scene.boostedLevels.put(Skill.HITPOINTS, 98);
        tick();
        assertTrue(acted("teleport to house"));
    }

    /** The boss in reach is also the core to KillingCoreTask, which takes the round; so this runs the task as built. */
    @Test
    void theBossDyingEndsTheFight() throws Exception {
        scene.mapRegions = new int[]{CORP_REGION};
        NPC corp = npc(hidden(BaseNpcTask.class, "strings", 0), at(4, 4));
        // A dead boss makes run() return false and clears the active flag.
        corp.dead = true;
        plugin.setActive(true);
        assertFalse(task(EnterLairTask.class).run());
        assertFalse(plugin.getActive());
    }

    /** Teleport home. */
    @Test
    void teleportsHomeAwayFromTheBossUnlessFightingOrBankingAndWhenPaused() {
        // In the default scene, away from the boss, teleporting home is the current task.
        assertEquals("Teleporting to house", tick());
        TeleportHouseTask teleport = task(TeleportHouseTask.class);
        plugin.setActive(true);
        // Being active, banking or in the boss region each keep the task from running. Pausing
        // overrides the boss region.
        assertFalse(teleport.run());
        plugin.setActive(false);
        plugin.setBanking(true);
        assertFalse(teleport.run());

        plugin.setBanking(false);
        scene.mapRegions = new int[]{CORP_REGION};
        assertFalse(teleport.run());
        plugin.setPaused(true);
        assertEquals("Teleporting to house", tick());
    }

    @Test
    void aBlockingTaskThatActsEndsTheRound() {
        // The item is worth 20000, well above the threshold. Prayers are still turned off that
        // tick, but run is not turned on after looting acts.
        groundItem(3001, 1, 20000);
        scene.runEnabled = false;
        assertEquals("Looting item", tick());
        assertTrue(acted("disable all prayers"));
        assertFalse(acted("toggle run"));
    }
}
