/*
 * Builds one ApplicationControl on a real SWT display for the whole class, with play overridden to
 * count its calls. Each test then drives the event loop until a delayed effect shows: the analysis
 * of an empty recording file handed to the recording management, or the play call of a replay
 * scheduled 300 ms ahead.
 */
package com.lornevex.tools.ddr.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.tools.common.Settings;
import com.lornevex.tools.ddr.recordingstoragemanagement.RecordingStorageManagementInterface;
import com.lornevex.tools.ddr.scheduler.Scheduler;

import java.io.File;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The console's window built on a display, without the DDS start-up. */
class ApplicationControlTest {

    private static Display display;
    /**
     * Shared by both tests and never reset; the replay test checks that it is zero before pumping.
     */
    private static int plays;
    private static ApplicationControl control;

    @BeforeAll
    static void open() {
        display = new Display();
        control = new ApplicationControl(new Shell(display)) {
            @Override
            public void play() {
                plays++;
            }
        };
    }

    @AfterAll
    static void close() {
        display.dispose();
    }

    /**
     * Dispatches events for up to 10 s until done holds. When no event is pending, an empty 20 ms
     * timer wakes display.sleep so the condition is rechecked. A timeout returns false.
     */
    private static boolean pumpUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            if (!display.readAndDispatch()) {
                display.timerExec(20, () -> { });
                display.sleep();
            }
        }
        return done.getAsBoolean();
    }

    /** As the file creation panel does: an empty file is made, then handed to the recording management. */
    @Test
    void newRecordingFileBecomesTheRecordingFile(@TempDir File dir) throws Exception {
        File file = new File(dir, "new_recording.dat_0_0");
        assertTrue(file.createNewFile());
        RecordingStorageManagementInterface management = control.getRecordingManagement();

        management.setFileName(file.getPath());

        assertEquals(file.getPath(), Settings.instance().getRecordingFilePath());
        // Analysis may outlast setFileName, so the results are read only after isAnalyzing turns
        // false.
        assertTrue(pumpUntil(() -> !management.isAnalyzing()));
        assertTrue(management.isEmpty());
        assertTrue(management.getRecordedTopics().isEmpty());
    }

    @Test
    void scheduledReplayStartsPlaybackAtItsTime() {
        Scheduler scheduler = new Scheduler(control);
        scheduler.setStartTimerDate(new Date(System.currentTimeMillis() + 300));
        scheduler.setScheduledAction("replay");

        // Zero right after arming shows that play is not called at once, only when the scheduled
        // time passes during pumping.
        assertEquals(0, plays);
        assertTrue(pumpUntil(() -> plays == 1));
    }
}
