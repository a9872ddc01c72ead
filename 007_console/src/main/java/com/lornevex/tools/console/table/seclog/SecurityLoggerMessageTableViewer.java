/*
 * Shows security logger samples in a sortable four-column JFace table fed by a
 * SecurityLoggerModel. The constructor copies the model's current messages into a local list and
 * registers a listener for "messageAdded" events. Each unpaused event appends a sample and then
 * obtains a RefreshWidget, whose updateWidget sets the viewer input again on the table control.
 * Pausing makes the listener drop events, and unpausing reloads the whole list from the model.
 * Reload, add and refresh all take this instance's monitor, and the listener is removed when the
 * table is disposed.
 */
package com.lornevex.tools.console.table.seclog;

import com.lornevex.DDSSecurity.BuiltinLoggingTypeV2;
import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.SecurityLoggerModel;
import com.lornevex.tools.console.entitymodel.logging.LoggingPreferences;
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

public class SecurityLoggerMessageTableViewer {

    private SecurityLoggerModel securityLogger;

    private LogListener logListener;

    /**
     * Created as a BoundArrayList sized from the process log length preference; it is the object
     * passed to setInput, so it is cleared and refilled rather than replaced.
     */
    private final List<Sample<BuiltinLoggingTypeV2>> messages;

    private final TableViewer tableViewer;

    private final SecurityLoggerMessageComparator rowComparator;

    private boolean paused;

    private RefreshWidget refreshWidget;

    public SecurityLoggerMessageTableViewer(SecurityLoggerModel securityLogger, Composite parent, int style) {
        this.securityLogger = securityLogger;
        this.paused = false;

        this.logListener = new LogListener();

        LoggingPreferences preferences = new LoggingPreferences();
        this.messages = new BoundArrayList<Sample<BuiltinLoggingTypeV2>>(preferences.getProcessLogLength().getValue());

        this.tableViewer = new TableViewer(parent, style);
        this.tableViewer.setContentProvider(new ArrayContentProvider());
        this.tableViewer.getTable().setHeaderVisible(true);
        this.tableViewer.getTable().setLinesVisible(true);

        this.rowComparator = new SecurityLoggerMessageComparator();
        tableViewer.setComparator(this.rowComparator);

        TableViewerColumn timeColumn = addColumn("Time",
                180,
                SecurityLoggerMessageLabelProvider.Column.TIME);
        // The header arrow is taken from the comparator's current direction and Time is marked as
        // the sorted column, so the header matches the initial order.
        this.tableViewer.getTable().setSortDirection(rowComparator.getDirection());
        this.tableViewer.getTable().setSortColumn(timeColumn.getColumn());

        addColumn("Level",
                75,
                SecurityLoggerMessageLabelProvider.Column.LEVEL);

        addColumn("Message",
                250,
                SecurityLoggerMessageLabelProvider.Column.MESSAGE);

        addColumn("Structured Data",
                150,
                SecurityLoggerMessageLabelProvider.Column.STRUCTURED_DATA);

        // Filling the list before setInput means the first paint already holds the model's
        // existing messages.
        reloadAllMessages();
        tableViewer.setInput(this.messages);

        attachListener();

        // Removing the model listener on dispose stops events from reaching a viewer whose control
        // is gone.
        tableViewer.getTable().addDisposeListener(new DisposeListener() {
            @Override
            public void widgetDisposed(DisposeEvent e) {
                dettachListener();
            }
        });

    }

    public int getLogMessageCount() {
        return this.messages.size();
    }

    private TableViewerColumn addColumn(String title, int bound, SecurityLoggerMessageLabelProvider.Column column) {
        TableViewerColumn viewerColumn = new TableViewerColumn(this.tableViewer, SWT.NONE);
        TableColumn tableColumn = viewerColumn.getColumn();
        tableColumn.setText(title);
        tableColumn.setWidth(bound);
        tableColumn.setResizable(true);
        tableColumn.setMoveable(true);
        tableColumn.addSelectionListener(getSelectionAdapter(tableColumn, column));
        viewerColumn.setLabelProvider(new SecurityLoggerMessageLabelProvider(column));
        return viewerColumn;
    }

