/*
 * Sorts the log message table by one column at a time, in a direction that flips when the same
 * column is chosen again. The table viewer calls setColumn when a header is clicked and reads
 * getDirection to set the header's sort arrow. JFace then calls compare for each pair of rows,
 * which reads the current column's raw key from both rows through a label provider and negates the
 * result when descending.
 */
package com.lornevex.tools.console.table.distlog;

import com.lornevex.dds.infrastructure.SequenceNumber_t;
import com.lornevex.tools.console.table.distlog.DistributedLoggerMessageLabelProvider.Column;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

/**
 * Comparator used by the DistributedLoggerMessageTableViewer to enable ordering.
 *
 */
public class DistributedLoggerMessageComparator extends ViewerComparator {
    private static enum Direction {
        ASCENDING,
        DESCENDING
    }

    /**
     * Starts on TIME and DESCENDING, so a fresh table lists the highest sequence numbers first.
     */
    private Column currentColumn = Column.TIME;
    private Direction direction = Direction.DESCENDING;
    /**
     * Only its field getters are used here, and they read the row without looking at the column
     * passed in, so LEVEL has no effect on sorting.
     */
    private final DistributedLoggerMessageLabelProvider labelProvider = new
            DistributedLoggerMessageLabelProvider(Column.LEVEL);

    /**
     * Converts to the SWT constant that Table.setSortDirection expects: SWT.UP for ascending,
     * otherwise SWT.DOWN.
     */
    public int getDirection() {
        return this.direction.equals(Direction.ASCENDING) ? SWT.UP : SWT.DOWN;
    }

    /**
     * Example: with TIME descending, choosing TIME again gives ascending, while choosing LEVEL
     * gives LEVEL descending.
     */
    public void setColumn(Column column) {
        if (column == this.currentColumn) {
            switchDirection();
        } else {
            this.currentColumn = column;
            this.direction = Direction.DESCENDING;
        }
    }

    private void switchDirection() {
        this.direction = this.direction.equals(Direction.ASCENDING) ? Direction.DESCENDING :
                Direction.ASCENDING;
    }

    @Override
    public int compare(Viewer viewer, Object element1, Object element2) {
        int comparison = 0;

        switch (this.currentColumn) {
            case MESSAGE_ID: {
                comparison = Long.compare(labelProvider.getMessageId(element1),
                        labelProvider.getMessageId(element2));
                break;
            }
            case TIME: {
                SequenceNumber_t seq1 = labelProvider.getSequenceNumber(element1);
                SequenceNumber_t seq2 = labelProvider.getSequenceNumber(element2);

                // The Time column is ordered by publication sequence number, not by the source
                // timestamp shown in its cells.
                comparison = seq1.compare(seq2);
                break;
            }
            case LEVEL: {
                Integer level1 = labelProvider.getLevel(element1);
                Integer level2 = labelProvider.getLevel(element2);

                comparison = level1.compareTo(level2);
                break;
            }
            case CATEGORY: {
                String category1 = labelProvider.getCategory(element1);
                String category2 = labelProvider.getCategory(element2);

                comparison = category1.compareTo(category2);
                break;
            }
            case MESSAGE: {
                String message1 = labelProvider.getMessage(element1);
                String message2 = labelProvider.getMessage(element2);

                // Compares the text after newlines were replaced, so it matches what the cell
                // shows.
                comparison = message1.compareTo(message2);
                break;
            }
            // An unmatched column leaves 0, so all rows count as equal.
            default:
                break;
        }

        // Example: Long.compare(3, 7) gives -1, which becomes 1, so 7 is placed above 3.
        if (this.direction.equals(Direction.DESCENDING)) {
            comparison = -comparison;
        }

        return comparison;
    }
}
