/*
 * Holds a snapshot of one writer's discovery data as public fields: the endpoint fields it
 * inherits plus writer-only durability service, lifespan, ownership strength, publisher key,
 * locator, naming and virtual GUID values. Data comes in through mergeInfo, which copies another
 * WriterInfo's values over these, or through deserializeFromXml. It goes out through
 * serializeToXML, which uses the same attribute names, and through toString. getQos turns the
 * fields into a WriterQos on first use and caches it in _qos, and mergeInfo rebuilds that cache so
 * it follows the merged values.
 */
package com.lornevex.tools.datamodel.qos;

import static com.lornevex.tools.datamodel.Application.escapeXmlAttribute;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typeobject.TypeObject;
import com.lornevex.tools.utils.BinaryConverter;
import com.lornevex.tools.utils.XMLDomUtilities;

import org.w3c.dom.Element;

/**
 * Provides access to a snapshot of Writer information.
 */
public class WriterInfo extends EndpointInfo {

	/**
	 * These durability service, lifespan and ownership strength values exist only on writers; each
	 * one is copied in mergeInfo, read in deserializeFromXml and written in serializeToXML, so a
	 * new field needs all three.
	 */
	public int durability_service_service_cleanup_delay_sec;
	public int durability_service_service_cleanup_delay_nanosec;
	/**
	 * Stored as an int and turned into a kind name by HistoryKindField.longToKind when WriterQos
	 * is built.
	 */
	public int durability_service_history_kind;
	public int durability_service_history_depth;
	public int durability_service_max_samples;
	public int durability_service_max_instances;
	public int durability_service_max_samples_per_instance;
	public int lifespan_duration_sec;
	public int lifespan_duration_nanosec;
	public int ownership_strength_value;

    public String                  property;
    public String                  locator_filter;
    public boolean disable_positive_acks;
    public String publication_name;
    public String role_name;
    /**
     * The four ints together form the publisher's key; they are copied, read and written one by
     * one.
     */
    public int publisher_key_value_0;
    public int publisher_key_value_1;
    public int publisher_key_value_2;
    public int publisher_key_value_3;
    public String unicast_locators;
    public TypeCode typeCode;
    public TypeObject typeObject;
    /**
     * Starts as sixteen zero bytes; mergeInfo and deserializeFromXml replace the array itself
     * rather than filling it.
     */
    public byte[] virtual_guid = new byte[16];

    /**
     * Cached WriterQos built from these fields; it stays null until getQos or mergeInfo creates
     * it.
     */
    private WriterQos _qos;	

    public WriterInfo(int domain) {
        super(domain);
    }

    /**
     * Each duration prints as seconds, a dot, then nanoseconds with no padding, so 1 second and 5
     * nanoseconds print as 1.5, and the text is not a decimal number of seconds.
     */
    public String toString() {
	return "Writer Info: key0 = "+key_value_0+
	  " key1 = "+key_value_1+
	  " key2 = "+key_value_2+
	  " key3 = "+key_value_3+
	  " p_key_0 = "+group_key_value_0+
	  " p_key_1 = "+group_key_value_1+
	  " p_key_2 = "+group_key_value_2+
	  " p_key_3 = "+group_key_value_3+
	  "\n"+
	  "Topic ................................: " + topic_name + "\n" +
	  "Type  ................................: " + type_name +"\n"+
	  "Publication Name   ...................: " + publication_name +"\n"+
	  "Role Name   ..........................: " + role_name +"\n"+
	  "Durability ...........................: " + durability_kind+"\n"+
	  "Durability Service Cleanup ...........: " + durability_service_service_cleanup_delay_sec + "." + durability_service_service_cleanup_delay_nanosec+"\n"+ 
	  "Durability Service History Kind ......: " + durability_service_history_kind+"\n"+ 
	  "Durability Service History Depth ..,..: " + durability_service_history_depth+"\n"+ 
	  "Deadline .............................: " + deadline_period_sec + "." + deadline_period_nanosec +"\n" +
	  "Latency ..............................: " + latency_budget_duration_sec + "." + latency_budget_duration_nanosec +"\n" +
	  "Liveliness Kind ......................: " + liveliness_kind +"\n" +
	  "Liveliness Lease .....................: " + liveliness_lease_duration_sec + "." + liveliness_lease_duration_nanosec +"\n" +
	  "Reliability ..........................: " + reliability_kind +"\n" +
	  "Reliability Max Blocking .............: " + reliability_max_blocking_time_sec + "." + reliability_max_blocking_time_nanosec +"\n" +
	  "Lifespan .............................: " + lifespan_duration_sec + "." + lifespan_duration_nanosec + "\n" + 
	  "Ownership ............................: " + ownership_kind + "\n" +
	  "Ownership Strength ...................: " + ownership_strength_value + "\n" +
	  "Destination Order Kind ...............: " + destination_order_kind + "\n" +
	  "Presentation Access Scope ............: " + presentation_access_scope+"\n" + 
	  "Presentation Coherent Scope ..........: " + presentation_coherent_access+"\n" + 
	  "Presentation Ordered Scope ...........: " + presentation_ordered_access+"\n" + 
          "Local Timestamp ......................: " + local_time + "\n" +
          "Transport Unicast Settings Sequence ..: " + transport_unicast_settings_seq + "\n" +
          "Virtual Guid  ........................: " + virtual_guid + "\n";


    }

