/*
 * Holds what is known about one data reader on top of the inherited endpoint data: time based
 * filter, subscriber keys, locators, content filter settings, acknowledgment flag, names, type
 * consistency and a virtual GUID. getQos builds a ReaderQos from these fields on first use.
 * mergeInfo copies the reader fields from another ReaderInfo after the superclass merge and then
 * rebuilds that ReaderQos. deserializeFromXml reads the same reader attributes that serializeToXML
 * writes onto one self-closing entityInfo element, with the inherited attributes handled first in
 * both directions.
 */
package com.lornevex.tools.datamodel.qos;

import static com.lornevex.tools.datamodel.Application.escapeXmlAttribute;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typeobject.TypeObject;
import com.lornevex.tools.utils.BinaryConverter;
import com.lornevex.tools.utils.XMLDomUtilities;

import org.w3c.dom.Element;

/*********************************************************
 * Reader Info
 *
 *******************************************************/
public class ReaderInfo extends EndpointInfo {
    
    /**
     * Minimum separation of the time based filter, split into whole seconds and nanoseconds;
     * ReaderQos joins the pair into one Duration.
     */
    public int time_based_filter_minimum_separation_sec;
    public int time_based_filter_minimum_separation_nanosec;
    
    /**
     * Property list kept in serialized string form; ReaderQos parses it with
     * PropertySeqUtils.deserializePropertyString.
     */
    public String property;
    
    /** KeyValue of the Subscriber to which this entity belongs */
    public int subscriber_key_value_0;
    /** KeyValue of the Subscriber to which this entity belongs */
    public int subscriber_key_value_1;
    /** KeyValue of the Subscriber to which this entity belongs */
    public int subscriber_key_value_2;
    /** KeyValue of the Subscriber to which this entity belongs */
    public int subscriber_key_value_3;
    
    /**
     * Locator lists kept as strings and escaped when written as attributes.
     */
    public String unicast_locators;
    public String multicast_locators;
    
    /**
     * Content filter settings, each kept as a plain string and escaped when serialized.
     */
    public String content_filter_property_content_filter_topic_name;
    public String content_filter_property_related_topic_name;
    public String content_filter_property_filter_class_name;
    public String content_filter_property_filter_expression;
    public String content_filter_property_expression_parameters;
    
    /**
     * Passed to ProtocolQos when the qos is built.
     */
    public boolean disable_positive_acks;
    
    /**
     * Subscription and role names together feed the entity name qos.
     */
    public String subscription_name;
    public String role_name;
    /**
     * Stored as an int and turned into a kind by TypeConsistencyKindField.intToKind when the qos
     * is built.
     */
    public int type_consistency_kind;
    
    public TypeCode typeCode;
    
    public TypeObject typeObject;
    
    /**
     * Sixteen bytes from the constructor on; mergeInfo and deserializeFromXml replace the array
     * object rather than filling it.
     */
    public byte[] virtual_guid;

    /**
     * Built lazily by getQos and replaced at the end of mergeInfo.
     */
    private ReaderQos _qos = null;

    /**
     * Every call after the first returns the same ReaderQos until mergeInfo replaces it.
     */
    public EntityQos getQos() {
        if(_qos == null) {
            _qos = new ReaderQos(this);
        }
        return(_qos);
    }
    
    public ReaderInfo(int domain) {
        super(domain);
        // Allocated here so serializeToXML has bytes to write as hex even before any merge or XML
        // read.
        virtual_guid = new byte[16];
    }

