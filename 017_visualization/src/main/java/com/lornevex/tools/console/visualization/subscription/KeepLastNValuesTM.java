/*
 * Throttles samples from a subscription before they reach the UI, with a per-instance buffer size
 * n and a minimum delay between updates. sampleArrived records each instance handle, dispatches
 * the sample at once when buffering, and schedules one UpdateTask on a private scheduling thread.
 * That task pushes the latest or buffered values into each instance's root field, then passes
 * listener notification and valueReady to the supplied executor. The atomic flags
 * nextUpdateScheduled and hasNewSample are shared by both threads so that at most one update is
 * normally pending. When the run ends, the task reschedules itself if samples arrived meanwhile.
 */
package com.lornevex.tools.console.visualization.subscription;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.data.field.IFieldSource;
import com.lornevex.tools.console.data.field.IInstanceFieldSource;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.utils.ErrorHandler;
import com.lornevex.tools.console.utils.LogUtil;
import com.lornevex.tools.console.utils.java.ExceptionHandler;
import com.lornevex.tools.console.utils.java.FutureTask;
import com.lornevex.tools.console.utils.java.SchedulableSingleThread;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.console.visualization.DataVizPlugin;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.tuple.Pair;

/**
 * This throttling mechanism keeps the last n samples it arrived. If n is 1 the throttling
 * mechanism will not buffer any samples. When n is greater than 1, it buffers n samples for each
 * instance. When n has no limit, pausing the subscription is not allowed. It also defines how fast
 * the subscription can send updates to the UI.
 * 
 */
public final class KeepLastNValuesTM extends AbstractThrottlingMechanism {

    /**
     * Shared executor that runs commands synchronously on the SWT display obtained when the class
     * loads.
     */
    public static final UIExecutor UI_EXECUTOR = new UIExecutor(
            SWTUtils.getDisplay());
    /**
     * Buffer size per instance: 1 means no buffering, and n <= 0 is treated as unlimited by
     * setPaused and isReusableFor.
     */
    private final int n;
    private final Executor notificationThread;
    /**
     * Delay used for each scheduling; values <= 0 fall back to
     * DataVizPlugin.getMaxUIUpdateRateInMS().
     */
    private int updateSpeedLimit;
    /*
     * Time limit for an UI update task time out, 2 seconds in nanoseconds
     */
    private static final int UPDATE_TASK_TIMEOUT = 2000000000;
    private boolean isBufferingValues;
    /**
     * Set when an update is scheduled and cleared in the notification runnable's finally block, so
     * concurrent arrivals do not schedule extra tasks.
     */
    private final AtomicBoolean nextUpdateScheduled = new AtomicBoolean(false);
    /**
     * Set by every sampleArrived and cleared at the start of UpdateTask, so arrivals during a run
     * trigger a follow-up run.
     */
    private final AtomicBoolean hasNewSample = new AtomicBoolean(false);
    private SchedulableSingleThread notificationScheduleThread;
    /**
     * Handles seen since the last UpdateTask; it is replaced, not cleared, under
     * lastUpdatedInstancesLock.
     */
    private Set<InstanceHandle_t> lastUpdatedInstances = new HashSet<InstanceHandle_t>();
    private final Object lastUpdatedInstancesLock = new Object();
    /**
     * nanoTime of the last scheduling, compared with UPDATE_TASK_TIMEOUT to detect an update whose
     * flag was never released.
     */
    private volatile long lastScheduledTime = 0;
    private FutureTask scheduledFuture;
    private volatile boolean paused;
    /**
     * Passed with every scheduled UpdateTask; reports its exceptions to ErrorHandler with a fixed
     * message.
     */
    private static ExceptionHandler taskExceptionHandler = new ExceptionHandler() {
        public void handleException(Exception e) {
            ErrorHandler
                    .handleError(
                            false,
                            "Update Task in Throttling Mechanism has error",
                            "Unknown", e, getClass());
        }
    };

    // Task to update dispatch samples to root field and notify listeners
    private UpdateTask updateTask;

