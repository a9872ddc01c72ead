package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * The children may appear in any order, and the fields stay null when absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "publishModeQosPolicy", propOrder = {

})
public class PublishModeQosPolicy {

    // The default applies only to an empty element; an absent one yields null.
    @XmlElement(defaultValue = "SYNCHRONOUS_PUBLISH_MODE_QOS")
    @XmlSchemaType(name = "string")
    protected PublishModeKind kind;
    // This default is literal text, not a resolved controller name.
    @XmlElement(name = "flow_controller_name", defaultValue = "DEFAULT_FLOW_CONTROLLER_NAME")
    protected String flowControllerName;
    // No schema type is declared, so a priority of any sign or size is accepted.
    protected BigInteger priority;

    /**
     * Gets the value of the kind property.
     * 
     * @return
     *     possible object is
     *     {@link PublishModeKind }
     *     
     */
    public PublishModeKind getKind() {
        return kind;
    }

    /**
     * Sets the value of the kind property.
     * 
     * @param value
     *     allowed object is
     *     {@link PublishModeKind }
     *     
     */
    public void setKind(PublishModeKind value) {
        this.kind = value;
    }

    /**
     * Gets the value of the flowControllerName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFlowControllerName() {
        return flowControllerName;
    }

    /**
     * Sets the value of the flowControllerName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFlowControllerName(String value) {
        this.flowControllerName = value;
    }

    /**
     * Gets the value of the priority property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getPriority() {
        return priority;
    }

    /**
     * Sets the value of the priority property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setPriority(BigInteger value) {
        this.priority = value;
    }

}
