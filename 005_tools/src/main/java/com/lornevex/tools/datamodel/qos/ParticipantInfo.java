/*
 * Holds what is known about one participant: protocol and vendor versions, product version,
 * default unicast locators, properties and names, plus the builtin topic data it was built from.
 * deserializeFromXml lets EntityInfo read the shared fields and then reads the participant
 * attributes. serializeToXML writes the same attribute names back, starting with
 * getPropertiesAsXMLAttributes. mergeInfo copies another participant's values over this one's and
 * rebuilds the QoS view. getQos builds that view lazily; it is a ParticipantQos that reads
 * participant_name, role_name and the property sequence held in builtinData.
 */
package com.lornevex.tools.datamodel.qos;

import static com.lornevex.tools.datamodel.Application.escapeXmlAttribute;

import com.lornevex.dds.domain.builtin.ParticipantBuiltinTopicData;
import com.lornevex.tools.utils.XMLDomUtilities;

import org.w3c.dom.Element;

public class ParticipantInfo extends EntityInfo {
    public byte rtps_protocol_version_major;
    public byte rtps_protocol_version_minor;
    public int dds_builtin_endpoints;
    public byte rtps_vendor_id_major;
    public byte rtps_vendor_id_minor;
    public short product_version_major;
    public short product_version_minor;
    public byte product_version_release;
    public int product_version_revision;
    public String default_unicast_locators;

    public String property;
    public String participant_name;
    public String role_name;

    /**
     * Set once by the constructor and never replaced, not even by mergeInfo; ParticipantQos takes
     * its property sequence from here rather than from the property string.
     */
    public final ParticipantBuiltinTopicData builtinData;

    /**
     * Cached QoS view, null until getQos first runs and replaced by mergeInfo so that it reflects
     * merged names.
     */
    ParticipantQos _qos = null;

    @Override
    public EntityQos getQos() {
        // Built on first request and then reused, so later edits to the name fields only show up
        // after mergeInfo rebuilds it.
        if (this._qos == null) {
            this._qos = new ParticipantQos(this);
        }

        return this._qos;
    }

    /**
     * builtinData is kept as given; ParticipantQos dereferences it, so a null here fails with
     * NullPointerException when getQos is first called.
     */
    public ParticipantInfo(
            int domain,
            ParticipantBuiltinTopicData builtinData) {

        super(domain);

        this.builtinData = builtinData;
    }

    /**
     * One-line debug text with the domain, the four key values, the names and the property string,
     * ending in a newline.
     */
    public String toString() {
        return "Participant Info: "
                + "domain = " + this.domainid + " "
                + "key0 = " + this.key_value_0 + " "
                + "key1 = " + this.key_value_1 + " "
                + "key2 = " + this.key_value_2 + " "
                + "key3 = " + this.key_value_3
                + "participant_name = " + this.participant_name
                + "role_name = " + this.role_name
                + "property = " + this.property
                + "\n";
    }

    /**
     * Reads the attributes that serializeToXML writes; the typed getters narrow each attribute to
     * the field's byte, short or int type.
     */
    public void deserializeFromXml(Element elem) throws Exception {

        // Base entity fields are read by EntityInfo; the rest of this method only adds the
        // participant attributes.
        super.deserializeFromXml(elem);

        this.dds_builtin_endpoints = XMLDomUtilities.getAttributeAsInt(elem, "dds_builtin_endpoints");
        this.rtps_protocol_version_major = XMLDomUtilities.getAttributeAsByte(elem, "rtps_protocol_version_major");
        this.rtps_protocol_version_minor = XMLDomUtilities.getAttributeAsByte(elem, "rtps_protocol_version_minor");
        this.product_version_major = XMLDomUtilities.getAttributeAsShort(elem, "product_version_major");
        this.product_version_minor = XMLDomUtilities.getAttributeAsShort(elem, "product_version_minor");
        this.product_version_release = XMLDomUtilities.getAttributeAsByte(elem, "product_version_release");
        this.product_version_revision = XMLDomUtilities.getAttributeAsInt(elem, "product_version_revision");
        this.default_unicast_locators = XMLDomUtilities.getAttributeAsString(elem, "default_unicast_locators");
        this.rtps_vendor_id_major = XMLDomUtilities.getAttributeAsByte(elem, "rtps_vendor_id_major");
        this.rtps_vendor_id_minor = XMLDomUtilities.getAttributeAsByte(elem, "rtps_vendor_id_minor");
        this.property = XMLDomUtilities.getAttributeAsString(elem, "property");

        this.participant_name = XMLDomUtilities.getAttributeAsString(elem, "participant_name");
        this.role_name = XMLDomUtilities.getAttributeAsString(elem, "role_name");
    }

