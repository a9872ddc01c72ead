package com.lornevex.tools.launcher.util;

import org.apache.commons.exec.LogOutputStream;

/**
 * Process output stream that keeps every line it receives.
 */
public class StringBufferLogOutputStream extends LogOutputStream {

	private final StringBuffer buffer = new StringBuffer();

	@Override
	protected void processLine(String line, int logLevel) {
		buffer.append(line).append(System.lineSeparator());
	}

	public String getBufferedText() {
		return buffer.toString();
	}
}
