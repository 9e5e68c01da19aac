// Stand-in for the game client, not its real code.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.function.Predicate;
import net.runelite.api.Client;
import net.runelite.api.SceneEntity;
import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class TileObjects
{
	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		Client client = Static.getClient();
		return client.nearest(client.objects, filter);
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(o -> SceneEntity.matches(o.getName(), names));
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(o -> Arrays.stream(ids).anyMatch(id -> id == o.getId()));
	}
}
