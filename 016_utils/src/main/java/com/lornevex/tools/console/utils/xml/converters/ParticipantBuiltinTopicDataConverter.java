/*
 * Converts a ParticipantBuiltinTopicData to and from XML with XStream: one child element per
 * field. Primitive fields are written as text; every other field is handed to the converter
 * registered for its type. On reading, children are matched by name in any order. Nested results
 * reach the target in one of two ways. Some are returned and copied into the existing field.
 * Others are filled in place: the field object is first registered in the UnmarshallingContext
 * under its class, and the nested converter looks it up there.
 */
package com.lornevex.tools.console.utils.xml.converters;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.EntityNameQosPolicy;
import com.lornevex.dds.infrastructure.LocatorSeq;
import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.dds.infrastructure.PropertyQosPolicy;
import com.lornevex.dds.infrastructure.ProtocolVersion_t;
import com.lornevex.dds.infrastructure.TransportInfoSeq;
import com.lornevex.dds.infrastructure.UserDataQosPolicy;
import com.lornevex.dds.infrastructure.VendorId_t;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import org.apache.log4j.Logger;

public class ParticipantBuiltinTopicDataConverter implements Converter {

    /**
     * Used only to warn about child elements that unmarshal does not recognize.
     */
    private static final Logger logger = Logger.getLogger(ParticipantBuiltinTopicDataConverter.class);

    /**
     * Element names written by marshal and matched by unmarshal; the last three names are inline
     * string literals in both methods, so a rename must change both places.
     */
    public static final String DDS_BUILTIN_ENDPOINTS_ELEMENT = "dds_builtin_endpoints";
    public static final String DEFAULT_UNICAST_LOCATORS_ELEMENT = "default_unicast_locators";
    public static final String DOMAIN_ID_ELEMENT = "domain_id";
    public static final String KEY_ELEMENT = "key";
    public static final String LEASE_DURATION_ELEMENT = "lease_duration";
    public static final String METATRAFFIC_MULTICAST_LOCATORS_ELEMENT = "metatraffic_multicast_locators";
    public static final String METATRAFFIC_UNICAST_LOCATORS_ELEMENT = "metatraffic_unicast_locators";
    public static final String PARTICIPANT_NAME_ELEMENT = "participant_name";

    /**
     * Exact class equality, so subclasses of ParticipantBuiltinTopicData are not claimed by this
     * converter.
     */
    public boolean canConvert(Class clazz) {
        return clazz.equals(ParticipantBuiltinTopicData.class);
    }

    /**
     * Writes all fourteen elements in a fixed order. Three element names come from constants of
     * other converters, so renaming those constants changes this output too.
     */
    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        ParticipantBuiltinTopicData data = (ParticipantBuiltinTopicData) source;
        writer.startNode(ParticipantBuiltinTopicDataConverter.DDS_BUILTIN_ENDPOINTS_ELEMENT);
        writer.setValue(String.valueOf(data.dds_builtin_endpoints));
        writer.endNode();

        writer.startNode(ParticipantBuiltinTopicDataConverter.DEFAULT_UNICAST_LOCATORS_ELEMENT);
        context.convertAnother(data.default_unicast_locators);
        writer.endNode();

        writer.startNode(ParticipantBuiltinTopicDataConverter.DOMAIN_ID_ELEMENT);
        writer.setValue(String.valueOf(data.domain_id));
        writer.endNode();

        writer.startNode(ParticipantBuiltinTopicDataConverter.KEY_ELEMENT);
        context.convertAnother(data.key);
        writer.endNode();

        writer.startNode(ParticipantBuiltinTopicDataConverter.LEASE_DURATION_ELEMENT);
        context.convertAnother(data.lease_duration);
        writer.endNode();

        writer.startNode(ParticipantBuiltinTopicDataConverter.METATRAFFIC_MULTICAST_LOCATORS_ELEMENT);
        context.convertAnother(data.metatraffic_multicast_locators);
        writer.endNode();

        writer.startNode(ParticipantBuiltinTopicDataConverter.METATRAFFIC_UNICAST_LOCATORS_ELEMENT);
        context.convertAnother(data.metatraffic_unicast_locators);
        writer.endNode();

        writer.startNode(ParticipantBuiltinTopicDataConverter.PARTICIPANT_NAME_ELEMENT);
        context.convertAnother(data.participant_name);
        writer.endNode();

        writer.startNode(ProductVersion_tConverter.PRODUCT_VERSION_ELEMENT);
        context.convertAnother(data.product_version);
        writer.endNode();

        writer.startNode(PropertyQosPolicyConverter.PROPERTY_ELEMENT);
        context.convertAnother(data.property);
        writer.endNode();

        writer.startNode(ProtocolVersion_tConverter.RTPS_PROTOCOL_VERSION_ELEMENT);
        context.convertAnother(data.rtps_protocol_version);
        writer.endNode();

        // These literals must stay identical to the matching case labels in unmarshal, or the
        // field is skipped with a warning when read back.
        writer.startNode("rtps_vendor_id");
        context.convertAnother(data.rtps_vendor_id);
        writer.endNode();

        writer.startNode("transport_info");
        context.convertAnother(data.transport_info);
        writer.endNode();

