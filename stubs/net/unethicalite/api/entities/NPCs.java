// Stand-in for the game client, not its real code.
package net.unethicalite.api.entities;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.SceneEntity;
import net.unethicalite.client.Static;

public class NPCs
{
	public static NPC getNearest(String... names)
	{
		Client client = Static.getClient();
		return client.nearest(client.npcs, npc -> SceneEntity.matches(npc.getName(), names));
	}
}
