/*
 * Builds a sortable four-column SWT table of application log events and keeps it in step with the
 * shared message log. The constructor loads the log's current messages into a bounded list,
 * subscribes a listener, and unsubscribes when the table is disposed. Each logged event is
 * appended to the list and a RefreshWidget is obtained to push the list to the table. Methods that
 * touch the list lock on this viewer, and the refresh takes the same lock, so appends and redraws
 * do not interleave.
 */
package com.lornevex.tools.console.table.applog;

import com.lornevex.dds.tools.infrastructure.logging.IndexedLoggingEvent;
import com.lornevex.dds.tools.infrastructure.logging.LoggingManager;
import com.lornevex.dds.tools.infrastructure.logging.MessageLogListener;
import com.lornevex.tools.console.entitymodel.logging.LoggingPreferences;
import com.lornevex.tools.console.table.applog.ApplicationLogLabelProvider.Column;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.utils.BoundArrayList;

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

public class ApplicationLogTableViewer {

  private final TableViewer tableViewer;
  private final List<IndexedLoggingEvent> logMessages;
  private final LogListener logListener;
  private final ApplicationLogComparator rowComparator;

  private RefreshWidget refreshWidget;

  public ApplicationLogTableViewer(Composite parent, int style) {
    tableViewer = new TableViewer(parent, style);

    // The bound is read from the logging preferences once, here at construction.
    logMessages =  new BoundArrayList<>(new LoggingPreferences()
                                            .getProcessLogLength().getValue());

    tableViewer.setContentProvider(new ArrayContentProvider());

    tableViewer.getTable().setHeaderVisible(true);

    rowComparator = new ApplicationLogComparator();
    tableViewer.setComparator(rowComparator);

    // Columns must be added in Column enum order, since the comparator finds label providers by
    // ordinal.
    addColumn("Time", 180, Column.TIME);
    addColumn("Level", 55, Column.LEVEL);
    addColumn("Logger Name", 150, Column.LOGGER_NAME);
    addColumn("Message", 2000, Column.MESSAGE);

    // The backlog is loaded before subscribing, so events logged afterwards are appended after it.
    reloadAllMessages();

    logListener = new LogListener();
    attachListener();

    tableViewer.setInput(logMessages);

    tableViewer.getTable().addDisposeListener(new DisposeListener() {
      @Override
      public void widgetDisposed(DisposeEvent e) {
        detachListener();
      }
    });
  }

  private TableViewerColumn addColumn(String title, int bound, final Column column) {
    TableViewerColumn viewerColumn = new TableViewerColumn(tableViewer, SWT.NONE);
    TableColumn tableColumn = viewerColumn.getColumn();
    tableColumn.setText(title);
    tableColumn.setWidth(bound);
    // A zero width would fix the column's size and position; all four columns here pass non-zero
    // widths.
    tableColumn.setResizable(bound != 0);
    tableColumn.setMoveable(bound != 0);
    tableColumn.addSelectionListener(getSelectionAdapter(tableColumn, column));
    viewerColumn.setLabelProvider(new ApplicationLogLabelProvider(column));
    return viewerColumn;
  }

  private SelectionAdapter getSelectionAdapter(final TableColumn tableColumn, final Column column) {
    SelectionAdapter selectionAdapter = new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent event) {
        // Updates the comparator first, then mirrors its column and direction on the header arrow
        // before refresh re-sorts the rows.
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
    return tableViewer;
  }

  public synchronized void clearLogMessages() {
    logMessages.clear();
    // Setting the input again shows the emptied list right away.
    tableViewer.setInput(logMessages);
  }

  public synchronized void reloadAllMessages() {
    logMessages.clear();

    // With no message log the list is simply left empty.
    if (LoggingManager.getInstance().getMessageLog() != null) {
      logMessages.addAll(
            LoggingManager.getInstance().getMessageLog().getLogMessages());
    }
  }

  public synchronized void addLogMessage(IndexedLoggingEvent logMessage) {
    logMessages.add(logMessage);
  }

  private void attachListener() {
    if (LoggingManager.getInstance().getMessageLog() != null) {
      LoggingManager.getInstance().getMessageLog().addListener(logListener);
    }
  }

  private void detachListener() {
    if (LoggingManager.getInstance().getMessageLog() != null) {
      LoggingManager.getInstance().getMessageLog().removeListener(logListener);
    }
  }

  private class LogListener implements MessageLogListener {

    @Override
    public void messageLogged(IndexedLoggingEvent loggingEvent) {
      // Appends under the viewer lock, then obtains a RefreshWidget instead of touching the table
      // directly.
      addLogMessage(loggingEvent);
      getRefreshWidget();
    }

  }

  // Reuses the pending refresh task, or creates a new one once it has run
  private synchronized RefreshWidget getRefreshWidget() {
    // Events arriving before the current task runs share it; once hasRun is set, the next event
    // gets a fresh task.
    if (refreshWidget == null || refreshWidget.hasRun.get()) {
      refreshWidget = new RefreshWidget();
    }

    return refreshWidget;
  }

  private class RefreshWidget extends SwtThreadWidgetRunnable {

    private static final int EVENT_AGGREGATION_PERIOD = 250;

    private final AtomicBoolean hasRun = new AtomicBoolean(false);

    public RefreshWidget() {
      // Binds the task to the table's control and passes the aggregation period to the superclass.
      super(tableViewer.getControl(), EVENT_AGGREGATION_PERIOD);
    }

    @Override
    protected void updateWidget() {
      synchronized (ApplicationLogTableViewer.this) {
        // hasRun is set before the disposed check, so even a skipped refresh lets the next event
        // create a new task.
        hasRun.set(true);
        if (tableViewer.getControl().isDisposed()) {
          return;
        }
        // Setting the input again makes the viewer re-read the whole list, including messages
        // added since the last refresh.
        tableViewer.setInput(logMessages);
      }
    }
  }

}
