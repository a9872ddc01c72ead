package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;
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
 * Unlike the policy classes, this propOrder fixes the order of the elements, so adding a field
 * means adding its name here in the intended position.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "annotation",
    "autoStart",
    "verbosity",
    "security",
    "replayCompatibility",
    "remoteAccess",
    "recorderDatabase",
    "domainTypeConfig",
    "domain",
    "topicGroup",
    "recordGroup"
})
@XmlRootElement(name = "recorder")
public class Recorder {

    // Every single-valued element is optional and stays null when absent.
    protected AnnotationType annotation;
    // Null means auto_start was not given, and it is distinct from false.
    @XmlElement(name = "auto_start")
    protected Boolean autoStart;
    // verbosity is unbounded and has no range check. Null means it was not set.
    protected BigInteger verbosity;
    protected Security security;
    @XmlElement(name = "replay_compatibility")
    protected Boolean replayCompatibility;
    @XmlElement(name = "remote_access")
    protected RemoteAccess remoteAccess;
    @XmlElement(name = "recorder_database")
    protected RecorderDatabase recorderDatabase;
    @XmlElement(name = "domain_type_config")
    protected DomainTypeConfig domainTypeConfig;
    // This has no XmlElement annotation, so the element name defaults to the field name, domain.
    // The element may repeat.
    protected List<Domain> domain;
    // topic_group entries are kept in document order.
    @XmlElement(name = "topic_group")
    protected List<TopicGroup> topicGroup;
    // record_group entries are kept in document order.
    @XmlElement(name = "record_group")
    protected List<RecordGroup> recordGroup;
    // The name is required and collapsed like RecordGroup.name. The setter does not check it.
    @XmlAttribute(name = "name", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String name;

    /**
     * Gets the value of the annotation property.
     * 
     * @return
     *     possible object is
     *     {@link AnnotationType }
     *     
     */
    public AnnotationType getAnnotation() {
        return annotation;
    }

    /**
     * Sets the value of the annotation property.
     * 
     * @param value
     *     allowed object is
     *     {@link AnnotationType }
     *     
     */
    public void setAnnotation(AnnotationType value) {
        this.annotation = value;
    }

    /**
     * Gets the value of the autoStart property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isAutoStart() {
        return autoStart;
    }

    /**
     * Sets the value of the autoStart property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAutoStart(Boolean value) {
        this.autoStart = value;
    }

    /**
     * Gets the value of the verbosity property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getVerbosity() {
        return verbosity;
    }

    /**
     * Sets the value of the verbosity property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setVerbosity(BigInteger value) {
        this.verbosity = value;
    }

    /**
     * Gets the value of the security property.
     * 
     * @return
     *     possible object is
     *     {@link Security }
     *     
     */
    public Security getSecurity() {
        return security;
    }

    /**
     * Sets the value of the security property.
     * 
     * @param value
     *     allowed object is
     *     {@link Security }
     *     
     */
    public void setSecurity(Security value) {
        this.security = value;
    }

    /**
     * Gets the value of the replayCompatibility property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isReplayCompatibility() {
        return replayCompatibility;
    }

    /**
     * Sets the value of the replayCompatibility property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setReplayCompatibility(Boolean value) {
        this.replayCompatibility = value;
    }

    /**
     * Gets the value of the remoteAccess property.
     * 
     * @return
     *     possible object is
     *     {@link RemoteAccess }
     *     
     */
    public RemoteAccess getRemoteAccess() {
        return remoteAccess;
    }

    /**
     * Sets the value of the remoteAccess property.
     * 
     * @param value
     *     allowed object is
     *     {@link RemoteAccess }
     *     
     */
    public void setRemoteAccess(RemoteAccess value) {
        this.remoteAccess = value;
    }

    /**
     * Gets the value of the recorderDatabase property.
     * 
     * @return
     *     possible object is
     *     {@link RecorderDatabase }
     *     
     */
    public RecorderDatabase getRecorderDatabase() {
        return recorderDatabase;
    }

    /**
     * Sets the value of the recorderDatabase property.
     * 
     * @param value
     *     allowed object is
     *     {@link RecorderDatabase }
     *     
     */
    public void setRecorderDatabase(RecorderDatabase value) {
        this.recorderDatabase = value;
    }

    /**
     * Gets the value of the domainTypeConfig property.
     * 
     * @return
     *     possible object is
     *     {@link DomainTypeConfig }
     *     
     */
    public DomainTypeConfig getDomainTypeConfig() {
        return domainTypeConfig;
    }

    /**
     * Sets the value of the domainTypeConfig property.
     * 
     * @param value
     *     allowed object is
     *     {@link DomainTypeConfig }
     *     
     */
    public void setDomainTypeConfig(DomainTypeConfig value) {
        this.domainTypeConfig = value;
    }

    /**
     * Gets the value of the domain property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the domain property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDomain().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Domain }
     * 
     * 
     */
    public List<Domain> getDomain() {
        // The list is created lazily, so the getter never returns null. Changes made through it
        // alter this object.
        if (domain == null) {
            domain = new ArrayList<Domain>();
        }
        return this.domain;
    }

    /**
     * Gets the value of the topicGroup property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the topicGroup property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTopicGroup().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TopicGroup }
     * 
     * 
     */
    public List<TopicGroup> getTopicGroup() {
        // This list is also created on first access and is never null.
        if (topicGroup == null) {
            topicGroup = new ArrayList<TopicGroup>();
        }
        return this.topicGroup;
    }

    /**
     * Gets the value of the recordGroup property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the recordGroup property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRecordGroup().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RecordGroup }
     * 
     * 
     */
    public List<RecordGroup> getRecordGroup() {
        // This list is also created on first access. An empty result means no record_group was
        // read or added.
        if (recordGroup == null) {
            recordGroup = new ArrayList<RecordGroup>();
        }
        return this.recordGroup;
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

}
