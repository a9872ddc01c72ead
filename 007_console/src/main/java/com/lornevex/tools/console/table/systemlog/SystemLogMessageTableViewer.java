/*
 * Shows the system log as a sortable six-column table backed by a bounded message list, which is
 * filled from the entity model's system log on creation and again when unpaused. A "messageAdded"
 * property listener appends each new message while not paused and obtains a RefreshWidget, whose
 * updateWidget later sets the table input from the list again. The list is guarded by its own
 * monitor and the refresh-widget handoff by this viewer's monitor, so appends, reloads and input
 * resets don't interleave. The listener is removed when the table is disposed.
 */
package com.lornevex.tools.console.table.systemlog;

import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.ProcessLogMessage;
import com.lornevex.tools.console.entitymodel.logging.LoggingPreferences;
import com.lornevex.tools.console.table.TableHyperlinkMouseListener;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.utils.BoundArrayList;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Table viewer containing the system logs
 */
public class SystemLogMessageTableViewer {
	
	/**
	 * Capacity comes from the system log length preference, read once when the viewer is built.
	 * The list also serves as the lock for every read and write of it.
	 */
	private final List<ProcessLogMessage> messages = 
		    new BoundArrayList<ProcessLogMessage>(new LoggingPreferences().getSystemLogLength().getValue());
	private final TableViewer tableViewer; 
	private final SystemLogMessageComparator rowComparator;
	private RefreshWidget refreshWidget;
	private boolean paused;
	
	private final LogListener listener;
	
