package com.lornevex.tools.recorder.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}topics"/>
 *         &lt;element name="field_expr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="shared_table" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="datareader_qos" type="{}datareaderQosProfileChild" minOccurs="0"/>
 *         &lt;element name="auto_detect_reliability" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="compact_char_array" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="compact_octet_array" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="compact_char_sequence" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="compact_octet_sequence" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="index" maxOccurs="unbounded" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="field" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *                 &lt;/sequence>
 *                 &lt;attribute name="prefix" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="security" type="{}userDataSecurityType" minOccurs="0"/>
 *         &lt;element name="include_meta_columns" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "topics",
    "fieldExpr",
    "sharedTable",
    "datareaderQos",
    "autoDetectReliability",
    "compactCharArray",
    "compactOctetArray",
    "compactCharSequence",
    "compactOctetSequence",
    "index",
    "security",
    "includeMetaColumns"
})
@XmlRootElement(name = "topic_group")
public class TopicGroup {

    // Topics and field_expr are required by the schema, but nothing here checks that on setters,
    // so a built object can still hold null until it is validated on marshalling or reading.
    @XmlElement(required = true)
    protected Topics topics;
    @XmlElement(name = "field_expr", required = true)
    protected String fieldExpr;
    // Optional flags use Boolean rather than boolean so that an absent element reads back as null,
    // letting callers tell "not set" from an explicit false.
    @XmlElement(name = "shared_table")
    protected Boolean sharedTable;
    @XmlElement(name = "datareader_qos")
    protected DatareaderQosProfileChild datareaderQos;
    @XmlElement(name = "auto_detect_reliability")
    protected Boolean autoDetectReliability;
    @XmlElement(name = "compact_char_array")
    protected Boolean compactCharArray;
    @XmlElement(name = "compact_octet_array")
    protected Boolean compactOctetArray;
    @XmlElement(name = "compact_char_sequence")
    protected Boolean compactCharSequence;
    @XmlElement(name = "compact_octet_sequence")
    protected Boolean compactOctetSequence;
    // The propOrder above fixes the element sequence on output; adding a field without listing it
    // there makes the JAXB context fail to build.
    protected List<TopicGroup.Index> index;
    // Left null when the security element is absent.
    protected UserDataSecurityType security;
    @XmlElement(name = "include_meta_columns")
    protected Boolean includeMetaColumns;
    // The collapsed string adapter trims the name and folds inner runs of whitespace to one space
    // while reading, so "  a   b " arrives as "a b".
    @XmlAttribute(name = "name", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String name;

    /**
     * Gets the value of the topics property.
     * 
     * @return
     *     possible object is
     *     {@link Topics }
     *     
     */
    public Topics getTopics() {
        return topics;
    }

    /**
     * Sets the value of the topics property.
     * 
     * @param value
     *     allowed object is
     *     {@link Topics }
     *     
     */
    public void setTopics(Topics value) {
        this.topics = value;
    }

    /**
     * Gets the value of the fieldExpr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFieldExpr() {
        return fieldExpr;
    }

    /**
     * Sets the value of the fieldExpr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFieldExpr(String value) {
        this.fieldExpr = value;
    }

    /**
     * Gets the value of the sharedTable property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isSharedTable() {
        return sharedTable;
    }

    /**
     * Sets the value of the sharedTable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSharedTable(Boolean value) {
        this.sharedTable = value;
    }

    /**
     * Gets the value of the datareaderQos property.
     * 
     * @return
     *     possible object is
     *     {@link DatareaderQosProfileChild }
     *     
     */
    public DatareaderQosProfileChild getDatareaderQos() {
        return datareaderQos;
    }

    /**
     * Sets the value of the datareaderQos property.
     * 
     * @param value
     *     allowed object is
     *     {@link DatareaderQosProfileChild }
     *     
     */
    public void setDatareaderQos(DatareaderQosProfileChild value) {
        this.datareaderQos = value;
    }

    /**
     * Gets the value of the autoDetectReliability property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isAutoDetectReliability() {
        return autoDetectReliability;
    }

    /**
     * Sets the value of the autoDetectReliability property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAutoDetectReliability(Boolean value) {
        this.autoDetectReliability = value;
    }

    /**
     * Gets the value of the compactCharArray property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCompactCharArray() {
        return compactCharArray;
    }

    /**
     * Sets the value of the compactCharArray property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCompactCharArray(Boolean value) {
        this.compactCharArray = value;
    }

    /**
     * Gets the value of the compactOctetArray property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCompactOctetArray() {
        return compactOctetArray;
    }

    /**
     * Sets the value of the compactOctetArray property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCompactOctetArray(Boolean value) {
        this.compactOctetArray = value;
    }

    /**
     * Gets the value of the compactCharSequence property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCompactCharSequence() {
        return compactCharSequence;
    }

    /**
     * Sets the value of the compactCharSequence property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCompactCharSequence(Boolean value) {
        this.compactCharSequence = value;
    }

    /**
     * Gets the value of the compactOctetSequence property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCompactOctetSequence() {
        return compactOctetSequence;
    }

    /**
     * Sets the value of the compactOctetSequence property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCompactOctetSequence(Boolean value) {
        this.compactOctetSequence = value;
    }

    /**
     * Gets the value of the index property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the index property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getIndex().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TopicGroup.Index }
     * 
     * 
     */
    public List<TopicGroup.Index> getIndex() {
        // The list is created lazily, so this getter never returns null, and calling it on an
        // object read from a file with no index elements adds an empty list that marshals to
        // nothing.
        if (index == null) {
            index = new ArrayList<TopicGroup.Index>();
        }
        return this.index;
    }

    /**
     * Gets the value of the security property.
     * 
     * @return
     *     possible object is
     *     {@link UserDataSecurityType }
     *     
     */
    public UserDataSecurityType getSecurity() {
        return security;
    }

    /**
     * Sets the value of the security property.
     * 
     * @param value
     *     allowed object is
     *     {@link UserDataSecurityType }
     *     
     */
    public void setSecurity(UserDataSecurityType value) {
        this.security = value;
    }

    /**
     * Gets the value of the includeMetaColumns property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIncludeMetaColumns() {
        return includeMetaColumns;
    }

    /**
     * Sets the value of the includeMetaColumns property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIncludeMetaColumns(Boolean value) {
        this.includeMetaColumns = value;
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
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="field" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *       &lt;attribute name="prefix" type="{http://www.w3.org/2001/XMLSchema}NCName" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "field"
    })
    public static class Index {

        // The schema asks for at least one field per index, but an empty list is still accepted
        // here and only schema validation would reject it.
        @XmlElement(required = true)
        protected List<String> field;
        // Whitespace in the prefix is collapsed on reading, as for the group name.
        @XmlAttribute(name = "prefix")
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlSchemaType(name = "NCName")
        protected String prefix;

        /**
         * Gets the value of the field property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the field property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getField().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link String }
         * 
         * 
         */
        public List<String> getField() {
            // The list is created on first call, so callers add to it directly and never see null.
            if (field == null) {
                field = new ArrayList<String>();
            }
            return this.field;
        }

        /**
         * Gets the value of the prefix property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPrefix() {
            return prefix;
        }

        /**
         * Sets the value of the prefix property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPrefix(String value) {
            this.prefix = value;
        }

    }

}
