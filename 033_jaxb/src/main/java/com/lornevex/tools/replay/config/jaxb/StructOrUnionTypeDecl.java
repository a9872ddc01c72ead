package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for structOrUnionTypeDecl complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="structOrUnionTypeDecl">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="annotate" type="{http://www.omg.org/dds/}annotationDecl"/>
 *         &lt;element name="verbatim" type="{http://www.omg.org/dds/}verbatimDecl"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="nested" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="extensibility" type="{http://www.omg.org/dds/}extensibilityKind" />
 *       &lt;attribute name="autoid" type="{http://www.omg.org/dds/}autoIdKind" />
 *       &lt;attribute name="topLevel" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="resolveName" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "structOrUnionTypeDecl", propOrder = {
    "annotateOrVerbatim"
})
@XmlSeeAlso({
    // These three subclasses are registered so that a context built from the base class can bind
    // union, valuetype and struct declarations.
    UnionDecl.class,
    ValuetypeDecl.class,
    StructDecl.class
})
public class StructOrUnionTypeDecl {

    // Annotations and verbatim blocks share one list in document order. Each item is either an
    // AnnotationDecl or a VerbatimDecl.
    @XmlElements({
        @XmlElement(name = "annotate", type = AnnotationDecl.class),
        @XmlElement(name = "verbatim", type = VerbatimDecl.class)
    })
    protected List<Object> annotateOrVerbatim;
    // name is required by the schema. Nothing in this class checks it, so it may be null.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "nested")
    protected Boolean nested;
    @XmlAttribute(name = "extensibility")
    protected ExtensibilityKind extensibility;
    @XmlAttribute(name = "autoid")
    protected AutoIdKind autoid;
    @XmlAttribute(name = "topLevel")
    protected Boolean topLevel;
    @XmlAttribute(name = "resolveName")
    protected Boolean resolveName;

    /**
     * Gets the value of the annotateOrVerbatim property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the annotateOrVerbatim property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAnnotateOrVerbatim().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AnnotationDecl }
     * {@link VerbatimDecl }
     * 
     * 
     */
    public List<Object> getAnnotateOrVerbatim() {
        // The list is created lazily, so this getter never returns null and returns the live list.
        if (annotateOrVerbatim == null) {
            annotateOrVerbatim = new ArrayList<Object>();
        }
        return this.annotateOrVerbatim;
    }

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
     * Gets the value of the nested property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isNested() {
        // A missing nested attribute reads as false.
        if (nested == null) {
            return false;
        } else {
            return nested;
        }
    }

    /**
     * Sets the value of the nested property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setNested(Boolean value) {
        this.nested = value;
    }

    /**
     * Gets the value of the extensibility property.
     * 
     * @return
     *     possible object is
     *     {@link ExtensibilityKind }
     *     
     */
    public ExtensibilityKind getExtensibility() {
        // A missing extensibility attribute reads as APPENDABLE. The getter therefore never
        // returns null, even after setExtensibility(null).
        if (extensibility == null) {
            return ExtensibilityKind.APPENDABLE;
        } else {
            return extensibility;
        }
    }

    /**
     * Sets the value of the extensibility property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExtensibilityKind }
     *     
     */
    public void setExtensibility(ExtensibilityKind value) {
        this.extensibility = value;
    }

    /**
     * Gets the value of the autoid property.
     * 
     * @return
     *     possible object is
     *     {@link AutoIdKind }
     *     
     */
    public AutoIdKind getAutoid() {
        // Unlike extensibility, autoid gets no default and may return null.
        return autoid;
    }

    /**
     * Sets the value of the autoid property.
     * 
     * @param value
     *     allowed object is
     *     {@link AutoIdKind }
     *     
     */
    public void setAutoid(AutoIdKind value) {
        this.autoid = value;
    }

    /**
     * Gets the value of the topLevel property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isTopLevel() {
        // A missing topLevel attribute reads as true.
        if (topLevel == null) {
            return true;
        } else {
            return topLevel;
        }
    }

    /**
     * Sets the value of the topLevel property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setTopLevel(Boolean value) {
        this.topLevel = value;
    }

    /**
     * Gets the value of the resolveName property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isResolveName() {
        return resolveName;
    }

    /**
     * Sets the value of the resolveName property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setResolveName(Boolean value) {
        this.resolveName = value;
    }

}
