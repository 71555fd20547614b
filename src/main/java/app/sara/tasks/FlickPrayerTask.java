package app.sara.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Flicking prayers", priority = 25)
public class FlickPrayerTask extends Task
{

    private final NpcTracker state;
    private final SquireSaraConfig config;
    private final PrayerTracker prayerLookup;

    @Inject
    public FlickPrayerTask(NpcTracker state, PrayerTracker prayerLookup, SquireSaraConfig config)
    {
        this.state = state;
        this.prayerLookup = prayerLookup;
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (!state.isPlayerInArea())
        {
            return false;
        }

        Prayer primary = prayerLookup.getPrayer(0, state.hasAnimatingTarget());
        Prayer flick = prayerLookup.getPrayer(1, state.hasAnimatingTarget());

        Prayer[] offensive = config.rangePrayer().getPrayers();
        List<Prayer> allPrayers = new ArrayList<>(List.of(offensive));
        allPrayers.add(flick);
        if (primary != null && primary != flick && Prayers.isEnabled(primary))
        {
            Widget defensiveWidget = Widgets.get(primary.getWidgetInfo());
            WidgetPackets.widgetFirstOption(defensiveWidget);
        }
        if (clickPrayers(allPrayers, false))
        {
            sleep(1);
        }
        clickPrayers(allPrayers, true);
        return true;
    }

    // Clicks every listed prayer except Protect Item; when click is false, disabled
    // prayers are skipped instead and the result tells whether any were found.
    private boolean clickPrayers(List<Prayer> prayers, boolean click)
    {
        boolean foundDisabled = false;
        for (Prayer prayer : prayers)
        {
            if (prayer == Prayer.PROTECT_ITEM)
            {
                continue;
            }

            if (!Prayers.isEnabled(prayer) && !click)
            {
                if (!Prayers.isEnabled(prayer))
                {
                    foundDisabled = true;
                }
                continue;
            }

            Widget widget = Widgets.get(prayer.getWidgetInfo());
            if (widget == null)
            {
                continue;
            }

            WidgetPackets.widgetFirstOption(widget);
        }
        return foundDisabled;
    }

}
