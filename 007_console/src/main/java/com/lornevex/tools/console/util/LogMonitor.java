/*
 * Watches the shared message log and offers to open the console log view the first time an
 * error-level event is logged. The constructor attaches a listener only when the persisted "don't
 * show again" flag is unset and a message log exists at that moment. The listener calls
 * showDialog, which proceeds once per instance and detaches the listener. It then starts a
 * background thread that polls the workbench until a window, page and perspective exist. The
 * yes/no dialog is built in an SwtThreadWidgetRunnable, and its toggle is saved back to the
 * preference node and flushed.
 */
package com.lornevex.tools.console.util;

import com.lornevex.dds.tools.infrastructure.logging.IndexedLoggingEvent;
import com.lornevex.dds.tools.infrastructure.logging.LoggingManager;
import com.lornevex.dds.tools.infrastructure.logging.MessageLogListener;
import com.lornevex.tools.console.views.ConsoleLogView;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;
import org.apache.logging.log4j.Level;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.ui.PlatformUI;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class LogMonitor {

    private static final Logger logger = Logger.getLogger(LogMonitor.class);

    /**
     * Key inside a node named after this class, so it is stored apart from other classes that use
     * the same key string.
     */
    private static final String PREFERENCE_NAME = "hideMessage";      // used in persistent store

    private final LogListener logListener;
    private final Preferences preferences;

    /**
     * Set on the first call of showDialog so that later errors start no second dialog thread.
     */
    private boolean dialogShown;

    public LogMonitor() {
        preferences = InstanceScope.INSTANCE.getNode(getClass().getName());

        // When the saved toggle is true, no listener is made and this instance never shows the
        // dialog.
        if (!preferences.getBoolean(PREFERENCE_NAME, false)) {
            logListener = new LogListener();
            // If no message log exists yet, nothing is attached and errors logged later are never
            // seen by this instance.
            if (LoggingManager.getInstance().getMessageLog() != null) {
                LoggingManager.getInstance().getMessageLog().addListener(logListener);
            }
        } else {
            logListener = null;
        }

        dialogShown = false;
    }


    private void showDialog() {

        if (dialogShown) {
            return;
        }
        dialogShown = true;
        if (LoggingManager.getInstance().getMessageLog() != null) {
            // After removal, further log events no longer reach this monitor.
            LoggingManager.getInstance().getMessageLog().removeListener(logListener);
        }

        Thread waitForPlatformAndShowDialog =
                new Thread() {  // we have to show a dialog that opens this view but we don't know when things are ready
                    private int retries = 0;

                    public void run() {
                        // At most ten readiness checks, one second apart. If the platform is never
                        // ready, retries reaches 10, the loop ends and the thread returns below.
                        while (retries < 10 && !platformReady()) {
                            retries++;
                            try {
                                // An interrupt only shortens one wait; polling continues.
                                Thread.sleep(1000);
                            } catch (InterruptedException ignored) {
                            }
                        }

                        // Gives up after about ten seconds without a dialog. dialogShown stays
                        // true, so this instance does not retry.
                        if (retries >= 10) {
                            return;
                        }

                        new SwtThreadWidgetRunnable() {
                            protected void updateWidget() {
                                // No question is asked if the console log view is already showing,
                                // and the preference is left untouched.
                                if (ViewUtils.isViewShowing(ConsoleLogView.ID)) {
                                    return;
                                }
                                // Blocks until answered; the toggle starts unchecked. A null store
                                // and key mean the dialog does not persist the toggle, so it is
                                // saved by hand below.
                                MessageDialogWithToggle dialog = MessageDialogWithToggle.openYesNoQuestion(
                                        display.getActiveShell(),
                                        "Errors have occurred",
                                        "Would you like to view the Console Log?",
                                        "Don't show this message again",
                                        false,
                                        null,
                                        null);
                                if (dialog.getReturnCode() == IDialogConstants.YES_ID) {
                                    ViewUtils.showView(ConsoleLogView.ID);
                                }
                                // Saved for either answer, so the next LogMonitor will not attach
                                // a listener if the box was ticked.
                                preferences.putBoolean(PREFERENCE_NAME, dialog.getToggleState());
                                try {
                                    // A failed flush is only logged, so the setting may not
                                    // survive a restart.
                                    preferences.flush();
                                } catch (BackingStoreException bse) {
                                    logger.error("trouble while saving preferences", bse);
                                }
                            }
                        };
                    }


                    private boolean platformReady() {
                        // Checked before getWorkbench, which fails when no workbench is running.
                        if (!PlatformUI.isWorkbenchRunning()) {
                            return false;
                        }

                        final AtomicBoolean ready = new AtomicBoolean(false);
                        // The window and page queries run on the UI thread through syncExec. The
                        // AtomicBoolean returns the result to this polling thread.
                        PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
                            public void run() {
                                if (PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null &&
                                        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage() != null &&
                                        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPerspective() != null) {
                                    ready.set(true);
                                }
                            }
                        });
                        return ready.get();
                    }
                };

        waitForPlatformAndShowDialog.start();
    }

    private class LogListener implements MessageLogListener {
        public void messageLogged(IndexedLoggingEvent loggingEvent) {
            // Log4j 2 levels compare by intLevel, and lower values are more severe. ERROR and
            // FATAL give zero or less and trigger the dialog, while WARN (300 against ERROR's 200)
            // gives a positive result and is ignored.
            if (loggingEvent.loggingEvent.getLevel().compareTo(Level.ERROR) <= 0) {
                showDialog();
            }
        }
    }
}
