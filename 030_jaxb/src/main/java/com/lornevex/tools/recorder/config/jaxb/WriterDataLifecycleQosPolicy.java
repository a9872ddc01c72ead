package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for writerDataLifecycleQosPolicy complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="writerDataLifecycleQosPolicy">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="autodispose_unregistered_instances" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" minOccurs="0"/>
 *         &lt;element name="autopurge_unregistered_instances_delay" type="{}duration" minOccurs="0"/>
 *         &lt;element name="autopurge_disposed_instances_delay" type="{}duration" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "writerDataLifecycleQosPolicy", propOrder = {

})
public class WriterDataLifecycleQosPolicy {

    // defaultValue applies "true" only when the element is present but empty. When the element is
    // absent the field stays null, so callers must supply their own default.
    @XmlElement(name = "autodispose_unregistered_instances", defaultValue = "true")
    protected Boolean autodisposeUnregisteredInstances;
    // Optional. The field is null when the element is absent.
    @XmlElement(name = "autopurge_unregistered_instances_delay")
    protected Duration autopurgeUnregisteredInstancesDelay;
    // Optional. The field is null when the element is absent.
    @XmlElement(name = "autopurge_disposed_instances_delay")
    protected Duration autopurgeDisposedInstancesDelay;

    /**
     * Gets the value of the autodisposeUnregisteredInstances property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isAutodisposeUnregisteredInstances() {
        // Boxed result that may be null. Unboxing it without a check throws NullPointerException.
        return autodisposeUnregisteredInstances;
    }

    /**
     * Sets the value of the autodisposeUnregisteredInstances property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setAutodisposeUnregisteredInstances(Boolean value) {
        this.autodisposeUnregisteredInstances = value;
    }

    /**
     * Gets the value of the autopurgeUnregisteredInstancesDelay property.
     *
     * @return possible object is
     * {@link Duration }
     */
    public Duration getAutopurgeUnregisteredInstancesDelay() {
        return autopurgeUnregisteredInstancesDelay;
    }

    /**
     * Sets the value of the autopurgeUnregisteredInstancesDelay property.
     *
     * @param value allowed object is
     *              {@link Duration }
     */
    public void setAutopurgeUnregisteredInstancesDelay(Duration value) {
        this.autopurgeUnregisteredInstancesDelay = value;
    }

    /**
     * Gets the value of the autopurgeDisposedInstancesDelay property.
     *
     * @return possible object is
     * {@link Duration }
     */
    public Duration getAutopurgeDisposedInstancesDelay() {
        return autopurgeDisposedInstancesDelay;
    }

    /**
     * Sets the value of the autopurgeDisposedInstancesDelay property.
     *
     * @param value allowed object is
     *              {@link Duration }
     */
    public void setAutopurgeDisposedInstancesDelay(Duration value) {
        this.autopurgeDisposedInstancesDelay = value;
    }

}
