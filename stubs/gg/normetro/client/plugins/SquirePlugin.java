// Stand-in for the plugin framework's plugin base: a Guice module whose startUp and shutDown, which
// the host calls, start and stop the task loop around onStart and onStop.
package gg.normetro.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Module;

import gg.normetro.client.plugins.fw.TaskManager;

public abstract class SquirePlugin implements Module
{
	// Ready before the plugin's fields are injected
	private final TaskManager manager = new TaskManager();
	private boolean paintDisabled;

	@Inject
	private Injector injector;

	protected abstract void onStart();

	protected abstract void onStop();

	protected abstract Class<?>[] tasks();

	@Override
	public void configure(Binder binder)
	{
	}

	public void startUp()
	{
		manager.start(injector, tasks());
		onStart();
	}

	public void shutDown()
	{
		onStop();
		manager.stop();
	}

	public TaskManager getManager()
	{
		return manager;
	}

	public boolean isPaintDisabled()
	{
		return paintDisabled;
	}

	public void setPaintDisabled(boolean paintDisabled)
	{
		this.paintDisabled = paintDisabled;
	}
}
