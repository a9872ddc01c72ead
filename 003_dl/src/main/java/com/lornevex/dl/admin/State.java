/*
 * Holds the state sample of one application: its host and application identity, domain id,
 * lifecycle state, kind, filter level, five logger category and verbosity entries, and a print
 * format. The constructor allocates the nested objects, which clear, copy_from, equals and
 * toString then reuse in place. Those methods therefore assume the array holds five non-null
 * entries. copy_from deep-copies the nested objects while sharing enums and strings, which are
 * immutable.
 */
package com.lornevex.dl.admin;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class State implements Copyable, Serializable {

    public com.lornevex.dl.HostAndAppId hostAndAppId = (com.lornevex.dl.HostAndAppId) com.lornevex.dl.HostAndAppId.create();
    public int administrationDomainId = 0;
    public StateKind state = StateKind.create();
    public String applicationKind = "";
    public int filterLevel = 0;
    /**
     * Fixed at five entries. Every loop below hard-codes 5, so resizing means updating all of
     * them.
     */
    public RTILoggerCategoryAndVerbosity[] rtiLoggerVerbosities = new RTILoggerCategoryAndVerbosity[5];
    public RTILoggerPrintFormat rtiLoggerPrintFormat = RTILoggerPrintFormat.create();

    public State() {
        // A new array holds nulls, and filling each slot here is what lets clear, copy_from and
        // toString call methods on the entries.
        for (int i = 0; i < 5; i++) {
            rtiLoggerVerbosities[i] = (RTILoggerCategoryAndVerbosity) RTILoggerCategoryAndVerbosity.create();
        }

    }

    public State(State other) {
        // this() runs first so the nested objects and array entries exist before copy_from writes
        // into them.
        this();
        copy_from(other);
    }

    public static Object create() {
        State self;
        self = new State();
        // Resets the nested objects to their own defaults in place, on top of the constructor's
        // field initializers.
        self.clear();
        return self;
    }

    /**
     * Resets fields to their defaults but keeps the same HostAndAppId and array entries, clearing
     * them rather than replacing them.
     */
    public void clear() {
        if (hostAndAppId != null) {
            hostAndAppId.clear();
        }
        administrationDomainId = 0;
        state = StateKind.create();
        applicationKind = "";
        filterLevel = 0;
        for (int i = 0; i < 5; i++) {
            rtiLoggerVerbosities[i].clear();
        }
        rtiLoggerPrintFormat = RTILoggerPrintFormat.create();
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        State otherObj = (State)o;
        if(!hostAndAppId.equals(otherObj.hostAndAppId)) {
            return false;
        }
        if(administrationDomainId != otherObj.administrationDomainId) {
            return false;
        }
        // Identity comparison is enough for enum fields, because each constant has exactly one
        // instance.
        if(state != otherObj.state) {
            return false;
        }
        if(!applicationKind.equals(otherObj.applicationKind)) {
            return false;
        }
        if(filterLevel != otherObj.filterLevel) {
            return false;
        }
        // Arrays.equals compares element by element using each entry's equals.
        if(!java.util.Arrays.equals(rtiLoggerVerbosities, otherObj.rtiLoggerVerbosities)) {
            return false;
        }
        if(rtiLoggerPrintFormat != otherObj.rtiLoggerPrintFormat) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Sums the hashes of the same fields that equals compares.
        int __result = 0;
        __result += hostAndAppId.hashCode();
        __result += (int) administrationDomainId;
        __result += state.hashCode();
        __result += applicationKind.hashCode();
        __result += (int) filterLevel;
        __result += java.util.Arrays.hashCode(rtiLoggerVerbosities);
        __result += rtiLoggerPrintFormat.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        // Throws ClassCastException if src is not a State.
        State typedSrc = (State) src;
        State typedDst = this;

        // Nested objects copy into the existing instances, and the returned reference is stored
        // back. Strings and enums are shared as they are.
        typedDst.hostAndAppId = (com.lornevex.dl.HostAndAppId) typedDst.hostAndAppId.copy_from(typedSrc.hostAndAppId);
        typedDst.administrationDomainId = typedSrc.administrationDomainId;
        typedDst.state = typedSrc.state;
        typedDst.applicationKind = typedSrc.applicationKind;
        typedDst.filterLevel = typedSrc.filterLevel;
        for (int i = 0; i < 5; i++) {
            typedDst.rtiLoggerVerbosities[i] = (RTILoggerCategoryAndVerbosity) typedDst.rtiLoggerVerbosities[i].copy_from(typedSrc.rtiLoggerVerbosities[i]);
        }
        typedDst.rtiLoggerPrintFormat = typedSrc.rtiLoggerPrintFormat;

        return this;
    }

    public String toString(){
        // An empty desc still prints a header line, so the output starts with ":" and a newline;
        // toString(null, indent) omits that line.
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        // Nested values print themselves at indent+1, including their own indentation, so no
        // printIndent comes before this call or before the array entries.
        strBuffer.append(hostAndAppId.toString("hostAndAppId ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("administrationDomainId: ").append(administrationDomainId).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("state: ").append(state).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("applicationKind: ").append(applicationKind).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("filterLevel: ").append(filterLevel).append("\n");
        for (int i = 0; i < 5; i++) {
            strBuffer.append(rtiLoggerVerbosities[i].toString("rtiLoggerVerbosities[" + i + "]", indent+1));
        }
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("rtiLoggerPrintFormat: ").append(rtiLoggerPrintFormat).append("\n");

        return strBuffer.toString();
    }

}
