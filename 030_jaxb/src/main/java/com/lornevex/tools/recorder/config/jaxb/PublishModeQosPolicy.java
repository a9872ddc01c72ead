package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Child elements may appear in any order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "publishModeQosPolicy", propOrder = {

})
public class PublishModeQosPolicy {

    // Null means kind was absent. The synchronous default is not applied automatically.
    @XmlElement(defaultValue = "SYNCHRONOUS_PUBLISH_MODE_QOS")
    @XmlSchemaType(name = "string")
    protected PublishModeKind kind;
    // The default is the literal text DEFAULT_FLOW_CONTROLLER_NAME, which is recorded as schema
    // metadata only. The field stays null when the element is missing.
    @XmlElement(name = "flow_controller_name", defaultValue = "DEFAULT_FLOW_CONTROLLER_NAME")
    protected String flowControllerName;
    // BigInteger allows values of any size, and no range is checked here. Null means priority was
    // not given.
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
