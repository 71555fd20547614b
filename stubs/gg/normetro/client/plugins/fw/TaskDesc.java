// Stand-in for the plugin framework's task description: its name, its place in the loop (highest
// priority first), whether it ends the tick when it acts, and whether it is on the event bus.
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc
{
	String name();

	int priority() default 0;

	boolean blocking() default false;

	boolean register() default false;
}
