package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for valuetypeDecl complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="valuetypeDecl">
 *   &lt;complexContent>
 *     &lt;extension base="{}structOrUnionTypeDecl">
 *       &lt;sequence>
 *         &lt;choice maxOccurs="unbounded" minOccurs="0">
 *           &lt;element name="member" type="{}structMemberDecl"/>
 *           &lt;element name="const" type="{}constDecl"/>
 *           &lt;element name="directive" type="{}directiveDecl"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *       &lt;attribute name="baseClass" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "valuetypeDecl", propOrder = {
    "memberOrConstOrDirective"
})
public class ValuetypeDecl
    extends StructOrUnionTypeDecl
{

    // Members, constants and directives share one list so their order in the XML is kept on
    // unmarshal and marshal.
    @XmlElements({
        // The element name chosen on output depends on each entry's class, so only these three
        // types belong in the list.
        @XmlElement(name = "member", type = StructMemberDecl.class),
        @XmlElement(name = "const", type = ConstDecl.class),
        @XmlElement(name = "directive", type = DirectiveDecl.class)
    })
    protected List<Object> memberOrConstOrDirective;
    // No default is declared, so this stays null when the attribute is absent.
    @XmlAttribute(name = "baseClass")
    protected String baseClass;

    /**
     * Gets the value of the memberOrConstOrDirective property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the memberOrConstOrDirective property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     *    getMemberOrConstOrDirective().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StructMemberDecl } {@link ConstDecl } {@link DirectiveDecl }
     * 
     * 
     */
    public List<Object> getMemberOrConstOrDirective() {
        // The list is created lazily, so this getter never returns null, even when the choice
        // appeared zero times.
        if (memberOrConstOrDirective == null) {
            memberOrConstOrDirective = new ArrayList<Object>();
        }
        return this.memberOrConstOrDirective;
    }

    /**
     * Gets the value of the baseClass property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBaseClass() {
        return baseClass;
    }

    /**
     * Sets the value of the baseClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBaseClass(String value) {
        this.baseClass = value;
    }

}
