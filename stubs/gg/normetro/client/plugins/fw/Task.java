// Stand-in for the plugin framework's task: one step of the task loop.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	private static int sleepTicks;

	// Acts when it is due, and says whether it did
	public abstract boolean run();

	// The task loop skips that many game ticks
	protected static void sleep(int ticks)
	{
		sleepTicks = Math.max(sleepTicks, ticks);
	}

	static int takeSleep()
	{
		int ticks = sleepTicks;
		sleepTicks = 0;
		return ticks;
	}
}
