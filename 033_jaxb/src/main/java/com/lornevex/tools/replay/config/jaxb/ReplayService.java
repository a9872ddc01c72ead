package com.lornevex.tools.replay.config.jaxb;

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
 * 
 * 							This element configures the Replay Service
 * 							application.
 * 						
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="annotation" type="{http://community.lornevex.com/schema/current/rti_replay_service}annotationType" minOccurs="0"/>
 *         &lt;element name="administration" type="{http://community.lornevex.com/schema/current/rti_replay_service}administration" minOccurs="0"/>
 *         &lt;element name="auto_exit" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="use_original_partitions" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="time_control" type="{http://community.lornevex.com/schema/current/rti_replay_service}simpleTimeControl" minOccurs="0"/>
 *         &lt;element name="replay_database" type="{http://community.lornevex.com/schema/current/rti_replay_service}replayDatabase" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="enabled" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "annotation",
    "administration",
    "autoExit",
    "useOriginalPartitions",
    "timeControl",
    "replayDatabase"
})
@XmlRootElement(name = "replay_service")
public class ReplayService {

    // The propOrder names these fields in declaration order; adding or renaming a field means
    // updating propOrder as well, or JAXB rejects the class when the context is built.
    protected AnnotationType annotation;
    protected Administration administration;
    @XmlElement(name = "auto_exit")
    protected Boolean autoExit;
    @XmlElement(name = "use_original_partitions")
    protected Boolean useOriginalPartitions;
    @XmlElement(name = "time_control")
    protected SimpleTimeControl timeControl;
    // required = true is enforced only when validating against a schema; plain unmarshalling of a
    // document with no replay_database still succeeds and leaves this field null.
    @XmlElement(name = "replay_database", required = true)
    protected List<ReplayDatabase> replayDatabase;
    // The attribute is required by the schema, but the field is still null if the object was built
    // in code and setName was never called.
    @XmlAttribute(name = "name", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String name;
    // The field stays null when the attribute is absent; isEnabled turns that null into true.
    @XmlAttribute(name = "enabled")
    protected Boolean enabled;

    /**
     * 
     * 						The annotation element is for schema documentation.
     * 						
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
     * Gets the value of the administration property.
     * 
     * @return
     *     possible object is
     *     {@link Administration }
     *     
     */
    public Administration getAdministration() {
        return administration;
    }

    /**
     * Sets the value of the administration property.
     * 
     * @param value
     *     allowed object is
     *     {@link Administration }
     *     
     */
    public void setAdministration(Administration value) {
        this.administration = value;
    }

    /**
     * Gets the value of the autoExit property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isAutoExit() {
        return autoExit;
    }

    /**
     * Sets the value of the autoExit property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAutoExit(Boolean value) {
        this.autoExit = value;
    }

    /**
     * Publishers and Subscribers of replayed data will use the same partition names in which they were originally persisted.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isUseOriginalPartitions() {
        return useOriginalPartitions;
    }

    /**
     * Sets the value of the useOriginalPartitions property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUseOriginalPartitions(Boolean value) {
        this.useOriginalPartitions = value;
    }

    /**
     * Gets the value of the timeControl property.
     * 
     * @return
     *     possible object is
     *     {@link SimpleTimeControl }
     *     
     */
    public SimpleTimeControl getTimeControl() {
        return timeControl;
    }

    /**
     * Sets the value of the timeControl property.
     * 
     * @param value
     *     allowed object is
     *     {@link SimpleTimeControl }
     *     
     */
    public void setTimeControl(SimpleTimeControl value) {
        this.timeControl = value;
    }

    /**
     * Gets the value of the replayDatabase property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the replayDatabase property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReplayDatabase().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ReplayDatabase }
     * 
     * 
     */
    public List<ReplayDatabase> getReplayDatabase() {
        // Lazy creation means callers always get a list, empty when there were no replay_database
        // elements, and changes to it change this object.
        if (replayDatabase == null) {
            replayDatabase = new ArrayList<ReplayDatabase>();
        }
        return this.replayDatabase;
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
     * Gets the value of the enabled property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isEnabled() {
        // A null here, from an absent attribute or a setEnabled(null) call, is read as enabled,
        // matching the schema default.
        if (enabled == null) {
            return true;
        } else {
            return enabled;
        }
    }

    /**
     * Sets the value of the enabled property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setEnabled(Boolean value) {
        this.enabled = value;
    }

}