        writer.startNode("user_data");
        context.convertAnother(data.user_data);
        writer.endNode();
    }

    /**
     * Starts from a fresh object, so any field whose element is absent keeps its constructor
     * default. A repeated element is processed again: locator and transport sequences end up with
     * the last copy, while a second property element appends its entries, since
     * PropertyQosPolicyConverter adds without clearing.
     */
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        ParticipantBuiltinTopicData data = new ParticipantBuiltinTopicData();

        // Each pass steps into one child and the moveUp at the end returns to this level; that
        // moveUp also runs for unrecognized names, so an unknown element is skipped along with its
        // whole subtree.
        while (reader.hasMoreChildren()) {
            reader.moveDown();
            String nodeName = reader.getNodeName();

            switch (nodeName) {
            case ParticipantBuiltinTopicDataConverter.DDS_BUILTIN_ENDPOINTS_ELEMENT:
                // Integer.parseInt throws NumberFormatException on non-decimal text, which aborts
                // the whole unmarshal.
                data.dds_builtin_endpoints = Integer.parseInt(reader.getValue());
                break;

            case ParticipantBuiltinTopicDataConverter.DEFAULT_UNICAST_LOCATORS_ELEMENT:
                // The parsed sequence is copied into the existing field instead of replacing the
                // reference; clear first so the field holds only the parsed locators.
                LocatorSeq locators = (LocatorSeq) context.convertAnother(data, LocatorSeq.class);
                data.default_unicast_locators.clear();
                data.default_unicast_locators.addAll(locators);
                break;

            case ParticipantBuiltinTopicDataConverter.DOMAIN_ID_ELEMENT:
                data.domain_id = Integer.parseInt(reader.getValue());
                break;

            case ParticipantBuiltinTopicDataConverter.KEY_ELEMENT:
                // The current key is passed as the hint object, and the result is copied into it
                // with copy_from.
                BuiltinTopicKey_t key = (BuiltinTopicKey_t) context.convertAnother(data.key, BuiltinTopicKey_t.class);
                data.key.copy_from(key);
                break;

            case ParticipantBuiltinTopicDataConverter.LEASE_DURATION_ELEMENT:
                Duration_t t = (Duration_t) context.convertAnother(data, Duration_t.class);
                data.lease_duration.copy_from(t);
                break;

            case ParticipantBuiltinTopicDataConverter.METATRAFFIC_MULTICAST_LOCATORS_ELEMENT:
                LocatorSeq mmLocators = (LocatorSeq) context.convertAnother(data, LocatorSeq.class);
                data.metatraffic_multicast_locators.clear();
                data.metatraffic_multicast_locators.addAll(mmLocators);
                break;

            case ParticipantBuiltinTopicDataConverter.METATRAFFIC_UNICAST_LOCATORS_ELEMENT:
                LocatorSeq muLocators = (LocatorSeq) context.convertAnother(data, LocatorSeq.class);
                data.metatraffic_unicast_locators.clear();
                data.metatraffic_unicast_locators.addAll(muLocators);
                break;

            case ParticipantBuiltinTopicDataConverter.PARTICIPANT_NAME_ELEMENT:
                // Registers the existing field under its class so the nested converter can fetch
                // it with context.get and fill it in place; the return value is ignored. The put
                // must come before convertAnother, because the nested converters read their target
                // from the context and never create one. Resetting it to null afterwards keeps a
                // later lookup from getting this participant's object.
                context.put(EntityNameQosPolicy.class, data.participant_name);
                context.convertAnother(data, EntityNameQosPolicy.class);
                context.put(EntityNameQosPolicy.class, null);
                break;

            case ProductVersion_tConverter.PRODUCT_VERSION_ELEMENT:
                // ProductVersion_tConverter overwrites all four version fields of this registered
                // object, reading them by position.
                context.put(ProductVersion_t.class, data.product_version);
                context.convertAnother(data, ProductVersion_t.class);
                context.put(ProductVersion_t.class, null);
                break;

            case PropertyQosPolicyConverter.PROPERTY_ELEMENT:
                // PropertyQosPolicyConverter appends to the list of the registered object, so
                // parsed properties add to whatever data.property already holds.
                context.put(PropertyQosPolicy.class, data.property);
                context.convertAnother(data, PropertyQosPolicy.class);
                context.put(PropertyQosPolicy.class, null);
                break;

            case ProtocolVersion_tConverter.RTPS_PROTOCOL_VERSION_ELEMENT:
                context.put(ProtocolVersion_t.class, data.rtps_protocol_version);
                context.convertAnother(data, ProtocolVersion_t.class);
                context.put(ProtocolVersion_t.class, null);
                break;

            case "rtps_vendor_id":
                context.put(VendorId_t.class, data.rtps_vendor_id);
                context.convertAnother(data, VendorId_t.class);
                context.put(VendorId_t.class, null);
                break;

            case "transport_info":
                // Same copy-into-existing-sequence pattern as the locator elements.
                TransportInfoSeq transportInfos = (TransportInfoSeq) context.convertAnother(data,
                        TransportInfoSeq.class);
                data.transport_info.clear();
                data.transport_info.addAll(transportInfos);
                break;

            case "user_data":
                context.put(UserDataQosPolicy.class, data.user_data);
                context.convertAnother(data, UserDataQosPolicy.class);
                context.put(UserDataQosPolicy.class, null);
                break;

            default:
                // Only a warning; the element is ignored and parsing continues.
                logger.warn("Element not recognized : " + nodeName);
            }

            reader.moveUp();
        }
        return data;
    }
}
