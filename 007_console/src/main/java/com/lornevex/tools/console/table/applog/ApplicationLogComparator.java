/*
 * Orders application log rows for a JFace table by one column at a time, starting with TIME
 * descending. setColumn picks the column and direction when a header is clicked, and getDirection
 * turns that direction into the SWT arrow constant. compare reads each row's values through the
 * table's label provider for the sorted column and flips the sign for descending order.
 */
package com.lornevex.tools.console.table.applog;

import com.lornevex.tools.console.table.applog.ApplicationLogLabelProvider.Column;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

public class ApplicationLogComparator extends ViewerComparator {

  private enum Direction {
    ASCENDING, DESCENDING
  };

  private Column column = Column.TIME;
  private Direction direction = Direction.DESCENDING;

  public int getDirection() {
    return direction.equals(Direction.ASCENDING) ? SWT.UP : SWT.DOWN;
  }

  /**
   * Clicking the sorted column again reverses the order, so from the initial state a TIME click
   * gives ascending, while a first LEVEL click gives LEVEL descending.
   */
  public void setColumn(Column column) {
    if (this.column == column) {
      // Same column as last sort; toggle the direction
      switchDirection();
    } else {
      // New column; do a descending sort
      this.column = column;
      direction = Direction.DESCENDING;
    }
  }

  private void switchDirection() {
    direction = direction.equals(Direction.ASCENDING) ? Direction.DESCENDING :
          Direction.ASCENDING;
  }

  @Override
  public int compare(Viewer viewer, Object element1, Object element2) {
    int comparison = 0;
    // Takes the provider at the column's ordinal, so the table's columns must be added in Column
    // order.
    ApplicationLogLabelProvider labelProvider = (ApplicationLogLabelProvider)
          ((TableViewer) viewer).getLabelProvider(column.ordinal());

    switch (column) {
      case TIME:
        // Rows sort by index rather than timestamp, and the long difference is cut to -1, 0 or 1
        // to fit an int; indexes 5 and 9 give -4, so -1, and descending then makes it 1.
        long indexDiff = labelProvider.getIndex(element1) -
              labelProvider.getIndex(element2);
        if (indexDiff < 0) {
          comparison = -1;
        } else if (indexDiff > 0) {
          comparison = 1;
        } else {
          comparison = 0;
        }
        break;
      case LEVEL:
        comparison = labelProvider.getLevel(element1)
              .compareTo(labelProvider.getLevel(element2));
        break;
      case LOGGER_NAME:
        comparison = labelProvider.getLoggerName(element1)
              .compareTo(labelProvider.getLoggerName(element2));
        break;
      case MESSAGE:
        comparison = labelProvider.getMessage(element1)
              .compareTo(labelProvider.getMessage(element2));
        break;
    }

    if (direction.equals(Direction.DESCENDING)) {
      comparison = -comparison;
    }

    return comparison;
  }
}