    /**
     * Writes a single self-closing entityInfo element. The attribute names must match those read
     * in deserializeFromXml for a round trip to work. The property, participant_name and role_name
     * values are XML-escaped, other values are appended as they are, and a null is written as the
     * text "null".
     */
    public String serializeToXML(String indentText) {

        StringBuffer buffer = new StringBuffer();

        buffer.append(indentText).
                append('<').
                append("entityInfo").
                append(' ').
                append(this.getPropertiesAsXMLAttributes());

        // Each following append closes the previous value's quote before it opens the next, and
        // the final append closes dds_builtin_endpoints; any inserted attribute must keep that
        // pattern.
        buffer.append(" rtps_protocol_version_major='").
                append(this.rtps_protocol_version_major);

        buffer.append("' rtps_protocol_version_minor='").
                append(this.rtps_protocol_version_minor);

        buffer.append("' rtps_vendor_id_major='").
                append(this.rtps_vendor_id_major);

        buffer.append("' rtps_vendor_id_minor='").
                append(this.rtps_vendor_id_minor);

        buffer.append("' product_version_major='").
                append(this.product_version_major);

        buffer.append("' product_version_minor='").
                append(this.product_version_minor);

        buffer.append("' product_version_release='").
                append(this.product_version_release);

        buffer.append("' product_version_revision='").
                append(this.product_version_revision);

        buffer.append("' default_unicast_locators='").
                append(this.default_unicast_locators);

        buffer.append("' property='").
                append(escapeXmlAttribute(this.property));

        buffer.append("' participant_name='").
                append(escapeXmlAttribute(this.participant_name));

        buffer.append("' role_name='").
                append(escapeXmlAttribute(this.role_name));

        buffer.append("' dds_builtin_endpoints='").
                append(this.dds_builtin_endpoints);

        buffer.append("' />\n");

        return buffer.toString();
    }

    /**
     * Casts newInfo to ParticipantInfo, so any other EntityInfo subtype throws ClassCastException
     * after the base merge has already run.
     */
    public void mergeInfo(EntityInfo newInfo) {

        super.mergeInfo(newInfo);

        this.rtps_protocol_version_major = ((ParticipantInfo) newInfo).rtps_protocol_version_major;
        this.rtps_protocol_version_minor = ((ParticipantInfo) newInfo).rtps_protocol_version_minor;
        this.rtps_vendor_id_major = ((ParticipantInfo) newInfo).rtps_vendor_id_major;
        this.rtps_vendor_id_minor = ((ParticipantInfo) newInfo).rtps_vendor_id_minor;
        this.product_version_major = ((ParticipantInfo) newInfo).product_version_major;
        this.product_version_minor = ((ParticipantInfo) newInfo).product_version_minor;
        this.product_version_release = ((ParticipantInfo) newInfo).product_version_release;
        this.product_version_revision = ((ParticipantInfo) newInfo).product_version_revision;
        this.default_unicast_locators = ((ParticipantInfo) newInfo).default_unicast_locators;
        this.dds_builtin_endpoints = ((ParticipantInfo) newInfo).dds_builtin_endpoints;
        // Only the string copy changes; builtinData stays the one from construction, so the
        // rebuilt QoS keeps the original property sequence.
        this.property = ((ParticipantInfo) newInfo).property;
        this.participant_name = ((ParticipantInfo) newInfo).participant_name;
        this.role_name = ((ParticipantInfo) newInfo).role_name;
        // Rebuilt here rather than cleared, so the QoS view shows the merged participant_name and
        // role_name at once.
        this._qos = new ParticipantQos(this);
    }
}
