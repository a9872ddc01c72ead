/*
 * Sorts system log rows by one selectable column, reading fields through a label provider's
 * accessors; it starts on Time, descending.
 */
package com.lornevex.tools.console.table.systemlog;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

public class SystemLogMessageComparator extends ViewerComparator {

    private enum Direction {
        ASCENDING, DESCENDING
    }

    private final SystemLogMessageLabelProvider labelProvider;

    private SystemLogMessageLabelProvider.Column column;

    private Direction direction;

    public SystemLogMessageComparator() {
        this.column = SystemLogMessageLabelProvider.Column.TIME;
        this.direction = Direction.DESCENDING;
        // Only its accessor methods are used, so the column and hyperlink arguments have no effect
        // on sorting.
        this.labelProvider = new SystemLogMessageLabelProvider(SystemLogMessageLabelProvider.Column.HOST, false);
    }

    public int getDirection() {
        return this.direction.equals(Direction.ASCENDING) ? SWT.UP : SWT.DOWN;
    }

    /**
     * Choosing the current column again flips the direction, and choosing another column resets to
     * descending. Example: from Time descending, Time gives ascending, then Level gives
     * descending.
     */
    public void setColumn(SystemLogMessageLabelProvider.Column column) {
        if (this.column == column) {
            switchDirection();

        } else {
            this.column = column;

            this.direction = Direction.DESCENDING;
        }
    }

    private void switchDirection() {
        this.direction = this.direction.equals(Direction.ASCENDING) ? Direction.DESCENDING : Direction.ASCENDING;
    }

    @Override
    public int compare(Viewer viewer, Object e1, Object e2) {
        int comparison = 0;
        switch (this.column) {
        case HOST:
            comparison = labelProvider.getHost(e1).compareTo(labelProvider.getHost(e2));
            break;
        case PROCESS:
            comparison = labelProvider.getProcess(e1).compareTo(labelProvider.getProcess(e2));
            break;
        case TIME:
            // Longs are compared explicitly rather than subtracted, so the result always fits in
            // an int.
            long time1 = labelProvider.getTime(e1).getTime();
            long time2 = labelProvider.getTime(e2).getTime();
            if (time1 < time2) {
                comparison = -1;
            } else if (time1 > time2) {
                comparison = 1;
            }
            break;
        case LEVEL:
            // Example: levels 300 and 600 give -300; descending negates it to 300, placing the 600
            // row first.
            comparison = labelProvider.getLevel(e1) - labelProvider.getLevel(e2);
            break;
        case CATEGORY:
            comparison = labelProvider.getCategory(e1).compareTo(labelProvider.getCategory(e2));
            break;
        case MESSAGE:
            comparison = labelProvider.getMessage(e1).compareTo(labelProvider.getMessage(e2));
            break;
        default:
            break;
        }
        // Negation turns ascending order into descending; ties stay 0.
        if (this.direction.equals(Direction.DESCENDING)) {
            comparison = -comparison;
        }
        return comparison;
    }

}
