/*
 * Runs one cleanup of the entity model both on demand and on a repeating timer. The timer uses one
 * daemon thread, created with the enum constant. Its delay is read from the instance preferences,
 * and the timer is rescheduled whenever setInvocationPeriod accepts a new value. run is the single
 * entry point, shared by the timer, the tool bar action and direct callers.
 */
package com.lornevex.tools.console.actions;

import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.util.Resources;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Removes the entities that are gone (orphans and unknowns) from the entity model, on demand
 * (tree tool bars) and every "invocation period" seconds (set on the Administration preference
 * page and kept in the instance preferences).
 */
public enum RemoveAllDeadNodesAction {
    INSTANCE;

    private static final Logger logger = Logger.getLogger(RemoveAllDeadNodesAction.class);

    private static final String PERIOD_KEY = "invocationPeriod";
    private static final int DEFAULT_PERIOD_SECONDS = 60;

    /**
     * The thread is a daemon, so the pending cleanup never keeps the JVM from exiting.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "RemoveAllDeadNodes");
        t.setDaemon(true);
        return t;
    });
    private ScheduledFuture<?> periodicRun;
    /**
     * This value is read while the enum constant is being built. That is allowed because the key
     * and default are compile-time constants, the only static fields an enum's instance
     * initializers may use.
     */
    private int invocationPeriod = getPreferences().getInt(PERIOD_KEY, DEFAULT_PERIOD_SECONDS);

    private RemoveAllDeadNodesAction() {
        schedule();
    }

    private static Preferences getPreferences() {
        return InstanceScope.INSTANCE.getNode(RemoveAllDeadNodesAction.class.getName());
    }

    private synchronized void schedule() {
        if (periodicRun != null) {
            periodicRun.cancel(false);
        }
        // With a period of 60, the first cleanup runs 60 s after scheduling and each later one 60
        // s after the previous one ends, so runs never overlap. cancel(false) lets a cleanup that
        // is already running finish.
        periodicRun = executor.scheduleWithFixedDelay(this::run, invocationPeriod, invocationPeriod, TimeUnit.SECONDS);
    }

    public void run() {
        // Catching here keeps the timer alive, because a scheduled task that throws is not run
        // again.
        try {
            EntityModelManager.INSTANCE.purgeOrphansAndUnknowns();
        } catch (RuntimeException e) {
            logger.error("trouble removing dead nodes", e);
        }
    }

    /**
     * @return a tool bar action that runs the cleanup.
     */
    public IAction createActionUI() {
        Action action = new Action("Remove all dead nodes") {
            @Override
            public void run() {
                RemoveAllDeadNodesAction.this.run();
            }
        };
        action.setToolTipText("Remove all entities that are no longer present");
        action.setImageDescriptor(Resources.INSTANCE.getImageDescriptor("tree_cleanup.gif"));
        return action;
    }

    public synchronized int getInvocationPeriod() {
        return invocationPeriod;
    }

    public synchronized void setInvocationPeriod(int seconds) {
        // Zero, negative or unchanged values are ignored, so the timer is not restarted for
        // nothing.
        if (seconds < 1 || seconds == invocationPeriod) {
            return;
        }
        invocationPeriod = seconds;
        Preferences preferences = getPreferences();
        preferences.putInt(PERIOD_KEY, seconds);
        try {
            preferences.flush();
        } catch (BackingStoreException e) {
            logger.error("trouble storing preferences", e);
        }
        // Rescheduling restarts the wait: after a change from 60 to 30, the next cleanup runs 30 s
        // from now.
        schedule();
    }
}
