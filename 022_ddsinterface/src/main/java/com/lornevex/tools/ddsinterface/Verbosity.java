package com.lornevex.tools.ddsinterface;

/**
 * The enum Verbosity contains enumerated constants that are used to set the verbosity level of 
 * logging activity.  
 *
 */
public enum Verbosity {
	/**
	 * Log no messages.
	 */
	SILENT, 
	/**
	 * Log only errors.
	 */
	ERROR, 
	/**
	 * Log warnings generated from the DDS Interface Tool components only.
	 */
	WARNING_TOOL_ONLY, 
	/**
	 * Log warnings generated from the DDS API and the DDS Interface Tool components.
	 */
	WARNING_DDS_AND_TOOL, 
	/**
	 * Log information messages about the DDS Interface Tool components only.
	 */
	INFORMATION_TOOL_ONLY, 
	/**
	 * Log tracing information that describes the execution of the DDS Interface Tool components only.
	 */
	TRACING_TOOL_ONLY, 
	/**
	 * Log tracing information that describes the execution of both the DDS API and the DDS Interface Tool components.
	 */
	TRACING_DDS_AND_TOOL
}
