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
 * Struct declaration
 * 
 * <p>Java class for structDecl complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="structDecl">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.omg.org/dds/}structOrUnionTypeDecl">
 *       &lt;sequence>
 *         &lt;choice maxOccurs="unbounded" minOccurs="0">
 *           &lt;element name="member" type="structMemberDecl"/>
 *           &lt;element name="const" type="{http://www.omg.org/dds/}constDecl"/>
 *           &lt;element name="directive" type="{http://www.omg.org/dds/}directiveDecl"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *       &lt;attribute name="baseType" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "structDecl", propOrder = {
    "memberOrConstOrDirective"
})
public class StructDecl
    extends StructOrUnionTypeDecl
{

    // The three element kinds share one list and keep their document order. Callers must check
    // each item's type with instanceof. Adding an item that is not one of these three types makes
    // marshalling fail.
    @XmlElements({
        @XmlElement(name = "member", type = StructMemberDecl.class),
        @XmlElement(name = "const", type = ConstDecl.class),
        @XmlElement(name = "directive", type = DirectiveDecl.class)
    })
    protected List<Object> memberOrConstOrDirective;
    // baseType is optional and is null when absent. Nothing here checks that the name refers to an
    // existing declaration.
    @XmlAttribute(name = "baseType")
    protected String baseType;

    /**
     * Gets the value of the memberOrConstOrDirective property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the memberOrConstOrDirective property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMemberOrConstOrDirective().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StructMemberDecl }
     * {@link ConstDecl }
     * {@link DirectiveDecl }
     * 
     * 
     */
    public List<Object> getMemberOrConstOrDirective() {
        // The list is created lazily and returned live, so additions are written out in the order
        // they were added.
        if (memberOrConstOrDirective == null) {
            memberOrConstOrDirective = new ArrayList<Object>();
        }
        return this.memberOrConstOrDirective;
    }

    /**
     * Gets the value of the baseType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBaseType() {
        return baseType;
    }

    /**
     * Sets the value of the baseType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBaseType(String value) {
        this.baseType = value;
    }

}
