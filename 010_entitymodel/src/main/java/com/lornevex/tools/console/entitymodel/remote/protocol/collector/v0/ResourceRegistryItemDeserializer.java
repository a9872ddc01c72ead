/*
 * Turns a JSON resource record into a ResourceRegistryItem by passing it through DDS dynamic data.
 * The JSON text is loaded into a DynamicData of the monitoring Resource type and serialized to
 * CDR. That buffer is then deserialized into a typed Resource whose GUIDs are converted to
 * infrastructure GUID_t values. A record with nothing set besides its GUID becomes a deletion
 * item, and any other record becomes an added item. The DynamicData and byte buffer are fields
 * reused by every call.
 */
package com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0;

import com.fasterxml.jackson.core.JacksonException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.GUID_tSeq;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.Resource;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ResourceTypeCode;
import com.lornevex.dds.tools.monitoring.DDS.Monitoring.ResourceTypeSupport;
import com.lornevex.tools.console.entitymodel.remote.protocol.collector.v0.datatransferobjects.DataConverterToDds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Custom Jackson deserializer for ResourceRegistryItem that uses Monitoring Resource as intermediary
 */
public class ResourceRegistryItemDeserializer extends JsonDeserializer<ResourceRegistryItem> {
	private final DynamicData dynamicData;
	private final ByteSeq buffer;

	public ResourceRegistryItemDeserializer() {
		dynamicData = new DynamicData(ResourceTypeCode.VALUE, DynamicData.PROPERTY_DEFAULT);
		buffer = new ByteSeq();
	}

	@Override
	public ResourceRegistryItem deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JacksonException  {
		JsonNode node = p.readValueAsTree();
		String jsonString = node.toString();

		// Both the DynamicData and the buffer are cleared first, so members from the previous
		// record cannot carry into this one.
		dynamicData.clear_all_members();
		dynamicData.from_string(jsonString);
		buffer.clear();
		dynamicData.to_cdr_buffer(buffer);

		// Convert from DynamicData to Monitoring Resource
		Resource resource = new Resource();
		ResourceTypeSupport.get_instance().deserialize_from_cdr_buffer(resource, buffer.toArrayByte(new byte[0]), buffer.size());

		GUID_t guid = new GUID_t();
		DataConverterToDds.convertGuid(guid, resource.guid);

		// Determine if resource was deleted (due to having no other values set)
		boolean resourceDelete = true;

		// Each check ANDs into resourceDelete, so it stays true only if the user-resource GUID,
		// owner GUID, class id, name and required GUIDs are all unset. For example, a record
		// carrying only a GUID yields a deletion item.
		GUID_t userResourceGuid = new GUID_t();
		DataConverterToDds.convertGuid(userResourceGuid, resource.user_resource_guid);
		resourceDelete &= userResourceGuid.equals(GUID_t.GUID_ZERO);

		GUID_t ownerGuid = new GUID_t();
		DataConverterToDds.convertGuid(ownerGuid, resource.owner_guid);
		resourceDelete &= ownerGuid.equals(GUID_t.GUID_ZERO);

		ClassId classId = ClassId.fromInt(resource.class_id);
		resourceDelete &= classId == null;

		String name = resource.name;
		resourceDelete &= name.isEmpty();

		List<GUID_t> requiresGuids = new ArrayList<>();
		GUID_tSeq child_guids = resource.required_guids;
		// A missing sequence counts the same as an empty one.
		if (child_guids != null) {
			for (Object childGuid : child_guids) {
				GUID_t childGuid_t = new GUID_t();
				// Each element is cast to the monitoring GUID_t before it is converted.
				DataConverterToDds.convertGuid(childGuid_t, (com.lornevex.dds.tools.monitoring.DDS.Monitoring.GUID_t)childGuid);
				if (childGuid_t != null) {
					requiresGuids.add(childGuid_t);
				}
			}
		}
		resourceDelete &= requiresGuids.isEmpty();

		ResourceRegistryItem item = null;
		// A deletion item keeps only the GUID and drops the other parsed values.
		if (resourceDelete) {
			item = ResourceRegistryItem.resourceDeleted(guid);
		}
		else {
			item = ResourceRegistryItem.resourceAdded(guid, userResourceGuid, ownerGuid, classId, name, requiresGuids);
		}
		return item;
	}
}
