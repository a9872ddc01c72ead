/*
 * Declares an annotation type by a required name attribute, an optional base type attribute and a
 * repeated list of simple members. JAXB fills the list through the getter rather than a setter.
 */
package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "annotationTypeDecl", propOrder = {"member"})
public class AnnotationTypeDecl {

    // Stays null until getMember runs, so read it only through that getter.
    protected List<SimpleMemberDecl> member;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // An optional attribute: when it is missing from the XML, getBaseType returns null and no
    // default is applied.
    @XmlAttribute(name = "baseType")
    protected String baseType;

    // Each call returns the same mutable list, and an empty list means the XML had no member
    // elements.
    public List<SimpleMemberDecl> getMember() {
        if (member == null) {
            member = new ArrayList<SimpleMemberDecl>();
        }
        return this.member;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getBaseType() {
        return baseType;
    }

    public void setBaseType(String value) {
        this.baseType = value;
    }


}
