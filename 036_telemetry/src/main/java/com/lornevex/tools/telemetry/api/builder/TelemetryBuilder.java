package com.lornevex.tools.telemetry.api.builder;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lornevex.tools.telemetry.api.Telemetry;
import com.lornevex.tools.telemetry.api.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The TelemetryBuilder class provides methods to build JSON objects for tracking metrics. 
 * 
 *
 */
public class TelemetryBuilder {
	protected JsonObject data;
	private long startTimestamp_sec;
	private long endTimestamp_sec;
	
	/**
	 * Creates a Builder with an empty JSON object
	 */
	public TelemetryBuilder() {
		this.data = new JsonObject();
		startTimestamp_sec = Telemetry.getTimestampSec();
	}
	
	/**
	 * Creates a Builder with a JSON object
	 */
	public TelemetryBuilder(JsonObject data) {
		this.data = data;
		startTimestamp_sec = Telemetry.getTimestampSec();
	}
	
	@Override
	public String toString() {
		return this.data.toString();
	}
	
	public void build() {
		endTimestamp_sec = Telemetry.getTimestampSec();
	}
	
	
	/**
	 * 
	 * @return  The JSON object that represents the data 
	 */
	public JsonObject getData() {
		return this.data;
	}
	
	/**
	 * 
	 * @return   The Builder creation time in seconds
	 */
	public long getStartTimestamp() {
		return this.startTimestamp_sec;
	}
	
	/**
	 * 
	 * @return  The time in seconds when the document was built by build method
	 */
	public long getEndTimestamp() {
		return this.endTimestamp_sec;
	}

	/**
	 * Shortens the provided string which must follow the naming format 'category_rest', where 'rest' will be discarded. 
	 * If return value has more than 7 letters the string is cropped to the first 7 letters
	 * @param kind       Kind
	 * @param separator  Separator (must be a Regular Expression)
	 * @return           The short name
	 */
	public String getShorterName(String kind,String separator) {
		// Only the text before the first separator match is kept. For example, "Topic_Writer" with
		// separator "_" gives "topic".
		return this.getShorterName(kind.split(separator)[0]);
	}
	

	/**
	 * Lowercases the provided string and, if it has more than 7 letters, crops it to the first 7 letters
	 * @param name  The name to crop
	 * @return      The cropped name
	 */
	public String getShorterName(String name) {
		String shorterName = name.toLowerCase();
		// For example, "Participant" becomes "partici".
		if (shorterName.length() > 7) {
			return shorterName.substring(0, 7);
		}
		return shorterName;	
	}
	
	protected void addMetric(String category, String value) {
		this.setComponentMetric(this.data.getAsJsonObject(category), category, value);
	}
	
	/**
	 * This path uses a leaf metric of 1, so the leaf is overwritten with 1 rather than
	 * incremented. The List overload increments instead.
	 */
	protected void addMetric(String category, String[] values) {
		this.setComponentsMetric(this.data, this.data.getAsJsonObject(category), category, 
				new ArrayList<String>(Arrays.asList(values)));
	}
	
	protected void addMetric(String category, List<String> values) {
		// A metric of 0 means increment, so repeated calls count the occurrences of the same path.
		this.setComponentsMetric(this.data, this.data.getAsJsonObject(category), category, values, 0);
	}
	
	protected void increaseMetric(String category, String metric) {
		// The category must already exist, or this fails with a NullPointerException. The
		// builders' initialize methods create their categories for this reason.
		final JsonPrimitive primitive = this.data.getAsJsonObject(category).getAsJsonPrimitive(metric);
		long count = 1;
		if (primitive != null) {
			count = JsonUtils.getAsLong(primitive) + 1;
		}
		this.setComponentMetric(this.data.getAsJsonObject(category), category, metric, count);
	}
	
	// --- Helpers Methods ----------------------------------------------------
	protected void setComponentMetric(String category, String component) {
		this.setComponentMetric(new JsonObject(), category, component);
	}
	
	protected void setComponentMetric(JsonObject productCategory, String category, String component) {
		this.setComponentMetric(productCategory, category, component, 1);
	}
	
	protected void setComponentMetric(JsonObject productCategory, String category, String component, long metric) {
		this.setComponentMetric(this.data, productCategory, category, component, metric);
	}

	/**
	 * Setting and then re-adding the category attaches a newly created productCategory to its
	 * parent. Re-adding an existing one only replaces it with itself.
	 */
	protected void setComponentMetric(JsonObject data, JsonObject productCategory, String category, String component, long metric) {
		Telemetry.setMetric(productCategory, component, metric);
		data.add(category,productCategory);
	}
	
	protected void setComponentsMetric(JsonObject data, JsonObject productCategory, String category, List<String> values) {
		this.setComponentsMetric(data, productCategory, category, values, 1);
	}
	
	protected void setComponentsMetric(JsonObject data, JsonObject productCategory, String category, List<String> values, 
			long metric) {	
		// Leaf
		if (values.size() == 1) {
			// A metric of 0 means increment the existing leaf (or start it at 1). Any other value
			// overwrites the leaf.
			if (metric == 0) {
				final JsonPrimitive primitive = productCategory.getAsJsonPrimitive(values.get(0));
				if (primitive != null) {
					metric = JsonUtils.getAsLong(primitive) + 1;
				} else {
					metric = 1;
				}
			}
			
			Telemetry.setMetric(productCategory,values.get(0), metric);
			data.add(category,productCategory);
		} else {
			
			// Intermediate node
			JsonObject categoryObject = productCategory.getAsJsonObject(values.get(0));
			if (categoryObject == null) {
				categoryObject = new JsonObject();
			}
			final String component = values.get(0);
			// The head is removed so the recursion walks one level deeper. For example, [reader,
			// 0] sets entities.reader.0.
			values.remove(0);
			
			this.setComponentsMetric(productCategory, categoryObject, component, values, metric);
			// Each level is re-attached on the way back up, so intermediate objects created on
			// this call end up linked all the way to the root.
			data.add(category,productCategory);
		}
	}
}
