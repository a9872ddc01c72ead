package com.lornevex.tools.console.entitymodel.userdata;

import com.lornevex.dds.dynamicdata.DynamicData;

/**
 * A subscription to user data whose samples are handed to the listeners added here.
 */
public interface UserDataSubscription {

    public void addSampleListener(SampleListener<DynamicData> listener);

    public void removeSampleListener(SampleListener<DynamicData> listener);
}
