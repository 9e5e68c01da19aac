// Stand-in for the game client, not its real code. The host's part and no more: it builds the
// injector, loads the plugin as the client's plugin manager does, starts it, posts game ticks on one
// plain scene and prints what the plugin did.
package net.runelite.client;

import com.google.inject.Guice;
import com.google.inject.Injector;
import gg.normetro.corp.SquireCorp;
import java.util.ArrayList;
import java.util.List;
import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.squire.LoadoutSelection;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.client.Static;

public class Launcher
{
	public final Client client;
	public final EventBus eventBus = new EventBus();
	public final ConfigManager configManager = new ConfigManager();
	public final OverlayManager overlayManager = new OverlayManager();
	public final SquireCorp plugin = new SquireCorp();

	/** Loads the plugin in a child injector that binds its instance and installs it as a module, then starts it. */
	public Launcher(Client client)
	{
		this.client = client;
		Static.setClient(client);
		Injector injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
		});
		injector.createChildInjector(binder ->
		{
			binder.bind(SquireCorp.class).toInstance(plugin);
			binder.install(plugin);
		});
		plugin.start();
		eventBus.register(plugin);
	}

	/**
	 * The caller drives each tick by hand here, while the RuneLite client counts ticks and posts
	 * GameTick itself.
	 */
	public void tick()
	{
		client.tickCount++;
		eventBus.post(new GameTick());
	}

	public List<String> overlayLines()
	{
		List<String> lines = new ArrayList<>();
		for (OverlayPanel overlay : overlayManager.getOverlays())
		{
			// This stub's OverlayPanel ignores the null graphics and only keeps its lines as text;
			// a real overlay draws with them.
			overlay.render(null);
			lines.addAll(overlay.getLines());
		}
		return lines;
	}

	public void stop()
	{
		eventBus.unregister(plugin);
		plugin.stop();
	}

	public static void main(String[] args)
	{
		Client scene = new Client();
		scene.mapRegions = new int[]{11842};
		scene.localPlayer.location = new WorldPoint(3206, 3682, 0);
		scene.runEnergy = 40;
		scene.equipment.put(EquipmentInventorySlot.WEAPON, new Item(1000, 1));
		scene.inventory.add(new Item(2001, 1));
		scene.inventory.add(new Item(2002, 1));
		scene.loadouts.put("Corp trip", new BankLoadout("Corp trip", new InventorySetup(2001, 2002, -1)));
		TileObject exit = new TileObject(676, "Exit", new WorldPoint(2970, 4384, 2));
		exit.reachable = false;
		scene.objects.add(exit);
		scene.objects.add(new TileObject(677, "Entrance", new WorldPoint(3206, 3681, 0)));

		Launcher host = new Launcher(scene);
		host.configManager.setConfiguration("squirecorp", "bankLoadout", new LoadoutSelection("Corp trip"));
		for (int tick = 1; tick <= 3; tick++)
		{
			int seen = scene.actions.size();
			host.tick();
			System.out.println("tick " + tick + ": " + host.plugin.getManager().getCurrentTask());
			scene.actions.subList(seen, scene.actions.size()).forEach(line -> System.out.println("  " + line));
		}
		System.out.println("overlay:");
		host.overlayLines().forEach(line -> System.out.println("  " + line));
		host.stop();
	}
}
