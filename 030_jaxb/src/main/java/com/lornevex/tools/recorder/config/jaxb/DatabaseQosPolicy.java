package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access, the fields are the binding. The accessors are plain pass-throughs that JAXB
 * does not call.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "databaseQosPolicy", propOrder = {})
public class DatabaseQosPolicy {

    // Without @XmlElement, the element name defaults to the field name, so the XML element is
    // "thread". Renaming this field changes the accepted XML.
    protected ThreadSettings thread;
    // The Duration here is the type from this package, not javax.xml.datatype.Duration or
    // java.time.Duration.
    @XmlElement(name = "shutdown_timeout")
    protected Duration shutdownTimeout;
    // This is null when absent. No default period is applied in this class.
    @XmlElement(name = "cleanup_period")
    protected Duration cleanupPeriod;
    @XmlElement(name = "shutdown_cleanup_period")
    protected Duration shutdownCleanupPeriod;
    // The positiveInteger type is a schema hint only. A zero reaches the field unless schema
    // validation is enabled on the unmarshaller.
    @XmlElement(name = "initial_records")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger initialRecords;
    // This is a nullable BigInteger. No upper bound is enforced here.
    @XmlElement(name = "max_skiplist_level")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger maxSkiplistLevel;
    // This carries the same positiveInteger hint and has no check at bind time.
    @XmlElement(name = "table_allocation_block_size")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger tableAllocationBlockSize;
    // This is the initial count. Its max counterpart below is stored as unparsed text.
    @XmlElement(name = "initial_weak_references")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger initialWeakReferences;
    // This is kept as a String, so the binding accepts any text. Comparing it with
    // initialWeakReferences is left to the consumer.
    @XmlElement(name = "max_weak_references")
    protected String maxWeakReferences;

    /**
     * Obtiene el valor de la propiedad thread.
     * 
     * @return
     *     possible object is
     *     {@link ThreadSettings }
     *     
     */
    public ThreadSettings getThread() {
        return thread;
    }

    /**
     * Define el valor de la propiedad thread.
     * 
     * @param value
     *     allowed object is
     *     {@link ThreadSettings }
     *     
     */
    public void setThread(ThreadSettings value) {
        this.thread = value;
    }

    /**
     * Obtiene el valor de la propiedad shutdownTimeout.
     * 
     * @return
     *     possible object is
     *     {@link Duration }
     *     
     */
    public Duration getShutdownTimeout() {
        return shutdownTimeout;
    }

    /**
     * Define el valor de la propiedad shutdownTimeout.
     * 
     * @param value
     *     allowed object is
     *     {@link Duration }
     *     
     */
    public void setShutdownTimeout(Duration value) {
        this.shutdownTimeout = value;
    }

    /**
     * Obtiene el valor de la propiedad cleanupPeriod.
     * 
     * @return
     *     possible object is
     *     {@link Duration }
     *     
     */
    public Duration getCleanupPeriod() {
        return cleanupPeriod;
    }

    /**
     * Define el valor de la propiedad cleanupPeriod.
     * 
     * @param value
     *     allowed object is
     *     {@link Duration }
     *     
     */
    public void setCleanupPeriod(Duration value) {
        this.cleanupPeriod = value;
    }

    /**
     * Obtiene el valor de la propiedad shutdownCleanupPeriod.
     * 
     * @return
     *     possible object is
     *     {@link Duration }
     *     
     */
    public Duration getShutdownCleanupPeriod() {
        return shutdownCleanupPeriod;
    }

    /**
     * Define el valor de la propiedad shutdownCleanupPeriod.
     * 
     * @param value
     *     allowed object is
     *     {@link Duration }
     *     
     */
    public void setShutdownCleanupPeriod(Duration value) {
        this.shutdownCleanupPeriod = value;
    }

    /**
     * Obtiene el valor de la propiedad initialRecords.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getInitialRecords() {
        return initialRecords;
    }

    /**
     * Define el valor de la propiedad initialRecords.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setInitialRecords(BigInteger value) {
        this.initialRecords = value;
    }

    /**
     * Obtiene el valor de la propiedad maxSkiplistLevel.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMaxSkiplistLevel() {
        return maxSkiplistLevel;
    }

    /**
     * Define el valor de la propiedad maxSkiplistLevel.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMaxSkiplistLevel(BigInteger value) {
        this.maxSkiplistLevel = value;
    }

    /**
     * Obtiene el valor de la propiedad tableAllocationBlockSize.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTableAllocationBlockSize() {
        return tableAllocationBlockSize;
    }

    /**
     * Define el valor de la propiedad tableAllocationBlockSize.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTableAllocationBlockSize(BigInteger value) {
        this.tableAllocationBlockSize = value;
    }

    /**
     * Obtiene el valor de la propiedad initialWeakReferences.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getInitialWeakReferences() {
        return initialWeakReferences;
    }

    /**
     * Define el valor de la propiedad initialWeakReferences.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setInitialWeakReferences(BigInteger value) {
        this.initialWeakReferences = value;
    }

    /**
     * Obtiene el valor de la propiedad maxWeakReferences.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxWeakReferences() {
        return maxWeakReferences;
    }

    /**
     * Define el valor de la propiedad maxWeakReferences.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxWeakReferences(String value) {
        this.maxWeakReferences = value;
    }

}
