/*
 * Binds reader protocol settings: a VirtualGuid, an rtps_object_id string, four Boolean switches
 * and a nested RtpsReliableReaderProtocol. JAXB reads and writes the fields directly, and the
 * empty propOrder lets the seven elements appear in any order. Nothing here checks or combines the
 * values; each getter returns what was stored, null when the element was absent.
 */
package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dataReaderProtocolQosPolicy", propOrder = {

})
public class DataReaderProtocolQosPolicy {

    @XmlElement(name = "virtual_guid")
    protected VirtualGuid virtualGuid;
    // Kept as a String, so the text is stored as written and is not parsed into a number here.
    @XmlElement(name = "rtps_object_id")
    protected String rtpsObjectId;
    @XmlElement(name = "expects_inline_qos")
    protected Boolean expectsInlineQos;
    // None of the four switches declares a defaultValue, so each is null when its element is
    // missing; their is-getters return Boolean, which throws NullPointerException if a null is
    // unboxed.
    @XmlElement(name = "disable_positive_acks")
    protected Boolean disablePositiveAcks;
    @XmlElement(name = "propagate_dispose_of_unregistered_instances")
    protected Boolean propagateDisposeOfUnregisteredInstances;
    @XmlElement(name = "propagate_unregister_of_disposed_instances")
    protected Boolean propagateUnregisterOfDisposedInstances;
    // The nested protocol object is shared by reference through the getter, so edits to it change
    // this policy.
    @XmlElement(name = "rtps_reliable_reader")
    protected RtpsReliableReaderProtocol rtpsReliableReader;

    public VirtualGuid getVirtualGuid() {
        return virtualGuid;
    }

    public void setVirtualGuid(VirtualGuid value) {
        this.virtualGuid = value;
    }

    public String getRtpsObjectId() {
        return rtpsObjectId;
    }

    public void setRtpsObjectId(String value) {
        this.rtpsObjectId = value;
    }

    public Boolean isExpectsInlineQos() {
        return expectsInlineQos;
    }

    public void setExpectsInlineQos(Boolean value) {
        this.expectsInlineQos = value;
    }

    public Boolean isDisablePositiveAcks() {
        return disablePositiveAcks;
    }

    public void setDisablePositiveAcks(Boolean value) {
        this.disablePositiveAcks = value;
    }

    public Boolean isPropagateDisposeOfUnregisteredInstances() {
        return propagateDisposeOfUnregisteredInstances;
    }

    public void setPropagateDisposeOfUnregisteredInstances(Boolean value) {
        this.propagateDisposeOfUnregisteredInstances = value;
    }

    public Boolean isPropagateUnregisterOfDisposedInstances() {
        return propagateUnregisterOfDisposedInstances;
    }

    public void setPropagateUnregisterOfDisposedInstances(Boolean value) {
        this.propagateUnregisterOfDisposedInstances = value;
    }

    public RtpsReliableReaderProtocol getRtpsReliableReader() {
        return rtpsReliableReader;
    }

    public void setRtpsReliableReader(RtpsReliableReaderProtocol value) {
        this.rtpsReliableReader = value;
    }

}
