/*
 * A topic provider that also carries the publication handle of one data writer and reports
 * DATAWRITER.
 */
package com.lornevex.tools.console.visualization.vizinfoprovider;

import com.lornevex.dds.infrastructure.InstanceHandle_t;

public class WriterInfoAdapter extends TopicInfoProvider implements IWriterInfoProvider {

    /**
     * Held as a plain final field, not as a settings property like domain and topic.
     */
    private final InstanceHandle_t publicationHandle;

    public WriterInfoAdapter(int domainId, String topicName,
            InstanceHandle_t publicationHandle) {
        super(domainId, topicName);
        this.publicationHandle = publicationHandle;
    }
    

    @Override
    public String getProviderType() {
        return IVizInfoProvider.DATAWRITER;
    }

    @Override
    public InstanceHandle_t getPublicationHandle() {
        return this.publicationHandle;
    }
        

    
}
