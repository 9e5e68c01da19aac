// Stand-in for the game client, not its real code.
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

	/** Higher runs first. */
	int priority() default 0;

	/** A blocking task that acts ends the round. */
	boolean blocking() default false;

	/** On the event bus while the plugin runs. */
	boolean register() default false;
}
