package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dataWriterProtocolQosPolicy complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dataWriterProtocolQosPolicy", propOrder = {

})
public class DataWriterProtocolQosPolicy {

    // The empty propOrder lets these elements appear in any order.
    @XmlElement(name = "virtual_guid")
    protected VirtualGuid virtualGuid;
    // Kept as text; no numeric parsing happens here.
    @XmlElement(name = "rtps_object_id")
    protected String rtpsObjectId;
    // A separate field from the reader policy's flag of the same name.
    @XmlElement(name = "disable_positive_acks")
    protected Boolean disablePositiveAcks;
    // A boxed Boolean; null means unspecified.
    @XmlElement(name = "disable_inline_keyhash")
    protected Boolean disableInlineKeyhash;
    // A boxed Boolean; null means unspecified.
    @XmlElement(name = "serialize_key_with_dispose")
    protected Boolean serializeKeyWithDispose;
    // A boxed Boolean; null means unspecified.
    @XmlElement(name = "propagate_app_ack_with_no_response")
    protected Boolean propagateAppAckWithNoResponse;
    // defaultValue applies only when the element is present but empty; if it is absent, the field
    // stays null rather than true.
    @XmlElement(name = "push_on_write", defaultValue = "true")
    protected Boolean pushOnWrite;
    // A nested policy that stays null unless the element is present.
    @XmlElement(name = "rtps_reliable_writer")
    protected RtpsReliableWriterProtocol rtpsReliableWriter;

    /**
     * Gets the value of the virtualGuid property.
     * 
     * @return
     *     possible object is
     *     {@link VirtualGuid }
     *     
     */
    public VirtualGuid getVirtualGuid() {
        return virtualGuid;
    }

    /**
     * Sets the value of the virtualGuid property.
     * 
     * @param value
     *     allowed object is
     *     {@link VirtualGuid }
     *     
     */
    public void setVirtualGuid(VirtualGuid value) {
        this.virtualGuid = value;
    }

    /**
     * Gets the value of the rtpsObjectId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRtpsObjectId() {
        return rtpsObjectId;
    }

    /**
     * Sets the value of the rtpsObjectId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRtpsObjectId(String value) {
        this.rtpsObjectId = value;
    }

    /**
     * Gets the value of the disablePositiveAcks property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isDisablePositiveAcks() {
        return disablePositiveAcks;
    }

    /**
     * Sets the value of the disablePositiveAcks property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDisablePositiveAcks(Boolean value) {
        this.disablePositiveAcks = value;
    }

    /**
     * Gets the value of the disableInlineKeyhash property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isDisableInlineKeyhash() {
        return disableInlineKeyhash;
    }

    /**
     * Sets the value of the disableInlineKeyhash property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDisableInlineKeyhash(Boolean value) {
        this.disableInlineKeyhash = value;
    }

    /**
     * Gets the value of the serializeKeyWithDispose property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isSerializeKeyWithDispose() {
        return serializeKeyWithDispose;
    }

    /**
     * Sets the value of the serializeKeyWithDispose property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSerializeKeyWithDispose(Boolean value) {
        this.serializeKeyWithDispose = value;
    }

    /**
     * Gets the value of the propagateAppAckWithNoResponse property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isPropagateAppAckWithNoResponse() {
        return propagateAppAckWithNoResponse;
    }

    /**
     * Sets the value of the propagateAppAckWithNoResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPropagateAppAckWithNoResponse(Boolean value) {
        this.propagateAppAckWithNoResponse = value;
    }

    /**
     * Gets the value of the pushOnWrite property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isPushOnWrite() {
        // Returns null for an absent element despite the schema default of true, so do not unbox
        // it directly.
        return pushOnWrite;
    }

    /**
     * Sets the value of the pushOnWrite property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPushOnWrite(Boolean value) {
        this.pushOnWrite = value;
    }

    /**
     * Gets the value of the rtpsReliableWriter property.
     * 
     * @return
     *     possible object is
     *     {@link RtpsReliableWriterProtocol }
     *     
     */
    public RtpsReliableWriterProtocol getRtpsReliableWriter() {
        return rtpsReliableWriter;
    }

    /**
     * Sets the value of the rtpsReliableWriter property.
     * 
     * @param value
     *     allowed object is
     *     {@link RtpsReliableWriterProtocol }
     *     
     */
    public void setRtpsReliableWriter(RtpsReliableWriterProtocol value) {
        this.rtpsReliableWriter = value;
    }

}
