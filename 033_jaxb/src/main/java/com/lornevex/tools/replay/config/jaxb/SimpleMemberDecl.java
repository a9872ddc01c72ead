package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Simple member declaration.
 * 
 * <p>Java class for simpleMemberDecl complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="simpleMemberDecl">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="type" use="required" type="{http://www.omg.org/dds/}allTypeKind" />
 *       &lt;attribute name="nonBasicTypeName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "simpleMemberDecl")
@XmlSeeAlso({
    // MemberDecl is registered as a subclass, so a JAXB context built from this class also knows
    // MemberDecl.
    MemberDecl.class
})
public class SimpleMemberDecl {

    // name and type are required by the schema. Nothing in this class checks them, so either one
    // may still be null.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "type", required = true)
    protected AllTypeKind type;
    // nonBasicTypeName is optional and is null when absent. Nothing in this class ties it to the
    // value of type.
    @XmlAttribute(name = "nonBasicTypeName")
    protected String nonBasicTypeName;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link AllTypeKind }
     *     
     */
    public AllTypeKind getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link AllTypeKind }
     *     
     */
    public void setType(AllTypeKind value) {
        this.type = value;
    }

    /**
     * Gets the value of the nonBasicTypeName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNonBasicTypeName() {
        return nonBasicTypeName;
    }

    /**
     * Sets the value of the nonBasicTypeName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNonBasicTypeName(String value) {
        this.nonBasicTypeName = value;
    }

}
