package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumeratorDecl")
public class EnumeratorDecl {

    @XmlAttribute(name = "name", required = true)
    protected String name;
    // The optional explicit value is kept as raw text; null when the enumerator takes the next value.
    @XmlAttribute(name = "value")
    protected String value;

}
