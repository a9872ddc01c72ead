/*
 * Wraps one received security log sample together with the process that produced it, that
 * process's host and a sequence id. Equality rests on that id alone, so two messages with
 * identical log content are still distinct.
 */
package com.lornevex.tools.console.entitymodel;

import com.lornevex.DDSSecurity.BuiltinLoggingTypeV2;
import com.lornevex.connext.infrastructure.Sample;

/**
 * <p>Like {@link BuiltinLoggingTypeV2} but also indicates which process generated the
 * security log message (see {@link ProcessLogMessage}).</p>
 */
public class ProcessSecurityLogMessage extends BuiltinLoggingTypeV2 {

	private static final long serialVersionUID = 1L;
	private static long nextId = 0;
	public final long id;
	public final ProcessModel process;
	public final Host host;

	public ProcessSecurityLogMessage(ProcessModel process,
			Sample<BuiltinLoggingTypeV2> logMessage) {
		// Each construction takes the next value of the static counter, starting at 0.
		this.id = nextId++;
		this.process = process;
		this.host = process.getHost();
		copy_from(logMessage.getData());
	}

	@Override
	public String toString() {
		return host + "\n" + process + "\n" + super.toString();
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into an int by xoring its two halves. For example, id 5 gives 5, and
		// that is added to 31 times the inherited hash.
		return 31 * super.hashCode() + (int) (id ^ (id >>> 32));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ProcessSecurityLogMessage)) {
			return false;
		}
		return id == ((ProcessSecurityLogMessage) obj).id;
	}
}
