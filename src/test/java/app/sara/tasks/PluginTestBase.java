package app.sara.tasks;

import com.google.inject.Injector;

import gg.normetro.saradomin.SquireSaradomin;

import host.PluginHost;

import java.lang.reflect.Field;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import org.junit.jupiter.api.BeforeEach;

// Loads the plugin as the host does, over the host's scene: the player at the boss room's start
// point, the three minions, a few items without actions.
public abstract class PluginTestBase {
    protected static final int BOSS_ID = 2205;
    protected static final int KC_WIDGET = 406 << 16 | 16;
    protected Client client;
    protected Injector injector;
    protected SquireSaradomin plugin;
    protected EventBus eventBus;
    protected ConfigManager configManager;

    @BeforeEach
    void load() {
        client = PluginHost.scene();
        injector = PluginHost.load(client);
        plugin = injector.getInstance(SquireSaradomin.class);
        eventBus = injector.getInstance(EventBus.class);
        configManager = injector.getInstance(ConfigManager.class);
    }

    protected <T> T get(Class<T> type) {
        return injector.getInstance(type);
    }

    protected void tick() {
        client.setTickCount(client.getTickCount() + 1);
        eventBus.post(new GameTick());
    }

    // The actions logged while the runnable ran
    protected List<String> actionsOf(Runnable runnable) {
        int logged = client.getActions().size();
        runnable.run();
        return List.copyOf(client.getActions().subList(logged, client.getActions().size()));
    }

    // A point of the boss room's map region, by its coordinates within the region
    protected static WorldPoint room(int x, int y) {
        return new WorldPoint(2880 + x, 5248 + y, 0);
    }

    protected void moveTo(WorldPoint point) {
        client.getLocalPlayer().setWorldLocation(point);
    }

    // The boss, named as NpcTracker decodes the name at run time
    protected NPC boss() {
        try {
            Field field = NpcTracker.class.getDeclaredField("lookupStrings");
            field.setAccessible(true);
            return new NPC(BOSS_ID, ((String[]) field.get(null))[0], room(20, 20));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // Puts the boss in the scene and has the tracker follow it
    protected NPC addBoss() {
        NPC boss = boss();
        client.getNpcs().add(boss);
        get(NpcTracker.class).onNpcSpawned(new NpcSpawned(boss));
        return boss;
    }
}
