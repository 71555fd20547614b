// Stand-in for the host client's settings store: hands out a proxy of a settings interface that
// answers the value set for a key (the method's name), else the interface's default.
package net.runelite.client.config;

import com.google.inject.Singleton;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

@Singleton
public class ConfigManager
{
	private final Map<String, Object> values = new HashMap<>();

	public void setConfiguration(String key, Object value)
	{
		values.put(key, value);
	}

	public <T> T getConfig(Class<T> type)
	{
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
			values.containsKey(method.getName()) ? values.get(method.getName()) : InvocationHandler.invokeDefault(proxy, method, args)));
	}
}
