/*
 * Checks that the queue status rows read one shared status object. Each row's Value column shows
 * its count and its Change column shows that count's change, both formatted by NumberUtils. The
 * full-count row comes first and the acknowledged row last.
 */
package com.lornevex.tools.console.table.queuing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import RTI.QueuingService.Monitoring.SharedReaderQueueStatus;

import com.lornevex.tools.console.utils.NumberUtils;

import org.junit.jupiter.api.Test;

/**
 * The shared reader queue status table shows each count in its Value column and the count's
 * change since the last status in its Change column.
 */
class SharedReaderQueueStatusContentProviderTest {

    @Test
    void valueColumnShowsTheCountAndChangeColumnItsChange() {
        SharedReaderQueueStatus status = new SharedReaderQueueStatus();
        status.queue_full_count = 7;
        status.queue_full_count_change = 2;
        status.acknowledged_message_count = 40;
        status.acknowledged_message_count_change = 3;
        // Even with a null input the provider returns the rows, which get their status only in the
        // loop below.
        Object[] rows = new SharedReaderQueueStatusContentProvider().getElements(null);
        for (Object row : rows) {
            ((SharedReaderQueueStatusRow) row).setSharedReaderQueueStatus(status);
        }
        SharedReaderQueueStatusRow fullCount = (SharedReaderQueueStatusRow) rows[0];
        // Taken from the end of the array, so the test holds however many rows lie between full
        // count and acknowledged.
        SharedReaderQueueStatusRow acknowledged = (SharedReaderQueueStatusRow) rows[rows.length - 1];
        assertEquals("Full Count", fullCount.getRowTitle());
        assertEquals(NumberUtils.format(7), fullCount.getValue());
        assertEquals(NumberUtils.format(2), fullCount.getChange());
        assertEquals("Acknowledged", acknowledged.getRowTitle());
        assertEquals(NumberUtils.format(40), acknowledged.getValue());
        assertEquals(NumberUtils.format(3), acknowledged.getChange());
    }
}
