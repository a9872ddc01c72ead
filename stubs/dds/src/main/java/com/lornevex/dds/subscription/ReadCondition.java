// Stand-in for the DDS middleware API (subscription side): a condition that holds while its reader
// has samples in the given sample, view and instance states.
package com.lornevex.dds.subscription;

import com.lornevex.dds.infrastructure.Condition;

public class ReadCondition implements Condition {
    private final DataReaderImpl reader;
    private final int sampleStates;
    private final int viewStates;
    private final int instanceStates;

    ReadCondition(DataReaderImpl reader, int sampleStates, int viewStates, int instanceStates) {
        this.reader = reader;
        this.sampleStates = sampleStates;
        this.viewStates = viewStates;
        this.instanceStates = instanceStates;
    }

    public boolean get_trigger_value() {
        return reader.has(sampleStates, viewStates, instanceStates);
    }

    public DataReader get_datareader() {
        return reader;
    }

    public int get_sample_state_mask() {
        return sampleStates;
    }

    public int get_view_state_mask() {
        return viewStates;
    }

    public int get_instance_state_mask() {
        return instanceStates;
    }

    void signal() {
        // the wait set polls get_trigger_value
    }
}