    /**
     * The superclass merges the shared endpoint fields first; then each writer-only field is
     * copied from newInfo, which must be a WriterInfo or the cast throws ClassCastException.
     */
    public void mergeInfo(EntityInfo newInfo) {
        super.mergeInfo(newInfo);   
       	durability_service_service_cleanup_delay_sec = ((WriterInfo)newInfo).durability_service_service_cleanup_delay_sec;
	durability_service_service_cleanup_delay_nanosec = ((WriterInfo)newInfo).durability_service_service_cleanup_delay_nanosec;
	durability_service_history_kind = ((WriterInfo)newInfo).durability_service_history_kind;
	durability_service_history_depth = ((WriterInfo)newInfo).durability_service_history_depth;
	durability_service_max_samples = ((WriterInfo)newInfo).durability_service_max_samples;
	durability_service_max_instances = ((WriterInfo)newInfo).durability_service_max_instances;
	durability_service_max_samples_per_instance = ((WriterInfo)newInfo).durability_service_max_samples_per_instance;
	lifespan_duration_sec = ((WriterInfo)newInfo).lifespan_duration_sec;
	lifespan_duration_nanosec = ((WriterInfo)newInfo).lifespan_duration_nanosec;
	ownership_strength_value = ((WriterInfo)newInfo).ownership_strength_value;
    	publisher_key_value_0 = ((WriterInfo)newInfo).publisher_key_value_0;
    	publisher_key_value_1 = ((WriterInfo)newInfo).publisher_key_value_1;
    	publisher_key_value_2 = ((WriterInfo)newInfo).publisher_key_value_2;
    	publisher_key_value_3 = ((WriterInfo)newInfo).publisher_key_value_3;
	unicast_locators = ((WriterInfo)newInfo).unicast_locators;
	property = ((WriterInfo)newInfo).property;
	locator_filter = ((WriterInfo)newInfo).locator_filter;
	disable_positive_acks = ((WriterInfo)newInfo).disable_positive_acks;
	publication_name = ((WriterInfo)newInfo).publication_name;
	role_name = ((WriterInfo)newInfo).role_name;
	// Assigns the reference, so both objects share one GUID array afterward.
	virtual_guid = ((WriterInfo)newInfo).virtual_guid;
        // Rebuilt after every merge so that getQos returns policies built from the new values
        // rather than an older cache.
        _qos = new WriterQos(this);
    }
    
    /**
     * Builds the WriterQos lazily from the current fields, then returns the same instance on later
     * calls until mergeInfo replaces it.
     */
    public EntityQos getQos() {
        if (_qos == null) {
	    _qos = new WriterQos(this);
        }
        return _qos;
    }
		
