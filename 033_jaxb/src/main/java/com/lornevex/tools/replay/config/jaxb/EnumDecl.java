/*
 * Describes one enum type declaration read from XML: a required name attribute, optional bitBound
 * and extensibility attributes, and ordered lists of annotations, verbatim blocks and enumerators.
 * The list getters create their lists lazily and return them live, while the two attribute getters
 * supply defaults when the attribute is unset.
 */
package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for type "enumDecl".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enumDecl", propOrder = {
    "annotate",
    "verbatim",
    "enumerator"
})
public class EnumDecl {

    protected List<AnnotationDecl> annotate;
    protected List<VerbatimDecl> verbatim;
    // Marked required for the schema, but the getter still returns an empty list when no
    // enumerator was read.
    @XmlElement(required = true)
    protected List<EnumeratorDecl> enumerator;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "bitBound")
    protected Integer bitBound;
    @XmlAttribute(name = "extensibility")
    protected ExtensibilityKind extensibility;

    public List<AnnotationDecl> getAnnotate() {
        if (annotate == null) {
            annotate = new ArrayList<AnnotationDecl>();
        }
        return this.annotate;
    }

    public List<VerbatimDecl> getVerbatim() {
        if (verbatim == null) {
            verbatim = new ArrayList<VerbatimDecl>();
        }
        return this.verbatim;
    }

    public List<EnumeratorDecl> getEnumerator() {
        if (enumerator == null) {
            enumerator = new ArrayList<EnumeratorDecl>();
        }
        return this.enumerator;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // Returns 32 when bitBound is null, else the stored value: an unset attribute gives 32,
    // setBitBound(8) gives 8, and setBitBound(null) gives 32 again. The default lives only in this
    // getter, so the null field still leaves the attribute out when written back to XML.
    public int getBitBound() {
        if (bitBound == null) {
            return  32;
        } else {
            return bitBound;
        }
    }

    public void setBitBound(Integer value) {
        this.bitBound = value;
    }

    // Same pattern: a null field yields APPENDABLE without being stored.
    public ExtensibilityKind getExtensibility() {
        if (extensibility == null) {
            return ExtensibilityKind.APPENDABLE;
        } else {
            return extensibility;
        }
    }

    public void setExtensibility(ExtensibilityKind value) {
        this.extensibility = value;
    }

}
