package com.lornevex.tools.launcher.util;

/**
 * An architecture the code generator supports, with the base architecture it builds on.
 */
public class SupportedArchitecture {

	private final String arch;
	private final String baseArch;

	public SupportedArchitecture(String arch, String baseArch) {
		this.arch = arch;
		this.baseArch = baseArch;
	}

	public String getArch() {
		return arch;
	}

	public String getBaseArch() {
		return baseArch;
	}

	@Override
	public String toString() {
		return arch;
	}
}
