package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * This is not java.lang.Thread. Inside this package the simple name Thread resolves to this class,
 * so code here needs the fully qualified name to reach the JDK type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "thread", propOrder = {

})
public class Thread {

    // Stored in XML as a string and converted through the enum's @XmlEnumValue names. A value that
    // matches no constant leaves the field null when unmarshalling.
    @XmlSchemaType(name = "string")
    protected ThreadKindMask mask;
    // Kept as raw strings, so no numeric check or parsing is done here.
    protected String priority;
    @XmlElement(name = "stack_size")
    protected String stackSize;

    /**
     * Gets the value of the mask property.
     * 
     * @return
     *     possible object is
     *     {@link ThreadKindMask }
     *     
     */
    public ThreadKindMask getMask() {
        return mask;
    }

    /**
     * Sets the value of the mask property.
     * 
     * @param value
     *     allowed object is
     *     {@link ThreadKindMask }
     *     
     */
    public void setMask(ThreadKindMask value) {
        this.mask = value;
    }

    /**
     * Gets the value of the priority property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPriority() {
        return priority;
    }

    /**
     * Sets the value of the priority property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPriority(String value) {
        this.priority = value;
    }

    /**
     * Gets the value of the stackSize property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStackSize() {
        return stackSize;
    }

    /**
     * Sets the value of the stackSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStackSize(String value) {
        this.stackSize = value;
    }

}
