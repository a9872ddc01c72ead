package com.lornevex.tools.telemetry.api.builder;

import com.google.gson.JsonObject;
import com.lornevex.tools.telemetry.api.Telemetry;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The DDSgenTelemetryBuilder class provides methods to build JSON objects for tracking metrics for RTI Data Model Generator utility.
 * 
 *
 */
public class DDSgenTelemetryBuilder extends TelemetryBuilder {

	public static final String OPTIONS_CATEGORY_NAME = "options";
	public static final String TYPES_CATEGORY_NAME = "types";
	public static final String INPUT_CATEGORY_NAME = "input";
	public static final String OUTPUT_CATEGORY_NAME = "output";
	public static final String LANG_CATEGORY_NAME = "lang";
	public static final String ARCH_CATEGORY_NAME = "arch";

	public enum DDSgenInput {
		IDL,
		XML,
		XSD,
		DIRECTORIES
	}
	
	public enum DDSgenOutput {
		IDL,
		XML,
		XSD,
		TYPEFILES,
		MAKEFILES,
		EXAMPLE
	}
	
	public DDSgenTelemetryBuilder() {
		this.initialize();
	}
	
	public DDSgenTelemetryBuilder(JsonObject data) {
		super(data);
		this.initialize();
	}

	/**
	 * Each category is created only when absent, so counts already present in data passed to the
	 * constructor survive.
	 */
	private void initialize() {
		if (!this.data.has(OPTIONS_CATEGORY_NAME)) {
			this.data.add(OPTIONS_CATEGORY_NAME, Telemetry.createMetricGroup(null));
		}
		if (!this.data.has(TYPES_CATEGORY_NAME)) {
			this.data.add(TYPES_CATEGORY_NAME, Telemetry.createMetricGroup(null));
		}
		if (!this.data.has(INPUT_CATEGORY_NAME)) {
			this.data.add(INPUT_CATEGORY_NAME, Telemetry.createMetricGroup(null));
		}
		if (!this.data.has(OUTPUT_CATEGORY_NAME)) {
			this.data.add(OUTPUT_CATEGORY_NAME, Telemetry.createMetricGroup(null));
		}
		if (!this.data.has(LANG_CATEGORY_NAME)) {
			this.data.add(LANG_CATEGORY_NAME, Telemetry.createMetricGroup(null));
		}
		if (!this.data.has(ARCH_CATEGORY_NAME)) {
			this.data.add(ARCH_CATEGORY_NAME, Telemetry.createMetricGroup(null));
		} 
	}
	
	/**
	 * Adds an option metric to track its use
	 * @param value  The option value to store
	 */
	public void addOption(String value) {
		this.addMetric(OPTIONS_CATEGORY_NAME, value);
	}

	/**
	 * Adds an option metric to track its use
	 * @param values  The options (as an array) to store
	 */
	public void addOption(String[] values) {
		this.addMetric(OPTIONS_CATEGORY_NAME, values);
	}
	
	/**
	 * Adds a type metric to track its use
	 * @param value  The type to store
	 */
	public void addType(String value) {
		this.increaseMetric(TYPES_CATEGORY_NAME, value);
	}
	
	/**
	 * Adds a type count metric to track its use
	 * @param value  The type count 
	 */
	public void addTypeCount(long value) {
		// This overwrites types.count with the given value and does not add to it. A type
		// literally named "count" would share this key.
		Telemetry.setMetric(this.data.getAsJsonObject(TYPES_CATEGORY_NAME),"count",value);
	}

	/**
	 * Adds a type metric to track its use
	 * @param values  The type to store (as array)
	 */
	public void addType(String[] values) {
		// A count of 0 tells setComponentsMetric to increment the existing leaf by 1 rather than
		// overwrite it.
		this.setComponentsMetric(this.data, this.data.getAsJsonObject(TYPES_CATEGORY_NAME), TYPES_CATEGORY_NAME, 
				new ArrayList<String>(Arrays.asList(values)),0);
	}
	
	/**
	 * Adds a type metric to track its use
	 * @param values  The type to store (as array)
	 * @param count   Quantity of these type
	 */
	public void addType(String[] values, long count) {
		// A nonzero count replaces the leaf value, while 0 behaves like the overload without a
		// count.
		this.setComponentsMetric(this.data, this.data.getAsJsonObject(TYPES_CATEGORY_NAME), TYPES_CATEGORY_NAME, 
				new ArrayList<String>(Arrays.asList(values)),count);
	}
	
	/**
	 * Adds an input metric to track its use
	 * @param value  The input to store
	 */
	public void addInput(DDSgenInput value) {
		// Enum names are stored lowercased; for example, DIRECTORIES is stored as "directories".
		this.setComponentMetric(this.data.getAsJsonObject(INPUT_CATEGORY_NAME), INPUT_CATEGORY_NAME, value.name().toLowerCase());
	}
	
	/**
	 * Adds an output metric to track its use
	 * @param value  The output to store
	 */
	public void addOutput(DDSgenOutput value) {
		this.setComponentMetric(this.data.getAsJsonObject(OUTPUT_CATEGORY_NAME), OUTPUT_CATEGORY_NAME, value.name().toLowerCase());
	}
	
	/**
	 * Sets the language to track its use
	 * @param lang  The language to store
	 */
	public void setLanguage(String lang) {
		// This goes through a fresh JsonObject, so each call replaces the whole lang category,
		// leaving only the latest language with a value of 1.
		this.setComponentMetric(LANG_CATEGORY_NAME, lang);
	}
	
	/**
	 * Sets the architecture to track its use
	 * @param arch  The architecture to store
	 */
	public void setArchitecture(String arch) {
		this.setComponentMetric(ARCH_CATEGORY_NAME, arch);
	}
}