    /**
     * A header click hands its column to the comparator, which decides the direction; the
     * direction is read back afterwards so the arrow matches, and refresh re-sorts the rows.
     */
    private SelectionAdapter getSelectionAdapter(final TableColumn tableColumn, final SecurityLoggerMessageLabelProvider.Column column) {
        SelectionAdapter selectionAdapter = new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                rowComparator.setColumn(column);
                int direction = rowComparator.getDirection();
                tableViewer.getTable().setSortDirection(direction);
                tableViewer.getTable().setSortColumn(tableColumn);
                tableViewer.refresh();
            }
        };
        return selectionAdapter;
    }

    public TableViewer getTableViewer() {
        return this.tableViewer;
    }

    private void dettachListener() {
        this.securityLogger.removePropertyChangeListener("messageAdded", this.logListener);
    }

    private void attachListener() {
        this.securityLogger.addPropertyChangeListener("messageAdded", this.logListener);
    }

    /**
     * The argument must be non-null, since equals is called on it. A fresh LogListener is attached
     * to the new model, and the list is reloaded and refreshed so rows from the old model
     * disappear.
     */
    public void setDistributedLogger(SecurityLoggerModel securityLogger) {
        if (!securityLogger.equals(this.securityLogger)) {
            dettachListener();
            this.securityLogger = securityLogger;
            this.logListener = new LogListener();
            attachListener();
            reloadAllMessages();
            tableViewer.refresh();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;

        // Pausing only sets the flag; resuming reloads from the model so the view catches up after
        // LogListener dropped events.
        if (!paused) {
            reloadAllMessages();

            tableViewer.refresh(true, true);
        }

    }

    public synchronized void reloadAllMessages() {
        this.messages.clear();

        this.messages.addAll(this.securityLogger.getLogMessages());
    }

    public synchronized void addLogMessage(Sample<BuiltinLoggingTypeV2> message) {
        this.messages.add(message);
    }

    /**
     * While the current instance has not run, it is reused, so a burst of messages shares one
     * RefreshWidget; once updateWidget sets hasRun, the next call builds a new one.
     */
    private synchronized RefreshWidget getRefreshWidget() {
        if (this.refreshWidget == null ||
                this.refreshWidget.hasRun.get()) {
            this.refreshWidget = new RefreshWidget();
        }
        return this.refreshWidget;
    }

    private class LogListener implements PropertyChangeListener {

        @SuppressWarnings("unchecked")
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (isPaused()) {
                return;
            }
            addLogMessage((Sample<BuiltinLoggingTypeV2>) evt.getNewValue());
            getRefreshWidget();
        }

    }

    private class RefreshWidget extends SwtThreadWidgetRunnable {
        private static final int EVENT_AGGREGATION_PERIOD = 250;

        private final AtomicBoolean hasRun;

        @SuppressWarnings("synthetic-access")
        public RefreshWidget() {
            super(tableViewer.getControl(), EVENT_AGGREGATION_PERIOD);
            this.hasRun = new AtomicBoolean(false);
        }

        @SuppressWarnings("synthetic-access")
        @Override
        protected void updateWidget() {
            // Holding the viewer's monitor keeps addLogMessage and reloadAllMessages from changing
            // the list while the viewer reads it; hasRun is set first so even an early return on a
            // disposed control lets the next message build a new widget.
            synchronized (SecurityLoggerMessageTableViewer.this) {
                this.hasRun.set(true);

                if (tableViewer.getControl().isDisposed()) {
                    return;
                }

                // Setting the same list as input again makes the viewer re-read its current
                // contents.
                tableViewer.setInput(messages);
            }
        }
    }

}
