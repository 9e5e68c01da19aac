// Stand-in for the game client, not its real code. Runs the tasks once a tick, highest priority first.
package gg.normetro.client.plugins.fw;

import com.google.inject.Injector;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();
	private String currentTask;
	private int sleepTicks;

	public void load(Injector injector, Class<?>[] types)
	{
		tasks.clear();
		for (Class<?> type : types)
		{
			Task task = (Task) injector.getInstance(type);
			task.manager = this;
			tasks.add(task);
		}
		tasks.sort(Comparator.comparingInt((Task task) -> task.getDesc().priority()).reversed());
	}

	/** One round: a task that acts becomes the current task, and a blocking one ends the round. */
	public void tick()
	{
		if (sleepTicks > 0)
		{
			sleepTicks--;
			return;
		}
		currentTask = null;
		for (Task task : tasks)
		{
			try
			{
				if (task.run())
				{
					currentTask = task.getDesc().name();
					if (task.getDesc().blocking())
					{
						return;
					}
				}
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
	}

	void sleep(int ticks)
	{
		sleepTicks = Math.max(sleepTicks, ticks);
	}

	public String getCurrentTask()
	{
		return currentTask;
	}

	public List<Task> getTasks()
	{
		return tasks;
	}
}
