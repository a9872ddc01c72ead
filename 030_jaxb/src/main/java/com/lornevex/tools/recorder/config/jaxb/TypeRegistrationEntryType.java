package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for typeRegistrationEntryType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="typeRegistrationEntryType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="register_top_level" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="type_name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="registered_type_name" type="{}RegisteredTypeNameCollectionType" minOccurs="0"/>
 *         &lt;element name="topics" type="{}topicNameCollectionType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "typeRegistrationEntryType", propOrder = {
        "registerTopLevel",
        "typeName",
        "registeredTypeName",
        "topics"
})
public class TypeRegistrationEntryType {

    // The schema uses xs:sequence, so propOrder fixes the element order on output. Reordering the
    // propOrder entries changes the XML produced.
    @XmlElement(name = "register_top_level")
    protected Boolean registerTopLevel;
    // Required by the schema. Without validation, a missing type_name still unmarshals to null.
    @XmlElement(name = "type_name", required = true)
    protected String typeName;
    // Optional. The field stays null when registered_type_name is absent.
    @XmlElement(name = "registered_type_name")
    protected RegisteredTypeNameCollectionType registeredTypeName;
    // Bound by field name to the tag "topics". The field is null when the element is absent.
    protected TopicNameCollectionType topics;

    /**
     * Gets the value of the registerTopLevel property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isRegisterTopLevel() {
        // Boxed Boolean, so the result can be null when the element is absent. Unboxing it
        // directly would throw.
        return registerTopLevel;
    }

    /**
     * Sets the value of the registerTopLevel property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setRegisterTopLevel(Boolean value) {
        this.registerTopLevel = value;
    }

    /**
     * Gets the value of the typeName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTypeName() {
        // May be null despite required = true, if the input was not validated.
        return typeName;
    }

    /**
     * Sets the value of the typeName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTypeName(String value) {
        this.typeName = value;
    }

    /**
     * Gets the value of the registeredTypeName property.
     *
     * @return possible object is
     * {@link RegisteredTypeNameCollectionType }
     */
    public RegisteredTypeNameCollectionType getRegisteredTypeName() {
        return registeredTypeName;
    }

    /**
     * Sets the value of the registeredTypeName property.
     *
     * @param value allowed object is
     *              {@link RegisteredTypeNameCollectionType }
     */
    public void setRegisteredTypeName(RegisteredTypeNameCollectionType value) {
        this.registeredTypeName = value;
    }

    /**
     * Gets the value of the topics property.
     *
     * @return possible object is
     * {@link TopicNameCollectionType }
     */
    public TopicNameCollectionType getTopics() {
        return topics;
    }

    /**
     * Sets the value of the topics property.
     *
     * @param value allowed object is
     *              {@link TopicNameCollectionType }
     */
    public void setTopics(TopicNameCollectionType value) {
        this.topics = value;
    }

}
