package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "annotationMemberValueDecl")
public class AnnotationMemberValueDecl {

    @XmlAttribute(name = "name", required = true)
    protected String name;
    // The member value is kept as raw text and is not checked against the annotation's type.
    @XmlAttribute(name = "value", required = true)
    protected String value;

}
