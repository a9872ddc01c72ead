/*
 * Watches the system health in the entity model and offers to open the licenses view the first
 * time its reasons include license limits. The constructor registers a "health" property listener
 * unless the persisted "don't show again" flag is set. The listener calls showDialog, which
 * proceeds once per instance and unregisters the listener. It then starts a background thread that
 * polls the workbench until a window, page and perspective exist. The yes/no dialog is built
 * inside an SwtThreadWidgetRunnable, and its toggle state is written back to the same preference
 * node and flushed.
 */
package com.lornevex.tools.console.util;

import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.health.HealthReason;
import com.lornevex.tools.console.views.licenses.LicensesView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.ui.PlatformUI;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class LicenseRelatedHealthMonitor {

    private static final Logger logger = Logger.getLogger(LicenseRelatedHealthMonitor.class);

    /**
     * Key inside a preference node named after this class, so other classes that reuse the same
     * key string keep separate values.
     */
    private static final String PREFERENCE_NAME = "hideMessage";      // used in persistent store

    private final LicenseRelatedHealthListener listener;
    private final Preferences preferences;
    /**
     * Set on the first call of showDialog so that later health events start no second dialog
     * thread.
     */
    private boolean dialogShown;

    public LicenseRelatedHealthMonitor() {
        // The flag read here is the one the dialog toggle saves. When it is true, no listener is
        // registered and this instance never shows the dialog.
        preferences = InstanceScope.INSTANCE.getNode(getClass().getName());
        if (!preferences.getBoolean(PREFERENCE_NAME, false)) {
            listener = new LicenseRelatedHealthListener();
            EntityModelManager.getInstance().getSystem().getHealth().addPropertyChangeListener("health", listener);
        } else {
            // Null listener tells showDialog there is nothing to unregister.
            listener = null;
        }
        dialogShown = false;
    }


    private void showDialog() {

        if (dialogShown) {
            return;
        }
        dialogShown = true;
        if (listener != null) {
            // After this, health changes no longer reach this monitor, so the question is asked at
            // most once per instance.
            EntityModelManager.getInstance().getSystem().getHealth().removePropertyChangeListener("health", listener);
        }

        Thread waitForPlatformAndShowDialog =
                new Thread() {  // we have to show a dialog that opens this view but we don't know when things are ready
                    private int retries = 0;

                    public void run() {
                        // At most ten readiness checks, one second apart. Ready on the first check
                        // leaves retries at 0 and goes on to the dialog. If all ten checks fail,
                        // retries ends at 10 and the loop stops without an eleventh check.
                        while (retries < 10 && !platformReady()) {
                            retries++;
                            try {
                                // An interrupt only cuts one wait short; polling carries on.
                                Thread.sleep(1000);
                            } catch (InterruptedException ignored) {
                            }
                        }

                        // Gives up silently after about ten seconds. dialogShown stays true, so
                        // this instance never tries again.
                        if (retries >= 10) {
                            return;
                        }

                        new SwtThreadWidgetRunnable() {
                            protected void updateWidget() {
                                // If the licenses view is already showing, the question is skipped
                                // and the stored preference is left unchanged.
                                if (ViewUtils.isViewShowing(LicensesView.ID)) {
                                    return;
                                }
                                // Blocks until the user answers; the toggle starts unchecked. With
                                // a null preference store and key, the dialog does not save the
                                // toggle itself, which is why it is stored by hand below.
                                MessageDialogWithToggle dialog = MessageDialogWithToggle.openYesNoQuestion(
                                        display.getActiveShell(),
                                        "Issues related to license limits have occurred",
                                        "Would you like to view the License Limits panel?",
                                        "Don't show this message again",
                                        false,
                                        null,
                                        null);
                                if (dialog.getReturnCode() == IDialogConstants.YES_ID) {
                                    ViewUtils.showView(LicensesView.ID);
                                }
                                // Stored whatever the answer, so ticking the toggle and choosing
                                // No still stops future monitors from listening.
                                preferences.putBoolean(PREFERENCE_NAME, dialog.getToggleState());
                                try {
                                    // Writes the node to its backing store. A failure is only
                                    // logged, so the choice may not outlive the session.
                                    preferences.flush();
                                } catch (BackingStoreException bse) {
                                    logger.error("trouble while saving preferences", bse);
                                }
                            }
                        };
                    }


                    private boolean platformReady() {
                        // Checked first, because PlatformUI.getWorkbench fails when no workbench
                        // is running.
                        if (!PlatformUI.isWorkbenchRunning()) {
                            return false;
                        }

                        final AtomicBoolean ready = new AtomicBoolean(false);
                        // syncExec runs the window and page queries on the UI thread and blocks
                        // this thread until they finish. The AtomicBoolean carries the answer out
                        // of the runnable.
                        PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
                            public void run() {
                                // Ready only when an active window, its active page and that
                                // page's perspective all exist.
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


    private class LicenseRelatedHealthListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            // Ignores the event's values and rereads the current reasons from the model on every
            // health change.
            if (EntityModelManager.getInstance().getSystem().getHealth().getReasons().contains(HealthReason.LICENSE_LIMITS)) {
                showDialog();
            }
        }
    }
}
