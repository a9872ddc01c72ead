/*
 * Describes a named annotation by its name attribute and a repeated list of member values, in the
 * shape JAXB uses for an annotate element.
 */
package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "annotationDecl", propOrder = {"member"})
public class AnnotationDecl {

    protected List<AnnotationMemberValueDecl> member;
    @XmlAttribute(name = "name", required = true)
    protected String name;

    // The list is created on first call and returned live; there is no setter, so callers add or
    // remove members on this list directly.
    public List<AnnotationMemberValueDecl> getMember() {
        if (member == null) {
            member = new ArrayList<AnnotationMemberValueDecl>();
        }
        return this.member;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }


}
