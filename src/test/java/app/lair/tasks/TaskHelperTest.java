/*
 * Checks the special-attack tracker that the plugin keeps in its "listener" field. Hits reach it
 * as HitsplatApplied events posted on the bus, after spec() has worn a weapon, turned the spec bar
 * on and run two ticks. selectLoadout then uses the hit and damage counts to choose the warhammer,
 * arclight or godsword setup. Deaths and game-state events decide when those counts reset. Before
 * each test, all three setups are saved and selected in the settings, and the player targets a
 * boss NPC four tiles away.
 */
package app.lair.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.runelite.api.Actor;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.GameState;
import net.runelite.api.Hitsplat;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.events.ActorDeath;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.client.plugins.squire.LoadoutSelection;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TaskHelperTest extends PluginScene {
    private static final int DWH = 13576;
    private static final int ARCLIGHT = 19675;
    /**
     * Darklight hits count toward the arclight total: 4 arclight hits plus 2 and then 1 darklight
     * hits make the 7 asserted below.
     */
    private static final int DARKLIGHT = 6746;
    private static final int BGS = 11804;
    private final EquipmentSetup dwh = new EquipmentSetup("dwh", DWH);
    private final EquipmentSetup arcLight = new EquipmentSetup("arcLight", ARCLIGHT);
    private final EquipmentSetup bgs = new EquipmentSetup("bgs", BGS);
    private TaskHelper tracker;
    private NPC corp;

    @BeforeEach
    void target() throws Exception {
        // This is the same tracker instance that SquireCorpTest finds in SpecCorpTask.
        tracker = field(plugin, "listener");
        corp = new NPC(1, hidden(TaskHelper.class, "npcNames", 2), at(4, 4));
        scene.localPlayer.interacting = corp;
        for (EquipmentSetup setup : List.of(dwh, arcLight, bgs)) {
            scene.loadouts.put(setup.getName(), setup);
            // The keys become "dwhLoadout", "arcLightLoadout" and "bgsLoadout", which are three of
            // the keys SquireCorpConfig declares.
            setting(setup.getName() + "Loadout", new LoadoutSelection(setup.getName()));
        }
    }

    private void hit(Actor actor, int amount, boolean mine) {
        host.eventBus.post(new HitsplatApplied(actor, new Hitsplat(amount, mine)));
    }

    /** Lands hits on the boss with the weapon worn, the spec bar on since the tick before. */
    private void spec(int weapon, int amount, int times) {
        scene.equipment.put(EquipmentInventorySlot.WEAPON, new Item(weapon, 1));
        scene.specEnabled = true;
        // Two ticks are needed so that the bar was already on during the tick before the hits. The
        // next test shows that one tick is not enough.
        tick();
        tick();
        for (int i = 0; i < times; i++)
            hit(corp, amount, true);
    }

    private void assertPick(EquipmentSetup setup, int id) {
        assertSame(setup, tracker.selectLoadout());
        assertEquals(id, tracker.getLoadoutId());
    }

    /** Special attack tracking. */
    @Test
    void specHitsAreCountedClearedOnTheBossDeathAndPickTheNextLoadout() {
        // Four warhammer hits reach its limit, so arclight is picked. The boss's death then clears
        // the counts, and the warhammer is picked again.
        spec(DWH, 25, 4);
        assertEquals(4, tracker.getDwhHits());
        assertPick(arcLight, ARCLIGHT);
        host.eventBus.post(new ActorDeath(corp));
        assertEquals(0, tracker.getDwhHits());
        assertPick(dwh, DWH);
    }

    @Test
    void onlyOwnNonZeroHitsOnTheTargetCountWithTheSpecBarOnTheTickBefore() {
        scene.equipment.put(EquipmentInventorySlot.WEAPON, new Item(DWH, 1));
        tick();
        scene.specEnabled = true;
        tick();
        // Only one tick has passed since the bar came on, so this hit is not counted.
        hit(corp, 25, true);
        assertEquals(0, tracker.getDwhHits());

        tick();
        // A hit on another NPC, a zero hit, and a hit that is not the player's own are all
        // ignored. Only the last hit counts.
        hit(new NPC(2, "other", at(1, 1)), 25, true);
        hit(corp, 0, true);
        hit(corp, 25, false);
        assertEquals(0, tracker.getDwhHits());
        hit(corp, 25, true);
        assertEquals(1, tracker.getDwhHits());
    }

    @Test
    void warhammerThenArclightThenGodswordEachUpToItsLimit() {
        // Three warhammer hits keep the warhammer and the fourth moves on, so its limit is 4.
        // Arclight stays at 6 hits and moves on at 7. The godsword stays at 399 damage and, at
        // 400, the pick becomes null with id -1.
        spec(DWH, 10, 3);
        assertPick(dwh, DWH);
        spec(DWH, 10, 1);
        assertPick(arcLight, ARCLIGHT);
        spec(ARCLIGHT, 10, 4);
        spec(DARKLIGHT, 10, 2);
        assertPick(arcLight, ARCLIGHT);
        spec(DARKLIGHT, 10, 1);
        assertEquals(7, tracker.getArcLightHits());
        assertPick(bgs, BGS);
        spec(BGS, 399, 1);
        assertPick(bgs, BGS);
        spec(BGS, 1, 1);
        assertEquals(400, tracker.getBgsDamage());
        assertPick(null, -1);
    }

    @Test
    void aBossHealthRatioFrom1To149StopsAnyPick() throws Exception {
        // Boss NPCs under two of the tracker's names at a ratio of 1 or 149 block any pick. Ratios
        // of 150 and 0 do not block it.
        NPC first = npc(hidden(TaskHelper.class, "npcNames", 0), at(3, 3));
        NPC second = npc(hidden(TaskHelper.class, "npcNames", 1), at(3, 3));
        first.healthRatio = second.healthRatio = 1;
        assertPick(null, -1);
        first.healthRatio = second.healthRatio = 149;
        assertPick(null, -1);
        first.healthRatio = second.healthRatio = 150;
        assertPick(dwh, DWH);
        first.healthRatio = second.healthRatio = 0;
        assertPick(dwh, DWH);
    }

    @Test
    void countsClearOnLogoutOrLostConnectionButNotOnAnotherDeathOrAHop() {
        spec(DWH, 10, 2);
        // Another NPC dying and a HOPPING state keep the counts. LOGIN_SCREEN and CONNECTION_LOST
        // clear them.
        host.eventBus.post(new ActorDeath(new NPC(2, "other", HERE)));
        host.eventBus.post(new GameStateChanged(GameState.HOPPING));
        assertEquals(2, tracker.getDwhHits());
        host.eventBus.post(new GameStateChanged(GameState.LOGIN_SCREEN));
        assertEquals(0, tracker.getDwhHits());
        spec(DWH, 10, 1);
        host.eventBus.post(new GameStateChanged(GameState.CONNECTION_LOST));
        assertEquals(0, tracker.getDwhHits());
    }
}
