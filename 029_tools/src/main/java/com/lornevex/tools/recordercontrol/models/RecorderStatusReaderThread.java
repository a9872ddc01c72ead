/*
 * Runs a background thread that waits on a DDS WaitSet for samples from one recorder admin reader.
 * Each sample is taken one at a time and forwarded to the RecorderControlModelManager singleton,
 * tagged with the reader's domain id. The constructor creates a read condition that matches any
 * sample, view and instance state and attaches it to the WaitSet; if creation fails, the thread
 * exits as soon as it starts. The wait wakes at least every 50 ms so that setShouldRun(false) is
 * noticed, and on exit the condition and the WaitSet are deleted.
 */
package com.lornevex.tools.recordercontrol.models;

import com.lornevex.dds.infrastructure.ConditionSeq;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.infrastructure.RETCODE_TIMEOUT;
import com.lornevex.dds.infrastructure.WaitSet;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.ReadCondition;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.subscription.SampleInfoSeq;
import com.lornevex.dds.subscription.SampleStateKind;
import com.lornevex.dds.subscription.ViewStateKind;
import com.lornevex.tools.recorder.datamodel.RTIRecorderAdminMessage;
import com.lornevex.tools.recorder.datamodel.RTIRecorderAdminMessageDataReader;
import com.lornevex.tools.recorder.datamodel.RTIRecorderAdminMessageSeq;

import org.apache.log4j.Logger;

public class RecorderStatusReaderThread extends Thread {
    private static final Logger logger = Logger.getLogger(RecorderStatusReaderThread.class);
    
    public static final int WAIT_LOOP_TIMEOUT = 50;
    private final int domainId;
    private final RTIRecorderAdminMessageDataReader reader;
    private final ReadCondition readCondition;
    private final WaitSet waitSet;
    private final Duration_t waitTimeout;
    private boolean shouldRun;

    
    public RecorderStatusReaderThread(RTIRecorderAdminMessageDataReader reader) {
        super("RecorderStatusReaderThread_domain_" + reader.get_subscriber().get_participant().get_domain_id());
        this.reader = reader;
        this.domainId = reader.get_subscriber().get_participant().get_domain_id();
        this.waitSet = new WaitSet();
        // Duration_t takes seconds and nanoseconds, so 50 × 1,000,000 = 50,000,000 ns gives a 50
        // ms wait.
        this.waitTimeout = new Duration_t(0, WAIT_LOOP_TIMEOUT * 1000000);
        this.readCondition =
            reader.create_readcondition(SampleStateKind.ANY_SAMPLE_STATE,
                                        ViewStateKind.ANY_VIEW_STATE,
                                        InstanceStateKind.ANY_INSTANCE_STATE);
        if(readCondition == null){
            logger.error("failed to create read condition for log messages data reader in domain : " + reader.get_subscriber().get_participant().get_domain_id());
            // With no condition attached, run skips the loop but still deletes the WaitSet.
            shouldRun = false;
        } else {
            waitSet.attach_condition(readCondition);
            shouldRun = true;
        }
    }

    @Override
    public void run() {
        ConditionSeq activeConditions = new ConditionSeq();
        while(shouldRun){
            try {
                // A timeout throws RETCODE_TIMEOUT, which skips takeAllData and returns to the
                // shouldRun check.
                waitSet.wait(activeConditions, waitTimeout);
                takeAllData();
            } catch (RETCODE_TIMEOUT e) {
                // timeout
            }
        }
        // The read condition is removed from the reader before the WaitSet that held it is
        // deleted.
        if (readCondition != null) {
            reader.delete_readcondition(readCondition);
        }
        waitSet.delete();
    }
    
    private void takeAllData(){
        boolean moreData = true;
        // Drains the reader completely after each wakeup. It stops on NO_DATA or on an ERROR,
        // leaving the rest for the next wakeup.
        do {
            // Fresh sequences and objects are built on every pass, so the message and sample info
            // handed to the manager are not overwritten by the next take.
            RTIRecorderAdminMessageSeq dataSeq = new RTIRecorderAdminMessageSeq();
            RTIRecorderAdminMessage msg = new RTIRecorderAdminMessage();
            dataSeq.add(msg);
            SampleInfoSeq infoSeq = new SampleInfoSeq();
            SampleInfo sampleInfo = new SampleInfo();
            infoSeq.add(sampleInfo);
            try {
                // one sample per take
                reader.take(dataSeq, infoSeq, 1, SampleStateKind.ANY_SAMPLE_STATE, ViewStateKind.ANY_VIEW_STATE, InstanceStateKind.ANY_INSTANCE_STATE);
                // This runs synchronously on this thread, so a slow handler delays the next take.
                RecorderControlModelManager.getInstance().handleRecorderStatusMessage(msg, sampleInfo, domainId);
            } catch (RETCODE_NO_DATA e) {
                moreData = false;
                // no data
            } catch (RETCODE_ERROR e) {
                moreData = false;
                logger.error("trouble taking data", e);
            }
        } while(moreData);
    }

    /**
     * This is read only at the top of each loop pass, so the thread stops within about one wait
     * timeout after this is set to false.
     */
    public void setShouldRun(boolean shouldRun) {
        this.shouldRun = shouldRun;
    }

}
