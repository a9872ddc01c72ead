package com.lornevex.tools.sample_archive.apps;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.InstanceHandle_t;

/**
 * Receives discovery events of one kind of builtin-topic entity (e.g. DataWriters).
 *
 * @param <T> the builtin topic data type
 */
public interface DiscoveredEntityListener<T> {

    void entityDiscovered(Sample<T> entity);

    void entityUpdated(Sample<T> entity);

    void entityDisposed(InstanceHandle_t instanceHandle);

    void entityUnregistered(InstanceHandle_t instanceHandle);
}
