package com.lornevex.tools.replay.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for xml element.
 * 
 * <pre>
 * &lt;complexType name="">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="register_top_level" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="max_string" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *         &lt;element name="max_sequence" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *         &lt;element ref="{}path"/>
 *         &lt;element ref="{}file_group"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    
})
@XmlRootElement(name = "xml")
public class Xml {

    // Null when the element is absent; the getter applies no default.
    @XmlElement(name = "register_top_level")
    protected Boolean registerTopLevel;
    // BigInteger follows xs:integer, which has no range limit, so callers turning it into an int
    // must handle larger values.
    @XmlElement(name = "max_string")
    protected BigInteger maxString;
    // Same as max_string: unbounded type, and null when not given.
    @XmlElement(name = "max_sequence")
    protected BigInteger maxSequence;
    // Required by the schema, yet JAXB does not enforce this without validation, so it may still
    // be null.
    @XmlElement(required = true)
    protected Path path;
    // Also required, and may be null for the same reason; with "all" the child order in the XML
    // does not matter.
    @XmlElement(name = "file_group", required = true)
    protected FileGroup fileGroup;

    /**
     * Gets the value of the registerTopLevel property.
     * 
     * @return possible object is {@link Boolean }
     */
    public Boolean isRegisterTopLevel() {
        return registerTopLevel;
    }

    /**
     * Sets the value of the registerTopLevel property.
     * 
     * @param value allowed object is {@link Boolean }
     */
    public void setRegisterTopLevel(Boolean value) {
        this.registerTopLevel = value;
    }

    /**
     * Gets the value of the maxString property.
     * 
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getMaxString() {
        return maxString;
    }

    /**
     * Sets the value of the maxString property.
     * 
     * @param value allowed object is {@link BigInteger }
     */
    public void setMaxString(BigInteger value) {
        this.maxString = value;
    }

    /**
     * Gets the value of the maxSequence property.
     * 
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getMaxSequence() {
        return maxSequence;
    }

    /**
     * Sets the value of the maxSequence property.
     * 
     * @param value allowed object is {@link BigInteger }
     */
    public void setMaxSequence(BigInteger value) {
        this.maxSequence = value;
    }

    /**
     * Gets the value of the path property.
     * 
     * @return possible object is {@link Path }
     */
    public Path getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     * 
     * @param value allowed object is {@link Path }
     */
    public void setPath(Path value) {
        this.path = value;
    }

    /**
     * Gets the value of the fileGroup property.
     * 
     * @return possible object is {@link FileGroup }
     */
    public FileGroup getFileGroup() {
        return fileGroup;
    }

    /**
     * Sets the value of the fileGroup property.
     * 
     * @param value allowed object is {@link FileGroup }
     */
    public void setFileGroup(FileGroup value) {
        this.fileGroup = value;
    }

}
