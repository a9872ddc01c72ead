/*
 * Periodically removes entity models from EntityModelManager once they have been NOT_PRESENT for
 * longer than a period. The period comes from instance-scope preferences, with a default of 2000
 * ms, and also serves as the scan interval. Scanning starts when the object is built, and dispose
 * stops it.
 */
package com.lornevex.tools.console.entitymodel.impl;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.Presence;
import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.utils.Disposable;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.Preferences;

/**
 * Monitors {@link EntityModel} presence for departures and removes them if their last {@link PresenceState}
 * change was too long ago.
 */
public class PresenceMonitor
    implements Disposable
{

    /** log4j logger. */
    private final static Logger logger = Logger.getLogger(PresenceMonitor.class);
    /**
     * Field order matters here: the future's initializer below uses this period and presenceLogic,
     * so both must be declared above it.
     */
    private long presenceMonitorPeriod = getPreferencesNode().getLong("presenceMonitorPeriod", 2000);
    private final PresenceLogic presenceLogic = new PresenceLogic();
    private final ScheduledFuture<?> future =
        Activator.getScheduledThreadPoolExecutor().
        scheduleAtFixedRate(presenceLogic,
                            presenceMonitorPeriod,
                            presenceMonitorPeriod,
                            TimeUnit.MILLISECONDS);

    /**
     * Preferences node named after this class's name.
     */
    private Preferences getPreferencesNode()
    {
        return InstanceScope.INSTANCE.getNode(getClass().getName());
    }

    @Override
    public void dispose()
    {
        // Passing false lets a scan already in progress finish rather than interrupting it.
        future.cancel(false);
    }

    /**
     * The {@link Runnable} doing the actual work.
     * @see PresenceMonitor
     */
    private class PresenceLogic implements Runnable
    {
        @Override
        public void run()
        {
            // Read once per pass, so every entity in the pass is compared with the same time. With
            // a period of 2000 and NOT_PRESENT set at t=10000, the entity qualifies at the first
            // pass after t=12000, which is 2 to 4 seconds after the change.
            long now = System.currentTimeMillis();

            List<EntityModel> entityModels = EntityModelManager.getInstance().getEntityModels();

            for (EntityModel entityModel : entityModels)
            {
                Presence presence = entityModel.getPresence();

                // see if entity is not present & was not present past the threshold
                if (presence.getState().equals(PresenceState.NOT_PRESENT)
                    && presence.getLastStateChangeDate().getTime() + presenceMonitorPeriod < now)
                {
                    if (logger.isTraceEnabled() &&
                        presence.getState() != PresenceState.PRESENT)
                    {
                        logger.trace(
                            entityModel +
                            " is no longer present : type : " +
                            entityModel.getClass().getName()
                            );
                    }

                    // Failures are caught for each entity, so one bad removal neither stops the
                    // pass nor ends the fixed-rate task, which would stop running if run threw.
                    try
                    {
                        EntityModelManager.getInstance().removeEntityModel(entityModel);
                    }
                    catch (Exception ex)
                    {
                        logger.warn(
                            "Caught exception while trying to remove entity : " + entityModel,
                            ex
                            );
                    }
                }
            }
        }
    };
}
