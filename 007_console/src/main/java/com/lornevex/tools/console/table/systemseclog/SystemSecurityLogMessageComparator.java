/*
 * Sorts security log rows by the column last chosen, reading each field through a label provider's
 * accessors and negating the result for descending order. setColumn drives the state: picking the
 * current column flips the direction, and picking another switches to it in descending order.
 * Sorting starts on TIME, descending.
 */
package com.lornevex.tools.console.table.systemseclog;

import com.lornevex.DDSSecurity.StructuredDataMapEntrySeq;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.tools.console.table.seclog.SecurityLoggerMessageComparator;
import com.lornevex.tools.console.utils.TimeUtils;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

public class SystemSecurityLogMessageComparator extends ViewerComparator {
    private final SystemSecurityLogMessageLabelProvider labelProvider;
    private SystemSecurityLogMessageLabelProvider.Column column = SystemSecurityLogMessageLabelProvider.Column.TIME;
    private Direction direction = Direction.DESCENDING;

    private enum Direction {
        ASCENDING, DESCENDING
    }

    public SystemSecurityLogMessageComparator() {
        // Only the field accessors are used, and they ignore the column, so the HOST column given
        // here has no effect on sorting.
        this.labelProvider = new SystemSecurityLogMessageLabelProvider(SystemSecurityLogMessageLabelProvider.Column.HOST, false);
    }

    public int getDirection() {
        // Maps to the SWT sort arrow constants that Table.setSortDirection takes.
        return (this.direction.equals(Direction.ASCENDING)) ? SWT.UP : SWT.DOWN;
    }

    public void setColumn(SystemSecurityLogMessageLabelProvider.Column column) {
        // For example, starting at TIME descending, setColumn(TIME) gives TIME ascending, and then
        // setColumn(HOST) gives HOST descending.
        if (this.column == column)
            switchDirection();
        else {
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
                Time_t time1 = labelProvider.getTime(e1);
                Time_t time2 = labelProvider.getTime(e2);
                comparison = TimeUtils.TIME_COMPARATOR.compare(time1, time2);
                break;
            case LEVEL:
                comparison = labelProvider.getSeverity(e1).compareTo(labelProvider.getSeverity(e2));
                break;
            case MESSAGE:
                comparison = labelProvider.getMessage(e1).compareTo(labelProvider.getMessage(e2));
                break;
            case STRUCTURED_DATA:
            	StructuredDataMapEntrySeq structuredData1 = labelProvider.getStructuredData(e1);
            	StructuredDataMapEntrySeq structuredData2 = labelProvider.getStructuredData(e2);
            	// Structured data sequences are compared by the shared helper from the security
            	// logger table.
            	comparison = SecurityLoggerMessageComparator.compareStructuredData(structuredData1, structuredData2);
            	break;
        }

        // The per-column comparisons are all ascending, and descending simply flips the sign: a
        // result of -1 becomes 1, reversing the row order.
        if (this.direction.equals(Direction.DESCENDING))
            comparison = -comparison;
        return comparison;
    }
}
