/*
 * Logs DDS data reader status callbacks through log4j, one message per event, giving the reader's
 * topic name and the status object's text. Each callback ANDs its own StatusKind bit with
 * printMask and logs only when the result is positive. Deadline misses, liveliness changes and
 * subscription matches are logged at normalLevel, which is DEBUG by default. Incompatible QoS,
 * rejected samples and lost samples are logged at problemLevel, which is WARN by default. Setters
 * can change the mask and both levels at any time, and every callback reads the current values
 * when it runs.
 */
package com.lornevex.tools.ddsinterface.utils;

import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.subscription.LivelinessChangedStatus;
import com.lornevex.dds.subscription.RequestedDeadlineMissedStatus;
import com.lornevex.dds.subscription.RequestedIncompatibleQosStatus;
import com.lornevex.dds.subscription.SampleLostStatus;
import com.lornevex.dds.subscription.SampleRejectedStatus;
import com.lornevex.dds.subscription.SubscriptionMatchedStatus;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class DebugDataReaderListener
implements DataReaderListener {
	/*============================================================
	 * Attributes
	 */
	private static final Logger logger = Logger.getLogger(DebugDataReaderListener.class);
	/**
	 * Bit set of StatusKind values, checked by each status callback before it logs. A value of 0
	 * silences every callback.
	 */
	protected int printMask;
	protected Level problemLevel = Level.WARN;
	protected Level normalLevel = Level.DEBUG;
	/*============================================================
	 * Constructors
	 */
	public DebugDataReaderListener() {
		// every status bit set except bit 30
		this(-1073741825);
	}

	/**
	 * Takes a mask built from StatusKind constants. For example, SAMPLE_LOST_STATUS |
	 * SAMPLE_REJECTED_STATUS logs only those two kinds of problem.
	 */
	public DebugDataReaderListener(int printMask) {
		this.printMask = printMask;
	}
	/*============================================================
	 *	Public methods
	 */
	public void on_requested_deadline_missed(DataReader dataReader,
			RequestedDeadlineMissedStatus status) {
		if( (this.printMask & StatusKind.REQUESTED_DEADLINE_MISSED_STATUS) > 0 ) {        
			logger.log(normalLevel, "topic : "+dataReader.get_topicdescription().get_name()+" : "+status.toString());
		}
	}
	public void on_requested_incompatible_qos(DataReader dataReader,
			RequestedIncompatibleQosStatus status) {
		if( (this.printMask & StatusKind.REQUESTED_INCOMPATIBLE_QOS_STATUS) > 0 ) {        
			logger.log(problemLevel, "topic: "+dataReader.get_topicdescription().get_name()+" : "+status.toString());
		}
	}
	public void on_sample_rejected(DataReader dataReader, SampleRejectedStatus status) {
		if( (this.printMask & StatusKind.SAMPLE_REJECTED_STATUS) > 0 ) {        
			logger.log(problemLevel, "topic : "+dataReader.get_topicdescription().get_name()+" : "+status.toString());
		}
	}
	public void on_liveliness_changed(DataReader dataReader,
			LivelinessChangedStatus status) {
		if( (this.printMask & StatusKind.LIVELINESS_CHANGED_STATUS) > 0 ) {        
			logger.log(normalLevel, "topic : "+dataReader.get_topicdescription().get_name()+" : "+status.toString());
		}
	}
	/**
	 * No mask bit is checked and nothing is logged or read here, so the arrival of data never
	 * produces a message, whatever printMask holds.
	 */
	public void on_data_available(DataReader dataReader) {
	}
	public void on_sample_lost(DataReader dataReader,
			SampleLostStatus status) {
		if( (this.printMask & StatusKind.SAMPLE_LOST_STATUS) > 0 ) {        
			logger.log(problemLevel, "topic : "+dataReader.get_topicdescription().get_name()+" : "+status.toString());
		}
	}
	public void on_subscription_matched(DataReader dataReader,
			SubscriptionMatchedStatus status) {
		if( (this.printMask & StatusKind.SUBSCRIPTION_MATCHED_STATUS) > 0 ) {        
			logger.log(normalLevel, "topic : "+dataReader.get_topicdescription().get_name()+" : "+status.toString());
		}
	}
	public int getPrintMask() {
		return printMask;
	}
	public void setPrintMask(int printMask) {
		this.printMask = printMask;
	}
	public Level getNormalLevel() {
		return normalLevel;
	}
	public void setNormalLevel(Level normalLevel) {
		this.normalLevel = normalLevel;
	}
	public Level getProblemLevel() {
		return problemLevel;
	}
	public void setProblemLevel(Level problemLevel) {
		this.problemLevel = problemLevel;
	}
}
