/*
 * Wraps a DDS subscription of dynamic data and keeps one instance field source per instance
 * handle, made automatically or on request through an instance descriptor. An inner listener
 * stores the type code, passes samples to the throttling mechanism only for instances that have a
 * source, tracks added and removed instances and serves pending descriptor requests. The mechanism
 * is bound to this object in the constructor, and dispose detaches the listener and releases the
 * mechanism.
 */
package com.lornevex.tools.console.visualization.subscription;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.data.field.FieldFactory;
import com.lornevex.tools.console.data.field.IInstanceFieldSource;
import com.lornevex.tools.console.subscriptionservice.DynamicDataTypeCodeSubscriptionAdapter;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.visualization.descriptors.InstanceDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.tuple.Pair;

public class DataVizSubscription {

    /**
     * Keyed by instance handle in insertion order, so getAllInstanceRootFields lists sources in
     * the order they were added; methods other than dispose lock on this map while using it.
     */
    private final LinkedHashMap<InstanceHandle_t, IInstanceFieldSource> instanceFieldMap =
            new LinkedHashMap<>();
    private Subscription<DynamicData, TypeCode> subscription;
    /**
     * Null until the subscribed callback stores the subscription's type representation;
     * FieldFactory receives it for every new field source.
     */
    private TypeCode typeCode;
    private List<DataVizSubscriptionListener> listeners;
    private IThrottlingMechanism throttlingMechanism;
    private List<Instance> newlyFoundInstances = new ArrayList<>();
    private boolean autoCreateInstanceFieldSource;
    private SampleArrivedListener sampleArrivedListener;
    private boolean monitorInstances;
    /**
     * Pending requests: each descriptor whose instance has no source yet maps to its waiting
     * callbacks, and the entry is removed when served, so those callbacks fire once.
     */
    private final Map<InstanceDescriptor, List<IInstanceFieldSourceAddedCallback>> instanceDescriptorMap =
            new HashMap<InstanceDescriptor, List<IInstanceFieldSourceAddedCallback>>();

    public DataVizSubscription(Subscription<DynamicData, TypeCode> subscription,
            IThrottlingMechanism throttlingMechanism, boolean autoCreateInstanceFieldSource,
            boolean monitorInstances) {
        this.subscription = subscription;
        this.autoCreateInstanceFieldSource = autoCreateInstanceFieldSource;
        this.throttlingMechanism = throttlingMechanism;
        this.monitorInstances = monitorInstances;
        // Copy-on-write lets listeners be added or removed while a fire method is iterating,
        // without ConcurrentModificationException.
        listeners = new CopyOnWriteArrayList<>();
        // Binds the mechanism to this object before the listener registered below can pass it any
        // sample.
        throttlingMechanism.setDatVizSubscription(this);

        sampleArrivedListener = new SampleArrivedListener();
        // Registering before reading the cached instances means an instance added in between is
        // not missed; if both paths see it, addInstanceFieldSource ignores the second call because
        // the handle is already mapped.
        subscription.addListener(sampleArrivedListener);

        // May already have cached instances
        for (Instance instance : subscription.getCachedInstances()) {
            // Unlike instanceAdded, this path never queues cached instances in
            // newlyFoundInstances.
            if (autoCreateInstanceFieldSource) {
                addInstanceFieldSource(instance);
            }
        }
    }

    public Pair<DynamicData, SampleInfo> getLastSample(InstanceHandle_t instance) {
        return subscription.getLastKnownValueAndSampleInfo(instance);
    }

    public IThrottlingMechanism getThrottlingMechanism() {
        return throttlingMechanism;
    }

    public Subscription<DynamicData, TypeCode> getSubscription() {
        return subscription;
    }

    public boolean isAutoCreateInstanceFieldSource() {
        return autoCreateInstanceFieldSource;
    }

    public boolean isMonitorInstances() {
        return monitorInstances;
    }

    private void fireListenersOnInstancesRemoved(List<Instance> instances) {
        for (DataVizSubscriptionListener listener : listeners) {
            listener.instancesRemoved(instances);
        }
    }

    public void fireListenersOnDataReady() {
        for (DataVizSubscriptionListener listener : listeners) {
            listener.dataReady(this);
        }
    }

    public void fireListenersOnNewInstancesFound(Instance[] instances) {
        for (DataVizSubscriptionListener listener : listeners) {
            listener.foundNewInstances(this, instances);
        }
    }

    public void addListener(DataVizSubscriptionListener listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        listeners.add(listener);
    }

