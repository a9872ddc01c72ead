/*
 * Embeds a queuing service diagram in an SWT widget. It creates a canvas with no margins and a
 * Draw2D LightweightSystem on it. The system shows a scroll pane whose freeform layer holds one
 * QueuingServiceGraph, centred with a 100 pixel margin. The graph's model listeners are released
 * through a dispose listener on the canvas.
 */
package com.lornevex.tools.console.views.process.queuing;

import com.lornevex.tools.console.entitymodel.QueuingService;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformViewport;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.draw2d.ScrollPane;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * 
 * Service editor UI - Queuing service and its shared subscribers.
 * 
 */

public class QueuingServiceContainer
{
    /**
     * Background of the SWT canvas that hosts the diagram.
     */
    private static final Color BG = ColorConstants.white;

    public QueuingServiceContainer(final QueuingService queuingService,
            final SharedReaderQueueStatusDisplayer srqDisplayer, Composite parent, int style)
    {

        // A Canvas is created because the LightweightSystem below draws its figures onto one.
        Canvas topComposite = new Canvas(parent, style);
        topComposite.setBackground(BG);

        // Single column with no spacing or margins, so the Draw2D content fills the whole canvas.
        GridLayout layout = new GridLayout(1, true);
        layout.horizontalSpacing = 0;
        layout.verticalSpacing = 0;
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        topComposite.setLayout(layout);

        LightweightSystem lws = new LightweightSystem(topComposite);

        ScrollPane sp = new ScrollPane();
        // Both scroll bars stay visible even when the diagram fits.
        sp.setHorizontalScrollBarVisibility(ScrollPane.ALWAYS);
        sp.setVerticalScrollBarVisibility(ScrollPane.ALWAYS);

        // *****************************************************************
        // Main panel container
        // *****************************************************************
        FreeformLayer p = new FreeformLayer();

        // Displays the service inside a grid layout with margins.
        // The service is always centered in the view.
        org.eclipse.draw2d.GridLayout qsLayout = new org.eclipse.draw2d.GridLayout();
        // These 100 pixel margins surround the graph inside the freeform layer and so count toward
        // the scrollable area.
        qsLayout.marginHeight = 100;
        qsLayout.marginWidth = 100;
        p.setLayoutManager(qsLayout);

        // Declared final so the anonymous dispose listener can reach it.
        final QueuingServiceGraph qs = new QueuingServiceGraph(queuingService, srqDisplayer);

        // Release the graph's model listeners when the canvas is disposed
        topComposite.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e)
            {
                // Without this call the graph would stay registered on the QueuingService model
                // after the widget is gone.
                qs.dispose();
            }
        });

        p.add(qs);
        // Centred on both axes and not grabbing extra space, so the graph keeps its preferred
        // size.
        qsLayout.setConstraint(qs, new GridData(SWT.CENTER, SWT.CENTER, false, false));
        // A FreeformViewport is paired with the FreeformLayer contents so that the scroll area
        // follows the layer's freeform extent.
        sp.setViewport(new FreeformViewport());

        sp.setContents(p);
        // The scroll pane becomes the root figure shown on the canvas.
        lws.setContents(sp);
    }
}