    public SystemLogMessageTableViewer(Composite parent, int style) {
        tableViewer = new TableViewer(parent, style);

        // Define data model of table
        tableViewer.setContentProvider(new ArrayContentProvider());
        tableViewer.getTable().setHeaderVisible(true);
        tableViewer.getTable().setLinesVisible(true);
        
        // Add table content
        rowComparator = new SystemLogMessageComparator();
        tableViewer.setComparator(rowComparator);
        
        // host
        SystemLogMessageLabelProvider hostLabelProvider = new SystemLogMessageLabelProvider(SystemLogMessageLabelProvider.Column.HOST, true);
        // Host must be the first column added and process the second, because the hyperlink
        // listeners below are registered by column index 0 and 1.
        addColumn(hostLabelProvider, 125);

        // Create hyperlink listener for system information
        TableHyperlinkMouseListener hyperlinkListener = new TableHyperlinkMouseListener(tableViewer);
        hyperlinkListener.addHyperlinkListener(0, new SystemLogHyperlinkListener(hostLabelProvider), null);

        // process
        SystemLogMessageLabelProvider processLabelProvider = new SystemLogMessageLabelProvider(SystemLogMessageLabelProvider.Column.PROCESS, true);
        addColumn(processLabelProvider, 250);
        hyperlinkListener.addHyperlinkListener(1, new SystemLogHyperlinkListener(processLabelProvider), null);

        // time
        TableViewerColumn timeColumn = addColumn(new SystemLogMessageLabelProvider(SystemLogMessageLabelProvider.Column.TIME, false), 190);
        // initialize the top column to be the one we sort on by default
        tableViewer.getTable().setSortDirection(rowComparator.getDirection());
        // Marks the time column as the sorted one in the header, in the comparator's starting
        // direction, so the header matches the initial row order.
        tableViewer.getTable().setSortColumn(timeColumn.getColumn());

        // level
        addColumn(new SystemLogMessageLabelProvider(SystemLogMessageLabelProvider.Column.LEVEL, false), 75);

        // category
        addColumn(new SystemLogMessageLabelProvider(SystemLogMessageLabelProvider.Column.CATEGORY, false), 165);

        // message
        addColumn(new SystemLogMessageLabelProvider(SystemLogMessageLabelProvider.Column.MESSAGE, false), 400);

        // Load the initial logs
        reloadAllMessages();
        // The viewer takes the list itself as input, so later changes to the list show after a
        // refresh or setInput.
        tableViewer.setInput(messages);
        
        listener = new LogListener();
        // Unregistered when the table is disposed, so the log model stops calling into a disposed
        // widget.
        EntityModelManager.getInstance().getSystemLog().addPropertyChangeListener("messageAdded", listener);
        tableViewer.getTable().addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
		        EntityModelManager.getInstance().getSystemLog().removePropertyChangeListener("messageAdded", listener);
			}});
	}

    private TableViewerColumn addColumn(SystemLogMessageLabelProvider labelProvider, int bound) {
        TableViewerColumn viewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
        TableColumn tableColumn = viewerColumn.getColumn();
        tableColumn.setText(labelProvider.getTitle());
        tableColumn.setWidth(bound);
        tableColumn.setResizable(true);
        tableColumn.setMoveable(true);
        // Clicking a header sorts by that column; see getSelectionAdapter.
        tableColumn.addSelectionListener(getSelectionAdapter(tableColumn, labelProvider.getColumn()));
        viewerColumn.setLabelProvider(labelProvider);
        
        return viewerColumn;
    }

    private SelectionAdapter getSelectionAdapter(final TableColumn tableColumn, final SystemLogMessageLabelProvider.Column column) {
        return new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent event) {
                // The comparator decides the new direction, so the header arrow is read back from
                // it after the change rather than computed here.
                rowComparator.setColumn(column);
                int direction = rowComparator.getDirection();
                tableViewer.getTable().setSortDirection(direction);
                tableViewer.getTable().setSortColumn(tableColumn);
                tableViewer.refresh();
            }
        };
    }
    
    public TableViewer getTableViewer() {
		return tableViewer;
	}

    public boolean isPaused() {
		return paused;
	}
    
    /**
     * LogListener drops messages that arrive while paused. Unpausing therefore reloads the whole
     * log from the model and refreshes with label updates to show what was missed.
     */
    public void setPaused(boolean paused) {
		this.paused = paused;
		// when you toggle off pause, reload the messages
		if (!paused) {
			// TODO Find a good way not to reload the system messages and just reload what we missed
			// while we were paused
			reloadAllMessages();
			synchronized (messages) {
				tableViewer.refresh(true, true);
			}
		}
	}
    
    /**
     * Reuses the pending widget until its updateWidget has begun, then hands out a new one. Both
     * this method and updateWidget lock the viewer, so an event either joins a widget that hasn't
     * run yet or gets a fresh one, never a spent one.
     */
    private synchronized RefreshWidget getRefreshWidget() {
        if ((null == refreshWidget) || (refreshWidget.hasRun.get()))
        	refreshWidget = new RefreshWidget();
        return refreshWidget;
    }

    private class RefreshWidget extends SwtThreadWidgetRunnable {
        private final static int EVENT_AGGREGATION_PERIOD = 250;
        private final AtomicBoolean hasRun = new AtomicBoolean(false);

        public RefreshWidget() {
            // Passes the table's control and the 250 period to the superclass.
            super(tableViewer.getControl(), EVENT_AGGREGATION_PERIOD);
        }

        @Override
        protected void updateWidget() {
        	synchronized (SystemLogMessageTableViewer.this) {
        		hasRun.set(true);
            	if (tableViewer.getControl().isDisposed())
            		return;
            	synchronized (messages) {
            		// Setting the input again makes the viewer rebuild its rows from the current
            		// list contents.
            		tableViewer.setInput(messages);
            	}
            }
        }
    }

    /**
     * Replaces the list contents under its lock, so a concurrent addLogMessage lands either before
     * the clear or after the refill.
     */
    public void reloadAllMessages() {
    	synchronized (messages) {
    		messages.clear();
	    	messages.addAll(EntityModelManager.getInstance().getSystemLog().getSystemMessages());
    	}
    }
    
    public void addLogMessage(ProcessLogMessage message) {
    	synchronized (messages) {
    		messages.add(message);
    	}
    }
    
	private class LogListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent event) {
			// Events are ignored entirely while paused; setPaused(false) recovers them by
			// reloading.
			if (!isPaused()) {
				getRefreshWidget();
				addLogMessage((ProcessLogMessage) event.getNewValue());
			}
		}
		
	}

}