    public void removeListener(DataVizSubscriptionListener listener) {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * The mechanism is stopped, then the listener is detached so this object stops receiving
     * subscription events, then all sources are dropped; registered listeners and pending
     * descriptor requests are left untouched.
     */
    public void dispose() {
        throttlingMechanism.dispose();
        subscription.removeListener(sampleArrivedListener);
        instanceFieldMap.clear();
    }

    /**
     * Copies the values under the lock into a fixed-size snapshot that callers can iterate without
     * locking; later map changes do not appear in it. Example: sources for handles A, B, C give
     * [A, B, C]; recycling A's source onto handle D gives [B, C, A's source], since it is re-put
     * under a new key.
     */
    public List<IInstanceFieldSource> getAllInstanceRootFields() {
        synchronized (instanceFieldMap) {
            IInstanceFieldSource[] arr = new IInstanceFieldSource[instanceFieldMap.size()];
            arr = instanceFieldMap.values().toArray(arr);

            return Arrays.asList(arr);
        }
    }

    /**
     * Null when the handle has no source; sampleArrived drops the sample in that case.
     */
    public IInstanceFieldSource getInstanceFieldSource(InstanceHandle_t instanceHandle) {
        synchronized (instanceFieldMap) {
            return instanceFieldMap.get(instanceHandle);
        }
    }

    /**
     * Re-use the existing instance field source for the new instance and dispatch the last known
     * sample of the new instance to it, if any.
     * 
     * @param newInstance
     * @param instanceFieldSource
     */
    public void recycleInstanceFieldSource(Instance newInstance,
            IInstanceFieldSource instanceFieldSource) {
        // The old key must be removed before setInstance, because it is read from the source's
        // current instance; the swap runs under the lock so no reader sees the source under both
        // handles.
        synchronized (instanceFieldMap) {
            instanceFieldMap.remove(instanceFieldSource.getInstance().getInstanceHandle());
            instanceFieldSource.setInstance(newInstance);
            instanceFieldMap.put(newInstance.getInstanceHandle(), instanceFieldSource);
        }

        // Dispatch runs outside the lock, and nothing is dispatched when the subscription knows no
        // sample for the new instance.
        Pair<DynamicData, SampleInfo> sample = getLastSample(newInstance.getInstanceHandle());
        if (sample != null) {
            instanceFieldSource.dispatchData(sample.getLeft(), sample.getRight());
        }
    }

    public TypeCode getTypeCode() {
        return typeCode;
    }

    /**
     * Returns early when the handle already has a source, so repeated calls from the constructor,
     * instanceAdded and descriptor requests are harmless.
     */
    public void addInstanceFieldSource(Instance instance) {
        synchronized (instanceFieldMap) {
            if (instanceFieldMap.containsKey(instance.getInstanceHandle())) {
                return;
            }

            // Buffering settings come only from a KeepLastNValuesTM; any other mechanism yields an
            // unbuffered source with a limit of 0.
            boolean isBufferingValues = false;
            int bufferSizeLimit = 0;

            if (this.throttlingMechanism instanceof KeepLastNValuesTM) {
                isBufferingValues =
                        ((KeepLastNValuesTM) this.throttlingMechanism).isBufferingValues();
                bufferSizeLimit =
                        ((KeepLastNValuesTM) this.throttlingMechanism).getBufferSizeLimit();
            }

            instanceFieldMap.put(
                    instance.getInstanceHandle(),
                    FieldFactory.createInstanceFieldSource(instance, typeCode, isBufferingValues,
                            bufferSizeLimit));
        }
    }

    /**
     * If a matching source already exists the callback runs at once on the caller's thread;
     * otherwise it waits in instanceDescriptorMap until the instance is found here or in
     * instanceAdded.
     */
    public void addInstanceFieldSource(InstanceDescriptor instanceDescriptor,
            IInstanceFieldSourceAddedCallback callback) {
        /*
         * First check whether a field source already exists for this instance.
         */
        for (IInstanceFieldSource instanceFieldSource : getAllInstanceRootFields()) {
            if (instanceDescriptor.isSameInstance(instanceFieldSource.getInstance()
                    .getInstanceHandle())) {
                callback.instanceFieldSourceAdded(instanceDescriptor, instanceFieldSource);
                return;
            }
        }

        /*
         * If we get here, instance is not yet published OR instance has been dynamically created
         * and still not added to our subscription.
         */
        synchronized (instanceDescriptorMap) {
            if (!instanceDescriptorMap.containsKey(instanceDescriptor)) {
                instanceDescriptorMap.put(instanceDescriptor,
                        new LinkedList<IInstanceFieldSourceAddedCallback>());
            }
            instanceDescriptorMap.get(instanceDescriptor).add(callback);
        }

        /*
         * Make sure it was not just published.
         */
        for (Instance instance : subscription.getCachedInstances()) {
            // The callback is registered before this scan, so an instance arriving in between is
            // caught here or by instanceAdded; whichever runs second finds the entry gone and
            // returns.
            if (instanceDescriptor.isSameInstance(instance.getInstanceHandle())) {
                addInstanceDescriptorInternally(instanceDescriptor, instance);
                return;
            }
        }
    }

    /**
     * Takes the callbacks out under the descriptor lock, ensures a source exists, then runs them;
     * when reached from instanceAdded this all happens inside that lock, which Java's reentrant
     * monitors allow.
     */
    private void addInstanceDescriptorInternally(InstanceDescriptor instanceDescriptor,
            Instance instance) {
        List<IInstanceFieldSourceAddedCallback> callbacks;
        synchronized (instanceDescriptorMap) {
            if (!instanceDescriptorMap.containsKey(instanceDescriptor)) {
                return;
            }

            /*
             * We remove the entry from map since it gets published only once. If it is un-published
             * and published again, we expect this process to be repeated by user again.
             */
            callbacks = instanceDescriptorMap.remove(instanceDescriptor);
        }

        /*
         * Now we know instance field source is created or updated (replaced). So we can simply call
         * the callbacks.
         */
        addInstanceFieldSource(instance);

        // If a source already existed, addInstanceFieldSource kept it, and that existing source is
        // what the callbacks receive.
        IInstanceFieldSource instanceFieldSource =
                getInstanceFieldSource(instance.getInstanceHandle());
        for (IInstanceFieldSourceAddedCallback c : callbacks) {
            c.instanceFieldSourceAdded(instanceDescriptor, instanceFieldSource);
        }
    }

    /**
     * Drains the queue: returns the instances found since the last call and empties it, or null,
     * not an empty array, when there are none.
     */
    public Instance[] getNewlyFoundInstances() {
        synchronized (newlyFoundInstances) {
            if (newlyFoundInstances.isEmpty()) {
                return null;
            }

            Instance[] result = newlyFoundInstances.toArray(new Instance[newlyFoundInstances.size()]);
            newlyFoundInstances.clear();

            return result;
        }
    }

    private final class SampleArrivedListener extends
            DynamicDataTypeCodeSubscriptionAdapter {
        @Override
        public void subscribed(Subscription<DynamicData, TypeCode> subscription) {
            typeCode = subscription.getTypeRepresentation();
        }

        @Override
        public void sampleArrived(Subscription<DynamicData, TypeCode> subscription,
                DynamicData sample, SampleInfo sampleInfo) {
            // Samples for instances without a source are dropped here, before the throttling
            // mechanism sees them.
            IInstanceFieldSource instanceFieldSource =
                    getInstanceFieldSource(sampleInfo.instance_handle);

            if (instanceFieldSource != null) {
                throttlingMechanism.sampleArrived(subscription, sample, sampleInfo);
            }
        }

        @Override
        public void instanceAdded(Subscription<DynamicData, TypeCode> subscription, Instance instance) {
            if (autoCreateInstanceFieldSource) {
                addInstanceFieldSource(instance);
            }
            if (monitorInstances) {
                synchronized (newlyFoundInstances) {
                    newlyFoundInstances.add(instance);
                }
            }
            if (instanceDescriptorMap == null) {
                return;
            }

            synchronized (instanceDescriptorMap) {
                if (instanceDescriptorMap.isEmpty()) {
                    return;
                }

                // Only the first matching descriptor is served; the break also matters because
                // addInstanceDescriptorInternally removes that key from the map being iterated,
                // and advancing the iterator afterwards would throw
                // ConcurrentModificationException.
                for (InstanceDescriptor instanceDescriptor : instanceDescriptorMap.keySet()) {
                    if (instanceDescriptor.isSameInstance(instance.getInstanceHandle())) {
                        addInstanceDescriptorInternally(instanceDescriptor, instance);
                        break;
                    }
                }
            }
        }

        @Override
        public void instancesRemoved(Subscription<DynamicData, TypeCode> subscription,
                final List<Instance> instances) {
            if (instances == null || instances.isEmpty()) {
                return;
            }

            // Sources are removed only when auto-creation is on; sources made on request stay
            // mapped.
            if (autoCreateInstanceFieldSource) {
                synchronized (instanceFieldMap) {
                    for (Instance instance : instances) {
                        instanceFieldMap.remove(instance.getInstanceHandle());
                    }
                }
            }

            if (monitorInstances) {
                // Listeners learn of removals through the mechanism's execute, so the timing and
                // thread of the notice are up to the mechanism.
                throttlingMechanism.execute(new Runnable() {

                    @Override
                    public void run() {
                        fireListenersOnInstancesRemoved(instances);
                    }
                });
            }
        }
    }
}
