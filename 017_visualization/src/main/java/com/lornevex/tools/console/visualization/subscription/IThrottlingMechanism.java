/*
 * Package-private contract that DataVizSubscription uses to hand off samples and deferred work,
 * and that the sharing service consults to decide whether a shared subscription fits a request.
 */
package com.lornevex.tools.console.visualization.subscription;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.subscriptionservice.Subscription;

/**
 * Interface to a throttling mechanism - responsible for ensuring data is processed in a timely
 * manner.
 */
interface IThrottlingMechanism {

    public void setDatVizSubscription(DataVizSubscription dataVizSubscription);
    
    public void sampleArrived(Subscription<DynamicData, TypeCode> subscription, DynamicData sample,
            SampleInfo sampleInfo);

    public boolean isBufferingValues();

    public int getBufferSizeLimit();

    /**
     * DataVizSubscription passes its listener notifications for removed instances through here.
     */
    public void execute(Runnable runnable);

    public void dispose();

    public boolean isReusableFor(IThrottlingMechanism throttlingMechanism);
}
