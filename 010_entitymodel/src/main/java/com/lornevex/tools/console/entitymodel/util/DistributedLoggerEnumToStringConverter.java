/*
 * Turns the distributed logger admin enums into display labels and parses print format and
 * verbosity labels back. Each toString method throws IllegalArgumentException for a constant it
 * does not list. A null argument throws NullPointerException before any case is reached. The
 * fromString methods match case-insensitively and return null for null or unknown text. Every
 * label produced by printFormatToString and verbosityToString is accepted by its fromString
 * counterpart, so the labels round-trip.
 */
package com.lornevex.tools.console.entitymodel.util;

import com.lornevex.dl.admin.CommandResult;
import com.lornevex.dl.admin.RTILoggerCategory;
import com.lornevex.dl.admin.RTILoggerPrintFormat;
import com.lornevex.dl.admin.RTILoggerVerbosity;
import com.lornevex.dl.admin.StateKind;

public class DistributedLoggerEnumToStringConverter {
	/**
	 * Switches on ordinal() against the category's int constants, so each constant must equal the
	 * matching enum ordinal.
	 */
	public static String categoryToString(RTILoggerCategory category) {
		// The "?" default is never returned, because every unlisted value reaches the throwing
		// default branch.
		String value = "?";

		switch (category.ordinal()) {
			case RTILoggerCategory._RTI_DL_NDDS_CONFIG_LOG_CATEGORY_PLATFORM:
				value = "Platform";
				break;
			case RTILoggerCategory._RTI_DL_NDDS_CONFIG_LOG_CATEGORY_COMMUNICATION:
				value = "Communication";
				break;
			case RTILoggerCategory._RTI_DL_NDDS_CONFIG_LOG_CATEGORY_DATABASE:
				value = "Database";
				break;
			case RTILoggerCategory._RTI_DL_NDDS_CONFIG_LOG_CATEGORY_ENTITIES:
				value = "Entities";
				break;
			case RTILoggerCategory._RTI_DL_NDDS_CONFIG_LOG_CATEGORY_API:
				value = "API";
				break;
			default:
				throw new IllegalArgumentException("Unhandled RTILoggerCategory : " + category);
		}

		return value;
	}
	
	public static String printFormatToString(RTILoggerPrintFormat printFormat) {
		String value = "?";
		
		// Unlike categoryToString, this switches on the enum constant directly.
		switch(printFormat) {
			case RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_DEFAULT:
				value = "Default";
				break;
			case RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_TIMESTAMPED:
				value = "Timestamped";
				break;
			case RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE:
				value = "Verbose";
				break;
			case RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE_TIMESTAMPED:
				value = "Verbose Timestamped";
				break;
			case RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_DEBUG:
				value = "Debug";
				break;
			case RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_MINIMAL:
				value = "Minimal";
				break;
			case RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_MAXIMAL:
				value = "Maximal";
				break;
			default:
				throw new IllegalArgumentException("Unhandled RTILoggerPrintFormat : " + printFormat);
		}
		
		return value;
	}
	
	/**
	 * Example: "verbose timestamped" yields the VERBOSE_TIMESTAMPED constant. " Debug" with a
	 * leading space yields null because the text is not trimmed.
	 */
	public static RTILoggerPrintFormat printFormatFromString(String printFormat) {
		if (printFormat == null) {
			return null;
		} else if (printFormat.equalsIgnoreCase("Debug")) {
			return RTILoggerPrintFormat.RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_DEBUG;
		} else if (printFormat.equalsIgnoreCase("Default")) {
			return RTILoggerPrintFormat.RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_DEFAULT;
		} else if (printFormat.equalsIgnoreCase("Maximal")) {
			return RTILoggerPrintFormat.RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_MAXIMAL;
		} else if (printFormat.equalsIgnoreCase("Minimal")) {
			return RTILoggerPrintFormat.RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_MINIMAL;
		} else if (printFormat.equalsIgnoreCase("Timestamped")) {
			return RTILoggerPrintFormat.RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_TIMESTAMPED;
		} else if (printFormat.equalsIgnoreCase("Verbose")) {
			return RTILoggerPrintFormat.RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE;
		} else if (printFormat.equalsIgnoreCase("Verbose Timestamped")) {
			return RTILoggerPrintFormat.RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE_TIMESTAMPED;
		} else {
			return null;
		}
	}
	
	public static String verbosityToString(RTILoggerVerbosity verbosity) {
		String value = "?";

		switch (verbosity) {
			case RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_ERROR:
				value = "Error";
				break;
			case RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_SILENT:
				value = "Silent";
				break;
			case RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_ALL:
				value = "Status All";
				break;
			case RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_LOCAL:
				value = "Status Local";
				break;
			// The STATUS_REMOTE label is "Remote", not "Status Remote", and verbosityFromString
			// accepts "Remote" for it; change both together.
			case RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_REMOTE:
				value = "Remote";
				break;
			case RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_WARNING:
				value = "Warning";
				break;
			default:
				throw new IllegalArgumentException("Unhandled RTILoggerVerbosity : " + verbosity);
		}

		return value;
	}
	
	/**
	 * Accepts exactly the six labels verbosityToString emits, ignoring case; any other text gives
	 * null rather than an exception.
	 */
	public static RTILoggerVerbosity verbosityFromString(String verbosity) {
		if (verbosity == null) {
			return null;
		} else if (verbosity.equalsIgnoreCase("Error")) {
			return RTILoggerVerbosity.RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_ERROR;
		} else if (verbosity.equalsIgnoreCase("Silent")) {
			return RTILoggerVerbosity.RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_SILENT;
		} else if (verbosity.equalsIgnoreCase("Status All")) {
			return RTILoggerVerbosity.RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_ALL;
		} else if (verbosity.equalsIgnoreCase("Status Local")) {
			return RTILoggerVerbosity.RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_LOCAL;
		} else if (verbosity.equalsIgnoreCase("Remote")) {
			return RTILoggerVerbosity.RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_REMOTE;
		} else if (verbosity.equalsIgnoreCase("Warning")) {
			return RTILoggerVerbosity.RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_WARNING;
		} else {
			return null;
		}
	}
	
	/**
	 * Display-only; there is no matching parse method for StateKind.
	 */
	public static String stateKindToString(StateKind stateKind) {
		String value = "?";

		switch (stateKind) {
			case INITIALIZING_STATE_KIND:
				value = "Initializing";
				break;
			case NON_OPERATIONAL_STATE_KIND:
				value = "Non-Operational";
				break;
			case OPERATIONAL_STATE_KIND:
				value = "Operational";
				break;
			case SHUTTING_DOWN_STATE_KIND:
				value = "Shutting Down";
				break;
			default:
				throw new IllegalArgumentException("Unhandled StateKind : " + stateKind);
		}

		return value;
	}
	
	/**
	 * Labels for the outcome of an admin command; any other constant throws.
	 */
	public static String commandResultToString(CommandResult commandResult) {
		String value = "?";

		switch (commandResult) {
			case ERROR_COMMAND_RESULT:
				value = "Error";
				break;
			case NOT_SUPPORTED_COMMAND_RESULT:
				value = "Not supported";
				break;
			case OK_COMMAND_RESULT:
				value = "OK";
				break;	
			default:
				throw new IllegalArgumentException("Unhandled CommandResult : " + commandResult);
		}

		return value;
	}
}
