package com.lornevex.tools.telemetry.api.builder;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lornevex.tools.telemetry.api.Telemetry;
import com.lornevex.tools.telemetry.api.utils.EntitiesCount;
import com.lornevex.tools.telemetry.api.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * The AdminConsoleTelemetryBuilder class provides methods to build JSON objects for tracking metrics for an Admin Console Utility.
 * 
 *
 */
public class AdminConsoleTelemetryBuilder extends TelemetryBuilder {
	public static final String ENTITIES_CATEGORY_NAME = "entities";
	public static final String TOPICS_CATEGORY_NAME = "topic";
	public static final String PARTICIPANTS_CATEGORY_NAME = "part";
	public static final String WRITERS_CATEGORY_NAME = "writer";
	public static final String READERS_CATEGORY_NAME = "reader";
	public static final String RTI_SERVICES_CATEGORY_NAME = "rtiserv";
	public static final String DOMAIN_TAG_CATEGORY_NAME = "domain_tag";
	public static final String FEATURES_CATEGORY_NAME = "features";
	public static final String VIEWS_CATEGORY_NAME = "views";
	public static final String VENDORS_CATEGORY_NAME = "vendors";
	
	public AdminConsoleTelemetryBuilder() {
		this.initialize();
	}
	
	public AdminConsoleTelemetryBuilder(JsonObject data) {
		super(data);
		this.initialize();
	}
	
	/**
	 * Each category is created only when absent, so data passed to the constructor keeps its
	 * existing counts and is not reset.
	 */
	private void initialize() {
		if (!this.data.has(ENTITIES_CATEGORY_NAME)) {
			this.data.add(ENTITIES_CATEGORY_NAME, Telemetry.createMetricGroup(null));
		}
		if (!this.data.has(FEATURES_CATEGORY_NAME)) {
			this.data.add(FEATURES_CATEGORY_NAME, Telemetry.createMetricGroup(null));
		}
		if (!this.data.has(VIEWS_CATEGORY_NAME)) {
			this.data.add(VIEWS_CATEGORY_NAME, Telemetry.createMetricGroup(null));
		}
		if (!this.data.has(VENDORS_CATEGORY_NAME)) {
			this.data.add(VENDORS_CATEGORY_NAME, Telemetry.createMetricGroup(null));
		}
	}
	
	/**
	 * Updates peak (maximum) values for the indicated entities and vendorIds (if they are higher than the existing ones). The vendorIds 
	 * are identified with their names.  
	 * @param topics       Peak topic count
	 * @param participants Peak participant count
	 * @param writers      Peak writer count
	 * @param readers      Peak reader count
	 * @param rtiServices  Peak RTI Service count
	 * @param vendorIds    Vendor ids
	 */
	public void updatePeakEntities(long topics, long participants, long writers, long readers, long rtiServices, Map<String, EntitiesCount> vendorIds) {
		addEntity(TOPICS_CATEGORY_NAME, topics);
		addEntity(PARTICIPANTS_CATEGORY_NAME, participants);
		addEntity(WRITERS_CATEGORY_NAME, writers);
		addEntity(READERS_CATEGORY_NAME, readers);
		addEntity(RTI_SERVICES_CATEGORY_NAME, rtiServices);
		// A null map skips vendor tracking. The fixed entity peaks above are still updated.
		if (vendorIds != null) {		
			for(Entry<String, EntitiesCount> entry : vendorIds.entrySet()) {
				String vendorId = entry.getKey(); 
				EntitiesCount vendor = entry.getValue();
				// Each vendor keeps one peak per entity name, stored as
				// vendors.<vendorId>.<entity>.
				for (Entry<String,Long> entity: vendor.getCounts().entrySet()) {
					addVendor(vendorId, entity.getKey(), entity.getValue());
				}				
			}
		}
	}
	
	/**
	 * Adds participant metric to track the number of participants on a domain tag
	 */
	public void addParticipantMetrics() {
		addMetric(ENTITIES_CATEGORY_NAME, new String[] {PARTICIPANTS_CATEGORY_NAME, DOMAIN_TAG_CATEGORY_NAME});
	}
	
	/**
	 * Adds reader metric to track the number of readers on a domain
	 * @param values  The domain id to store
	 */
	public void addReaderMetric(String... values) {
		// The category name goes first, so the stored path is entities.reader.<values...>. An
		// empty values array stores a plain count under the reader key instead of nesting.
		List<String> valuesList = new ArrayList<>();
		valuesList.add(READERS_CATEGORY_NAME);
		valuesList.addAll(Arrays.asList(values));
		addMetric(ENTITIES_CATEGORY_NAME, valuesList);
	}
	
	/**
	 * Adds writer metric to track the number of writers for a domain
	 * @param values  The domain id to store 
	 */
	public void addWriterMetric(String... values) {
		List<String> valuesList = new ArrayList<>();
		valuesList.add(WRITERS_CATEGORY_NAME);
		valuesList.addAll(Arrays.asList(values));
		addMetric(ENTITIES_CATEGORY_NAME, valuesList);
	}
	
	/**
	 * Adds a feature metric to track its use
	 * @param metric  The feature name to store
	 */
	public void addFeatureMetric(String metric) {
		increaseMetric(FEATURES_CATEGORY_NAME, metric);
	}
	
	/**
	 * Adds a view metric to track its use
	 * @param metric  The view name to store
	 */
	public void addViewMetric(String metric) {
		increaseMetric(VIEWS_CATEGORY_NAME, metric);
	}
	
	// --- Helpers Methods ----------------------------------------------------
	
	private void addEntity(String entity, long count) {
		// Zero and negative counts are ignored, so a peak is never created or lowered by them.
		if (count < 1) {
			return;
		}
		JsonObject entityCategory = this.data.getAsJsonObject(ENTITIES_CATEGORY_NAME);
		JsonObject entityJson = entityCategory.getAsJsonObject(entity);
		if (entityJson == null) {
			entityJson = new JsonObject();
		}
		// A peak only ever grows. For example, a stored peak of 5 stays 5 for a count of 3 and
		// becomes 8 for a count of 8.
		final JsonPrimitive primitive = entityJson.getAsJsonPrimitive("peak");
		final boolean updateValue = (primitive != null) ? 
				JsonUtils.getAsLong(primitive) < count : true;
		
		if (updateValue) {
			// The entity object is written back to the category, so a freshly created object is
			// attached here and not before.
			this.setComponentMetric(entityCategory, entityJson, entity, "peak", count);
		}
	}
	
	/**
	 * This mirrors addEntity, but the peak is stored directly under the entity key rather than
	 * under a nested "peak" field.
	 */
	private void addVendor(String vendorId, String entity, long count) {
		if (count < 1) {
			return;
		}
		final JsonObject vendorsCategory = this.data.getAsJsonObject(VENDORS_CATEGORY_NAME);
		JsonObject vendorIdJson = vendorsCategory.getAsJsonObject(vendorId);
		if (vendorIdJson == null) {
			vendorIdJson = new JsonObject();
		}
		final JsonPrimitive primitive = vendorIdJson.getAsJsonPrimitive(entity);
		final boolean updateValue = (primitive != null) ? 
				JsonUtils.getAsLong(primitive) < count : true;
		
		if (updateValue) {
			this.setComponentMetric(vendorsCategory, vendorIdJson, vendorId, entity, count);
		}		
	}
}
