/*
 * Adds the group fields to EntityInfo: the parent participant's key, presentation settings, the
 * partition string, and version and vendor ids. mergeInfo and deserializeFromXml each run the
 * EntityInfo step first and then handle these fields. serializeToXML writes the base attributes
 * followed by the group ones, all in one element. The parent guid is built from the participant
 * key the first time it is asked for.
 */
package com.lornevex.tools.datamodel.qos;

import static com.lornevex.tools.datamodel.Application.escapeXmlAttribute;

import com.lornevex.tools.datamodel.Guid;
import com.lornevex.tools.utils.XMLDomUtilities;

import org.w3c.dom.Element;

/** GroupInfo *********************************************************************************** */
public abstract class GroupInfo extends EntityInfo {

    /**
     * These four values make up the participant key that getParentGuid turns into a guid.
     */
    public int participant_key_value_0;
    public int participant_key_value_1;
    public int participant_key_value_2;
    public int participant_key_value_3;

    public int presentation_access_scope;
    public int presentation_coherent_access;
    public int presentation_ordered_access;

    public String partition_string;

    /** Version info **************************************************************************** */
    private Guid _parentGuid = null; // non-api build by participant key
    /**
     * These version fields and the product version fields below are neither merged, read from nor
     * written to XML by this class.
     */
    public byte rtps_protocol_version_major;
    public byte rtps_protocol_version_minor;

    public short product_version_major;
    public short product_version_minor;
    public short product_version_release;
    public int product_version_revision;

    /** Vendor info ***************************************************************************** */
    public byte rtps_vendor_id_major;
    public byte rtps_vendor_id_minor;


    /** UTILITIES ******************************************************************************* */
    public Guid getParentGuid() {
        // The guid is built once and cached. If later calls to mergeInfo or deserializeFromXml
        // change the participant key, the cached guid stays as it was first built.
        if ( _parentGuid == null )
            _parentGuid = new Guid(participant_key_value_0, participant_key_value_1, participant_key_value_2, participant_key_value_3);

       return _parentGuid;
    }

    public GroupInfo( int domain ) { super(domain); }

    public String toString()
    {
        String groupType;
        // Any subclass other than PublisherInfo is labelled Subscriber.
        if ( this instanceof PublisherInfo )
            groupType = new String("Publisher");
        else
            groupType = new String("Subscriber");

        String retVal =  groupType + "Info: " +
                "key0 = "+ key_value_0 +
                " key1 = +"+ key_value_1 +
                " key2 = "+ key_value_2 +
                " key3 = "+ key_value_3 +
                " p_key_0 = "+ participant_key_value_0 +
                " p_key_1 = "+ participant_key_value_1 +
                " p_key_2 = "+ participant_key_value_2 +
                " p_key_3 = "+ participant_key_value_3 +
                " g_key_0 = "+ key_value_0 +
                " g_key_1 = "+ key_value_1 +
                " g_key_2 = "+ key_value_2 +
                " g_key_3 = "+ key_value_3 +
                " i_key_0 = "+ instance_handle_guid_host_id +
                " i_key_1 = "+ instance_handle_guid_app_id +
                " i_key_2 = "+ instance_handle_guid_instance_id +
                " i_key_3 = "+ instance_handle_guid_object_id +
                "\n" +
                "Partition name(s) ...............: "+(partition_string == null ? "" : partition_string);

         return(retVal +
                     "\n" +
                     "Presentation Access Scope ....: "+presentation_access_scope +
                     "\n" +
                     "Presentation Coherent Scope ..: "+presentation_coherent_access +
                     "\n" +
                     "Presentation Ordered Scope ...: "+presentation_ordered_access);

    }

    /**
     * newInfo is cast to GroupInfo, so passing a plain EntityInfo throws ClassCastException. The
     * base merge runs first, so the time shift and the shared fields are done before the group
     * fields are copied.
     */
    public void mergeInfo( EntityInfo newInfo ) {
        super.mergeInfo(newInfo);

        presentation_access_scope      = ((GroupInfo)newInfo).presentation_access_scope;
        presentation_coherent_access   = ((GroupInfo)newInfo).presentation_coherent_access;
        presentation_ordered_access    = ((GroupInfo)newInfo).presentation_ordered_access;

        partition_string               = ((GroupInfo)newInfo).partition_string;


        rtps_vendor_id_major           = ((GroupInfo)newInfo).rtps_vendor_id_major;
        rtps_vendor_id_minor           = ((GroupInfo)newInfo).rtps_vendor_id_minor;

        participant_key_value_0              = ((GroupInfo)newInfo).participant_key_value_0;
        participant_key_value_1              = ((GroupInfo)newInfo).participant_key_value_1;
        participant_key_value_2              = ((GroupInfo)newInfo).participant_key_value_2;
        participant_key_value_3              = ((GroupInfo)newInfo).participant_key_value_3;
    }

    /**
     * The base attributes are read first. Each group attribute below must be present in the same
     * element that serializeToXML wrote.
     */
    public void deserializeFromXml( Element elem ) throws Exception {
        super.deserializeFromXml(elem);

        presentation_access_scope = XMLDomUtilities.getAttributeAsInt(elem, "presentation_access_scope");
        presentation_coherent_access = XMLDomUtilities.getAttributeAsInt(elem, "presentation_coherent_access");
        presentation_ordered_access = XMLDomUtilities.getAttributeAsInt(elem, "presentation_ordered_access");
        partition_string = XMLDomUtilities.getAttributeAsString(elem, "partition_string");
        // The vendor ids are read as bytes, which matches how they are written out.
        rtps_vendor_id_major = XMLDomUtilities.getAttributeAsByte(elem, "rtps_vendor_id_major");
        rtps_vendor_id_minor = XMLDomUtilities.getAttributeAsByte(elem, "rtps_vendor_id_minor");
        participant_key_value_0 = XMLDomUtilities.getAttributeAsInt(elem, "participant_key_value_0");
        participant_key_value_1 = XMLDomUtilities.getAttributeAsInt(elem, "participant_key_value_1");
        participant_key_value_2 = XMLDomUtilities.getAttributeAsInt(elem, "participant_key_value_2");
        participant_key_value_3 = XMLDomUtilities.getAttributeAsInt(elem, "participant_key_value_3");
    }

    /** serializeToXML  *****************************************************************************  */
     public String serializeToXML(String indent) {
        StringBuffer sb = new StringBuffer();

        // The element name comes from EntityInfo.XMLTAG_NAME, and the base attributes come right
        // after it. The group attributes then continue the same quote pattern.
        sb.append(indent).append('<').append(XMLTAG_NAME).append(' ').append(getPropertiesAsXMLAttributes());
        sb.append(" presentation_access_scope='").append(presentation_access_scope);
        sb.append("' presentation_coherent_access='").append(presentation_coherent_access);
        sb.append("' presentation_ordered_access='").append(presentation_ordered_access);
        // A null partition_string (no partition) is written as an empty one.
        sb.append("' partition_string='").append(partition_string == null ? "" : escapeXmlAttribute(partition_string));
        sb.append("' rtps_vendor_id_major='").append(rtps_vendor_id_major);
        sb.append("' rtps_vendor_id_minor='").append(rtps_vendor_id_minor);
        sb.append("' participant_key_value_0='").append(participant_key_value_0);
        sb.append("' participant_key_value_1='").append(participant_key_value_1);
        sb.append("' participant_key_value_2='").append(participant_key_value_2);
        sb.append("' participant_key_value_3='").append(participant_key_value_3);
        // This closes the last value and the element itself, with one element per line.
        sb.append("' />\n");

        return sb.toString();
    }
}
