// Stand-in for the game client, not its real code. A plugin that runs its tasks on each game tick.
// Its task manager is ready from construction; start creates the tasks with the plugin's injector
// and puts those marked register = true on the event bus, stop takes them off.
package gg.normetro.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Module;
import gg.normetro.client.plugins.fw.TaskManager;
import java.time.Instant;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;

public abstract class SquirePlugin implements Module
{
	private final TaskManager manager = new TaskManager();
	private Instant started;
	private boolean paintDisabled;
	@Inject
	private Injector injector;
	@Inject
	private EventBus eventBus;

	@Override
	public void configure(Binder binder)
	{
	}

	protected abstract Class<?>[] tasks();

	protected void onStart()
	{
	}

	protected void onStop()
	{
	}

	public void start()
	{
		manager.load(injector, tasks());
		manager.getTasks().stream().filter(task -> task.getDesc().register()).forEach(eventBus::register);
		started = Instant.now();
		onStart();
	}

	public void stop()
	{
		onStop();
		manager.getTasks().forEach(eventBus::unregister);
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		manager.tick();
	}

	public TaskManager getManager()
	{
		return manager;
	}

	public Instant getStarted()
	{
		return started;
	}

	public boolean isPaintDisabled()
	{
		return paintDisabled;
	}
}
