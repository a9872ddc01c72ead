package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Struct member declaration.
 * 
 * <p>Java class for structMemberDecl complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="structMemberDecl">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.omg.org/dds/}memberDecl">
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="optional" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="mustUnderstand" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="nonSerialized" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="key" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "structMemberDecl")
public class StructMemberDecl
    extends MemberDecl
{

    /**
     * id is returned as a nullable Long with no default. In contrast, the boolean getters below
     * replace a missing attribute with a fixed value.
     */
    @XmlAttribute(name = "id")
    protected Long id;
    @XmlAttribute(name = "optional")
    protected Boolean optional;
    @XmlAttribute(name = "mustUnderstand")
    protected Boolean mustUnderstand;
    @XmlAttribute(name = "nonSerialized")
    protected Boolean nonSerialized;
    @XmlAttribute(name = "key")
    protected Boolean key;

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setId(Long value) {
        this.id = value;
    }

    /**
     * Gets the value of the optional property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isOptional() {
        // A missing optional attribute reads as false.
        if (optional == null) {
            return false;
        } else {
            return optional;
        }
    }

    /**
     * Sets the value of the optional property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setOptional(Boolean value) {
        this.optional = value;
    }

    /**
     * Gets the value of the mustUnderstand property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isMustUnderstand() {
        // A missing mustUnderstand attribute reads as true, not false.
        if (mustUnderstand == null) {
            return true;
        } else {
            return mustUnderstand;
        }
    }

    /**
     * Sets the value of the mustUnderstand property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMustUnderstand(Boolean value) {
        this.mustUnderstand = value;
    }

    /**
     * Gets the value of the nonSerialized property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isNonSerialized() {
        // A missing nonSerialized attribute reads as false. Callers that test isNonSerialized() see
        // false unless the attribute explicitly says true.
        if (nonSerialized == null) {
            return false;
        } else {
            return nonSerialized;
        }
    }

    /**
     * Sets the value of the nonSerialized property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setNonSerialized(Boolean value) {
        this.nonSerialized = value;
    }

    /**
     * Gets the value of the key property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isKey() {
        // A missing key attribute reads as false, so members are not keys unless they say so.
        if (key == null) {
            return false;
        } else {
            return key;
        }
    }

    /**
     * Sets the value of the key property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setKey(Boolean value) {
        this.key = value;
    }

}
