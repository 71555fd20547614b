// Stand-in for the host client's game client: holds the scene a start or a test sets up and
// records, in order, the actions the plugin takes on it. The game itself is not rebuilt.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Client
{
	private int tickCount;
	private int plane;
	private int[] mapRegions = new int[0];
	private boolean inInstancedRegion;
	private final Map<Integer, Integer> varbits = new HashMap<>();
	private Player localPlayer;
	private final List<Player> players = new ArrayList<>();
	private final List<NPC> npcs = new ArrayList<>();
	private final List<TileItem> groundItems = new ArrayList<>();
	private final List<TileObject> objects = new ArrayList<>();
	private final List<Item> inventory = new ArrayList<>();
	private final List<Item> bank = new ArrayList<>();
	private boolean bankOpen;
	private final Set<Prayer> prayers = EnumSet.noneOf(Prayer.class);
	private final Map<Skill, Integer> realLevels = new EnumMap<>(Skill.class);
	private final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	private boolean specEnabled;
	private int specEnergy;
	private boolean runEnabled;
	private int runEnergy;
	private boolean staminaBoosted;
	private final Set<Integer> widgets = new HashSet<>();
	private final List<World> worlds = new ArrayList<>();
	private final List<String> actions = new ArrayList<>();

	public int getTickCount()
	{
		return tickCount;
	}

	public void setTickCount(int tickCount)
	{
		this.tickCount = tickCount;
	}

	public int getPlane()
	{
		return plane;
	}

	public void setPlane(int plane)
	{
		this.plane = plane;
	}

	public int[] getMapRegions()
	{
		return mapRegions;
	}

	public void setMapRegions(int... mapRegions)
	{
		this.mapRegions = mapRegions;
	}

	public boolean isInInstancedRegion()
	{
		return inInstancedRegion;
	}

	public void setInInstancedRegion(boolean inInstancedRegion)
	{
		this.inInstancedRegion = inInstancedRegion;
	}

	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	public void setVarbit(int varbit, int value)
	{
		varbits.put(varbit, value);
	}

	public Player getLocalPlayer()
	{
		return localPlayer;
	}

	public void setLocalPlayer(Player localPlayer)
	{
		this.localPlayer = localPlayer;
	}

	// Other players than the local one
	public List<Player> getPlayers()
	{
		return players;
	}

	public List<NPC> getNpcs()
	{
		return npcs;
	}

	public List<TileItem> getGroundItems()
	{
		return groundItems;
	}

	public List<TileObject> getObjects()
	{
		return objects;
	}

	public List<Item> getInventory()
	{
		return inventory;
	}

	public List<Item> getBank()
	{
		return bank;
	}

	public boolean isBankOpen()
	{
		return bankOpen;
	}

	public void setBankOpen(boolean bankOpen)
	{
		this.bankOpen = bankOpen;
	}

	// The prayers switched on
	public Set<Prayer> getPrayers()
	{
		return prayers;
	}

	public int getRealSkillLevel(Skill skill)
	{
		return realLevels.getOrDefault(skill, 1);
	}

	public int getBoostedSkillLevel(Skill skill)
	{
		return boostedLevels.getOrDefault(skill, getRealSkillLevel(skill));
	}

	public void setSkill(Skill skill, int real, int boosted)
	{
		realLevels.put(skill, real);
		boostedLevels.put(skill, boosted);
	}

	public boolean isSpecEnabled()
	{
		return specEnabled;
	}

	public void setSpecEnabled(boolean specEnabled)
	{
		this.specEnabled = specEnabled;
	}

	public int getSpecEnergy()
	{
		return specEnergy;
	}

	public void setSpecEnergy(int specEnergy)
	{
		this.specEnergy = specEnergy;
	}

	public boolean isRunEnabled()
	{
		return runEnabled;
	}

	public void setRunEnabled(boolean runEnabled)
	{
		this.runEnabled = runEnabled;
	}

	public int getRunEnergy()
	{
		return runEnergy;
	}

	public void setRunEnergy(int runEnergy)
	{
		this.runEnergy = runEnergy;
	}

	public boolean isStaminaBoosted()
	{
		return staminaBoosted;
	}

	public void setStaminaBoosted(boolean staminaBoosted)
	{
		this.staminaBoosted = staminaBoosted;
	}

	// Ids of the widgets on screen
	public Set<Integer> getWidgets()
	{
		return widgets;
	}

	public List<World> getWorlds()
	{
		return worlds;
	}

	// What the plugin did to the scene, in order
	public List<String> getActions()
	{
		return actions;
	}

	public void log(String action)
	{
		actions.add(action);
	}
}
