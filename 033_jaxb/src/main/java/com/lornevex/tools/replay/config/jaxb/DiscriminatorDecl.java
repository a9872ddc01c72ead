/*
 * Binds a discriminator declaration. The type comes from a required attribute, while
 * nonBasicTypeName and key are optional attributes, and nested annotate elements fill a list.
 */
package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "discriminatorDecl", propOrder = {
        "annotate"
})
public class DiscriminatorDecl {

    protected List<AnnotationDecl> annotate;
    @XmlAttribute(name = "type", required = true)
    protected String type;
    @XmlAttribute(name = "nonBasicTypeName")
    protected String nonBasicTypeName;
    @XmlAttribute(name = "key")
    protected Boolean key;

    // Creates the list on first call and returns that same live list, so callers add annotations
    // through it since there is no setter. With no annotate elements it returns an empty list,
    // never null.
    public List<AnnotationDecl> getAnnotate() {
        if (annotate == null) {
            annotate = new ArrayList<AnnotationDecl>();
        }
        return this.annotate;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getNonBasicTypeName() {
        return nonBasicTypeName;
    }

    public void setNonBasicTypeName(String value) {
        this.nonBasicTypeName = value;
    }

    // A missing key attribute leaves the field null, which reads as false here; setKey(null)
    // brings back that default.
    public boolean isKey() {
        if (key == null) {
            return false;
        } else {
            return key;
        }
    }

    public void setKey(Boolean value) {
        this.key = value;
    }

}
