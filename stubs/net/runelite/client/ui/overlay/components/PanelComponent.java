// Stand-in for the host client's panel: a background with its children drawn one under another.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class PanelComponent
{
	private static final int WIDTH = 200;
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	private Rectangle border = new Rectangle();

	public List<LayoutableRenderableEntity> getChildren()
	{
		return children;
	}

	// x, y, width and height hold the left, top, right and bottom insets
	public void setBorder(Rectangle border)
	{
		this.border = border;
	}

	public Dimension render(Graphics2D graphics)
	{
		int height = border.y + border.height + children.size() * graphics.getFontMetrics().getHeight();
		graphics.setColor(new Color(30, 30, 30, 220));
		graphics.fillRect(0, 0, WIDTH, height);
		int y = border.y;
		for (LayoutableRenderableEntity child : children)
		{
			Graphics2D childGraphics = (Graphics2D) graphics.create();
			childGraphics.translate(border.x, y);
			y += child.render(childGraphics, WIDTH - border.x - border.width).height;
			childGraphics.dispose();
		}
		return new Dimension(WIDTH, height);
	}
}
