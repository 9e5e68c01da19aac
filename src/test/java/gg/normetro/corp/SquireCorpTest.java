/*
 * Tests the plugin class itself: what starting and stopping register, how settings reach the
 * tasks, the info box lines, the hourly rate, kill counting and loot value. It reads private state
 * through PluginScene's field(): the tracker in "listener", the "infoBox" overlay and the
 * tracker's per-weapon maps. It posts events on the host's bus the way a game client would. Info
 * box labels are read from CorpInfoBox's own array with hidden(), so the expected lines match what
 * the plugin builds.
 */
package gg.normetro.corp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.lair.tasks.BankCheckTask;
import app.lair.tasks.BankingTask;
import app.lair.tasks.EatFoodTask;
import app.lair.tasks.FreeWorldHopTask;
import app.lair.tasks.KillingCoreTask;
import app.lair.tasks.PluginScene;
import app.lair.tasks.PrayerTask;
import app.lair.tasks.SpecCorpTask;
import app.lair.tasks.TaskHelper;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.corp.overlay.CorpInfoBox;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.runelite.api.events.ChatMessage;
import net.runelite.client.events.NpcLootReceived;
import net.runelite.client.game.ItemStack;
import net.runelite.client.plugins.squire.LoadoutSelection;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

import org.junit.jupiter.api.Test;

class SquireCorpTest extends PluginScene {

    /** Enable and disable the plugin. */
    @Test
    void startRegistersTrackerTasksAndOverlayAndStopTakesThemOff() throws Exception {
        TaskHelper tracker = field(plugin, "listener");
        List<Object> onBus = List.of(tracker, task(KillingCoreTask.class), task(FreeWorldHopTask.class));
        // Fifteen tasks are built, and SpecCorpTask holds the very tracker instance that the
        // plugin stores.
        assertEquals(15, plugin.getManager().getTasks().size());
        assertSame(tracker, field(task(SpecCorpTask.class), "equipmentSource"));
        // The tracker, KillingCoreTask and FreeWorldHopTask are on the bus and PrayerTask is not.
        // The info box is the only overlay, and stop() removes all of them.
        onBus.forEach(o -> assertTrue(host.eventBus.isRegistered(o)));
        assertFalse(host.eventBus.isRegistered(task(PrayerTask.class)));
        assertEquals(List.of((Object) field(plugin, "infoBox")), host.overlayManager.getOverlays());

        host.stop();
        onBus.forEach(o -> assertFalse(host.eventBus.isRegistered(o)));
        assertTrue(host.overlayManager.getOverlays().isEmpty());
    }

    /** The settings set in the client reach every task that reads them. */
    @Test
    void settingsReachEveryTaskThatReadsThem() throws Exception {
        EquipmentSetup dwh = new EquipmentSetup("dwh", 13576);
        scene.loadouts.put("dwh", dwh);
        setting("dwhLoadout", new LoadoutSelection("dwh"));
        setting("eatAt", 30);
        // Each reader's config shows the warhammer setup and the eat limit of 30. The loot
        // threshold (10000) and boost percentage (10) keep their defaults.
        for (Object reader : List.of((Object) field(plugin, "listener"), task(EatFoodTask.class), task(BankingTask.class), task(BankCheckTask.class))) {
            SquireCorpConfig config = field(reader, "config");
            assertSame(dwh, config.dwhLoadout().selected(EquipmentSetup.class));
            assertEquals(List.of(30, 10000, 10), List.of(config.eatAt(), config.lootThreshold(), config.boostPercentage()));
        }
    }

    /** The overlay's lines, under the labels that the plugin yields at run time. */
    @Test
    void overlayShowsTaskCountsFlagsAndSpecStats() throws Exception {
        TaskHelper tracker = field(plugin, "listener");
        // Both maps are keyed by item id and are filled directly rather than through hits.
        Map<Integer, Integer> hits = field(tracker, "specHits");
        Map<Integer, Integer> damage = field(tracker, "specDamage");
        // The values are 2 warhammer hits, 3 arclight and 1 darklight hits, and 150 godsword
        // damage. The overlay shows these as 2, 4 (3 + 1) and 150.
        hits.putAll(Map.of(13576, 2, 19675, 3, 6746, 1));
        damage.put(11804, 150);
        // Pausing in the default scene makes "Teleporting to house" the current task shown.
        plugin.setPaused(true);
        tick();

        List<String> lines = new ArrayList<>(host.overlayLines());
        assertTrue(lines.remove(2).matches(".*: 00:00:0\\d"));
        String rate = String.format(hidden(CorpInfoBox.class, "strings", 10), 0.0);
        // Both rate lines show a count of 0 followed by the format at index 10 applied to 0.0.
        // Label 0 is a line on its own with no value.
        List<String> right = List.of("Teleporting to house", "0" + rate, "0" + rate, "false", "true", "2", "4", "150");
        List<String> expected = new ArrayList<>(List.of(label(0)));
        int[] labels = {1, 3, 4, 5, 6, 7, 8, 9};
        for (int i = 0; i < labels.length; i++)
            expected.add(label(labels[i]) + ": " + right.get(i));
        assertEquals(expected, lines);
    }

    private static String label(int index) throws Exception {
        // A null label becomes an empty string, the same way the expected lines are built.
        return Objects.toString(hidden(CorpInfoBox.class, "strings", index), "");
    }

    @Test
    void hourlyRateScalesTheAmountToAnHour() throws Exception {
        Field started = SquirePlugin.class.getDeclaredField("started");
        started.setAccessible(true);
        // With 30 minutes elapsed, an amount of 7 scales to 14.0 per hour.
        started.set(plugin, Instant.now().minus(Duration.ofMinutes(30)));
        CorpInfoBox box = field(plugin, "infoBox");
        assertEquals(String.format(hidden(CorpInfoBox.class, "strings", 10), 14.0), box.formatPerHour(7));
    }

    /** The kill message is a hidden constant, null at run time, so counting stops at it. */
    @Test
    void killCountStopsAtTheHiddenKillMessage() {
        host.eventBus.post(new ChatMessage("a message"));
        assertEquals(0, plugin.getKillCount());
        assertThrows(NullPointerException.class, () -> plugin.onChatMessage(new ChatMessage("a message")));
    }

    /** Loot value from loot received. */
    @Test
    void lootValueAddsQuantityTimesPrice() {
        scene.prices.put(3001, 250);
        // Item 3001 adds 2 × 250 = 500 per event, and 3002 has no price, so it adds nothing. Two
        // posts give 1000.
        NpcLootReceived loot = new NpcLootReceived(List.of(new ItemStack(3001, 2), new ItemStack(3002, 5)));
        host.eventBus.post(loot);
        host.eventBus.post(loot);
        assertEquals(1000, plugin.getLootValue());
    }
}
