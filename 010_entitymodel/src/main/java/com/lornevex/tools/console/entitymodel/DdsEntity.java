/*
 * Exposes the DDS instance handle that identifies a model's entity.
 */
package com.lornevex.tools.console.entitymodel;

import com.lornevex.dds.infrastructure.InstanceHandle_t;

public interface DdsEntity {
    public InstanceHandle_t getInstanceHandle();
}
