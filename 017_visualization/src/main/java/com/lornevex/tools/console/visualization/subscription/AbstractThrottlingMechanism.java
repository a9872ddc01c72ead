/*
 * Base for throttling mechanisms that keeps the DataVizSubscription given to
 * setDatVizSubscription, which the DataVizSubscription constructor calls with itself.
 */
package com.lornevex.tools.console.visualization.subscription;

public abstract class AbstractThrottlingMechanism implements IThrottlingMechanism {

    protected DataVizSubscription dataVizSubscription;
    
    @Override
    public void setDatVizSubscription(DataVizSubscription dataVizSubscription) {
        this.dataVizSubscription = dataVizSubscription;
    }
    
}
