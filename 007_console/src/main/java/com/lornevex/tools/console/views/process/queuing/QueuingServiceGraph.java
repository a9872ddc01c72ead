/*
 * Shows a queuing service as a red, black-bordered box: a centred name header above one
 * SharedSubscriberGraph per shared subscriber, stacked in one column. Two model listeners keep it
 * current. A "name" property listener refreshes the header and tooltip. A child listener adds or
 * removes subscriber figures. Each update is handed to a SwtThreadWidgetRunnable rather than
 * applied inside the listener. dispose must be called to detach these listeners and those of the
 * subscriber figures; the owning container does this when its canvas is disposed.
 */
package com.lornevex.tools.console.views.process.queuing;

import com.lornevex.tools.console.entitymodel.ChildEventListener;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.QueuingService;
import com.lornevex.tools.console.entitymodel.queuing.SharedSubscriber;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.utils.Disposable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.PositionConstants;

public class QueuingServiceGraph extends Figure implements Disposable
{

    /**
     * Used to report a subscriber figure that could not be found for removal.
     */
    private static final Logger logger = Logger.getLogger(QueuingServiceGraph.class);

    private final QueuingService queuingService;

    /**
     * Subscriber figures keyed by subscriber name; removal looks them up by the same name.
     */
    private final Map<String, SharedSubscriberGraph> sharedSubscribers;

    /**
     * Tooltip text is rebuilt from the service name on every rename.
     */
    private final Label toolTip;

    private final SharedReaderQueueStatusDisplayer srqDisplayer;

    private final GridLayout layout;

    private final Label qsLabel;

    private final QSListener qsListener;

    private final ChildEventListener childListener;

    public QueuingServiceGraph(QueuingService queuingService, SharedReaderQueueStatusDisplayer srqDisplayer)
    {
        this.queuingService = queuingService;
        this.sharedSubscribers = new TreeMap<String, SharedSubscriberGraph>();
        this.toolTip = new Label("Queuing Service : " + queuingService.getName());
        this.srqDisplayer = srqDisplayer;

        // One column with 20 pixel gaps between the header and each subscriber figure.
        layout = new GridLayout(1, true);
        layout.horizontalSpacing = 20;
        layout.verticalSpacing = 20;
        setLayoutManager(layout);

        setOpaque(true);
        setBackgroundColor(ColorConstants.red);

        setBorder(new LineBorder(ColorConstants.black, 1));

        qsLabel = new Label(queuingService.getName());
        qsLabel.setFont(Resources.INSTANCE.getTableHeaderFont());
        qsLabel.setOpaque(true);
        qsLabel.setLabelAlignment(PositionConstants.CENTER);
        qsLabel.setTextAlignment(PositionConstants.CENTER);
        qsLabel.setBackgroundColor(ColorConstants.red);
        add(qsLabel);
        GridData data = new GridData();
        // The header stretches across the full column width so its red background spans the box.
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        layout.setConstraint(qsLabel, data);

        qsListener = new QSListener();
        // Only the "name" property is watched; other property changes do not refresh the figure.
        queuingService.addPropertyChangeListener("name", qsListener);

        // Existing subscribers are added before the child listener is registered, so the initial
        // set is built directly.
        for (SharedSubscriber ss : queuingService.getSharedSubscribers())
        {
            addSharedSubscriber(ss);
        }

        childListener = new ChildEventListener()
        {
            @Override
            public void childRemoved(EntityModel parent, final EntityModel child)
            {
                // Children of other types are ignored.
                if (child instanceof SharedSubscriber)
                {
                    // Removal runs inside updateWidget of a SwtThreadWidgetRunnable, not directly
                    // in the model callback.
                    new SwtThreadWidgetRunnable(null)
                    {
                        @Override
                        protected void updateWidget()
                        {
                            removeSharedSubscriber((SharedSubscriber) child);
                        }
                    };
                }
            }

            @Override
            public void childAdded(EntityModel parent, final EntityModel child)
            {
                // Same filtering as for removal; other child types get no figure.
                if (child instanceof SharedSubscriber)
                {
                    new SwtThreadWidgetRunnable(null)
                    {
                        @Override
                        protected void updateWidget()
                        {
                            addSharedSubscriber((SharedSubscriber) child);
                        }
                    };
                }
            }
        };
        queuingService.addChildEventListener(childListener);
    }

    private class QSListener implements PropertyChangeListener
    {
        @Override
        public void propertyChange(PropertyChangeEvent event)
        {
            // The header and the tooltip both change inside one updateWidget call.
            new SwtThreadWidgetRunnable(null)
            {
                @Override
                protected void updateWidget()
                {
                    toolTip.setText("Queuing Service : " + queuingService.getName());
                    qsLabel.setText(queuingService.getName());
                }
            };
        }
    }

    /**
     * Figure.getToolTip is overridden to return the label built from the service name.
     */
    public IFigure getToolTip()
    {
        return toolTip;
    }

    private void addSharedSubscriber(SharedSubscriber ss)
    {
        // Each subscriber figure receives the same displayer, so it can open shared reader queue
        // status.
        SharedSubscriberGraph ssGraph = new SharedSubscriberGraph(ss, srqDisplayer);
        sharedSubscribers.put(ss.getName(), ssGraph);
        // Appends at the end of the children, so the header stays first and subscribers follow in
        // the order they were added.
        add(ssGraph, getChildren().size());
    }

    private void removeSharedSubscriber(SharedSubscriber ss)
    {
        // The key is the subscriber's name at removal time; if that differs from the name used
        // when adding, nothing is found and the error below is logged.
        SharedSubscriberGraph ssGraph = sharedSubscribers.remove(ss.getName());

        if (ssGraph == null)
        {
            logger.error("Unable to remove Shared Subscriber UI for : " + ss.getName());
            return;
        }
        remove(ssGraph);
    }

    /**
     * Removes the name listener and the child event listener added in the constructor, and the
     * shared subscriber figures' own listeners.
     */
    @Override
    public void dispose()
    {
        // Uses the same property name and listener instances as the constructor, so exactly those
        // registrations are removed.
        queuingService.removePropertyChangeListener("name", qsListener);
        queuingService.removeChildEventListener(childListener);
        // Disposes every subscriber figure still in the map; figures removed earlier are not
        // disposed here.
        for (SharedSubscriberGraph ssGraph : sharedSubscribers.values())
        {
            ssGraph.dispose();
        }
    }

}
