/*
 * Declares a named bitmask made of annotations, flags and an optional bit bound, with annotations
 * written before flags. getBitBound turns a missing bound into a fixed default.
 */
package com.lornevex.tools.replay.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bitmaskDecl", propOrder = {"annotate", "flag"})
public class BitmaskDecl {

    protected List<AnnotationDecl> annotate;
    protected List<FlagDecl> flag;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "bitBound")
    protected Integer bitBound;

    public List<AnnotationDecl> getAnnotate() {
        if (annotate == null) {
            annotate = new ArrayList<AnnotationDecl>();
        }
        return this.annotate;
    }

    public List<FlagDecl> getFlag() {
        if (flag == null) {
            flag = new ArrayList<FlagDecl>();
        }
        return this.flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // Returns 32 when the attribute is absent, and otherwise the stored value unboxed. For
    // example, bitBound="16" gives 16, and no attribute gives 32.
    public int getBitBound() {
        if (bitBound == null) {
            return 32;
        } else {
            return bitBound;
        }
    }

    // Passing null clears the bound, so later calls to getBitBound return 32 again.
    public void setBitBound(Integer value) {
        this.bitBound = value;
    }


}
