/*
 * Hands out DataVizSubscription objects shared among callers and tracks who uses each one.
 * getDataVizSubscription reuses an existing object for the same subscription when its settings
 * match, or builds a new one, and records the caller's reference in a list per object.
 * deleteReference drops one reference and disposes the object once its list is empty. All public
 * methods synchronize on the single instance.
 */
package com.lornevex.tools.console.visualization.subscription;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.subscriptionservice.Subscription;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DataVizSubscriptionSharingService {

    private static DataVizSubscriptionSharingService instance;

    /**
     * Maps each shared object to the references holding it; a LinkedList allows the same reference
     * more than once, and each occurrence needs its own deleteReference.
     */
    private Map<DataVizSubscription, List<Object>> dataVizSubscriptionRefCountMap =
            new HashMap<DataVizSubscription, List<Object>>();

    private DataVizSubscriptionSharingService() {
    }

    public synchronized static DataVizSubscriptionSharingService getInstance() {
        if (instance == null) {
            instance = new DataVizSubscriptionSharingService();
        }
        return instance;
    }

    public synchronized DataVizSubscription getDataVizSubscription(
            Subscription<DynamicData, TypeCode> subscription,
            IThrottlingMechanism throttlingMechanism, boolean autoCreateInstanceRootField,
            boolean monitorInstances, Object reference) {
        DataVizSubscription result = null;

        for (DataVizSubscription dataVizSub : dataVizSubscriptionRefCountMap.keySet()) {
            // Subscriptions are compared by identity, not by equals.
            if (dataVizSub.getSubscription() == subscription) {
                /*
                 * Reuse if we find one that can use without any modification.
                 */
                if (isReusable(dataVizSub, throttlingMechanism, autoCreateInstanceRootField,
                        monitorInstances)) {
                    // On reuse the throttlingMechanism argument is only compared, never bound; the
                    // existing object keeps its own mechanism.
                    dataVizSubscriptionRefCountMap.get(dataVizSub).add(reference);
                    return dataVizSub;
                }
            }
        }

        // The constructor binds the given throttling mechanism to the new object.
        result = new DataVizSubscription(subscription, throttlingMechanism,
                autoCreateInstanceRootField, monitorInstances);
        dataVizSubscriptionRefCountMap.put(result, new LinkedList<Object>());
        dataVizSubscriptionRefCountMap.get(result).add(reference);

        return result;
    }

    public synchronized void addReference(DataVizSubscription dataVizSubscription, Object reference) {
        List<Object> refs = dataVizSubscriptionRefCountMap.get(dataVizSubscription);
        if (refs == null) {
            throw new RuntimeException(
                    "The input DataVizSubscription is not created from the sharing service!"
                            + " There must be programming error!");
        }
        dataVizSubscriptionRefCountMap.get(dataVizSubscription).add(reference);
    }

    public synchronized void deleteReference(DataVizSubscription dataVizSubscription, Object reference) {
        List<Object> refCount = dataVizSubscriptionRefCountMap.get(dataVizSubscription);
        // Example: refs [a, b]; deleteReference(x, a) leaves [b]; deleteReference(x, b) leaves [],
        // so x is disposed and forgotten, and the next request for its subscription builds a fresh
        // object.
        if (refCount.contains(reference)) {
            refCount.remove(reference);
        }

        if (refCount.isEmpty()) {
            dataVizSubscription.dispose();
            dataVizSubscriptionRefCountMap.remove(dataVizSubscription);
        }
    }

    private boolean isReusable(DataVizSubscription dataVizSubscription,
            IThrottlingMechanism throttlingMechanism, boolean autoCreateInstanceRootField,
            boolean monitorInstances) {
        /*
         * Three conditions for exact reuse: - Reusable throttling mechanism. - Same way of
         * creating instance root fields. - same monitor instance flag
         */
        if (dataVizSubscription.getThrottlingMechanism().isReusableFor(throttlingMechanism)
                && autoCreateInstanceRootField == dataVizSubscription.isAutoCreateInstanceFieldSource()
                && monitorInstances == dataVizSubscription.isMonitorInstances()) {
            return true;
        }
        return false;
    }
}
