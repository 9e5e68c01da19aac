/*
 * Base class for the plugin tests. Before each test it fills a scene with the starting state,
 * boots the plugin through a Launcher on that scene, and selects the "trip" bank loadout.
 * Subclasses then change the scene's public fields, call tick() to run one game tick, and check
 * the text lines the scene records in actions. hidden() and field() read private arrays and fields
 * by reflection, so tests compare against the exact values the plugin holds. The npc() and
 * object() helpers add entities to the scene's lists, where the next tick finds them.
 */
package app.lair.tasks;

import gg.normetro.corp.SquireCorp;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.SceneEntity;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.Launcher;
import net.runelite.client.plugins.squire.LoadoutSelection;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;

import org.junit.jupiter.api.BeforeEach;

/**
 * Boots the plugin through the launcher on a plain scene: the player away from the boss with run on,
 * a weapon worn and the bank loadout "trip" (item 2001) in the inventory.
 */
public abstract class PluginScene {
    /**
     * Every offset from at() is taken from this point, on plane 2.
     */
    protected static final WorldPoint HERE = new WorldPoint(2980, 4380, 2);
    /**
     * Tests put this id into mapRegions to place the player in the boss region.
     */
    protected static final int CORP_REGION = 11842;
    protected final Client scene = new Client();
    protected Launcher host;
    protected SquireCorp plugin;

    @BeforeEach
    void boot() {
        scene.localPlayer.location = HERE;
        scene.runEnabled = true;
        scene.equipment.put(EquipmentInventorySlot.WEAPON, new Item(1000, 1));
        // Item 2001 is the only item in the "trip" setup, so the loadout counts as present from
        // the start.
        scene.inventory.add(new Item(2001, 1));
        scene.loadouts.put("trip", new BankLoadout("trip", new InventorySetup(2001, -1)));
        host = new Launcher(scene);
        plugin = host.plugin;
        // This must come after the launcher is built, because setting() goes through
        // host.configManager, and host is still null before that.
        setting("bankLoadout", new LoadoutSelection("trip"));
    }

    protected static WorldPoint at(int dx, int dy) {
        // The plane of HERE is kept. For example, at(3, 3) gives (2983, 4383, 2).
        return new WorldPoint(HERE.getX() + dx, HERE.getY() + dy, HERE.getPlane());
    }

    /** The value that the plugin's own code yields at run time for one of its hidden constants. */
    protected static String hidden(Class<?> owner, String field, int index) throws ReflectiveOperationException {
        // get(null) reads the field as a static, so the field must be static and hold an array.
        // Array.get accepts any array type, and the cast then expects a String element.
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        return (String) Array.get(f.get(null), index);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        // The loop walks from the runtime class up through its superclasses, so inherited private
        // fields are found too. It ends only by returning a value, or by rethrowing once the last
        // class, which has no superclass, also lacks the field.
        for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null)
                    throw e;
            }
        }
    }

    protected void setting(String key, Object value) {
        // Values are written under the same "squirecorp" group that SquireCorpConfig declares.
        host.configManager.setConfiguration("squirecorp", key, value);
    }

    /** One game tick; returns the task that became current. */
    protected String tick() {
        host.tick();
        // The current task's name is returned after the tick, for comparison with strings such as
        // "Killing core".
        return plugin.getManager().getCurrentTask();
    }

    /** The task instance that the plugin built. */
    protected <T> T task(Class<T> type) {
        // orElseThrow throws NoSuchElementException if the plugin built no task of that type.
        return type.cast(plugin.getManager().getTasks().stream().filter(type::isInstance).findFirst().orElseThrow());
    }

    protected NPC npc(String name, WorldPoint location) {
        // Every NPC added this way gets id 1, which shows up as "#1" in the lines that
        // interacted() matches.
        NPC npc = new NPC(1, name, location);
        scene.npcs.add(npc);
        return npc;
    }

    protected TileObject object(int id, String name, WorldPoint location, String... actions) {
        TileObject object = new TileObject(id, name, location, actions);
        scene.objects.add(object);
        return object;
    }

    protected boolean acted(String line) {
        return scene.actions.contains(line);
    }

    protected boolean interacted(SceneEntity entity, String action) {
        // Lines take the form "<simple class name> <name> #<id>: <action>" and must match exactly.
        // For example, "NPC x #1: y".
        return acted(entity.getClass().getSimpleName() + " " + entity.getName() + " #" + entity.getId() + ": " + action);
    }
}
