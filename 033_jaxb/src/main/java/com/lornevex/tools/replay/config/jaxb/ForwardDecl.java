package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Javaklasse für forwardDecl complex type.
 *
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 *
 * <pre>
 * &lt;complexType name="forwardDecl">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="kind" use="required" type="{}forwardDeclTypeKind" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "forwardDecl")
public class ForwardDecl {

    /**
     * Both attributes are required in the schema, but either field may still be null in Java.
     */
    @XmlAttribute(name = "name", required = true)
    protected String name;
    /**
     * Parsed through ForwardDeclTypeKind's XmlEnumValue mappings. An unknown value fails the
     * mapping and does not become a constant.
     */
    @XmlAttribute(name = "kind", required = true)
    protected ForwardDeclTypeKind kind;

    /**
     * Ruft den Wert der name-Eigenschaft ab.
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
     * Legt den Wert der name-Eigenschaft fest.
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
     * Ruft den Wert der kind-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link ForwardDeclTypeKind }
     *
     */
    public ForwardDeclTypeKind getKind() {
        return kind;
    }

    /**
     * Legt den Wert der kind-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link ForwardDeclTypeKind }
     *
     */
    public void setKind(ForwardDeclTypeKind value) {
        this.kind = value;
    }

}
