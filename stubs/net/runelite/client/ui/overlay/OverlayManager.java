// Stand-in for the host client's overlay manager: holds the overlays the host renders.
package net.runelite.client.ui.overlay;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

@Singleton
public class OverlayManager
{
	private final List<OverlayPanel> overlays = new ArrayList<>();

	public void add(OverlayPanel overlay)
	{
		overlays.add(overlay);
	}

	public void remove(OverlayPanel overlay)
	{
		overlays.remove(overlay);
	}

	public List<OverlayPanel> getOverlays()
	{
		return overlays;
	}
}
