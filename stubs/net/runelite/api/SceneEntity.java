// Stand-in for the game client, not its real code. What the scene's entities share: an id, a name, a tile and actions.
package net.runelite.api;

import java.util.Arrays;
import java.util.Objects;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public abstract class SceneEntity
{
	private final int id;
	private final String name;
	private final String[] actions;
	public WorldPoint location;
	public boolean reachable = true;

	protected SceneEntity(int id, String name, WorldPoint location, String... actions)
	{
		this.id = id;
		this.name = name;
		this.location = location;
		this.actions = actions;
	}

	/** Null-safe equality of a value with any of the wanted ones. */
	public static boolean matches(String value, String... wanted)
	{
		return Arrays.stream(wanted).anyMatch(w -> Objects.equals(w, value));
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	protected String[] actions()
	{
		return actions;
	}

	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public boolean hasAction(String... wanted)
	{
		return Arrays.stream(actions()).anyMatch(a -> matches(a, wanted));
	}

	public void interact(String action)
	{
		Static.getClient().act(getClass().getSimpleName() + " " + getName() + " #" + id + ": " + action);
	}
}
