package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "flagDecl")
public class FlagDecl {

    @XmlAttribute(name = "name", required = true)
    protected String name;
    // The optional bit position is kept as raw text; null when the flag takes the next position.
    @XmlAttribute(name = "value")
    protected String value;

}
