/*
 * Shows the log messages of one distributed logger model in a sortable SWT table, backed by a
 * bounded list whose capacity comes from the process log length preference. The constructor builds
 * five columns, fills the list from the model and subscribes to its "messageAdded" property. Each
 * new message is appended on the notifying thread, and a RefreshWidget is obtained whose
 * updateWidget later resets the table input. Pausing stops new messages from being added, and
 * resuming rebuilds the list from the model. Changing the model moves the subscription, and
 * disposing the table removes it. Changes to the list and the refresh both synchronize on this
 * object's monitor.
 */
package com.lornevex.tools.console.table.distlog;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dl.LogMessage;
import com.lornevex.tools.console.entitymodel.DistributedLoggerModel;
import com.lornevex.tools.console.entitymodel.logging.LoggingPreferences;
import com.lornevex.tools.console.table.distlog.DistributedLoggerMessageLabelProvider.Column;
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

public class DistributedLoggerMessageTableViewer {
    private final TableViewer tableViewer;
    /**
     * The viewer's input list; reloadAllMessages, addLogMessage and RefreshWidget.updateWidget
     * only touch it while holding this object's monitor.
     */
    private final List<Sample<LogMessage>> messages;
    private final DistributedLoggerMessageComparator rowComparator;
    private DistributedLoggerModel distributedLogger;
    /**
     * Kept in a field so the same instance can be removed from the model later.
     */
    private LogListener listener;
    private boolean paused;
    /**
     * The refresh that has not run yet; it is replaced once its hasRun flag is set.
     */
    private RefreshWidget refreshWidget;

    public DistributedLoggerMessageTableViewer(DistributedLoggerModel distributedLogger,
            Composite parent, int style) {
        this.distributedLogger = distributedLogger;
        this.messages = new BoundArrayList<>(new LoggingPreferences().getProcessLogLength().getValue());
        this.tableViewer = new TableViewer(parent, style);
        // Presents each element of the list as one row.
        this.tableViewer.setContentProvider(new ArrayContentProvider());
        this.tableViewer.getTable().setHeaderVisible(true);
        this.tableViewer.getTable().setLinesVisible(true);

        this.rowComparator = new DistributedLoggerMessageComparator();
        // Installed before the columns are added so that header clicks and the first render use
        // the same sort state.
        this.tableViewer.setComparator(this.rowComparator);

        addColumn("Message ID", 100, Column.MESSAGE_ID);
        TableViewerColumn column = addColumn("Time", 180, Column.TIME);
        // Marks the Time header to match the comparator's starting state, TIME descending, so the
        // arrow shows SWT.DOWN.
        this.tableViewer.getTable().setSortDirection(this.rowComparator.getDirection());
        this.tableViewer.getTable().setSortColumn(column.getColumn());
        addColumn("Level", 75, Column.LEVEL);
        addColumn("Category", 100, Column.CATEGORY);
        addColumn("Message", 400, Column.MESSAGE);

        // The list is filled before setInput, so the first render already includes existing
        // messages.
        reloadAllMessages();

        this.tableViewer.setInput(this.messages);

        this.listener = new LogListener();
        distributedLogger.addPropertyChangeListener("messageAdded",
                this.listener);

        // Reads the distributedLogger and listener fields at dispose time, so after
        // setDistributedLogger it unsubscribes from the newer model.
        this.tableViewer.getTable().addDisposeListener(new DisposeListener() {
            @Override
            public void widgetDisposed(DisposeEvent e) {
                DistributedLoggerMessageTableViewer.this.distributedLogger.removePropertyChangeListener(
                        "messageAdded", listener);
            }
        });
    }

    /**
     * Each column gets its own label provider bound to its Column value and its own header-click
     * handler. The bound argument sets the initial width.
     */
    private TableViewerColumn addColumn(String title, int bound, Column column) {
        TableViewerColumn viewerColumn = new TableViewerColumn(this.tableViewer, SWT.NONE);
        TableColumn c = viewerColumn.getColumn();

        c.setText(title);
        c.setWidth(bound);
        c.setResizable(true);
        c.setMoveable(true);
        c.addSelectionListener(getSelectionAdapter(c, column));
        viewerColumn.setLabelProvider(new DistributedLoggerMessageLabelProvider(column));

        return viewerColumn;
    }

