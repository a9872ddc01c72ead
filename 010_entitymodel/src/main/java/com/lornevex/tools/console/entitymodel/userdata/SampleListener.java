package com.lornevex.tools.console.entitymodel.userdata;

import com.lornevex.dds.subscription.SampleInfo;

/**
 * Told of every sample (or instance state change, when the info carries no valid data) that a
 * {@link UserDataSubscription} receives.
 */
public interface SampleListener<T> {

    public void sampleArrived(int domainId, String topicName, T sample, SampleInfo sampleInfo);
}
