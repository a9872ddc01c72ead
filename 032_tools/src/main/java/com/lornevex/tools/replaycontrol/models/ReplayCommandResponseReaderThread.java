/*
 * Background thread that waits on a WaitSet for command responses in one domain and passes each
 * taken sample to ReplayModelManager along with that domain id. The constructor reads the domain
 * id from the reader's subscriber's participant, builds a 50 ms wait timeout, and attaches a read
 * condition that matches samples in any sample, view or instance state. If the condition cannot be
 * created, the run flag starts false and run ends at once. The read condition and wait set are
 * released at the end of run, on this thread, once setShouldRun(false) ends the loop.
 */
package com.lornevex.tools.replaycontrol.models;

import RTI.PlaybackService.Administration.CommandResponse;
import RTI.PlaybackService.Administration.CommandResponseDataReader;
import RTI.PlaybackService.Administration.CommandResponseSeq;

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

import org.apache.log4j.Logger;

/**
 * Background thread that reads the command responses from the 
 * Replay Service.  It notifies the ReplayModelManager of this
 * command response, which decides who to forward it to.
 * 
 */
@SuppressWarnings("deprecation")
public class ReplayCommandResponseReaderThread extends Thread {

	private static final Logger logger = Logger.getLogger(
			ReplayCommandResponseReaderThread.class);
	
	/**
	 * Milliseconds; also bounds how long the thread takes to notice setShouldRun(false).
	 */
	public static final int WAIT_LOOP_TIMEOUT = 50;
	
	private final int domainId;
	private final CommandResponseDataReader reader;
	private final ReadCondition readCondition;
	private final WaitSet waitSet;
	
	private final Duration_t waitTimeout;
	
	private boolean shouldRun;
	
	public ReplayCommandResponseReaderThread(CommandResponseDataReader reader) {
		
		super("ReplayCommandResponseReaderThread_domain_" +
				reader.get_subscriber().get_participant().get_domain_id());

		this.reader = reader;
		domainId = reader.get_subscriber().get_participant().get_domain_id();
		
		waitSet = new WaitSet();
		
		// 50 ms becomes 0 seconds plus 50 * 1000 * 1000 = 50,000,000 nanoseconds.
		waitTimeout = new Duration_t(0, WAIT_LOOP_TIMEOUT * 1000 * 1000);
		readCondition = reader.create_readcondition(SampleStateKind.ANY_SAMPLE_STATE,
				ViewStateKind.ANY_VIEW_STATE,
				InstanceStateKind.ANY_INSTANCE_STATE);

		// With no condition nothing is attached to the wait set; the false flag keeps run from
		// waiting on it forever.
		if (readCondition == null) {
			
			logger.error("failed to create read condition for log messages" +
					" data reader in domain : " +
					reader.get_subscriber().get_participant().get_domain_id());
			
			shouldRun = false;
			
		} else {
			
			waitSet.attach_condition(readCondition);
			shouldRun = true;
		}
		
	}
	
	public void run() {
		
		ConditionSeq activeConditions = new ConditionSeq();

		while (shouldRun) {
			
			try {
				// wait returns when the read condition triggers, or throws RETCODE_TIMEOUT after
				// 50 ms, which skips takeAllData and loops back to check the flag.
				waitSet.wait(activeConditions, waitTimeout);
				takeAllData();
			} catch (RETCODE_TIMEOUT retcode_timeout) {}
			
		}
		
		if (readCondition != null) {
			reader.delete_readcondition(readCondition);
		}
		
		waitSet.delete();
		
	}

	/**
	 * takes data and forwards it to be processed.
	 * 
	 */
	private void takeAllData() {
		
		boolean moreData = true;
		
		do {
			
			// Fresh one-element sequences are built on each pass so the response and sample info
			// handed to the manager are not overwritten by the next take.
			CommandResponseSeq dataSeq = new CommandResponseSeq();
			CommandResponse msg = new CommandResponse();
			dataSeq.add(msg);

			SampleInfoSeq infoSeq = new SampleInfoSeq();
			SampleInfo sampleInfo = new SampleInfo();
			infoSeq.add(sampleInfo);
			
			try {
				
				// max_samples of 1 takes a single sample per call; the loop repeats until the
				// reader reports no data.
				reader.take(dataSeq, infoSeq, 1, SampleStateKind.ANY_SAMPLE_STATE,
						ViewStateKind.ANY_VIEW_STATE, InstanceStateKind.ANY_INSTANCE_STATE);
				
				// handleReplayCommandReponse is synchronized on the manager, so this thread blocks
				// while the manager handles discovery events.
				ReplayModelManager.getInstance().handleReplayCommandReponse(msg, sampleInfo, 
						domainId);
				
			} catch (RETCODE_NO_DATA nd) {
				
				// No data left ends this drain; the thread returns to the wait set.
				moreData = false;
				
			} catch (RETCODE_ERROR retcode_error) {
				
				logger.error("trouble taking data", retcode_error);
				moreData = false;
				
			}
			
		} while (moreData);
		
	}

	/**
	 * to terminate this thread, pass false to this method before trying to
	 * join it.
	 * 
	 * @param shouldRun
	 */
	public void setShouldRun(boolean shouldRun) {
		// The loop checks this flag once per pass, so run ends within about one wait timeout plus
		// any take in progress.
		this.shouldRun = shouldRun;
	}
	
}