    private SelectionAdapter getSelectionAdapter(final TableColumn tableColumn, final Column column) {
        return new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // setColumn must run before getDirection because it may flip the direction. The
                // following refresh re-sorts the rows with the new state.
                rowComparator.setColumn(column);
                int direction = rowComparator.getDirection();
                tableViewer.getTable().setSortDirection(direction);
                tableViewer.getTable().setSortColumn(tableColumn);
                tableViewer.refresh();
            }
        };
    }

    public TableViewer getTableViewer() {
        return this.tableViewer;
    }

    /**
     * The argument must not be null, since equals is called on it. The same model leaves
     * everything unchanged. Otherwise the old listener is removed before a new one is registered,
     * and the rows are rebuilt from the new model.
     */
    public void setDistributedLogger(DistributedLoggerModel distributedLogger) {
        if (!distributedLogger.equals(this.distributedLogger)) {
            this.distributedLogger.removePropertyChangeListener("messageAdded",
                    this.listener);

            this.distributedLogger = distributedLogger;
            this.listener = new LogListener();
            distributedLogger.addPropertyChangeListener("messageAdded",
                    listener);

            reloadAllMessages();
            this.tableViewer.refresh();
        }
    }

    public boolean isPaused() {
        return this.paused;
    }

    /**
     * Messages that arrive while paused are dropped by LogListener, so resuming reloads the whole
     * list from the model and refreshes labels as well.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            reloadAllMessages();
            this.tableViewer.refresh(true, true);
        }
    }

    /**
     * Clearing and refilling happen under one lock, so updateWidget never reads a half-filled
     * list.
     */
    public synchronized void reloadAllMessages() {
        this.messages.clear();
        this.messages.addAll(this.distributedLogger.getLogMessages());
    }

    public synchronized void addLogMessage(Sample<LogMessage> message) {
        this.messages.add(message);
    }

    /**
     * Repeated messages reuse the pending RefreshWidget until its hasRun flag is set. Only after
     * that is a new one created, so a burst of messages shares one refresh. The method holds the
     * same monitor as updateWidget, so reading the flag and replacing the widget cannot interleave
     * with a run.
     */
    private synchronized RefreshWidget getRefreshWidget() {
        if ((this.refreshWidget == null) || this.refreshWidget.hasRun.get()) {
            this.refreshWidget = new RefreshWidget();
        }

        return this.refreshWidget;
    }

    private class LogListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (!isPaused()) {
                addLogMessage((Sample<LogMessage>) evt.getNewValue());
                // The return value is unused; the call is made so that a pending RefreshWidget
                // exists for this message.
                getRefreshWidget();
            }
        }
    }

    private class RefreshWidget extends SwtThreadWidgetRunnable {
        private static final int EVENT_AGGREGATION_PERIOD = 250;

        /**
         * Set when updateWidget runs, which tells getRefreshWidget to create a new widget for
         * later messages.
         */
        private final AtomicBoolean hasRun = new AtomicBoolean(false);

        public RefreshWidget() {
            super(tableViewer.getControl(), EVENT_AGGREGATION_PERIOD);
        }

        @Override
        protected void updateWidget() {
            synchronized (DistributedLoggerMessageTableViewer.this) {
                // Set before the dispose check, so a disposed table does not leave a stale widget
                // that would be reused forever.
                this.hasRun.set(true);

                // Touching a disposed SWT control throws, so the refresh is skipped once the table
                // is gone.
                if (tableViewer.getControl().isDisposed()) {
                    return;
                }

                // Resetting the input to the same list makes the viewer read all rows again and
                // re-sort them. This happens under the lock, so the list cannot change while it is
                // being read.
                tableViewer.setInput(messages);
            }
        }
    }
}
