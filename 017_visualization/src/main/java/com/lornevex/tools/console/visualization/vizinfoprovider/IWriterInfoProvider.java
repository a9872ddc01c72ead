/*
 * A topic provider for one data writer, named by its publication handle.
 */
package com.lornevex.tools.console.visualization.vizinfoprovider;

import com.lornevex.dds.infrastructure.InstanceHandle_t;

public interface IWriterInfoProvider extends ITopicInfoProvider {
    
    
    InstanceHandle_t getPublicationHandle();
}
