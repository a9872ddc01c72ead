package com.lornevex.tools.console.entitymodel;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dl.LogMessage;

/**
 * <p>Like {@link LogMessage} but also indicates which process generated the
 * message.</p>
 * 
 * <p>If subclassing is to be supported, then the {@link #hashCode} and
 * {@link #equals} methods will have to reference the host and process also.</p>
 */
public class ProcessLogMessage extends LogMessage {

	private static final long serialVersionUID = -2561899398465575678L;
	/**
	 * A counter shared by all instances, starting at 0; each new message takes the next value.
	 */
	private static long nextId = 0;
	public final long id;
	public final Time_t sourceTimestamp;
	public final ProcessModel process;
	public final Host host;


	public ProcessLogMessage(ProcessModel process,
			Sample<LogMessage> logMessage) {
		// The id keeps messages with identical content distinct, since equals compares only the
		// id.
		this.id = nextId++;
		this.process = process;
		this.host = process.getHost();
		this.sourceTimestamp = logMessage.getInfo().source_timestamp;
		this.hostAndAppId = logMessage.getData().hostAndAppId;
		this.level = logMessage.getData().level;
		this.category = logMessage.getData().category;
		this.message = logMessage.getData().message;
	}

	@Override
	public String toString() {
		return host + "\n" + process + "\n" + super.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Folds the 64-bit id into 32 bits by XOR of its high and low halves; for example, id 1
		// adds 1 to 31 times the inherited hash.
		result = prime * result + (int) (id ^ (id >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ProcessLogMessage)) {
			return false;
		}
		ProcessLogMessage other = (ProcessLogMessage) obj;
		if (id != other.id) {
			return false;
		}
		return true;
	}
}
