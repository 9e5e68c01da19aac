// Stand-in for the game client, not its real code. No renderer: a render keeps the panel's lines as text.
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
	private List<String> lines = List.of();

	public void setPosition(OverlayPosition position)
	{
		this.position = position;
	}

	public Dimension render(Graphics2D graphics)
	{
		lines = panelComponent.getChildren().stream().map(String::valueOf).collect(Collectors.toList());
		panelComponent.getChildren().clear();
		return new Dimension(200, 16 * lines.size());
	}

	/** The lines of the last render. */
	public List<String> getLines()
	{
		return lines;
	}
}
