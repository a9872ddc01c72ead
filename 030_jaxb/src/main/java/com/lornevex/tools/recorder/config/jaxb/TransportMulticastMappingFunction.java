package com.lornevex.tools.recorder.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for transportMulticastMappingFunction complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="transportMulticastMappingFunction">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="dll" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="function_name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transportMulticastMappingFunction", propOrder = {

})
public class TransportMulticastMappingFunction {

    // Bound by field name to the XML tag "dll". Both fields are optional and are null when absent.
    protected String dll;
    // Without the explicit name, JAXB would expect the tag "functionName" and ignore function_name
    // in the file.
    @XmlElement(name = "function_name")
    protected String functionName;

    /**
     * Gets the value of the dll property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDll() {
        // Returns the text exactly as given in the XML, with nothing checked here. It may be null.
        return dll;
    }

    /**
     * Sets the value of the dll property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDll(String value) {
        this.dll = value;
    }

    /**
     * Gets the value of the functionName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getFunctionName() {
        return functionName;
    }

    /**
     * Sets the value of the functionName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setFunctionName(String value) {
        this.functionName = value;
    }

}
