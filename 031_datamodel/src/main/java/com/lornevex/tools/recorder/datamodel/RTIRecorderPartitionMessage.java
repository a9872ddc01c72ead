/*
 * Holds two string sequences, partitions and record group expressions, as a copyable, serializable
 * value. create() builds an instance and empties both sequences. The copy constructor and
 * copy_from fill this instance's own sequence objects from another message in place, rather than
 * swapping in the other message's objects. equals and hashCode defer to the sequences' own equals
 * and hashCode. toString prints each sequence on one indented, comma-separated line.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

/**  Used by the recorder to track partitions 
 */
public class  RTIRecorderPartitionMessage implements Copyable, java.io.Serializable{

    /**
     * Constructed with 64, the same figure RTIRecorderPartitionMessageTypeCode gives this member.
     */
    public com.lornevex.dds.infrastructure.StringSeq partitions = new  com.lornevex.dds.infrastructure.StringSeq((64));

    /**
     * Constructed with 256, the same figure the type code gives this member.
     */
    public com.lornevex.dds.infrastructure.StringSeq recordGroupExpressions = new  com.lornevex.dds.infrastructure.StringSeq((256));

    public RTIRecorderPartitionMessage() {

    }

    public RTIRecorderPartitionMessage (RTIRecorderPartitionMessage other) {

        this();
        // this() has already allocated both sequences, so copy_from has targets to write into.
        copy_from(other);
    }

    public static Object create() {
        RTIRecorderPartitionMessage self = null;
        self = new RTIRecorderPartitionMessage();
        self.clear();
        return self;
    }

    public void clear() {

        if (partitions != null) {
            partitions.clear();
        }

        if (recordGroupExpressions != null) {
            recordGroupExpressions.clear();
        }

    }

    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        // Comparing exact classes means an instance of a subclass never equals an instance of this
        // class, in either direction.
        if(getClass() != o.getClass()) {
            return false;
        }

        RTIRecorderPartitionMessage otherObj = (RTIRecorderPartitionMessage)o;

        if(!partitions.equals(otherObj.partitions)) {
            return false;
        }
        if(!recordGroupExpressions.equals(otherObj.recordGroupExpressions)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        // The sum does not depend on member order, and equal messages always give equal sums,
        // which keeps it consistent with equals.
        __result += partitions.hashCode(); 
        __result += recordGroupExpressions.hashCode(); 
        return __result;
    }

    public Object copy_from(Object src) {

        // A source of another type throws ClassCastException here; a null source throws
        // NullPointerException on the next statement.
        RTIRecorderPartitionMessage typedSrc = (RTIRecorderPartitionMessage) src;
        RTIRecorderPartitionMessage typedDst = this;

        // Copies into the existing sequence, so code that already holds a reference to partitions
        // sees the new contents.
        typedDst.partitions.copy_from(typedSrc.partitions);

        typedDst.recordGroupExpressions.copy_from(typedSrc.recordGroupExpressions);

        return this;
    }

    public java.lang.String toString(){
        return toString("", 0);
    }

    /**
     * A null desc skips the header line. toString() passes "", which still prints a header
     * consisting of just ":".
     */
    public java.lang.String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) { 
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("partitions: ");
        // For elements "a" and "b" this prints "partitions: a, b"; an empty sequence prints
        // "partitions: " alone.
        for(int i = 0; i < partitions.size() ; i++) {
            if (i != 0)
                strBuffer.append(", ");
            strBuffer.append((Object) partitions.get(i));
        }
        strBuffer.append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("recordGroupExpressions: ");
        for(int i = 0; i < recordGroupExpressions.size() ; i++) {
            if (i != 0)
                strBuffer.append(", ");
            strBuffer.append((Object) recordGroupExpressions.get(i));
        }
        strBuffer.append("\n");

        return strBuffer.toString();
    }

}