    public String toString() {
        // Builds a multi-line report: entity and group keys and the instance handle on the first
        // lines, then one labelled line per setting, with each duration shown as its seconds and
        // nanoseconds joined by a dot.
        String s = "Reader Info: domain = " + this.domainid +
        " key0 = " + this.key_value_0 + " key1 = " + this.key_value_1 + 
        " key2 = " + this.key_value_2 + " key3 = " + this.key_value_3 + 
        " p_key_0 = " + this.group_key_value_0 + " p_key_1 = " + this.group_key_value_1 +
        " p_key_2 = " + this.group_key_value_2 + " p_key_3 = " + this.group_key_value_3 + 
        "\n" +
        " i_key_0 = " + this.instance_handle_guid_host_id +
        " i_key_1 = " + this.instance_handle_guid_app_id +
        " i_key_2 = " + this.instance_handle_guid_instance_id +
        " i_key_3 = " + this.instance_handle_guid_object_id +
        "\n" +
        "Topic .......................................: " + this.topic_name +
        "\n" +
        "Type  .......................................: " + this.type_name +
        "\n" +
        "Subscription Name  ..........................: " + this.subscription_name +
        "\n" +
        "Role Name  ..................................: " + this.role_name +
        "\n" +
        "Durability ..................................: " + this.durability_kind +
        "\n" +
        "Deadline ....................................: " + 
        this.deadline_period_sec + "." + 
        this.deadline_period_nanosec + "\n" +
        "Latency .....................................: " + 
        this.latency_budget_duration_sec + "." + 
        this.latency_budget_duration_nanosec + "\n" +
        "Liveliness Kind .............................: " + this.liveliness_kind +
        "\n" +
        "Liveliness Lease ............................: " +
        this.liveliness_lease_duration_sec + "." +
        this.liveliness_lease_duration_nanosec + "\n" +
        "Reliability .................................: " + this.reliability_kind +
        "\n" +
        "Reliability Max Blocking ....................: " +
        this.reliability_max_blocking_time_sec + "." +
        this.reliability_max_blocking_time_nanosec + "\n" +
        "Ownership ...................................: " + this.ownership_kind +
        "\n" +
        "Destination Order Kind ......................: " + this.destination_order_kind +
        "\n" +
        "Presentation Access Scope ...................: " + this.presentation_access_scope + "\n" +
        "Presentation Coherent Scope .................: " + this.presentation_coherent_access + "\n" +
        "Presentation Ordered Scope ..................: " + this.presentation_ordered_access + "\n" +
        "Timebased Filter, Minimum ...................: " + 
        this.time_based_filter_minimum_separation_sec+ "." +
        this.time_based_filter_minimum_separation_nanosec + "\n" +
        "AutoPurge Disposed Samples Delay ............: " + this.destination_order_kind +
        "\n" +
        "Transport Unicast Settings Sequence .........: " + this.transport_unicast_settings_seq +
        "\n" +
        "Type Consistency Enforcement Kind............: " + this.type_consistency_kind +
        "\n" +
        "Virtual Guid  ...............................: " + this.virtual_guid +
        "\n";
        return s;
    }

