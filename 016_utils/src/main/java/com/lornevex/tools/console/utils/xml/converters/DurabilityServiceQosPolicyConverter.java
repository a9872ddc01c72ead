/*
 * Writes all six fields of a DurabilityServiceQosPolicy as child elements in a fixed order. It
 * reads them back in the same order, by position, into the policy held in the unmarshalling
 * context. The cleanup delay goes through the Duration_t converter, and history_kind uses the enum
 * constant name. history_depth is plain decimal. The three resource limits use the
 * LENGTH_UNLIMITED encoding from ConverterUtils, so -1 appears as a word.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.infrastructure.DurabilityServiceQosPolicy;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.HistoryQosPolicyKind;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * XStream DurabilityServiceQosPolicy converter
 */
public class DurabilityServiceQosPolicyConverter implements Converter {

	public static final String DURABILITY_SERVICE_ELEMENT = "durability_service";
	public static final String SERVICE_CLEANUP_DELAY_ELEMENT = "service_cleanup_delay";
	public static final String HISTORY_KIND_ELEMENT = "history_kind";
	public static final String HISTORY_DEPTH_ELEMENT = "history_depth";
	public static final String MAX_SAMPLES_ELEMENT = "max_samples";
	public static final String MAX_INSTANCES_ELEMENT = "max_instances";
	public static final String MAX_SAMPLES_PER_INSTANCE_ELEMENT = "max_samples_per_instance";
	
	
	public boolean canConvert(Class clazz) {
		return clazz.equals(DurabilityServiceQosPolicy.class);
	}

	public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
		DurabilityServiceQosPolicy durabilityService = (DurabilityServiceQosPolicy) source;
		// Service Cleanup Delay
		writer.startNode(SERVICE_CLEANUP_DELAY_ELEMENT);
			// The nested sec and nanosec elements come from the Duration_t converter.
			context.convertAnother(durabilityService.service_cleanup_delay);
		writer.endNode();
		// History Kind
		writer.startNode(HISTORY_KIND_ELEMENT);
		writer.setValue(durabilityService.history_kind.toString());
		writer.endNode();
		// History Depth
		writer.startNode(HISTORY_DEPTH_ELEMENT);
		// history_depth is plain decimal, so -1 here is written as "-1", not as LENGTH_UNLIMITED.
		writer.setValue(String.valueOf(durabilityService.history_depth));
		writer.endNode();
		// Max Samples
		writer.startNode(MAX_SAMPLES_ELEMENT);
		// For example, max_samples of -1 writes LENGTH_UNLIMITED and 100 writes "100". The two
		// fields below follow the same rule.
		writer.setValue(ConverterUtils.lengthUnlimitedIntToString(durabilityService.max_samples));
		writer.endNode();
		// Max Instances
		writer.startNode(MAX_INSTANCES_ELEMENT);
		writer.setValue(ConverterUtils.lengthUnlimitedIntToString(durabilityService.max_instances));
		writer.endNode();
		// Max Samples per Instance
		writer.startNode(MAX_SAMPLES_PER_INSTANCE_ELEMENT);
		writer.setValue(ConverterUtils.lengthUnlimitedIntToString(durabilityService.max_samples_per_instance));
		writer.endNode();
	}

	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		// A policy instance must already be in the context under this class key, and it is filled
		// in place.
		DurabilityServiceQosPolicy durabilityService = (DurabilityServiceQosPolicy) context.get(DurabilityServiceQosPolicy.class);
		// Service Cleanup Delay
		reader.moveDown();
		// The converted Duration_t is copied into the existing service_cleanup_delay rather than
		// replacing it.
		durabilityService.service_cleanup_delay.copy_from((Duration_t) context.convertAnother(durabilityService, Duration_t.class));
		reader.moveUp();
		// History Kind
		reader.moveDown();
		// Needs the exact constant name, and an unknown or differently cased name throws
		// IllegalArgumentException.
		durabilityService.history_kind = HistoryQosPolicyKind.valueOf(HistoryQosPolicyKind.class, reader.getValue());
		reader.moveUp();
		// History Depth
		reader.moveDown();
		// Parsed with Integer.parseInt, so the word LENGTH_UNLIMITED here throws
		// NumberFormatException.
		durabilityService.history_depth = Integer.parseInt(reader.getValue());
		reader.moveUp();
		// Max Samples
		reader.moveDown();
		// LENGTH_UNLIMITED in any case becomes -1, and other text must be decimal. The same
		// applies to the two fields that follow.
		durabilityService.max_samples = ConverterUtils.lengthUnlimitedStringToInt(reader.getValue());
		reader.moveUp();
		// Max Instances
		reader.moveDown();
		durabilityService.max_instances = ConverterUtils.lengthUnlimitedStringToInt(reader.getValue());
		reader.moveUp();
		// Max Samples per Instance
		reader.moveDown();
		durabilityService.max_samples_per_instance = ConverterUtils.lengthUnlimitedStringToInt(reader.getValue());
		reader.moveUp();
		return durabilityService;
	}

}
