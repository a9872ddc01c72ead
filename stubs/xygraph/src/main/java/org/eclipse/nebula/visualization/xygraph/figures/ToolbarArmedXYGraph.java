// Stand-in for the Nebula XYGraph chart library: ToolbarArmedXYGraph, a chart figure with a tool bar
// above it (autoscale, undo, redo and one button per zoom type).
package org.eclipse.nebula.visualization.xygraph.figures;

import org.eclipse.draw2d.Button;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;

public class ToolbarArmedXYGraph extends Figure {

	private final IXYGraph xyGraph;
	private final Figure toolbar;

	public ToolbarArmedXYGraph(final IXYGraph xyGraph) {
		this.xyGraph = xyGraph;
		toolbar = new Figure();
		FlowLayout layout = new FlowLayout(true);
		layout.setMinorSpacing(2);
		toolbar.setLayoutManager(layout);
		addButton("Autoscale", () -> xyGraph.performAutoScale());
		addButton("Undo", () -> xyGraph.getOperationsManager().undo());
		addButton("Redo", () -> xyGraph.getOperationsManager().redo());
		final Label zoomLabel = new Label();
		toolbar.add(zoomLabel);
		// Each zoom type gets a plain text button named after its enum constant; the Nebula
		// toolbar shows icon toggle buttons for the zoom types instead.
		for (final ZoomType zoomType : ZoomType.values()) {
			addButton(zoomType.name().toLowerCase().replace('_', ' '), () -> xyGraph.setZoomType(zoomType));
		}
		zoomLabel.setText(" Mouse: " + xyGraph.getZoomType().name().toLowerCase().replace('_', ' ') + " ");
		xyGraph.addPropertyChangeListener("zoomType", evt -> zoomLabel
				.setText(" Mouse: " + xyGraph.getZoomType().name().toLowerCase().replace('_', ' ') + " "));
		add(toolbar);
		add(xyGraph);
	}

	private void addButton(String text, Runnable action) {
		Button button = new Button(text);
		button.addActionListener(event -> action.run());
		toolbar.add(button);
	}

	@Override
	protected void layout() {
		Rectangle area = getClientArea();
		int toolbarHeight = toolbar.getPreferredSize(area.width, -1).height;
		toolbar.setBounds(new Rectangle(area.x, area.y, area.width, toolbarHeight));
		xyGraph.setBounds(new Rectangle(area.x, area.y + toolbarHeight, area.width, area.height - toolbarHeight));
	}
}
