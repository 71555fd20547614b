// Stand-in for the host client's event bus: post calls each registered object's @Subscribe method
// whose parameter is the event's class; an exception in one is logged and the rest still run.
package net.runelite.client.eventbus;

import com.google.inject.Singleton;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@Singleton
public class EventBus
{
	private final List<Object> subscribers = new ArrayList<>();

	public void register(Object subscriber)
	{
		subscribers.add(subscriber);
	}

	public void unregister(Object subscriber)
	{
		subscribers.remove(subscriber);
	}

	public boolean isRegistered(Object subscriber)
	{
		return subscribers.contains(subscriber);
	}

	public void post(Object event)
	{
		for (Object subscriber : new ArrayList<>(subscribers))
		{
			for (Method method : subscriber.getClass().getMethods())
			{
				if (!method.isAnnotationPresent(Subscribe.class) || method.getParameterCount() != 1
					|| method.getParameterTypes()[0] != event.getClass())
				{
					continue;
				}
				try
				{
					method.invoke(subscriber, event);
				}
				catch (IllegalAccessException | InvocationTargetException e)
				{
					Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
					System.out.println("Event handler " + method.getName() + " failed: " + cause);
				}
			}
		}
	}
}
