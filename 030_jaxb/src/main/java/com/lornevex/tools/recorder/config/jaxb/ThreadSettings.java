package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for threadSettings complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="threadSettings">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="mask" type="{}threadKindMask" minOccurs="0"/>
 *         &lt;element name="priority" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="stack_size" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="cpu_list" type="{}nonNegativeIntegerSeq" minOccurs="0"/>
 *         &lt;element name="cpu_rotation" type="{}threadSettingsCpuRotation" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "threadSettings", propOrder = {

})
public class ThreadSettings {

    // The mask is written as its schema string, not as the enum constant name, so the XmlEnumValue
    // literals are what appear in the file.
    @XmlSchemaType(name = "string")
    protected ThreadKindMask mask;
    // Priority and stack size stay strings here, so numbers and symbolic words pass through
    // unchanged and any parsing happens wherever they are read.
    protected String priority;
    @XmlElement(name = "stack_size")
    protected String stackSize;
    // The unordered element group lets these five children appear in any order, and any of them
    // may be missing, leaving the field null.
    @XmlElement(name = "cpu_list")
    protected NonNegativeIntegerSeq cpuList;
    // Stored by constant name because that enum carries no XmlEnumValue overrides.
    @XmlElement(name = "cpu_rotation")
    @XmlSchemaType(name = "string")
    protected ThreadSettingsCpuRotation cpuRotation;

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

    /**
     * Gets the value of the cpuList property.
     * 
     * @return
     *     possible object is
     *     {@link NonNegativeIntegerSeq }
     *     
     */
    public NonNegativeIntegerSeq getCpuList() {
        return cpuList;
    }

    /**
     * Sets the value of the cpuList property.
     * 
     * @param value
     *     allowed object is
     *     {@link NonNegativeIntegerSeq }
     *     
     */
    public void setCpuList(NonNegativeIntegerSeq value) {
        this.cpuList = value;
    }

    /**
     * Gets the value of the cpuRotation property.
     * 
     * @return
     *     possible object is
     *     {@link ThreadSettingsCpuRotation }
     *     
     */
    public ThreadSettingsCpuRotation getCpuRotation() {
        return cpuRotation;
    }

    /**
     * Sets the value of the cpuRotation property.
     * 
     * @param value
     *     allowed object is
     *     {@link ThreadSettingsCpuRotation }
     *     
     */
    public void setCpuRotation(ThreadSettingsCpuRotation value) {
        this.cpuRotation = value;
    }

}
