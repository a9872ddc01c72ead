package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for transportMulticastMapping complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="transportMulticastMapping">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="addresses" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="topic_expression" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="mapping_function" type="{}transportMulticastMappingFunction" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportMulticastMapping", propOrder = {

})
public class TransportMulticastMapping {

    // The XML name comes from the field name, so "addresses" must stay spelled as it is. All three
    // elements are optional and stay null when absent.
    protected String addresses;
    // The explicit name maps the snake_case XML tag onto the camelCase field. Without it, JAXB
    // would look for "topicExpression" and silently leave the field null.
    @XmlElement(name = "topic_expression")
    protected String topicExpression;
    // Same mapping for the mapping_function tag. A null value means no function element was
    // supplied.
    @XmlElement(name = "mapping_function")
    protected TransportMulticastMappingFunction mappingFunction;

    /**
     * Gets the value of the addresses property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getAddresses() {
        // Returns the raw text exactly as unmarshalled. No parsing or splitting happens here.
        return addresses;
    }

    /**
     * Sets the value of the addresses property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAddresses(String value) {
        this.addresses = value;
    }

    /**
     * Gets the value of the topicExpression property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTopicExpression() {
        return topicExpression;
    }

    /**
     * Sets the value of the topicExpression property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTopicExpression(String value) {
        this.topicExpression = value;
    }

    /**
     * Gets the value of the mappingFunction property.
     *
     * @return possible object is
     * {@link TransportMulticastMappingFunction }
     */
    public TransportMulticastMappingFunction getMappingFunction() {
        return mappingFunction;
    }

    /**
     * Sets the value of the mappingFunction property.
     *
     * @param value allowed object is
     *              {@link TransportMulticastMappingFunction }
     */
    public void setMappingFunction(TransportMulticastMappingFunction value) {
        this.mappingFunction = value;
    }

}
