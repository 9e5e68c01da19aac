// Stand-in for the game client, not its real code. It holds one plain scene, which every query reads,
// and the action log, which every action writes one line to.
package net.runelite.api;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;
import net.runelite.api.coords.WorldPoint;

public class Client
{
	public Player localPlayer = new Player("You", new WorldPoint(3200, 3200, 0));
	public final List<Player> players = new ArrayList<>();
	public final List<NPC> npcs = new ArrayList<>();
	public final List<TileObject> objects = new ArrayList<>();
	public final List<TileItem> groundItems = new ArrayList<>();
	public final List<Projectile> projectiles = new ArrayList<>();
	public final List<Item> inventory = new ArrayList<>();
	public final Map<EquipmentInventorySlot, Item> equipment = new EnumMap<>(EquipmentInventorySlot.class);
	public final Map<Integer, ItemComposition> itemDefinitions = new HashMap<>();
	public final Map<Integer, Integer> prices = new HashMap<>();
	public final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
	public final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	public int specEnergy = 100;
	public boolean specEnabled;
	public int runEnergy = 100;
	public boolean runEnabled;
	public int[] mapRegions = {};
	public int tickCount;
	public final List<World> worlds = new ArrayList<>();
	public boolean hopperOpen;
	public final Set<Integer> openWidgets = new HashSet<>();
	public final List<String> dialogOptions = new ArrayList<>();
	public boolean bankOpen;
	public final Set<WorldPoint> blockedTiles = new HashSet<>();
	/** Loadouts by name: bank loadouts and equipment setups. */
	public final Map<String, Object> loadouts = new HashMap<>();
	/** The last withdrawal asked of the bank, answered by the scene. */
	public CompletableFuture<Boolean> withdrawal;
	public final List<String> actions = new ArrayList<>();

	public void act(String line)
	{
		actions.add(line);
	}

	public int getLevel(Skill skill)
	{
		return levels.getOrDefault(skill, 99);
	}

	public int getBoostedLevel(Skill skill)
	{
		return boostedLevels.getOrDefault(skill, getLevel(skill));
	}

	/** The entity nearest to the local player by tile distance that the filter takes, or null. */
	public <T extends SceneEntity> T nearest(List<T> entities, Predicate<? super T> filter)
	{
		WorldPoint here = localPlayer.getWorldLocation();
		return entities.stream()
			.sorted(Comparator.comparingInt(e -> e.getWorldLocation().distanceTo(here)))
			.filter(filter)
			.findFirst()
			.orElse(null);
	}

	public int[] getMapRegions()
	{
		return mapRegions;
	}

	public int getTickCount()
	{
		return tickCount;
	}

	public ItemComposition getItemDefinition(int id)
	{
		return itemDefinitions.getOrDefault(id, new ItemComposition("", false));
	}
}
