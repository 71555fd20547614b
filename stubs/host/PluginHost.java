// Stand-in for the host client's part in running the plugin: loads SquireSaradomin as the host does
// (an instance binding in a child injector that installs the plugin as a module) and, as the start,
// ticks it over a small scene of the boss room, prints what it did and renders its overlay.
package host;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.saradomin.SquireSaradomin;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.World;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.client.Static;

public class PluginHost
{
	// The map region of the boss room
	public static final int ROOM_REGION = 11602;
	private static final int GROWLER_ATTACK = 7037;

	// The player in the boss room with the three minions, a few items and the prayer widgets
	public static Client scene()
	{
		Client client = new Client();
		client.setMapRegions(ROOM_REGION);
		client.setLocalPlayer(new Player("Player", new WorldPoint(2907, 5272, 0)));
		client.getNpcs().add(new NPC(2206, "Starlight", new WorldPoint(2900, 5265, 0)));
		client.getNpcs().add(new NPC(2207, "Growler", new WorldPoint(2898, 5268, 0)));
		client.getNpcs().add(new NPC(2208, "Bree", new WorldPoint(2902, 5270, 0)));
		client.getInventory().add(new Item(385, "Shark", 1));
		client.getInventory().add(new Item(2444, "Ranging potion(4)", 1));
		client.getInventory().add(new Item(995, "Coins", 200000));
		client.setSkill(Skill.HITPOINTS, 99, 99);
		client.setSkill(Skill.RANGED, 99, 99);
		client.setSkill(Skill.MAGIC, 94, 94);
		client.setRunEnergy(100);
		for (Prayer prayer : Prayer.values())
		{
			client.getWidgets().add(prayer.getWidgetInfo().getId());
		}
		client.getWorlds().add(new World(302, true, true));
		return client;
	}

	// Hands the client to the plugin's code and loads the plugin; startUp is the caller's
	public static Injector load(Client client)
	{
		Static.setClient(client);
		Injector injector = Guice.createInjector(binder -> binder.bind(Client.class).toInstance(client));
		SquireSaradomin plugin = new SquireSaradomin();
		return injector.createChildInjector(binder -> binder.bind(SquireSaradomin.class).toInstance(plugin), plugin);
	}

	public static void main(String[] args) throws IOException
	{
		Client client = scene();
		Injector injector = load(client);
		SquireSaradomin plugin = injector.getInstance(SquireSaradomin.class);
		EventBus eventBus = injector.getInstance(EventBus.class);
		plugin.startUp();

		NPC growler = client.getNpcs().get(1);
		growler.setAnimation(GROWLER_ATTACK);
		eventBus.post(new AnimationChanged(growler));
		System.out.println("tick 0: Growler attacks");
		for (int tick = 1; tick <= 8; tick++)
		{
			client.setTickCount(tick);
			int logged = client.getActions().size();
			eventBus.post(new GameTick());
			List<String> actions = client.getActions().subList(logged, client.getActions().size());
			System.out.println("tick " + tick + ": " + plugin.getManager().getCurrentTask() + " " + actions);
		}

		BufferedImage image = new BufferedImage(200, 110, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		for (OverlayPanel overlay : injector.getInstance(OverlayManager.class).getOverlays())
		{
			overlay.render(graphics);
			System.out.println("overlay: " + overlay.getLastFrame());
		}
		graphics.dispose();
		File file = new File("target/overlay.png");
		file.getParentFile().mkdirs();
		ImageIO.write(image, "png", file);
		System.out.println("wrote " + file);
		plugin.shutDown();
	}
}