    /**
     * Runs on the scheduling thread in two phases: it writes values into root fields there, then
     * queues listener notification on notificationThread.
     */
    private class UpdateTask implements Runnable {
        @Override
        public void run() {
            // Check has new sample again so that it can save one iteration in
            // waiting new samples in the UI loop
            hasNewSample.set(false);
            // Takes the accumulated set; samples arriving from now on go into a fresh set for the
            // next run.
            Set<InstanceHandle_t> lastUpdatedInstances = getLastUpdatedInstances();

            for (InstanceHandle_t instanceHandle : lastUpdatedInstances) {
                IFieldSource rootField = dataVizSubscription
                        .getInstanceFieldSource(instanceHandle);
                if (rootField == null) {
                    continue;
                }
                // With n == 1 nothing was dispatched on arrival, so only the latest sample is
                // fetched, and only for fields whose value is hooked.
                if (!isBufferingValues) {
                    if (rootField.isValueHooked()) {
                        Pair<DynamicData, SampleInfo> lastSample = dataVizSubscription
                                .getLastSample(instanceHandle);

                        // A null sample means the instance is no longer available; the warning is
                        // logged only while the subscription is still subscribed.
                        if (lastSample == null) {
                            if (dataVizSubscription.getSubscription()
                                    .isSubscribed()) {
                                LogUtil.logWarning(
                                        KeepLastNValuesTM.class,
                                        "The instance is no longer available! The client task may have taken too long to finish!");
                            }
                            continue;
                        }
                        rootField.dispatchData(lastSample.getLeft(),
                                lastSample.getRight());
                        // The fetched sample is deleted right after dispatch; nothing later in
                        // this task reads it.
                        lastSample.getLeft().delete();
                    }
                } else {
                    // In buffering mode samples were already dispatched on arrival, so here only a
                    // snapshot of the buffered values is taken.
                    rootField.takeSnapshotOnBufferredValues();
                }
            }
            // Listener callbacks and valueReady run only after every root field of this batch has
            // been updated.
            notificationThread.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        Instance[] instances = dataVizSubscription
                                .getNewlyFoundInstances();
                        if (instances != null) {
                            dataVizSubscription
                                    .fireListenersOnNewInstancesFound(instances);
                        }
                        dataVizSubscription.fireListenersOnDataReady();
                        // Uses the set taken above, so only instances updated in this batch get
                        // valueReady.
                        for (InstanceHandle_t instanceHandle : lastUpdatedInstances) {
                            // Update instance has value in notification thread
                            // so there is no right to compete for resource
                            IInstanceFieldSource rootField = dataVizSubscription
                                    .getInstanceFieldSource(instanceHandle);
                            if (rootField == null) {
                                continue;
                            }
                            rootField.valueReady();
                        }
                    } finally {
                        // Released in finally so an exception from a listener does not block all
                        // later updates.
                        nextUpdateScheduled.set(false);
                        // Check new sample again as calling valueReay of
                        // instancefield takes relatively long
                        if (paused || !hasNewSample.get()) {
                            nextUpdateScheduled.set(false);
                        } else if (!nextUpdateScheduled.getAndSet(true)) {
                            lastScheduledTime = System.nanoTime();
                            scheduledFuture = notificationScheduleThread
                                    .schedule(
                                            updateTask,
                                            updateSpeedLimit <= 0 ? DataVizPlugin
                                                    .getMaxUIUpdateRateInMS()
                                                    : updateSpeedLimit,
                                            taskExceptionHandler);
                        }
                    }
                }
            });
        }
    };

    /**
     * n == 1 turns buffering off; any other n, including zero or negative, buffers. Starts a
     * dedicated scheduling thread that dispose() shuts down.
     */
    public KeepLastNValuesTM(int n, int updateSpeedLimit,
            Executor notificationExecutor) {
        this.n = n;
        this.isBufferingValues = n != 1;
        this.updateSpeedLimit = updateSpeedLimit;
        notificationThread = notificationExecutor;
        notificationScheduleThread = new SchedulableSingleThread(
                "Throttling Thread");
        updateTask = new UpdateTask();
    }

    /**
     * Swaps the set under the lock and returns the old one; the replacement is presized to twice
     * the old size, so 10 handles give an initial capacity of 20.
     */
    private Set<InstanceHandle_t> getLastUpdatedInstances() {
        Set<InstanceHandle_t> result;
        synchronized (lastUpdatedInstancesLock) {
            result = lastUpdatedInstances;
            lastUpdatedInstances = new HashSet<InstanceHandle_t>(
                    result.size() * 2);
        }
        return result;
    }

    @Override
    public void sampleArrived(
            Subscription<DynamicData, TypeCode> subscription,
            DynamicData sample, SampleInfo sampleInfo) {
        InstanceHandle_t instanceHandle = new InstanceHandle_t(
                sampleInfo.instance_handle);
        synchronized (lastUpdatedInstancesLock) {
            lastUpdatedInstances.add(instanceHandle);
        }
        if (isBufferingValues) {
            IInstanceFieldSource instanceRootField = this.dataVizSubscription
                    .getInstanceFieldSource(instanceHandle);
            if (instanceRootField != null) {
                instanceRootField.dispatchData(sample, sampleInfo);
            }
        }
        hasNewSample.set(true);
        // While paused, samples are still recorded and buffered; setPaused(false) schedules the
        // update later.
        if (paused) {
            return;
        }
        boolean lastTaskNotFinished = nextUpdateScheduled.get();
        // Schedules when no update is pending, or when the last future is done but more than 2 s
        // have passed since scheduling, which recovers from a flag left set. getAndSet runs first,
        // so the flag is true afterwards in every case.
        if (!nextUpdateScheduled.getAndSet(true)
                || (scheduledFuture.isDone() && System.nanoTime()
                        - lastScheduledTime > UPDATE_TASK_TIMEOUT)) {
            // Warns only in the recovery case, for example when the flag was already set and 2.5 s
            // have passed since the last scheduling.
            if (lastTaskNotFinished
                    && System.nanoTime() - lastScheduledTime > UPDATE_TASK_TIMEOUT) {
                LogUtil.logWarning(
                        getClass(),
                        "UI task missed on: "
                                + dataVizSubscription.getSubscription()
                                        .getSubscriptionDescriptor());
            }
            lastScheduledTime = System.nanoTime();
            // The delay is updateSpeedLimit if positive: 250 gives 250, while 0 gives the plugin's
            // maximum UI update rate.
            scheduledFuture = notificationScheduleThread.schedule(updateTask,
                    updateSpeedLimit <= 0 ? DataVizPlugin
                            .getMaxUIUpdateRateInMS() : updateSpeedLimit,
                    taskExceptionHandler);
        }
    }

    @Override
    public void execute(Runnable runnable) {
        // Work from callers runs on the same executor as listener notification.
        notificationThread.execute(runnable);
    }

    @Override
    public boolean isBufferingValues() {
        return isBufferingValues;
    }

    public void setPaused(boolean paused) {
        // Only an unlimited buffer (n <= 0) refuses pausing; n == 1 and positive n allow it.
        if (isBufferingValues && n <= 0) {
            throw new IllegalStateException(
                    "It is buffering all values, in which case pausing is not allowed.");
        }
        if (this.paused == paused) {
            return;
        }
        this.paused = paused;
        // Resuming with pending samples schedules an update at once instead of waiting for the
        // next sample.
        if (!this.paused && hasNewSample.get()) {
            scheduledFuture = notificationScheduleThread.schedule(updateTask,
                    updateSpeedLimit <= 0 ? DataVizPlugin
                            .getMaxUIUpdateRateInMS() : updateSpeedLimit,
                    taskExceptionHandler);
        }
    }

    /**
     * Takes effect at the next scheduling; an already scheduled task keeps its delay.
     */
    public void setUpdateSpeedLimit(int updateSpeedLimit) {
        this.updateSpeedLimit = updateSpeedLimit;
    }

    @Override
    public int getBufferSizeLimit() {
        return n;
    }

    @Override
    public void dispose() {
        // Shuts down only the scheduling thread; notificationThread is not shut down here.
        notificationScheduleThread.shutDown();
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal instances hash equally.
        return new HashCodeBuilder().append(dataVizSubscription).append(n)
                .append(updateSpeedLimit).append(notificationThread).build();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof KeepLastNValuesTM)) {
            return false;
        }
        KeepLastNValuesTM target = (KeepLastNValuesTM) obj;
        // The subscription and executor are compared by identity; paused state is not part of
        // equality.
        if (dataVizSubscription == target.dataVizSubscription
                && n == target.n && updateSpeedLimit == target.updateSpeedLimit
                && notificationThread == target.notificationThread) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isReusableFor(IThrottlingMechanism throttlingMechanism) {
        if (!(throttlingMechanism instanceof KeepLastNValuesTM)) {
            return false;
        }
        KeepLastNValuesTM target = (KeepLastNValuesTM) throttlingMechanism;
        // This instance can serve the target if it updates at least as often and buffers at least
        // as much on the same executor: with n 5 and target n 3 it qualifies, but a target with n
        // <= 0 needs this n <= 0 as well.
        if (updateSpeedLimit <= target.updateSpeedLimit
                && (target.n > 0 ? n >= target.n : n <= 0)
                && notificationThread == target.notificationThread) {
            return true;
        }
        return false;
    }
}
