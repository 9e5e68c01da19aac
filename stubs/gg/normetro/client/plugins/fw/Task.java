// Stand-in for the game client, not its real code.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	TaskManager manager;

	/** Acts if it should; true when it did. */
	public abstract boolean run();

	/** Holds the task loop for the given ticks. */
	protected void sleep(int ticks)
	{
		manager.sleep(ticks);
	}

	public TaskDesc getDesc()
	{
		return getClass().getAnnotation(TaskDesc.class);
	}
}
