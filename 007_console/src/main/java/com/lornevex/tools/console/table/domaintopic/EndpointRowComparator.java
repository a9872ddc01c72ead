package com.lornevex.tools.console.table.domaintopic;

import com.lornevex.tools.console.table.domaintopic.EndpointRowLabelProvider.Column;
import com.lornevex.tools.console.utils.InstanceHandleUtils;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

/**
 * Sorts endpoint rows by one column at a time. Clicking the current column again flips the
 * direction, and a new column starts descending.
 */
public class EndpointRowComparator extends ViewerComparator 
{
    public enum Direction 
    {
        ASCENDING, DESCENDING
    };

    private Column currentColumn = Column.ENDPOINT;
    private Direction direction = Direction.DESCENDING;

    /**
     * Used only for its per-row accessors, which ignore the column it was built with.
     */
    private final EndpointRowLabelProvider labelProvider = new EndpointRowLabelProvider(Column.ENDPOINT);

    /**
     * Returns a constant describing the sort direction.
     */
    public int getDirection() 
    {
        return this.direction.equals(Direction.ASCENDING) ? SWT.UP : SWT.DOWN;
    }

    /**
     * Sets the column on which the comparator will perform its comparison.
     */
    public void setColumn(final Column newColumn) 
    {
        if (this.currentColumn.equals(newColumn)) 
        {
            switchDirection();
        } 
        else 
        {
            // New column; reset to the default direction
            this.currentColumn = newColumn;
            this.direction = Direction.DESCENDING;
        }
    }

    /**
     * Toggles the sort direction.
     */
    private void switchDirection() 
    {
        this.direction = this.direction.equals(Direction.ASCENDING) ? Direction.DESCENDING : Direction.ASCENDING;
    }

    /**
     * Standard comparison method
     * 
     * Compares its two parameters for order. Returns a negative integer, zero,
     * or a positive integer as the first argument is less than, equal to, or
     * greater than the second.
     */
    @Override
    public int compare(final Viewer unused, final Object e1, final Object e2) 
    {
        int rc = 0;

        switch (this.currentColumn)
        {
        case ENDPOINT:
            // Compares the model objects with their own compareTo, not the displayed text, so the
            // order need not match the labels.
            rc = this.labelProvider.getEndpoint(e1).compareTo(this.labelProvider.getEndpoint(e2));
            break;
        case HOST:
            rc = this.labelProvider.getHost(e1).compareTo(this.labelProvider.getHost(e2));
            break;
        case PROCESS:
            rc = this.labelProvider.getProcess(e1).compareTo(this.labelProvider.getProcess(e2));
            break;
		case INSTANCE_HANDLE:
			rc = InstanceHandleUtils.compareHandles(this.labelProvider.getInstanceHandle(e1), this.labelProvider.getInstanceHandle(e2));
			break;
        // An unhandled column leaves rc at 0, so all rows compare equal.
        default:
            break;
        }
        // If descending order, flip the direction
        if (this.direction.equals(Direction.DESCENDING)) 
        {
            // Equal rows stay at 0, so they are unaffected by the direction.
            rc = -rc;
        }
        return rc;
    }
}
