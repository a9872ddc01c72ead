package com.lornevex.tools.console.entitymodel.util;

import com.lornevex.dds.subscription.SampleInfo;

import java.io.Serializable;

/**
 * A received message together with its SampleInfo.
 *
 * @param <T> the message type
 */
public class MessageAndInfo<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    public final T message;
    public final SampleInfo info;

    public MessageAndInfo(T message, SampleInfo info) {
        this.message = message;
        this.info = info;
    }
}
