package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for unionDecl complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="unionDecl">
 *   &lt;complexContent>
 *     &lt;extension base="{}structOrUnionTypeDecl">
 *       &lt;sequence>
 *         &lt;element name="discriminator" type="{}discriminatorDecl"/>
 *         &lt;element name="case" type="{}caseDecl" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "unionDecl", propOrder = {
    "discriminator",
    "_case"
})
public class UnionDecl
    extends StructOrUnionTypeDecl
{

    // The schema requires this element, but the field stays null until it is set or read from XML,
    // so callers must check before use.
    @XmlElement(required = true)
    protected DiscriminatorDecl discriminator;
    // Named with a leading underscore because "case" is a Java keyword; the XML element name stays
    // "case".
    @XmlElement(name = "case", required = true)
    protected List<CaseDecl> _case;

    /**
     * Gets the value of the discriminator property.
     * 
     * @return
     *     possible object is
     *     {@link DiscriminatorDecl }
     *     
     */
    public DiscriminatorDecl getDiscriminator() {
        return discriminator;
    }

    /**
     * Sets the value of the discriminator property.
     * 
     * @param value
     *     allowed object is
     *     {@link DiscriminatorDecl }
     *     
     */
    public void setDiscriminator(DiscriminatorDecl value) {
        this.discriminator = value;
    }

    /**
     * Gets the value of the case property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the case property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     *    getCase().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CaseDecl }
     * 
     * 
     */
    public List<CaseDecl> getCase() {
        // The list is created lazily, so this getter never returns null and a case added here is
        // kept by the object.
        if (_case == null) {
            _case = new ArrayList<CaseDecl>();
        }
        // The schema asks for at least one case, but an empty list is still possible here until
        // one is added.
        return this._case;
    }

}
