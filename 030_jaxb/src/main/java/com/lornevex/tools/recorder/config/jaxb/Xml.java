package com.lornevex.tools.recorder.config.jaxb;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="register_top_level" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="max_string" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *         &lt;element name="max_sequence" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *         &lt;element name="path" type="{}Path"/>
 *         &lt;element name="file_group" type="{}FileGroup"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "xml")
public class Xml {

    // Boxed Boolean. The field is null when register_top_level is absent.
    @XmlElement(name = "register_top_level")
    protected Boolean registerTopLevel;
    // Uses xs:integer, which is unbounded and may be negative. No range is checked here.
    @XmlElement(name = "max_string")
    protected BigInteger maxString;
    // Same unbounded integer type as max_string, so negative or very large values are stored as
    // they are.
    @XmlElement(name = "max_sequence")
    protected BigInteger maxSequence;
    // Required, but it can still be null after unmarshalling without schema validation.
    @XmlElement(required = true)
    protected Path path;
    // The explicit name binds the file_group tag. It is required but is not enforced without
    // validation.
    @XmlElement(name = "file_group", required = true)
    protected FileGroup fileGroup;

    /**
     * Gets the value of the registerTopLevel property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isRegisterTopLevel() {
        // May be null. Do not unbox this result without a null check.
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
     * Gets the value of the maxString property.
     *
     * @return possible object is
     * {@link BigInteger }
     */
    public BigInteger getMaxString() {
        // Null or out-of-int-range values are possible. Check the value before narrowing it.
        return maxString;
    }

    /**
     * Sets the value of the maxString property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     */
    public void setMaxString(BigInteger value) {
        this.maxString = value;
    }

    /**
     * Gets the value of the maxSequence property.
     *
     * @return possible object is
     * {@link BigInteger }
     */
    public BigInteger getMaxSequence() {
        return maxSequence;
    }

    /**
     * Sets the value of the maxSequence property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     */
    public void setMaxSequence(BigInteger value) {
        this.maxSequence = value;
    }

    /**
     * Gets the value of the path property.
     *
     * @return possible object is
     * {@link Path }
     */
    public Path getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     *
     * @param value allowed object is
     *              {@link Path }
     */
    public void setPath(Path value) {
        this.path = value;
    }

    /**
     * Gets the value of the fileGroup property.
     *
     * @return possible object is
     * {@link FileGroup }
     */
    public FileGroup getFileGroup() {
        return fileGroup;
    }

    /**
     * Sets the value of the fileGroup property.
     *
     * @param value allowed object is
     *              {@link FileGroup }
     */
    public void setFileGroup(FileGroup value) {
        this.fileGroup = value;
    }

}
