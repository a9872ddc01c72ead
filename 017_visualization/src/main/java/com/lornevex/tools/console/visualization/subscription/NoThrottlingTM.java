/*
 * Passes each sample straight into its instance's root field, marks the value ready, and fires
 * listeners, all on the thread that delivered the sample. Nothing is buffered or delayed, so
 * execute runs work inline and dispose has nothing to release.
 */
package com.lornevex.tools.console.visualization.subscription;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.data.field.IInstanceFieldSource;
import com.lornevex.tools.console.subscriptionservice.Subscription;

/**
 * Implementation of {@link IThrottlingMechanism} without any buffering, throttling, or queuing.
 * Subscription will exec directly every time sample arrives.
 * 
 */
public final class NoThrottlingTM extends AbstractThrottlingMechanism {

    @Override
    public void sampleArrived(
            Subscription<DynamicData, TypeCode> subscription,
            DynamicData sample, SampleInfo sampleInfo) {
        // A sample whose instance has no root field is not dispatched, but listeners still hear
        // data ready.
        IInstanceFieldSource rootField = dataVizSubscription
                .getInstanceFieldSource(sampleInfo.instance_handle);
        if (rootField != null) {
            rootField.dispatchData(sample, sampleInfo);
            // valueReady follows each dispatch at once because samples are never batched.
            rootField.valueReady();
        }
        /*
         * Fire callbacks after the field source has been updated
         */
        if (dataVizSubscription.isMonitorInstances()) {
            Instance[] instances = dataVizSubscription
                    .getNewlyFoundInstances();
            if (instances != null) {
                dataVizSubscription.fireListenersOnNewInstancesFound(instances);
            }
        }
        dataVizSubscription.fireListenersOnDataReady();
    }

    @Override
    public void execute(Runnable runnable) {
        // Runs on the caller's thread; nothing is queued.
        runnable.run();
    }

    @Override
    public boolean isBufferingValues() {
        return false;
    }

    @Override
    public int getBufferSizeLimit() {
        return 0;
    }

    @Override
    public void dispose() {
    }

    @Override
    public int hashCode() {
        // Uses the only field equals compares, which keeps the two consistent.
        return dataVizSubscription.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NoThrottlingTM)) {
            return false;
        }
        if (dataVizSubscription == ((NoThrottlingTM) obj).dataVizSubscription) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isReusableFor(IThrottlingMechanism throttlingMechanism) {
        if (throttlingMechanism instanceof NoThrottlingTM) {
            // Any two instances are interchangeable since this mechanism has no settings.
            return true;
        }
        return false;
    }
}
