/*
 * Callbacks that DataVizSubscription sends its registered listeners when instances are removed,
 * data is ready or new instances are found.
 */
package com.lornevex.tools.console.visualization.subscription;

import com.lornevex.tools.console.data.dds.Instance;

import java.util.List;

public interface DataVizSubscriptionListener {
    public void instancesRemoved(List<Instance> instances);

    public void dataReady(DataVizSubscription dataVizSubscription);

    public void foundNewInstances(DataVizSubscription dataVizSubscription, Instance[] instances);
}
