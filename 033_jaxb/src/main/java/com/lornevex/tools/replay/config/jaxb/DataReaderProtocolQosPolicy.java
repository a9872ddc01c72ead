package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dataReaderProtocolQosPolicy complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dataReaderProtocolQosPolicy", propOrder = {

})
public class DataReaderProtocolQosPolicy {

    // The empty propOrder lets these elements appear in any order, as an xs:all group.
    @XmlElement(name = "virtual_guid")
    protected VirtualGuid virtualGuid;
    // Kept as text, not a number, so its format is checked only by whatever reads it later.
    @XmlElement(name = "rtps_object_id")
    protected String rtpsObjectId;
    // All Boolean fields here are boxed, so null means "not configured", which is different from
    // false.
    @XmlElement(name = "expects_inline_qos")
    protected Boolean expectsInlineQos;
    // This field has the same XML name as the one in DataWriterProtocolQosPolicy, but the two
    // classes do not share state.
    @XmlElement(name = "disable_positive_acks")
    protected Boolean disablePositiveAcks;
    // Null when the element is absent; callers must check before unboxing.
    @XmlElement(name = "propagate_dispose_of_unregistered_instances")
    protected Boolean propagateDisposeOfUnregisteredInstances;
    // Null when the element is absent; callers must check before unboxing.
    @XmlElement(name = "propagate_unregister_of_disposed_instances")
    protected Boolean propagateUnregisterOfDisposedInstances;
    // A nested policy that stays null unless the element is present.
    @XmlElement(name = "rtps_reliable_reader")
    protected RtpsReliableReaderProtocol rtpsReliableReader;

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
     * Gets the value of the expectsInlineQos property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isExpectsInlineQos() {
        // May return null; use Boolean.TRUE.equals(...) rather than unboxing.
        return expectsInlineQos;
    }

    /**
     * Sets the value of the expectsInlineQos property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setExpectsInlineQos(Boolean value) {
        this.expectsInlineQos = value;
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
     * Gets the value of the propagateDisposeOfUnregisteredInstances property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isPropagateDisposeOfUnregisteredInstances() {
        return propagateDisposeOfUnregisteredInstances;
    }

    /**
     * Sets the value of the propagateDisposeOfUnregisteredInstances property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPropagateDisposeOfUnregisteredInstances(Boolean value) {
        this.propagateDisposeOfUnregisteredInstances = value;
    }

    /**
     * Gets the value of the propagateUnregisterOfDisposedInstances property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isPropagateUnregisterOfDisposedInstances() {
        return propagateUnregisterOfDisposedInstances;
    }

    /**
     * Sets the value of the propagateUnregisterOfDisposedInstances property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPropagateUnregisterOfDisposedInstances(Boolean value) {
        this.propagateUnregisterOfDisposedInstances = value;
    }

    /**
     * Gets the value of the rtpsReliableReader property.
     * 
     * @return
     *     possible object is
     *     {@link RtpsReliableReaderProtocol }
     *     
     */
    public RtpsReliableReaderProtocol getRtpsReliableReader() {
        return rtpsReliableReader;
    }

    /**
     * Sets the value of the rtpsReliableReader property.
     * 
     * @param value
     *     allowed object is
     *     {@link RtpsReliableReaderProtocol }
     *     
     */
    public void setRtpsReliableReader(RtpsReliableReaderProtocol value) {
        this.rtpsReliableReader = value;
    }

}