    /**
     * Reads the inherited attributes first, then each writer attribute under the same name as its
     * field; these names must match the ones serializeToXML writes for a round trip. Any failure
     * from XMLDomUtilities propagates out of this method.
     */
    public void deserializeFromXml(Element elem) throws Exception{
    	super.deserializeFromXml(elem);
        durability_service_service_cleanup_delay_sec 
            = XMLDomUtilities.getAttributeAsInt(elem, "durability_service_service_cleanup_delay_sec");
        durability_service_service_cleanup_delay_nanosec 
            = XMLDomUtilities.getAttributeAsInt(elem, "durability_service_service_cleanup_delay_nanosec");
        durability_service_history_kind  
            = XMLDomUtilities.getAttributeAsInt(elem, "durability_service_history_kind");
        durability_service_history_depth
            = XMLDomUtilities.getAttributeAsInt(elem, "durability_service_history_depth");
        durability_service_max_samples
            = XMLDomUtilities.getAttributeAsInt(elem, "durability_service_max_samples");
        durability_service_max_instances
            = XMLDomUtilities.getAttributeAsInt(elem, "durability_service_max_instances");
        durability_service_max_samples_per_instance
            = XMLDomUtilities.getAttributeAsInt(elem, "durability_service_max_samples_per_instance");
        lifespan_duration_sec 
            = XMLDomUtilities.getAttributeAsInt(elem, "lifespan_duration_sec");
        lifespan_duration_nanosec 
            = XMLDomUtilities.getAttributeAsInt(elem, "lifespan_duration_nanosec");
        ownership_strength_value 
            = XMLDomUtilities.getAttributeAsInt(elem, "ownership_strength_value");

    	publisher_key_value_0 = XMLDomUtilities.getAttributeAsInt(elem, "publisher_key_value_0");
    	publisher_key_value_1 = XMLDomUtilities.getAttributeAsInt(elem, "publisher_key_value_1");
    	publisher_key_value_2 = XMLDomUtilities.getAttributeAsInt(elem, "publisher_key_value_2");
    	publisher_key_value_3 = XMLDomUtilities.getAttributeAsInt(elem, "publisher_key_value_3");
    	property = XMLDomUtilities.getAttributeAsString(elem, "property");
    	locator_filter = XMLDomUtilities.getAttributeAsString(elem, "locator_filter");
        unicast_locators = XMLDomUtilities.getAttributeAsString(elem, "unicast_locators");
	disable_positive_acks  = XMLDomUtilities.getAttributeAsBoolean(elem, "disable_positive_acks");
        publication_name = XMLDomUtilities.getAttributeAsString(elem, "publication_name");
        role_name = XMLDomUtilities.getAttributeAsString(elem, "role_name");
        // Replaces the default sixteen-byte array with whatever array is decoded from the
        // attribute.
        virtual_guid = XMLDomUtilities.getAttributeAsByteArray(elem, "virtual_guid");
    }

    /**
     * Each append closes the previous attribute's quote before opening the next, so the first
     * attribute has no leading quote and the final append closes the last one. Values are not
     * escaped, so a quote inside a string field breaks the XML. Null strings are written as
     * "null", and virtual_guid is written as hex digits.
     */
    public String serializeToXML(String indent) {
        StringBuffer sb = new StringBuffer();      
        sb.append(indent).append('<').append("entityInfo");
        // The inherited attributes come first; the writer attributes follow in a fixed order, each
        // named exactly as deserializeFromXml reads it.
        sb.append(' ').append(getPropertiesAsXMLAttributes());
        sb.append(" durability_service_service_cleanup_delay_sec='")
            .append(durability_service_service_cleanup_delay_sec);
        sb.append("' durability_service_service_cleanup_delay_nanosec='")
            .append(durability_service_service_cleanup_delay_nanosec);
        sb.append("' durability_service_history_kind='")
            .append(durability_service_history_kind);
        sb.append("' durability_service_history_depth='")
            .append(durability_service_history_depth);
        sb.append("' durability_service_max_samples='")
            .append(durability_service_max_samples);
        sb.append("' durability_service_max_instances='")
            .append(durability_service_max_instances);
        sb.append("' durability_service_max_samples_per_instance='")
            .append(durability_service_max_samples_per_instance);
        sb.append("' lifespan_duration_sec='")
            .append(lifespan_duration_sec);
        sb.append("' lifespan_duration_nanosec='")
            .append(lifespan_duration_nanosec);
        sb.append("' ownership_strength_value='")
            .append(ownership_strength_value);

        sb.append("' publisher_key_value_0='")
            .append(publisher_key_value_0);
        sb.append("' publisher_key_value_1='")
            .append(publisher_key_value_1);
        sb.append("' publisher_key_value_2='")
            .append(publisher_key_value_2);
        sb.append("' publisher_key_value_3='")
            .append(publisher_key_value_3);
        // Only the five free-text fields pass through escapeXmlAttribute; numbers and the boolean
        // are written as Java prints them, for example disable_positive_acks as true or false.
        sb.append("' property='")
            .append(escapeXmlAttribute(property));
        sb.append("' locator_filter='")
            .append(escapeXmlAttribute(locator_filter));
		sb.append("' disable_positive_acks='")
            .append(disable_positive_acks);
        sb.append("' unicast_locators='")
            .append(escapeXmlAttribute(unicast_locators));
		sb.append("' publication_name='")
            .append(escapeXmlAttribute(publication_name));
		sb.append("' role_name='")
            .append(escapeXmlAttribute(role_name));
		// Encoded as hex so the bytes fit in attribute text; deserializeFromXml reads the
		// attribute back with getAttributeAsByteArray.
		sb.append("' virtual_guid='")
            .append(BinaryConverter.convertByteArrayToHexString(virtual_guid));


        // Closes the last attribute's quote and the element together, with a trailing newline so
        // several elements can be joined one per line.
        sb.append("' />\n");
        return sb.toString();
    }


}
