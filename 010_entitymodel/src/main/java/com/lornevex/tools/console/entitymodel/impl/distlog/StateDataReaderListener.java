/*
 * Receives Distributed Logger State samples, looks up the publishing ProcessModel in
 * ProcessModelCache, and stores each sample as that model's current state, which fires its state
 * event. setListener is called only after the cache field is set.
 */
package com.lornevex.tools.console.entitymodel.impl.distlog;

import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dl.admin.StateDataReader;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.impl.ProcessModelCache;
import com.lornevex.tools.console.entitymodel.util.ExternalizableSample;
import com.lornevex.tools.console.entitymodel.util.dds.BaseDataReaderListener;

import org.apache.log4j.Logger;

public class StateDataReaderListener extends
        BaseDataReaderListener<com.lornevex.dl.admin.State, StateDataReader> {
    private static final Logger logger = Logger
            .getLogger(StateDataReaderListener.class);

    private final ProcessModelCache processModelCache;

    public StateDataReaderListener(StateDataReader dataReader,
            ReadStrategy readStrategy, ProcessModelCache processModelCache) {
        super(dataReader, readStrategy);
        this.processModelCache = processModelCache;
        setListener();
    }

    protected com.lornevex.dl.admin.State makeSample() {
        return new com.lornevex.dl.admin.State();
    }

    /**
     * Returns false only when no ProcessModel is cached for the publication. A sample without
     * valid data still counts as handled and resets the state to null.
     */
    protected boolean handleSampleArrived(com.lornevex.dl.admin.State message, SampleInfo sampleInfo) {
        // The check avoids building the message string when trace logging is off.
        if (logger.isTraceEnabled()) {
            logger.trace("got state : " + message);
        }

        ProcessModel processModel = this.processModelCache
                .getProcessModel(sampleInfo.publication_handle);
        if (processModel == null) {
            return false;
        }

        if (sampleInfo.valid_data) {
            processModel.getDistributedLoggerModel().setState(
                    new ExternalizableSample<com.lornevex.dl.admin.State>(message, sampleInfo));
        } else {
            processModel.getDistributedLoggerModel().setState(null);
        }
        return true;
    }
}
