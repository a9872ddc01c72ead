package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Javaklasse für memberDecl complex type.
 *
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 *
 * <pre>
 * &lt;complexType name="memberDecl">
 *   &lt;complexContent>
 *     &lt;extension base="{}simpleMemberDecl">
 *       &lt;sequence>
 *         &lt;element name="annotate" type="{}annotationDecl" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="external" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="tryConstruct" type="{}tryConstructKind" />
 *       &lt;attribute name="mapKeyType" type="{}allTypeKind" />
 *       &lt;attribute name="mapKeyNonBasicTypeName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="stringMaxLength" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="mapKeyStringMaxLength" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="sequenceMaxLength" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="mapMaxLength" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="arrayDimensions" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="resolveName" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="visibility" type="{}visibilityKind" />
 *       &lt;attribute name="useVector" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="hashid" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="bitField" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "memberDecl", propOrder = {"annotate"})
@XmlSeeAlso({
    // Lets a JAXB context built from MemberDecl also know these subclasses, so xsi:type-based
    // subtypes can be unmarshalled.
    StructMemberDecl.class,
    UnionMemberDecl.class
})
public class MemberDecl
    extends SimpleMemberDecl
{

    // Holds the repeated annotate child elements and is lazily created by getAnnotate. There is no
    // setter; callers change the live list.
    protected List<AnnotationDecl> annotate;
    @XmlAttribute(name = "external")
    protected Boolean external;
    @XmlAttribute(name = "tryConstruct")
    protected TryConstructKind tryConstruct;
    @XmlAttribute(name = "mapKeyType")
    protected AllTypeKind mapKeyType;
    @XmlAttribute(name = "mapKeyNonBasicTypeName")
    protected String mapKeyNonBasicTypeName;
    // The length and dimension attributes below are plain Strings. They are not parsed or
    // range-checked here, so something like "abc" is accepted.
    @XmlAttribute(name = "stringMaxLength")
    protected String stringMaxLength;
    @XmlAttribute(name = "mapKeyStringMaxLength")
    protected String mapKeyStringMaxLength;
    @XmlAttribute(name = "sequenceMaxLength")
    protected String sequenceMaxLength;
    @XmlAttribute(name = "mapMaxLength")
    protected String mapMaxLength;
    @XmlAttribute(name = "arrayDimensions")
    protected String arrayDimensions;
    @XmlAttribute(name = "resolveName")
    protected Boolean resolveName;
    @XmlAttribute(name = "visibility")
    protected VisibilityKind visibility;
    @XmlAttribute(name = "useVector")
    protected Boolean useVector;
    @XmlAttribute(name = "hashid")
    protected String hashid;
    @XmlAttribute(name = "bitField")
    protected String bitField;

    /**
     * Gets the value of the annotate property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the annotate property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAnnotate().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AnnotationDecl }
     *
     */
    public List<AnnotationDecl> getAnnotate() {
        // Creates the list on first access, so an absent annotate element reads as an empty list,
        // never null.
        if (annotate == null) {
            annotate = new ArrayList<AnnotationDecl>();
        }
        return this.annotate;
    }

    /**
     * Ruft den Wert der external-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public boolean isExternal() {
        // An absent attribute reads as false, but the field stays null, so marshalling still omits
        // the attribute. The getter returns a primitive while the setter takes a nullable Boolean.
        if (external == null) {
            return false;
        } else {
            return external;
        }
    }

    /**
     * Legt den Wert der external-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setExternal(Boolean value) {
        this.external = value;
    }

    /**
     * Ruft den Wert der tryConstruct-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link TryConstructKind }
     *
     */
    public TryConstructKind getTryConstruct() {
        // Falls back to USE_DEFAULT when the attribute is absent, without storing it, so the
        // output XML stays unchanged.
        if (tryConstruct == null) {
            return TryConstructKind.USE_DEFAULT;
        } else {
            return tryConstruct;
        }
    }

    /**
     * Legt den Wert der tryConstruct-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link TryConstructKind }
     *
     */
    public void setTryConstruct(TryConstructKind value) {
        this.tryConstruct = value;
    }

    /**
     * Ruft den Wert der mapKeyType-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link AllTypeKind }
     *
     */
    public AllTypeKind getMapKeyType() {
        // May be null when the attribute is absent. No fallback kind is supplied.
        return mapKeyType;
    }

    /**
     * Legt den Wert der mapKeyType-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link AllTypeKind }
     *
     */
    public void setMapKeyType(AllTypeKind value) {
        this.mapKeyType = value;
    }

    /**
     * Ruft den Wert der mapKeyNonBasicTypeName-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMapKeyNonBasicTypeName() {
        return mapKeyNonBasicTypeName;
    }

    /**
     * Legt den Wert der mapKeyNonBasicTypeName-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMapKeyNonBasicTypeName(String value) {
        this.mapKeyNonBasicTypeName = value;
    }

    /**
     * Ruft den Wert der stringMaxLength-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getStringMaxLength() {
        return stringMaxLength;
    }

    /**
     * Legt den Wert der stringMaxLength-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setStringMaxLength(String value) {
        this.stringMaxLength = value;
    }

    /**
     * Ruft den Wert der mapKeyStringMaxLength-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMapKeyStringMaxLength() {
        return mapKeyStringMaxLength;
    }

    /**
     * Legt den Wert der mapKeyStringMaxLength-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMapKeyStringMaxLength(String value) {
        this.mapKeyStringMaxLength = value;
    }

    /**
     * Ruft den Wert der sequenceMaxLength-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSequenceMaxLength() {
        return sequenceMaxLength;
    }

    /**
     * Legt den Wert der sequenceMaxLength-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSequenceMaxLength(String value) {
        this.sequenceMaxLength = value;
    }

    /**
     * Ruft den Wert der mapMaxLength-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMapMaxLength() {
        return mapMaxLength;
    }

    /**
     * Legt den Wert der mapMaxLength-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMapMaxLength(String value) {
        this.mapMaxLength = value;
    }

    /**
     * Ruft den Wert der arrayDimensions-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getArrayDimensions() {
        return arrayDimensions;
    }

    /**
     * Legt den Wert der arrayDimensions-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setArrayDimensions(String value) {
        this.arrayDimensions = value;
    }

    /**
     * Ruft den Wert der resolveName-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public Boolean isResolveName() {
        // Unlike isExternal, this returns the raw Boolean, so callers must handle null when the
        // attribute is absent.
        return resolveName;
    }

    /**
     * Legt den Wert der resolveName-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setResolveName(Boolean value) {
        this.resolveName = value;
    }

    /**
     * Ruft den Wert der visibility-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link VisibilityKind }
     *
     */
    public VisibilityKind getVisibility() {
        return visibility;
    }

    /**
     * Legt den Wert der visibility-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link VisibilityKind }
     *
     */
    public void setVisibility(VisibilityKind value) {
        this.visibility = value;
    }

    /**
     * Ruft den Wert der useVector-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public Boolean isUseVector() {
        // Also returns the nullable wrapper with no default applied.
        return useVector;
    }

    /**
     * Legt den Wert der useVector-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setUseVector(Boolean value) {
        this.useVector = value;
    }

    /**
     * Ruft den Wert der hashid-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getHashid() {
        return hashid;
    }

    /**
     * Legt den Wert der hashid-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setHashid(String value) {
        this.hashid = value;
    }

    /**
     * Ruft den Wert der bitField-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBitField() {
        return bitField;
    }

    /**
     * Legt den Wert der bitField-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBitField(String value) {
        this.bitField = value;
    }

}
