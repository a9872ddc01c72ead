package com.lornevex.tools.sample_archive.dynamic_data.generic_field;

/**
 * An enumerator or union label name together with its ordinal.
 */
public class NameAndOrdinal {
	private final int ordinal;
	private final String name;

	public NameAndOrdinal(int ordinal, String name) {
		this.ordinal = ordinal;
		this.name = name;
	}

	public int getOrdinal() {
		return ordinal;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name + "(" + ordinal + ")";
	}
}
