package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for loggingQosPolicy complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "loggingQosPolicy", propOrder = {

})
public class LoggingQosPolicy {

    // Without @XmlElement, these two fields bind to elements named after the fields, verbosity and
    // category.
    @XmlSchemaType(name = "string")
    protected LoggingVerbosity verbosity;
    @XmlSchemaType(name = "string")
    protected LoggingCategory category;
    @XmlElement(name = "print_format")
    @XmlSchemaType(name = "string")
    protected LoggingPrintFormat printFormat;
    // Null when absent; this class attaches no meaning to an empty string.
    @XmlElement(name = "output_file")
    protected String outputFile;
    @XmlElement(name = "output_file_suffix")
    protected String outputFileSuffix;
    // Held as a String, so nothing here checks that it is numeric; callers parsing it must handle
    // bad input and overflow.
    @XmlElement(name = "max_bytes_per_file")
    protected String maxBytesPerFile;
    // Also a String with no numeric check, like maxBytesPerFile.
    @XmlElement(name = "max_files")
    protected String maxFiles;

    /**
     * Gets the value of the verbosity property.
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
     * Sets the value of the verbosity property.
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
     * Gets the value of the category property.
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
     * Sets the value of the category property.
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
     * Gets the value of the printFormat property.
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
     * Sets the value of the printFormat property.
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
     * Gets the value of the outputFile property.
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
     * Sets the value of the outputFile property.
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
     * Gets the value of the outputFileSuffix property.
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
     * Sets the value of the outputFileSuffix property.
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
     * Gets the value of the maxBytesPerFile property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxBytesPerFile() {
        // Returns the raw text; it may be null or not a number.
        return maxBytesPerFile;
    }

    /**
     * Sets the value of the maxBytesPerFile property.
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
     * Gets the value of the maxFiles property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxFiles() {
        // Returns the raw text; it may be null or not a number.
        return maxFiles;
    }

    /**
     * Sets the value of the maxFiles property.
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
