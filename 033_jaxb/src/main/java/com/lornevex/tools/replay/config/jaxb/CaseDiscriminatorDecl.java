package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "caseDiscriminatorDecl")
public class CaseDiscriminatorDecl {

    // One case label, kept as raw text (a literal, a constant name or "default").
    @XmlAttribute(name = "value", required = true)
    protected String value;

}
