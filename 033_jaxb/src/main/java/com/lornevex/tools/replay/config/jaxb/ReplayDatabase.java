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
 * 
 * 			Defines a database of recorded data.
 * 		
 * 
 * <p>Java class for replayDatabase complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="replayDatabase">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;choice>
 *           &lt;element name="filename" type="{http://community.lornevex.com/schema/current/rti_replay_service}ResourceName"/>
 *           &lt;element name="fileset" type="{http://community.lornevex.com/schema/current/rti_replay_service}filesetType"/>
 *         &lt;/choice>
 *         &lt;element name="path_separator" type="{http://community.lornevex.com/schema/current/rti_replay_service}File" minOccurs="0"/>
 *         &lt;element name="readonly" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="security" type="{http://community.lornevex.com/schema/current/rti_replay_service}securityType" minOccurs="0"/>
 *         &lt;element name="type_config" type="{http://community.lornevex.com/schema/current/rti_replay_service}{http://community.lornevex.com/schema/current/rti_replay_service}typeConfig" minOccurs="0"/>
 *         &lt;element name="participant" type="{http://community.lornevex.com/schema/current/rti_replay_service}Participant" minOccurs="0"/>
 *         &lt;element name="memory_management" type="{http://community.lornevex.com/schema/current/rti_replay_service}ParticipantMemoryManagement" minOccurs="0"/>
 *         &lt;element name="time_control" type="{http://community.lornevex.com/schema/current/rti_replay_service}simpleTimeControl" minOccurs="0"/>
 *         &lt;element name="session" type="{http://community.lornevex.com/schema/current/rti_replay_service}session" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="enabled" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "replayDatabase", propOrder = {
    "filename",
    "fileset",
    "pathSeparator",
    "readonly",
    "security",
    "typeConfig",
    "participant",
    "memoryManagement",
    "timeControl",
    "session"
})
public class ReplayDatabase {

    // Holds the filename branch of the schema choice with fileset; JAXB does not enforce that only
    // one of the two is set, so code reading this object must handle both being set or both being
    // null.
    protected String filename;
    // The other branch of the filename/fileset choice; a database built in code can end up with
    // neither or both set unless the caller keeps to the choice.
    protected FilesetType fileset;
    // The Java name differs from the XML name, so the propOrder entry must use pathSeparator while
    // the document uses path_separator; renaming either one breaks the mapping.
    @XmlElement(name = "path_separator")
    protected String pathSeparator;
    // A Boolean rather than a boolean, so an absent readonly element stays null and can be told
    // apart from an explicit false.
    protected Boolean readonly;
    protected SecurityType security;
    @XmlElement(name = "type_config")
    protected TypeConfig typeConfig;
    protected Participant participant;
    @XmlElement(name = "memory_management")
    protected ParticipantMemoryManagement memoryManagement;
    @XmlElement(name = "time_control")
    protected SimpleTimeControl timeControl;
    // Stays null until getSession is first called or unmarshalling fills it; read it through the
    // getter, never directly.
    protected List<Session> session;
    // CollapsedStringAdapter trims leading and trailing whitespace and folds inner runs to one
    // space, so " a  b " unmarshals as "a b".
    @XmlAttribute(name = "name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String name;
    // The field stays null when the attribute is absent; the schema default of true is applied
    // only by isEnabled, not here.
    @XmlAttribute(name = "enabled")
    protected Boolean enabled;

    /**
     * If specified, then this filename will be taken as the 
     * 					location at which the recorded data is located.  
     * 					The service will look for a file that contains a DynamicData type 
     * 					'QueryHeartbeat' with sequence number '0'.  This will be used 
     * 					to identify the directory from which to read all relevant 
     * 					recorded data.
     * 				
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFilename() {
        return filename;
    }

    /**
     * Sets the value of the filename property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFilename(String value) {
        this.filename = value;
    }

    /**
     * If specified, all files in the combined list 
     * 					of include and exclude patterns will be added to the database.  
     * 					It is recommended that metadata files (files with a recording info DynamicType) 
     * 					come first in include patterns.
     * 				
     * 
     * @return
     *     possible object is
     *     {@link FilesetType }
     *     
     */
    public FilesetType getFileset() {
        return fileset;
    }

    /**
     * Sets the value of the fileset property.
     * 
     * @param value
     *     allowed object is
     *     {@link FilesetType }
     *     
     */
    public void setFileset(FilesetType value) {
        this.fileset = value;
    }

    /**
     * If specified, then all file paths generated 
     * 					by the service are formed by appending the file name and file type to the path 
     * 					using this character between them.
     * 				
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPathSeparator() {
        return pathSeparator;
    }

    /**
     * Sets the value of the pathSeparator property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPathSeparator(String value) {
        this.pathSeparator = value;
    }

    /**
     * Gets the value of the readonly property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isReadonly() {
        return readonly;
    }

    /**
     * Sets the value of the readonly property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setReadonly(Boolean value) {
        this.readonly = value;
    }

    /**
     * Configures security in the Replay Service for Secure DDS (domain, governance, and permissions files)
     * 
     * @return
     *     possible object is
     *     {@link SecurityType }
     *     
     */
    public SecurityType getSecurity() {
        return security;
    }

    /**
     * Sets the value of the security property.
     * 
     * @param value
     *     allowed object is
     *     {@link SecurityType }
     *     
     */
    public void setSecurity(SecurityType value) {
        this.security = value;
    }

    /**
     * Types to be included in the SDDS domain participant. Synonymous with TypeLibraryQosPolicy typesupports. Make sure to update the top level type_config element type as well
     * 
     * @return
     *     possible object is
     *     {@link TypeConfig }
     *     
     */
    public TypeConfig getTypeConfig() {
        return typeConfig;
    }

    /**
     * Sets the value of the typeConfig property.
     * 
     * @param value
     *     allowed object is
     *     {@link TypeConfig }
     *     
     */
    public void setTypeConfig(TypeConfig value) {
        this.typeConfig = value;
    }

    /**
     * If specified, this profile will be used to configure 
     * 					the Connext DDS DomainParticipant.  By default, the 
     * 					participant will use context_name from the service and ID 0.
     * 				
     * 
     * @return
     *     possible object is
     *     {@link Participant }
     *     
     */
    public Participant getParticipant() {
        return participant;
    }

    /**
     * Sets the value of the participant property.
     * 
     * @param value
     *     allowed object is
     *     {@link Participant }
     *     
     */
    public void setParticipant(Participant value) {
        this.participant = value;
    }

    /**
     * Parameters controlling the memory management of the Recorder.
     * 
     * @return
     *     possible object is
     *     {@link ParticipantMemoryManagement }
     *     
     */
    public ParticipantMemoryManagement getMemoryManagement() {
        return memoryManagement;
    }

    /**
     * Sets the value of the memoryManagement property.
     * 
     * @param value
     *     allowed object is
     *     {@link ParticipantMemoryManagement }
     *     
     */
    public void setMemoryManagement(ParticipantMemoryManagement value) {
        this.memoryManagement = value;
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
     * 
     * 					If a database has no sessions, a default will be generated.
     * 					
     * Gets the value of the session property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the session property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSession().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Session }
     * 
     * 
     */
    public List<Session> getSession() {
        // Lazy creation means a database with no session elements yields an empty list here, never
        // null, and the list returned is the same one stored in the object.
        if (session == null) {
            session = new ArrayList<Session>();
        }
        return this.session;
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
        // A missing enabled attribute counts as enabled, matching the schema default of true;
        // setting null through setEnabled gives the same result.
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
