package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Session node.
 * 
 * <p>Java class for session complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="session">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="publisher_qos" type="{http://www.omg.org/dds/}publisherQosProfileChild" minOccurs="0"/>
 *         &lt;element name="thread" type="{http://www.omg.org/dds/}Thread" minOccurs="0"/>
 *         &lt;element name="time_control" type="{http://www.omg.org/dds/}simpleTimeControl" minOccurs="0"/>
 *         &lt;element name="replay_topic" type="{http://www.omg.org/dds/}replayTopic" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="enabled" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "session", propOrder = {
    "publisherQos",
    "thread",
    "timeControl",
    "replayTopic"
})
public class Session {

    // The propOrder fixes the output order as publisher_qos, thread, time_control, then
    // replay_topic. Reordering it changes the XML that is produced.
    @XmlElement(name = "publisher_qos")
    protected PublisherQosProfileChild publisherQos;
    // Thread here is the binding type from this package that maps the "thread" element, not
    // java.lang.Thread.
    protected Thread thread;
    @XmlElement(name = "time_control")
    protected SimpleTimeControl timeControl;
    // The schema requires at least one replay_topic. The list may still be empty in memory,
    // because no count is checked here.
    @XmlElement(name = "replay_topic", required = true)
    protected List<ReplayTopic> replayTopic;
    // CollapsedStringAdapter trims surrounding whitespace and collapses inner runs of whitespace
    // to single spaces when reading. For example, " a  b " becomes "a b".
    @XmlAttribute(name = "name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String name;
    @XmlAttribute(name = "enabled")
    protected Boolean enabled;

    /**
     * Gets the value of the publisherQos property.
     * 
     * @return
     *     possible object is
     *     {@link PublisherQosProfileChild }
     *     
     */
    public PublisherQosProfileChild getPublisherQos() {
        return publisherQos;
    }

    /**
     * Sets the value of the publisherQos property.
     * 
     * @param value
     *     allowed object is
     *     {@link PublisherQosProfileChild }
     *     
     */
    public void setPublisherQos(PublisherQosProfileChild value) {
        this.publisherQos = value;
    }

    /**
     * Gets the value of the thread property.
     * 
     * @return
     *     possible object is
     *     {@link Thread }
     *     
     */
    public Thread getThread() {
        return thread;
    }

    /**
     * Sets the value of the thread property.
     * 
     * @param value
     *     allowed object is
     *     {@link Thread }
     *     
     */
    public void setThread(Thread value) {
        this.thread = value;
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
     * Gets the value of the replayTopic property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the replayTopic property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReplayTopic().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ReplayTopic }
     * 
     * 
     */
    public List<ReplayTopic> getReplayTopic() {
        // The list is created lazily, so this getter never returns null. The returned list is
        // live, and changes to it write straight into the object.
        if (replayTopic == null) {
            replayTopic = new ArrayList<ReplayTopic>();
        }
        return this.replayTopic;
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
        // A missing enabled attribute counts as true, so sessions are enabled unless they say
        // otherwise. setEnabled(null) brings this default back.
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
