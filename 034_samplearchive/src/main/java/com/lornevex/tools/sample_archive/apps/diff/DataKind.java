package com.lornevex.tools.sample_archive.apps.diff;

/**
 * The different types of data in a sample archive.
 */
public enum DataKind {

	/**
	 * Data samples.
	 */
	DATA,

	/**
	 * Sample Info data.
	 */
	METADATA,

	/**
	 * The data type.
	 */
	DATA_TYPE

}
