package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "includeDecl")
public class IncludeDecl {

    // The included file is kept as written; it is never opened here.
    @XmlAttribute(name = "file", required = true)
    protected String file;

}
