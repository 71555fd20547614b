// Stand-in for the host client's panel overlay: render draws the panel, then clears its children,
// since each frame adds them again.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel
{
	protected final PanelComponent panelComponent = new PanelComponent();
	private OverlayPosition position;
	private List<String> lastFrame = List.of();

	public void setPosition(OverlayPosition position)
	{
		this.position = position;
	}

	// The texts drawn by the last render, one per line
	public List<String> getLastFrame()
	{
		return lastFrame;
	}

	public Dimension render(Graphics2D graphics)
	{
		lastFrame = panelComponent.getChildren().stream().map(Object::toString).collect(Collectors.toList());
		Dimension dimension = panelComponent.render(graphics);
		panelComponent.getChildren().clear();
		return dimension;
	}
}
