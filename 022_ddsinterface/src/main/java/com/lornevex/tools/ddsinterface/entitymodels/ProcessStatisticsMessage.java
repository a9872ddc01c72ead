package com.lornevex.tools.ddsinterface.entitymodels;

import CyneVo.Duration_t;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import rti.dds.monitoring.ProcessStatistics;

/**
 * A container for a period and a ProcessStatistics, both obtained from a
 * DomainParticipantEntityStatistics sample.
 * 
 * This class is used by ProcessModel to store the statistics for a process. It
 * includes the period of the statistics sample that was used to obtain the
 * given ProcessStatistics instance.
 * 
 */
public class ProcessStatisticsMessage implements Externalizable {
    // //////////////////////////////////////////////////////////////////////
    // Member Variables
    // //////////////////////////////////////////////////////////////////////
    /**
     * A copy of the period that was supplied by the statistics sample
     * corresponding to this ProcessStatistics instance
     */
    public Duration_t period;
    /** A copy of the associated ProcessStatistics instance */
    public ProcessStatistics processStatistics;

    // //////////////////////////////////////////////////////////////////////
    // Construction
    // //////////////////////////////////////////////////////////////////////
    /**
     * Constructor
     */
    public ProcessStatisticsMessage() {
        // create() returns Object, so the casts are needed; both fields are non-null from
        // construction on.
        period = (Duration_t) Duration_t.create();
        processStatistics = (ProcessStatistics) ProcessStatistics.create();
    }

    // //////////////////////////////////////////////////////////////////////
    // Externalizable methods
    // //////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {

        // The period is written field by field as two ints; this order must match writeExternal.
        period.sec = in.readInt();
        period.nanosec = in.readInt();
        // The statistics object is replaced by the deserialized one rather than filled in place.
        processStatistics = (ProcessStatistics) in.readObject();
    }

    /**
     * {@inheritDoc}
     */
    public void writeExternal(ObjectOutput out) throws IOException {

        out.writeInt(period.sec);
        out.writeInt(period.nanosec);
        out.writeObject(processStatistics);

    }

}
