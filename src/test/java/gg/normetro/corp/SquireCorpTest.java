package gg.normetro.corp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.lair.tasks.FreeWorldHopTask;
import app.lair.tasks.KillingCoreTask;
import app.lair.tasks.PluginScene;
import app.lair.tasks.PrayerTask;
import app.lair.tasks.SpecCorpTask;
import app.lair.tasks.TaskHelper;

import java.util.List;

import org.junit.jupiter.api.Test;

class SquireCorpTest extends PluginScene {

    @Test
    void startRegistersTrackerTasksAndOverlayAndStopTakesThemOff() throws Exception {
        TaskHelper tracker = field(plugin, "listener");
        List<Object> onBus = List.of(tracker, task(KillingCoreTask.class), task(FreeWorldHopTask.class));
        assertEquals(15, plugin.getManager().getTasks().size());
        assertSame(tracker, field(task(SpecCorpTask.class), "equipmentSource"));
        onBus.forEach(o -> assertTrue(host.eventBus.isRegistered(o)));
        assertFalse(host.eventBus.isRegistered(task(PrayerTask.class)));
        assertEquals(List.of((Object) field(plugin, "infoBox")), host.overlayManager.getOverlays());

        host.stop();
        onBus.forEach(o -> assertFalse(host.eventBus.isRegistered(o)));
        assertTrue(host.overlayManager.getOverlays().isEmpty());
    }
}
