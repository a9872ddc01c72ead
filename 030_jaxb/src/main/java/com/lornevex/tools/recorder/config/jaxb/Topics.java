package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="topic_expr" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="exemption" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "topics")
public class Topics {

    // topic_expr is required and exemption is optional, but in any order because of the empty
    // propOrder; a missing topic_expr leaves the field null unless validation is on.
    @XmlElement(name = "topic_expr", required = true)
    protected String topicExpr;
    // Unnamed, so it binds to an element called exemption.
    protected String exemption;

    /**
     * Gets the value of the topicExpr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTopicExpr() {
        return topicExpr;
    }

    /**
     * Sets the value of the topicExpr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTopicExpr(String value) {
        this.topicExpr = value;
    }

    /**
     * Gets the value of the exemption property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExemption() {
        return exemption;
    }

    /**
     * Sets the value of the exemption property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExemption(String value) {
        this.exemption = value;
    }

}
