package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Javaklasse für loggingQosPolicy complex type.
 *
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 *
 * <pre>
 * &lt;complexType name="loggingQosPolicy">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="verbosity" type="{}loggingVerbosity" minOccurs="0"/>
 *         &lt;element name="category" type="{}loggingCategory" minOccurs="0"/>
 *         &lt;element name="print_format" type="{}loggingPrintFormat" minOccurs="0"/>
 *         &lt;element name="output_file" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="output_file_suffix" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="max_bytes_per_file" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="max_files" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "loggingQosPolicy", propOrder = {})
public class LoggingQosPolicy {

    // Without an XmlElement name the element name comes from the field name, which matches
    // "verbosity" in the schema.
    @XmlSchemaType(name = "string")
    protected LoggingVerbosity verbosity;
    // The implicit element name "category" comes from the field name, so renaming the field
    // changes the XML.
    @XmlSchemaType(name = "string")
    protected LoggingCategory category;
    @XmlElement(name = "print_format")
    @XmlSchemaType(name = "string")
    protected LoggingPrintFormat printFormat;
    // Optional, so null means no file name was configured.
    @XmlElement(name = "output_file")
    protected String outputFile;
    @XmlElement(name = "output_file_suffix")
    protected String outputFileSuffix;
    // Kept as a String, not a number, so any text passes here. Parsing and range checks are left
    // to the caller.
    @XmlElement(name = "max_bytes_per_file")
    protected String maxBytesPerFile;
    // Also free text. A value such as "10" still has to be parsed and checked before use.
    @XmlElement(name = "max_files")
    protected String maxFiles;

    /**
     * Ruft den Wert der verbosity-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link LoggingVerbosity }
     *
     */
    public LoggingVerbosity getVerbosity() {
        return verbosity;
    }

    /**
     * Legt den Wert der verbosity-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link LoggingVerbosity }
     *
     */
    public void setVerbosity(LoggingVerbosity value) {
        this.verbosity = value;
    }

    /**
     * Ruft den Wert der category-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link LoggingCategory }
     *
     */
    public LoggingCategory getCategory() {
        return category;
    }

    /**
     * Legt den Wert der category-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link LoggingCategory }
     *
     */
    public void setCategory(LoggingCategory value) {
        this.category = value;
    }

    /**
     * Ruft den Wert der printFormat-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link LoggingPrintFormat }
     *
     */
    public LoggingPrintFormat getPrintFormat() {
        return printFormat;
    }

    /**
     * Legt den Wert der printFormat-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link LoggingPrintFormat }
     *
     */
    public void setPrintFormat(LoggingPrintFormat value) {
        this.printFormat = value;
    }

    /**
     * Ruft den Wert der outputFile-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getOutputFile() {
        return outputFile;
    }

    /**
     * Legt den Wert der outputFile-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOutputFile(String value) {
        this.outputFile = value;
    }

    /**
     * Ruft den Wert der outputFileSuffix-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getOutputFileSuffix() {
        return outputFileSuffix;
    }

    /**
     * Legt den Wert der outputFileSuffix-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOutputFileSuffix(String value) {
        this.outputFileSuffix = value;
    }

    /**
     * Ruft den Wert der maxBytesPerFile-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMaxBytesPerFile() {
        return maxBytesPerFile;
    }

    /**
     * Legt den Wert der maxBytesPerFile-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMaxBytesPerFile(String value) {
        this.maxBytesPerFile = value;
    }

    /**
     * Ruft den Wert der maxFiles-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMaxFiles() {
        return maxFiles;
    }

    /**
     * Legt den Wert der maxFiles-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMaxFiles(String value) {
        this.maxFiles = value;
    }

}
