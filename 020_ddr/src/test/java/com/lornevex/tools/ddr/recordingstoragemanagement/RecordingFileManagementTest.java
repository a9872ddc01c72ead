/*
 * Writes small SQLite recordings through JDBC into a temporary folder and runs calcPlaybackLimits
 * on them. One test checks the topics listed and the time range taken from the rows' reception
 * timestamps. The other reuses one management object on a file with rows and then on one without,
 * and checks that the earlier range does not carry over.
 */
package com.lornevex.tools.ddr.recordingstoragemanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lornevex.tools.common.Settings;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Date;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecordingFileManagementTest {

    /** A recording as the recorder writes it: RTILog with the separator, one table per topic and group. */
    @Test
    void analysisListsUserTopicsAndTimeRange(@TempDir File dir) throws Exception {
        File db = new File(dir, "rec.dat_0_0");
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db); Statement s = c.createStatement()) {
            s.execute("CREATE TABLE RTILog (Timestamp INTEGER, LogEntry TEXT)");
            // Declares "$" as the separator that the table names below place between topic, domain
            // and group.
            s.execute("INSERT INTO RTILog VALUES (2000000000000000000, 'CONFIG: SEP:$')");
            for (String table : new String[] {"Square$domain0$RecordAll", "Circle$domain0$RecordAll",
                    "rti/dds/monitoring/x$domain0$RecordAll"}) {
                s.execute("CREATE TABLE '" + table + "' (SampleInfo_reception_timestamp INTEGER)");
            }
            s.execute("INSERT INTO 'Square$domain0$RecordAll' VALUES (2000000000000000000), (2000000005000000000)");
            s.execute("INSERT INTO 'Circle$domain0$RecordAll' VALUES (2000000001000000000), (2000000009000000000)");
        }
        Settings.instance().setRecordingFilePath(db.getPath());

        RecordingFileManagement management = new RecordingFileManagement(null);
        management.calcPlaybackLimits(db.getPath());

        // The monitoring table is left out, so only the two user topics are listed.
        assertEquals(Set.of("Square", "Circle"), management.getRecordedTopics().keySet());
        // Reception timestamps are nanoseconds. The earliest, 2000000000000000000 in Square, is
        // 2000000000000 ms, and the latest, 2000000009000000000 in Circle, is 2000000009000 ms, so
        // the range spans both tables and lasts 9000 ms.
        assertEquals(new Date(2000000000000L), management.getFirstTimeStampInRecording());
        assertEquals(new Date(2000000009000L), management.getLastTimeStampInRecording());
        assertEquals(9000, management.getRecodingLengthMS());
        assertFalse(management.isEmpty());
    }

    /** A recording whose topic table holds no rows, analysed after one with data, reports no time range. */
    @Test
    void emptyRecordingAfterOneWithDataHasNoTimeRange(@TempDir File dir) throws Exception {
        RecordingFileManagement management = new RecordingFileManagement(null);
        for (String name : new String[] {"full.dat_0_0", "empty.dat_0_0"}) {
            File db = new File(dir, name);
            try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db); Statement s = c.createStatement()) {
                s.execute("CREATE TABLE RTILog (Timestamp INTEGER, LogEntry TEXT)");
                s.execute("INSERT INTO RTILog VALUES (2100000000000000000, 'CONFIG: SEP:$')");
                s.execute("CREATE TABLE 'Square$domain0$RecordAll' (SampleInfo_reception_timestamp INTEGER)");
                if (name.startsWith("full")) {
                    s.execute("INSERT INTO 'Square$domain0$RecordAll' VALUES (2000000000000000000)");
                }
            }
            Settings.instance().setRecordingFilePath(db.getPath());
            management.calcPlaybackLimits(db.getPath());
        }

        // full.dat_0_0 is analysed first, so these nulls show that analysing the empty file
        // cleared the range found before.
        assertNull(management.getFirstTimeStampInRecording());
        assertNull(management.getLastTimeStampInRecording());
    }
}
