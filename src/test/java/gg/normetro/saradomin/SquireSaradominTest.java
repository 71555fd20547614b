package gg.normetro.saradomin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.sara.tasks.*;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.saradomin.overlay.SaraInfoBox;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.events.NpcDespawned;
import net.runelite.client.ui.overlay.OverlayManager;
import org.junit.jupiter.api.Test;

class SquireSaradominTest extends PluginTestBase {

    @Test
    void startUpAddsOverlayRegistersListenersAndOrdersTasksAndShutDownTakesThemAway() {
        OverlayManager overlays = get(OverlayManager.class);
        plugin.startUp();

        assertEquals(1, overlays.getOverlays().size());
        assertTrue(overlays.getOverlays().get(0) instanceof SaraInfoBox);
        assertTrue(eventBus.isRegistered(get(NpcTracker.class)));
        assertTrue(eventBus.isRegistered(get(PrayerTracker.class)));
        List<Task> tasks = plugin.getManager().getTasks();
        assertEquals(List.of(TeleportOutTask.class, FlickPrayerTask.class, EnableRunTask.class, AttackZilyanaTask.class,
                KcPrayerTask.class, StuckTileRecoveryTask.class, NextTileTask.class, FoodEatTask.class,
                StaminaDoseTask.class, BonesToPeachesTask.class, KillcountTask.class, ConsumePeachesTask.class,
                HighAlchingTask.class, LootingTask.class, EquipBowfaTask.class, DrinkRangePotionTask.class,
                ReturnToStartTask.class, KillMinionsTask.class, WithdrawItemsTask.class, WalkToGodwarsTask.class,
                EnterRoomTask.class), tasks.stream().map(Object::getClass).collect(Collectors.toList()));
        List<Task> registered = tasks.stream().filter(eventBus::isRegistered).collect(Collectors.toList());
        assertEquals(List.of(NextTileTask.class, EnterRoomTask.class),
                registered.stream().map(Object::getClass).collect(Collectors.toList()));
        assertFalse(plugin.isActive());

        plugin.shutDown();
        assertTrue(overlays.getOverlays().isEmpty());
        assertFalse(eventBus.isRegistered(get(NpcTracker.class)));
        assertFalse(eventBus.isRegistered(get(PrayerTracker.class)));
        assertTrue(registered.stream().noneMatch(eventBus::isRegistered));
        assertTrue(actionsOf(this::tick).isEmpty());
    }

    @Test
    void overlayShowsTrackerValuesCurrentTaskAndActiveFlagUnlessPaintIsDisabled() {
        plugin.startUp();
        eventBus.post(new NpcDespawned(boss()));
        tick();
        SaraInfoBox box = (SaraInfoBox) get(OverlayManager.class).getOverlays().get(0);
        BufferedImage image = new BufferedImage(200, 120, BufferedImage.TYPE_INT_ARGB);

        assertNotNull(box.render(image.createGraphics()));
        // The labels are hidden texts that decode to null, so only the values show
        assertEquals(List.of("", ": false", ": true", ": 1", ": Killing minions", ": false"), box.getLastFrame());

        plugin.setPaintDisabled(true);
        assertNull(box.render(image.createGraphics()));
    }

    @Test
    void settingReplacesDefaultAndTaskReadsIt() {
        client.getInventory().add(0, new Item(385, "Shark", 1, ""));
        client.setSkill(Skill.HITPOINTS, 99, 60);
        client.setTickCount(10);

        assertFalse(get(FoodEatTask.class).run());
        configManager.setConfiguration("eatFoodAt", 70);
        assertEquals(70, get(SquireSaraConfig.class).eatFoodAt());
        assertEquals(List.of("item Shark: \"\""), actionsOf(() -> assertTrue(get(FoodEatTask.class).run())));
    }

    @Test
    void taskLoopRunsHighestPriorityFirstAndSleepsTheTicksAsked() {
        plugin.startUp();

        // Flicking prayers (25) and enabling run (10) act before killing minions (0), which sleeps 2 ticks
        assertEquals(List.of("toggle prayer EAGLE_EYE", "toggle run", "npc 2206: \"\""), actionsOf(this::tick));
        assertEquals("Killing minions", plugin.getManager().getCurrentTask());
        assertTrue(actionsOf(this::tick).isEmpty());
        assertTrue(actionsOf(this::tick).isEmpty());
        assertTrue(actionsOf(this::tick).contains("npc 2206: \"\""));
    }

    @Test
    void blockingTaskEndsTheTick() {
        client.setSkill(Skill.HITPOINTS, 99, 20);
        client.getWidgets().add(KC_WIDGET);
        plugin.startUp();

        // Teleporting out (blocking) acts in the dungeon at low health: nothing after it runs
        assertEquals(List.of("cast TELEPORT_TO_HOUSE"), actionsOf(this::tick));
        assertEquals("Teleporting out", plugin.getManager().getCurrentTask());
    }

    @Test
    void taskThatThrowsIsLoggedAndTheNextRuns() {
        // LootingTask matches ground items against a hidden text that decodes to null, and throws
        client.getGroundItems().add(new TileItem(526, "Bones", 1, false, room(20, 20)));
        plugin.startUp();

        assertTrue(actionsOf(this::tick).contains("npc 2206: \"\""));
        assertEquals("Killing minions", plugin.getManager().getCurrentTask());
    }
}
