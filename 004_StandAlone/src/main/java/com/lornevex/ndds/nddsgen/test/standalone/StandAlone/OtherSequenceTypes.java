/*
 * Holds two sequences of PrimitiveTypes, one always present and one optional, with value equality,
 * hashing, deep copy and indented text output. copy_from, equals and hashCode all expect
 * myPrimitiveTypesSeq to be non-null, which the field initializer provides.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class OtherSequenceTypes implements Copyable, Serializable {

    /**
     * Created with initial maximum 2; clear empties it but keeps the same object.
     */
    public PrimitiveTypesSeq myPrimitiveTypesSeq = new PrimitiveTypesSeq((2));
    /**
     * Optional member: null when absent, as the type plugin reads it.
     */
    public PrimitiveTypesSeq myPrimitiveTypesSeqPtr = null;

    public OtherSequenceTypes() {

    }

    public OtherSequenceTypes(OtherSequenceTypes other) {
        this();
        copy_from(other);
    }

    /**
     * Returns Object, so callers must cast; the result has an empty required sequence and no
     * optional one.
     */
    public static Object create() {
        OtherSequenceTypes self;
        self = new OtherSequenceTypes();
        self.clear();
        return self;
    }

    public void clear() {
        if (myPrimitiveTypesSeq != null) {
            myPrimitiveTypesSeq.clear();
        }
        myPrimitiveTypesSeqPtr = null;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        OtherSequenceTypes otherObj = (OtherSequenceTypes)o;
        if(!myPrimitiveTypesSeq.equals(otherObj.myPrimitiveTypesSeq)) {
            return false;
        }
        // Objects.equals treats two absent optional sequences as equal, and one absent against one
        // present as unequal.
        if(!java.util.Objects.equals(myPrimitiveTypesSeqPtr, otherObj.myPrimitiveTypesSeqPtr)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += myPrimitiveTypesSeq.hashCode();
        // An absent optional sequence adds 0, matching how equals handles null.
        __result += java.util.Objects.hashCode(myPrimitiveTypesSeqPtr);
        return __result;
    }

    public Object copy_from(Object src) {

        OtherSequenceTypes typedSrc = (OtherSequenceTypes) src;
        OtherSequenceTypes typedDst = this;

        typedDst.myPrimitiveTypesSeq.copy_from(typedSrc.myPrimitiveTypesSeq);
        // Mirrors the source's presence. If the source has no optional sequence, this object has
        // none either. If the source has one, this object's own sequence is reused, and a new one
        // with maximum 2 is created only when none exists here.
        if (typedSrc.myPrimitiveTypesSeqPtr == null) {
            typedDst.myPrimitiveTypesSeqPtr = null;
        } else {
            if (typedDst.myPrimitiveTypesSeqPtr == null) {
                typedDst.myPrimitiveTypesSeqPtr = new PrimitiveTypesSeq((2));
            }
            typedDst.myPrimitiveTypesSeqPtr.copy_from(typedSrc.myPrimitiveTypesSeqPtr);
        }

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc skips the header line, while toString() passes an empty one, so a line with only
     * a colon is still printed. Every element must be a non-null PrimitiveTypes, because each is
     * cast and asked for its own text at indent+2.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myPrimitiveTypesSeq:\n");
        for (int i = 0; i < myPrimitiveTypesSeq.size(); i++) {
            strBuffer.append(((PrimitiveTypes) myPrimitiveTypesSeq.get(i)).toString("[" + i + "]", indent+2));
        }
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("myPrimitiveTypesSeqPtr:\n");
        for (int i = 0; myPrimitiveTypesSeqPtr != null && i < myPrimitiveTypesSeqPtr.size(); i++) {
            strBuffer.append(((PrimitiveTypes) myPrimitiveTypesSeqPtr.get(i)).toString("[" + i + "]", indent+2));
        }

        return strBuffer.toString();
    }

}
