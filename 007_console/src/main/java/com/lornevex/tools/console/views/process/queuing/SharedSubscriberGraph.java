/*
 * Draws one shared subscriber as a light green bordered box holding its name, a toolbar with a
 * Delete button, and one SharedReaderQueueGraph per shared reader queue, stacked in a
 * single-column grid. The queue graphs are tracked in a TreeMap keyed by queue name, and removal
 * uses that name to find the figure to take out. After the initial queues are added, a child
 * listener on the subscriber adds or removes graphs as SharedReaderQueue children come and go,
 * passing each change through SwtThreadWidgetRunnable. The owner calls dispose when the figure is
 * dropped, or the listener stays registered on the subscriber.
 */
package com.lornevex.tools.console.views.process.queuing;

import com.lornevex.tools.console.entitymodel.ChildEventListener;
import com.lornevex.tools.console.entitymodel.CommandResponse;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.QueuingService;
import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;
import com.lornevex.tools.console.entitymodel.queuing.SharedSubscriber;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;

import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.ActionEvent;
import org.eclipse.draw2d.ActionListener;
import org.eclipse.draw2d.Button;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.ToolbarLayout;

public class SharedSubscriberGraph extends Figure {
    
    private static final Logger logger = Logger.getLogger(SharedSubscriberGraph.class);
    
    /**
     * Passed unchanged to every SharedReaderQueueGraph this figure creates.
     */
    private final SharedReaderQueueStatusDisplayer srqDisplayer;
    /**
     * Maps a queue name to its figure; an entry is put when a queue figure is added and removed
     * when that figure is taken out by name.
     */
    private final Map<String, SharedReaderQueueGraph> sharedReaderQueues = new TreeMap<String, SharedReaderQueueGraph>();

    private final SharedSubscriber ss;

    /**
     * Kept so dispose can remove exactly the listener instance registered in the constructor.
     */
    private final ChildEventListener childListener;
    
    public SharedSubscriberGraph(final SharedSubscriber ss, SharedReaderQueueStatusDisplayer srqDisplayer) {
        
        this.srqDisplayer = srqDisplayer;
        // One column of equal width, so the title, the button bar and each queue graph get a row
        // each.
        GridLayout layout = new GridLayout(1, true);
        layout.horizontalSpacing = 10;
        layout.verticalSpacing = 10;
        setLayoutManager(layout);
        setOpaque(true);
        setBackgroundColor(ColorConstants.lightGreen);
        setBorder(new LineBorder(ColorConstants.black, 1));
        
        //shared subscriber title
        {
            Label label = new Label(ss.getName());
            label.setOpaque(true);
            label.setFont(Resources.INSTANCE.getTableHeaderFont());
            label.setLabelAlignment(PositionConstants.CENTER);
            label.setTextAlignment(PositionConstants.CENTER);
            label.setBackgroundColor(ColorConstants.lightGreen);
            add(label);
            GridData data = new GridData();
            data.horizontalAlignment = GridData.FILL;
            data.grabExcessHorizontalSpace = true;
            layout.setConstraint(label, data);
        }
        
        {
            Figure buttonBar = new Figure();
            ToolbarLayout tl = new ToolbarLayout();
            buttonBar.setLayoutManager(tl);
            tl.setVertical(false);
            tl.setSpacing(5);
            Button button = new Button("Delete", Resources.INSTANCE.getImage("delete.png"));
            buttonBar.add(button);
            button.addActionListener(new ActionListener() {
                
                public void actionPerformed(ActionEvent event) {
                    // The subscriber's process ancestor is cast to QueuingService, which performs
                    // the delete by the subscriber's identifier.
                    ProcessModel process = EntityModelUtils.getProcessModelAncestor(ss);
                    QueuingService qs = (QueuingService) process;
                    try {
                        CommandResponse response = qs.deleteSharedSubscriber(ss.getIdentifier());
                        logger.error(response);
                    } catch (Exception e) {
                        logger.error("failed to delete a shared subscriber", e);
                    }
                    
                }
            });
            add(buttonBar);
        }
        
        // Queues that already exist when the figure is built are added here; later ones arrive
        // through the child listener below.
        for (SharedReaderQueue srq : ss.getSharedReaderQueues()) {
            addSharedReaderQueue(srq);
        }
        
        this.ss = ss;
        ss.addChildEventListener(childListener = new ChildEventListener() {
            
            public void childRemoved(EntityModel parent, final EntityModel child) {
                // Children other than SharedReaderQueue are ignored.
                if (child instanceof SharedReaderQueue) {
                    // The removal is done in updateWidget of a SwtThreadWidgetRunnable rather than
                    // directly inside the model callback.
                    new SwtThreadWidgetRunnable(null) {
                        @Override
                        protected void updateWidget() {
                            removeSharedReaderQueue((SharedReaderQueue) child);
                        }
                    };
                }
            }

            public void childAdded(EntityModel parent, final EntityModel child) {
                if (child instanceof SharedReaderQueue) {
                    new SwtThreadWidgetRunnable(null) {
                        @Override
                        protected void updateWidget() {
                            addSharedReaderQueue((SharedReaderQueue) child);
                        }
                    };
                }
            }
        });
        
    }
    
    /**
     * Removes the child event listener added in the constructor.
     */
    public void dispose() {
        ss.removeChildEventListener(childListener);
    }

    /**
     * New graphs are inserted at the current child count, that is, appended after the title, the
     * button bar and any earlier queue graphs.
     */
    private void addSharedReaderQueue(SharedReaderQueue srq) {
        SharedReaderQueueGraph srqGraph = new SharedReaderQueueGraph(srq, srqDisplayer);
        sharedReaderQueues.put(srq.getName(), srqGraph);
        add(srqGraph, getChildren().size());
    }
    
    /**
     * Looks the figure up by queue name; a name with no entry is logged and nothing is removed, so
     * a second removal for the same queue leaves the figure unchanged.
     */
    private void removeSharedReaderQueue(SharedReaderQueue srq) {
        SharedReaderQueueGraph srqGraph = sharedReaderQueues.remove(srq.getName());
        if (srqGraph == null) {
            logger.error("Unable to remove Shared Reader Queue UI for : " + srq.getName());
            return;
        }
        remove(srqGraph);
    }

}
