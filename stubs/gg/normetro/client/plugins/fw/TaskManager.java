// Stand-in for the plugin framework's task loop: on each game tick, unless sleeping, runs the tasks
// highest priority first; one that acts becomes the current task, and a blocking one ends the tick.
package gg.normetro.client.plugins.fw;

import com.google.inject.Injector;

import gg.normetro.client.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;

public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();
	private EventBus eventBus;
	private String currentTask;
	private int sleepTicks;

	// Creates the tasks with the plugin's injector; ties keep their listed order
	public void start(Injector injector, Class<?>[] taskClasses)
	{
		Task.takeSleep();
		eventBus = injector.getInstance(EventBus.class);
		for (Class<?> taskClass : taskClasses)
		{
			tasks.add((Task) injector.getInstance(taskClass));
		}
		tasks.sort(Comparator.comparingInt(task -> -describe(task).priority()));
		tasks.stream().filter(task -> describe(task).register()).forEach(eventBus::register);
		eventBus.register(this);
	}

	public void stop()
	{
		eventBus.unregister(this);
		tasks.forEach(eventBus::unregister);
		tasks.clear();
		currentTask = null;
		sleepTicks = 0;
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		if (sleepTicks > 0)
		{
			sleepTicks--;
			return;
		}
		for (Task task : tasks)
		{
			boolean acted = false;
			try
			{
				acted = task.run();
			}
			catch (RuntimeException | LinkageError e)
			{
				Log.info("Task " + describe(task).name() + " failed: " + e);
			}
			sleepTicks = Math.max(sleepTicks, Task.takeSleep());
			if (acted)
			{
				currentTask = describe(task).name();
				if (describe(task).blocking())
				{
					break;
				}
			}
		}
	}

	public String getCurrentTask()
	{
		return currentTask;
	}

	public List<Task> getTasks()
	{
		return tasks;
	}

	private static TaskDesc describe(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