    public void mergeInfo(com.lornevex.tools.datamodel.qos.EntityInfo newInfo){
        // Inherited fields are merged first; every cast below throws ClassCastException unless
        // newInfo is a ReaderInfo.
        super.mergeInfo(newInfo);
        this.time_based_filter_minimum_separation_sec = ((ReaderInfo)newInfo).time_based_filter_minimum_separation_sec;
        this.time_based_filter_minimum_separation_nanosec = ((ReaderInfo)newInfo).time_based_filter_minimum_separation_nanosec;
        this.property = ((ReaderInfo)newInfo).property;
        this.subscriber_key_value_0 = ((ReaderInfo)newInfo).subscriber_key_value_0;
        this.subscriber_key_value_1 = ((ReaderInfo)newInfo).subscriber_key_value_1;
        this.subscriber_key_value_2 = ((ReaderInfo)newInfo).subscriber_key_value_2;
        this.subscriber_key_value_3 = ((ReaderInfo)newInfo).subscriber_key_value_3;
        this.unicast_locators = ((ReaderInfo)newInfo).unicast_locators;
        this.multicast_locators = ((ReaderInfo)newInfo).multicast_locators;
        this.content_filter_property_content_filter_topic_name = ((ReaderInfo)newInfo).content_filter_property_content_filter_topic_name;
        this.content_filter_property_related_topic_name = ((ReaderInfo)newInfo).content_filter_property_related_topic_name;
        this.content_filter_property_filter_class_name = ((ReaderInfo)newInfo).content_filter_property_filter_class_name;
        this.content_filter_property_filter_expression = ((ReaderInfo)newInfo).content_filter_property_filter_expression;
        this.content_filter_property_expression_parameters = ((ReaderInfo)newInfo).content_filter_property_expression_parameters;
        this.disable_positive_acks = ((ReaderInfo)newInfo).disable_positive_acks;
        this.subscription_name = ((ReaderInfo)newInfo).subscription_name;
        this.role_name = ((ReaderInfo)newInfo).role_name;
        // Assigns the reference, so both objects share one GUID array after the merge and a later
        // change to its bytes shows in both.
        this.virtual_guid = ((ReaderInfo)newInfo).virtual_guid;
        this.type_consistency_kind = ((ReaderInfo)newInfo).type_consistency_kind;
        // Rebuilt last so the new ReaderQos reads the values merged above.
        this._qos = new ReaderQos(this);
    }
    
    
    /**
     * 
     * @param elem
     * @throws Exception
     */
    public void deserializeFromXml(Element elem)  throws Exception { 

        // Inherited attributes are read first, then the reader-only ones.
        super.deserializeFromXml(elem);
        
        this.time_based_filter_minimum_separation_sec  = XMLDomUtilities.getAttributeAsInt(elem, "time_based_filter_minimum_separation_sec");
        this.time_based_filter_minimum_separation_nanosec  = XMLDomUtilities.getAttributeAsInt(elem, "time_based_filter_minimum_separation_nanosec");
        
        // Kept as the raw attribute text; it is parsed into properties only when ReaderQos is
        // built.
        this.property  = XMLDomUtilities.getAttributeAsString(elem, "property");
        
        this.unicast_locators  = XMLDomUtilities.getAttributeAsString(elem, "unicast_locators");
        this.multicast_locators  = XMLDomUtilities.getAttributeAsString(elem, "multicast_locators");
        this.content_filter_property_content_filter_topic_name  = XMLDomUtilities.getAttributeAsString(elem, "content_filter_property_content_filter_topic_name");
        this.content_filter_property_related_topic_name  = XMLDomUtilities.getAttributeAsString(elem, "content_filter_property_related_topic_name");
        this.content_filter_property_filter_class_name  = XMLDomUtilities.getAttributeAsString(elem, "content_filter_property_filter_class_name");
        this.content_filter_property_filter_expression  = XMLDomUtilities.getAttributeAsString(elem, "content_filter_property_filter_expression");
        this.content_filter_property_expression_parameters  = XMLDomUtilities.getAttributeAsString(elem, "content_filter_property_expression_parameters");
       
        this.subscriber_key_value_0 = XMLDomUtilities.getAttributeAsInt(elem, "subscriber_key_value_0");
        this.subscriber_key_value_1 = XMLDomUtilities.getAttributeAsInt(elem, "subscriber_key_value_1");
        this.subscriber_key_value_2 = XMLDomUtilities.getAttributeAsInt(elem, "subscriber_key_value_2");
        this.subscriber_key_value_3 = XMLDomUtilities.getAttributeAsInt(elem, "subscriber_key_value_3");
        this.disable_positive_acks = XMLDomUtilities.getAttributeAsBoolean(elem, "disable_positive_acks");
        this.subscription_name  = XMLDomUtilities.getAttributeAsString(elem, "subscription_name");
        this.role_name  = XMLDomUtilities.getAttributeAsString(elem, "role_name");
        // Replaces the 16-byte array from the constructor with whatever array the attribute
        // yields.
        this.virtual_guid = XMLDomUtilities.getAttributeAsByteArray(elem, "virtual_guid");
        this.type_consistency_kind = XMLDomUtilities.getAttributeAsInt(elem, "type_consistency_kind");
    } // end deserializeFromXml
    /*********************************************************
     * serializeToXML
     * @return
     *        String containing XML representation of the object
     ********************************************************/
    public String serializeToXML(String indent){
        StringBuffer sb = new StringBuffer();
        // String values are escaped before they are appended as attributes; the inherited
        // attributes are appended as the superclass provides them.
        sb.append(indent).append('<').append("entityInfo").append(' ')
        .append(this.getPropertiesAsXMLAttributes());
        
        
        // Numeric values go in unescaped; each append closes the previous quoted value before
        // opening the next attribute.
        sb.append(" time_based_filter_minimum_separation_sec='").append(this.time_based_filter_minimum_separation_sec);
        sb.append("' time_based_filter_minimum_separation_nanosec='").append(this.time_based_filter_minimum_separation_nanosec);
        
        sb.append("' property='").append(escapeXmlAttribute(this.property));
        
        sb.append("' subscriber_key_value_0='").append(this.subscriber_key_value_0);
        sb.append("' subscriber_key_value_1='").append(this.subscriber_key_value_1);
        sb.append("' subscriber_key_value_2='").append(this.subscriber_key_value_2);
        sb.append("' subscriber_key_value_3='").append(this.subscriber_key_value_3);
        sb.append("' unicast_locators='").append(escapeXmlAttribute(this.unicast_locators));
        sb.append("' multicast_locators='").append(escapeXmlAttribute(this.multicast_locators));
        sb.append("' content_filter_property_content_filter_topic_name='").append(escapeXmlAttribute(this.content_filter_property_content_filter_topic_name));
        sb.append("' content_filter_property_related_topic_name='").append(escapeXmlAttribute(this.content_filter_property_related_topic_name));
        sb.append("' content_filter_property_filter_class_name='").append(escapeXmlAttribute(this.content_filter_property_filter_class_name));
        sb.append("' content_filter_property_filter_expression='").append(escapeXmlAttribute(this.content_filter_property_filter_expression));
        sb.append("' content_filter_property_expression_parameters='").append(escapeXmlAttribute(this.content_filter_property_expression_parameters));
        // StringBuffer.append(boolean) writes true or false.
        sb.append("' disable_positive_acks='").append(this.disable_positive_acks);
        sb.append("' subscription_name='").append(escapeXmlAttribute(this.subscription_name));
        sb.append("' role_name='").append(escapeXmlAttribute(this.role_name));
        // The GUID bytes are written as a hex string by BinaryConverter.
        sb.append("' virtual_guid='").append(BinaryConverter.convertByteArrayToHexString(this.virtual_guid));
        sb.append("' type_consistency_kind='").append(this.type_consistency_kind);
        
        // Closes the last quoted value and the element; with type_consistency_kind = 0 the output
        // ends in type_consistency_kind='0' />.
        sb.append("' />\n");
        
        return(sb.toString());
    } // end serializeToXML
}
