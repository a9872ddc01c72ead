/*
 * Builds a status panel for one shared reader queue from three draw2d figures, each hosted on its
 * own SWT Canvas through a LightweightSystem inside a two-column grid composite. The message-count
 * chart is laid out across both columns, and the secondary charts and the status table sit in the
 * cells below it. All three figures are built from the queue passed to the constructor. The caller
 * places the panel through getComposite and calls dispose to release the three figure objects.
 */
package com.lornevex.tools.console.views.process.queuing;

import com.lornevex.tools.console.chart.sharedreaderqueue.MessageCountChart;
import com.lornevex.tools.console.chart.sharedreaderqueue.SRQSecondaryCharts;
import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;
import com.lornevex.tools.console.utils.Disposable;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class SharedReaderQueueStatusView implements Disposable {
    
    private final Composite topComposite;
    private final MessageCountChart messageCountChart;
    private final SRQSecondaryCharts secondaryCharts;
    private final SharedReaderQueueStatusTable table;
    
    /**
     * The style value goes both to the top composite and to each of the three canvases, so any
     * style bits apply to all four widgets.
     */
    public SharedReaderQueueStatusView(Composite parent, int style, SharedReaderQueue srq) {
        topComposite = new Composite(parent, style);
        {
            GridLayout gl = new GridLayout();
            gl.numColumns = 2;
            topComposite.setLayout(gl);
        }
        
        //TOP LEFT
        {
            Canvas messageChart = new Canvas(topComposite, style);
            GridData gd = new GridData(GridData.FILL_BOTH);
            // Spanning both columns puts the chart on rows of its own, above the two lower cells.
            gd.horizontalSpan = 2;
            gd.verticalSpan = 2;
            messageChart.setLayoutData(gd);
            messageCountChart = new MessageCountChart(srq);
            LightweightSystem ls = new LightweightSystem(messageChart);
            messageCountChart.getFigure().setMinimumSize(new Dimension(500, 300));
            ls.setContents(messageCountChart.getFigure());
        }
        
        //BOTTOM LEFT
        {
            Canvas bar = new Canvas(topComposite, style);
            GridData gd = new GridData(GridData.FILL_BOTH);
            bar.setLayoutData(gd);
            LightweightSystem ls = new LightweightSystem(bar);
            
            // A plain wrapper figure with a one-column draw2d grid holds the secondary charts, so
            // the constraint set below can make them grab and fill the canvas space.
            Figure figure = new Figure();
            {
                org.eclipse.draw2d.GridLayout figureLayout = new org.eclipse.draw2d.GridLayout();
                figure.setLayoutManager(figureLayout);
                figureLayout.numColumns = 1;
                org.eclipse.draw2d.GridData layoutData = new org.eclipse.draw2d.GridData();
                {
                    layoutData.grabExcessHorizontalSpace = true;
                    layoutData.grabExcessVerticalSpace = true;
                    layoutData.horizontalAlignment = org.eclipse.draw2d.GridData.FILL;
                    layoutData.verticalAlignment = org.eclipse.draw2d.GridData.FILL;
                    layoutData.horizontalSpan = 1;
                    layoutData.verticalSpan = 3;
                }
                secondaryCharts = new SRQSecondaryCharts(srq);
                figure.add(secondaryCharts.getFigure());
                figureLayout.setConstraint(secondaryCharts.getFigure(), layoutData);
            }
            ls.setContents(figure);
        }
        
        //BOTTOM RIGHT
        {
            Canvas table = new Canvas(topComposite, style);
            GridData gd = new GridData(GridData.FILL_BOTH);
            gd.verticalSpan = 3;
            table.setLayoutData(gd);
            LightweightSystem ls = new LightweightSystem(table);
            // The local Canvas named table shadows the field, so the explicit this is what assigns
            // the final table field.
            this.table = new SharedReaderQueueStatusTable(srq);
            ls.setContents(this.table);
        }
        
    }
    
    public Composite getComposite() {
        return topComposite;
    }

    /**
     * Releases the message-count chart, the secondary charts and the table in that order; the SWT
     * composite and its canvases are not disposed here.
     */
    public void dispose() {
        messageCountChart.dispose();
        secondaryCharts.dispose();
        table.dispose();
        
    }
    
    
}
