package com.lornevex.tools.console.table.health;

import com.lornevex.tools.console.entitymodel.health.HealthReason;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

/**
 * The sorter used in the health reasons table.
 * Implements sorting for the different columns individually.
 */
public class HealthReasonComparator extends ViewerComparator {

  // === FIELDS =================================================================
  
  private Column currentColumn;
  /**
   * Together with currentColumn, this holds the sort state between header clicks.
   */
  private Direction direction;

  // === CONSTRUCTORS =========================================================== 
  
  /**
   * Initializes the sorter with it's default values, i.e. sort descending by
   * state.
   */
  public HealthReasonComparator() {
    this.currentColumn = Column.STATE;
    this.direction = Direction.DESCENDING;
  }

  // === METHODS ================================================================
  
  public int getDirection() {
    // Maps to the SWT constants expected by Table.setSortDirection.
    return direction.equals(Direction.ASCENDING) ? SWT.UP : SWT.DOWN;
  }

  /**
   * Sorts by the given column; selecting the current column again flips
   * the direction, a new column starts descending.
   * 
   * @param column - The column to sort by
   */
  public void setColumn(
    final Column column)
  {
    // Clicking the same header toggles the direction, and a new column always starts descending.
    // For example, clicking Reason twice gives descending, then ascending.
    if(column == this.currentColumn) {
      switchDirection();
    } else {
      this.currentColumn = column;
      this.direction = Direction.DESCENDING;
    }
  }
  
  private void switchDirection() {
    this.direction = direction.equals(Direction.ASCENDING) 
                       ? Direction.DESCENDING
                       : Direction.ASCENDING;
  }

  /** {@inheritDoc} */
  @Override
  public int compare(
    final Viewer  viewer, 
    final Object  e1, 
    final Object  e2)
  {
    // Elements must be HealthReason, or this throws ClassCastException. Name and description must
    // be non-null for their columns to sort.
    final HealthReason reason1 = (HealthReason) e1;
    final HealthReason reason2 = (HealthReason) e2;
    int              rc       = 0;
    switch(currentColumn) {
      case STATE:
        rc = reason1.getHealthState().compareTo(reason2.getHealthState());
        break;
      case REASON:
        rc = reason1.getName().compareTo(reason2.getName());
        break;
      case DESCRIPTION:
        rc = reason1.getDescription().compareTo(reason2.getDescription());
        break;
    }

    // If descending order, flip the direction
    if(direction.equals(Direction.DESCENDING)) {
      rc = -rc;
    }
    return rc;
  }
  
  // === INNERCLASSES ===========================================================
  
  private enum Direction { ASCENDING, DESCENDING };
  
  /**
   * The order matches the table's column order. HealthReasonsTableViewer passes REASON.ordinal()
   * as the column index of the hyperlink.
   */
  public static enum Column { STATE, REASON, DESCRIPTION }
}
