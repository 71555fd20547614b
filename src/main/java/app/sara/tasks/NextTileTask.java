package app.sara.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Moving to next tile", priority = 9, register = true)
@Singleton
public class NextTileTask extends Task
{

    private static final String WATCHED_NPC_NAME = decryptBlowfish("ePE0hOQfcRcoBBdLHYCi7wUT2DuHFPhw", "Dcwaf");
    private static final String DELAY_MESSAGE = decryptBlowfish("Hh5TD4EzUV4=", "jhuPq");
    private static final String CLEAR_MESSAGE = decryptDes("CZu0RTrm658NUECRjzE1YbMpejGe5yXG", "CShEF");

    private final NpcTracker state;
    private final RouteTracker route;

    private int lastMoveTick;
    private boolean awaitingClear;
    private boolean hasPendingWalk;

    @Inject
    public NextTileTask(NpcTracker state, RouteTracker route)
    {
        this.state = state;
        this.route = route;
        this.lastMoveTick = -1;
        this.awaitingClear = true;
    }

    @Override
    public boolean run()
    {
        if (!state.isPlayerInArea())
        {
            hasPendingWalk = true;
            awaitingClear = true;
            return false;
        }
        if (!state.hasAnimatingTarget())
        {
            return false;
        }
        WorldPoint start = route.getStartWorldPoint();
        if (hasPendingWalk && !start.equals(Players.getLocal().getWorldLocation()))
        {
            awaitingClear = true;
            Movement.walkTo(start);
            return true;
        }
        RegionPoint next = route.getNextPoint();
        if (next == null)
        {
            return false;
        }
        if (Players.getLocal().getInteracting() == null && route.isCurrentFlagged())
        {
            return false;
        }

        WorldPoint nextActual = RouteTracker.toWorldPoint(next);
        if (nextActual == null)
        {
            return false;
        }

        int currentTick = Static.getClient().getTickCount();
        boolean npcFar = state.getTrackedNpc().getNpc().getWorldLocation().distanceTo(Players.getLocal()) > 3;

        if (
            (currentTick - lastMoveTick > 1
                && lastMoveTick != -1
                && npcFar
                && route.isCurrentFlagged()
            )
        )
        {
            return false;
        }

        if (RouteTracker.isAtStartPoint() && !awaitingClear)
        {
            awaitingClear = true;
            sleep(4);
            return true;
        }

        if (awaitingClear && hasPendingWalk)
        {
            hasPendingWalk = false;
        }

        Movement.walkTo(nextActual);
        sleep(1);
        return true;
    }

    @Subscribe
    public void onNpcSpawned(NpcSpawned event)
    {
        if (!event.getNpc().getName().equals(WATCHED_NPC_NAME))
        {
            return;
        }
        awaitingClear = false;
    }

    @Subscribe
    public void onAnimationChanged(final AnimationChanged event)
    {
        if (event.getActor() != Players.getLocal())
        {
            return;
        }
        if (event.getActor().getAnimation() == 426)
        {
            lastMoveTick = Static.getClient().getTickCount();
        }
    }

    @Subscribe
    public void onChatMessage(ChatMessage event)
    {
        if (event.getMessage().contains(DELAY_MESSAGE))
        {
            lastMoveTick = Static.getClient().getTickCount() + 3;
        }
        if (event.getMessage().contains(CLEAR_MESSAGE))
        {
            awaitingClear = false;
        }
    }

    private static String decryptDes(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

}
