/*
 * Draws one shared reader queue as a yellow, black-bordered box and wires its buttons and mouse
 * clicks to queue actions. The box stacks three parts in one column: the queue's name, a bar with
 * Delete and Flush buttons, and a diagram of the input data reader, the queue and the output data
 * writer, joined left to right by arrowed connections. A mouse release or double click hands the
 * queue to the injected status displayer. Each button looks up the queue's enclosing process
 * model, casts it to QueuingService, sends the command and logs the response or the exception.
 */
package com.lornevex.tools.console.views.process.queuing;

import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.QueuingService;
import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.util.Resources;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.ActionEvent;
import org.eclipse.draw2d.ActionListener;
import org.eclipse.draw2d.Button;
import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;

public class SharedReaderQueueGraph extends Figure {
	/**
	 * Shared by both button handlers for logging responses and failures.
	 */
	private final Logger logger = Logger.getLogger(SharedReaderQueueGraph.class);
	private final SharedReaderQueue srq;
	/**
	 * Callback that the mouse listener invokes, so this figure only reports clicks and does not
	 * decide how status is shown.
	 */
	private final SharedReaderQueueStatusDisplayer srqDisplayer;
	public SharedReaderQueueGraph(final SharedReaderQueue srq, SharedReaderQueueStatusDisplayer srqDisplayer) {
		this.srq = srq;
		this.srqDisplayer = srqDisplayer;

		addMouseListener(new MouseListener() {

			@Override
            public void mousePressed(MouseEvent me) {
            }

			@Override
            public void mouseReleased(MouseEvent me) {
				displayStatistics();
            }

			@Override
            public void mouseDoubleClicked(MouseEvent me) {
				displayStatistics();
            }
			// Both handlers share this helper; it reaches the outer instance's fields because it
			// lives in the anonymous listener class.
			private void displayStatistics() {
				SharedReaderQueueGraph.this.srqDisplayer.display(SharedReaderQueueGraph.this.srq);
			}
		});

		// One column, so the label, the button bar and the diagram stack vertically in the order
		// they are added.
		GridLayout layout = new GridLayout(1, true);
		setLayoutManager(layout);
		setOpaque(true);
		setBackgroundColor(ColorConstants.yellow);
		setBorder(new LineBorder(ColorConstants.black, 1));

		Label label = new Label(srq.getName());
		label.setFont(Resources.INSTANCE.getTableHeaderFont());
		label.setOpaque(true);
		label.setBackgroundColor(ColorConstants.yellow);
		add(label);

		// Lets the name label stretch across the full width of the box.
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		layout.setConstraint(label, data);
		
		Figure buttonBar = new Figure();

		// A horizontal ToolbarLayout with 5 pixels of spacing puts the buttons side by side.
		ToolbarLayout buttonBarLayout = new ToolbarLayout();
		buttonBar.setLayoutManager(buttonBarLayout);
		buttonBarLayout.setVertical(false);
		buttonBarLayout.setSpacing(5);

		Button deleteButton = new Button("Delete", Resources.INSTANCE.getImage("delete.png"));
		buttonBar.add(deleteButton);
		deleteButton.addActionListener(new ActionListener() {

			@Override
            public void actionPerformed(ActionEvent event) {
				// The owning process is resolved at click time from the queue's ancestry rather
				// than stored at construction.
				ProcessModel process = EntityModelUtils.getProcessModelAncestor(SharedReaderQueueGraph.this.srq);
				QueuingService qs = (QueuingService) process;
				try {
					// Delete identifies the queue by its identifier; exceptions from the call are
					// caught and logged instead of reaching the draw2d event dispatch.
					CommandResponse response = qs.deleteSharedReaderQueue(SharedReaderQueueGraph.this.srq.getIdentifier());
					logger.error(response);
				}
				catch (Exception e) {
					logger.error("failed to delete shared reader queue", e);
				}
            }
		});

		Button flushButton = new Button("Flush", Resources.INSTANCE.getImage("delete.png"));
		buttonBar.add(flushButton);
		GridData flushButtonData = new GridData();
		// SWT.RIGHT
		flushButtonData.horizontalAlignment = 131072;
		flushButtonData.grabExcessHorizontalSpace = false;
		layout.setConstraint(flushButton, flushButtonData);
		flushButton.addActionListener(new ActionListener() {

			@Override
            public void actionPerformed(ActionEvent event) {
				ProcessModel process = EntityModelUtils.getProcessModelAncestor(SharedReaderQueueGraph.this.srq);
				QueuingService qs = (QueuingService) process;
				try {
					// Unlike delete, flush passes the queue object itself.
					CommandResponse response = qs.flushSharedReaderQueue(SharedReaderQueueGraph.this.srq, "");
					logger.error(response);
				}
				catch (Exception e) {
					logger.error("failed to flush shared reader queue", e);
				}
            }
		});

		add(buttonBar);
		
		// The 10-pixel line border is drawn in the box's background colour, so it acts as padding
		// around the diagram.
		Figure horizontalContainer = new Figure();
		LineBorder insets = new LineBorder(10);
		insets.setColor(getBackgroundColor());
		horizontalContainer.setBorder(insets);
		XYLayout hLayout = new XYLayout();
		horizontalContainer.setLayoutManager(hLayout);

		// Running left edge for the next node, advanced by each node's preferred width plus a
		// 20-pixel gap. With a reader 80 wide and a queue 60 wide, the queue sits at x=100 and the
		// writer at x=180.
		int x = 0;
		DataReader2d dr = new DataReader2d(srq.getInputDataReaderTopicName());
		Dimension drPrefSize = dr.getPreferredSize();
		Rectangle drR = new Rectangle(x, 0, drPrefSize.width, drPrefSize.height);
		hLayout.setConstraint(dr, drR);
		horizontalContainer.add(dr);
		
		Queue2d q = new Queue2d(srq.getName());
		Dimension qPrefSize = q.getPreferredSize();
		x += (drPrefSize.width + 20);
		Rectangle qR = new Rectangle(x, 0, qPrefSize.width, qPrefSize.height);
		hLayout.setConstraint(q, qR);
		horizontalContainer.add(q);
		// Chopbox anchors end each connection at the edge of a node's bounds, facing the other
		// end.
		ChopboxAnchor drAnchor = new ChopboxAnchor(dr);
		ChopboxAnchor qAnchor = new ChopboxAnchor(q);
		PolylineConnection c = new PolylineConnection();
		c.setSourceAnchor(drAnchor);
		c.setTargetAnchor(qAnchor);
		
		// The template points (0,0), (-1,1) and (-1,-1) form a closed triangle whose tip lies at
		// (0,0), which is the target end, so the arrow points at the queue.
		PolygonDecoration decoration = new PolygonDecoration();
		PointList decorationPointList = new PointList();
		decorationPointList.addPoint(0,0);
		decorationPointList.addPoint(-1,1);
		decorationPointList.addPoint(-1,-1);
		decorationPointList.addPoint(0,0);
		decoration.setTemplate(decorationPointList);
		c.setTargetDecoration(decoration);
		DataWriter2d dw = new DataWriter2d(srq.getOutputDataWriterTopicName());
		Dimension dwPrefSize = dw.getPreferredSize();
		x += (qPrefSize.width + 20);
		hLayout.setConstraint(dw, new Rectangle(x, 0, dwPrefSize.width, dwPrefSize.height));
		Rectangle dwR = new Rectangle(x, 0, dwPrefSize.width, dwPrefSize.height);
        hLayout.setConstraint(dw, dwR);
        horizontalContainer.add(dw);
        ChopboxAnchor dwAnchor = new ChopboxAnchor(dw);
        PolylineConnection c2 = new PolylineConnection();
		// The second connection gets its own decoration instance because a decoration is a child
		// figure of the connection it belongs to.
		PolygonDecoration decoration2 = new PolygonDecoration();
		PointList decorationPointList2 = new PointList();
		decorationPointList2.addPoint(0,0);
		decorationPointList2.addPoint(-1,1);
		decorationPointList2.addPoint(-1,-1);
		decorationPointList2.addPoint(0,0);
		decoration2.setTemplate(decorationPointList2);
        // Reusing the queue's anchor as the source makes both connections meet at the queue.
        c2.setSourceAnchor(qAnchor);
        c2.setTargetAnchor(dwAnchor);
        c2.setTargetDecoration(decoration2);
        // The connections are added after the three nodes, so they are painted over them.
        horizontalContainer.add(c);
        horizontalContainer.add(c2);

		// The diagram takes up all the space left over in the box, in both directions.
		GridData hData = new GridData();
		hData.horizontalAlignment = GridData.FILL;
		hData.grabExcessHorizontalSpace = true;
		hData.verticalAlignment = GridData.FILL;
		hData.grabExcessVerticalSpace = true;
		add(horizontalContainer, hData);
	}
}
