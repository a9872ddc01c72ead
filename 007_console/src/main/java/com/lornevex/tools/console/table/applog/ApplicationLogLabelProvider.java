/*
 * Supplies the cell text and row background for one column of the application log table, reading
 * each row as an IndexedLoggingEvent. One instance is made per column, and the comparator also
 * calls its getters to sort rows. getText picks the value for the configured column, while
 * getBackground colours every cell by the event's level.
 */
package com.lornevex.tools.console.table.applog;

import com.lornevex.dds.tools.infrastructure.logging.IndexedLoggingEvent;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.utils.DateUtils;

import java.util.Date;

import org.apache.logging.log4j.Level;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Color;

public class ApplicationLogLabelProvider extends ColumnLabelProvider {

  private final Column column;

  public ApplicationLogLabelProvider(Column column) {
    this.column = column;
  }

  public IndexedLoggingEvent getLogMessage(Object cellElement) {
    // Gives null for any element that is not an IndexedLoggingEvent.
    IndexedLoggingEvent logMessage = null;
    if (cellElement instanceof IndexedLoggingEvent) {
      logMessage = (IndexedLoggingEvent) cellElement;
    }

    return logMessage;
  }
  
  public long getIndex(Object element) {
    return getLogMessage(element).index;
  }

  public Date getDate(Object element) {
    return new Date(getLogMessage(element).loggingEvent.getTimeMillis());
  }

  public Level getLevel(Object element) {
    return getLogMessage(element).loggingEvent.getLevel();
  }

  public String getLoggerName(Object element) {
    return getLogMessage(element).loggingEvent.getLoggerName();
  }

  public String getMessage(Object element) {
    // Newlines become three spaces so a multi-line message stays on one table row.
    return getLogMessage(element).loggingEvent.getMessage().getFormattedMessage()
          .replaceAll("\n", "   ");
  }

  @Override
  public String getText(Object element) {
    String value = "N/A";
    switch (column) {
      case TIME:
        value = DateUtils.formatDate(getDate(element));
        break;
      case LEVEL:
        value = getLevel(element).toString();
        break;
      case LOGGER_NAME:
        value = getLoggerName(element);
        break;
      case MESSAGE:
        value = getMessage(element);
        break;
    }

    return value;
  }

  @Override
  public Color getBackground(Object element) {
    Level level = getLevel(element);
    Color bg = null;

    // FATAL, ERROR, WARN and INFO get their own colours, DEBUG and TRACE take the inherited
    // default, and any other level leaves bg null.
    if (level.equals(Level.FATAL)) {
      bg = TableColors.getFatalBGColor();
    } else if (level.equals(Level.ERROR)) {
      bg = TableColors.getErrorBGColor();
    } else if (level.equals(Level.WARN)) {
      bg = TableColors.getWarningBGColor();
    } else if (level.equals(Level.INFO)) {
      bg = TableColors.getInfoBGColor();
    } else if (level.equals(Level.DEBUG) || level.equals(Level.TRACE)){
      bg = super.getBackground(element);
    }

    return bg;
  }

  /**
   * The ordinals double as table column indexes in the comparator, so this order must match the
   * order in which columns are added.
   */
  public static enum Column {
    TIME,
    LEVEL,
    LOGGER_NAME,
    MESSAGE
  }
}
