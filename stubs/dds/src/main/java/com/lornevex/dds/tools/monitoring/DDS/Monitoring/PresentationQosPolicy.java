// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::PresentationQosPolicy, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class PresentationQosPolicy implements Copyable, Serializable {

    public PresentationQosPolicyAccessScopeKind access_scope = PresentationQosPolicyAccessScopeKind.create();
    public boolean coherent_access = false;
    public boolean ordered_access = false;
    public boolean drop_incomplete_coherent_set = false;

    public PresentationQosPolicy() {

    }

    public PresentationQosPolicy(PresentationQosPolicy other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        PresentationQosPolicy self;
        self = new PresentationQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        access_scope = PresentationQosPolicyAccessScopeKind.create();
        coherent_access = false;
        ordered_access = false;
        drop_incomplete_coherent_set = false;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        PresentationQosPolicy otherObj = (PresentationQosPolicy)o;
        if(access_scope != otherObj.access_scope) {
            return false;
        }
        if(coherent_access != otherObj.coherent_access) {
            return false;
        }
        if(ordered_access != otherObj.ordered_access) {
            return false;
        }
        if(drop_incomplete_coherent_set != otherObj.drop_incomplete_coherent_set) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += access_scope.hashCode();
        __result += (coherent_access == true) ? 1 : 0;
        __result += (ordered_access == true) ? 1 : 0;
        __result += (drop_incomplete_coherent_set == true) ? 1 : 0;
        return __result;
    }

    public Object copy_from(Object src) {

        PresentationQosPolicy typedSrc = (PresentationQosPolicy) src;
        PresentationQosPolicy typedDst = this;

        typedDst.access_scope = typedSrc.access_scope;
        typedDst.coherent_access = typedSrc.coherent_access;
        typedDst.ordered_access = typedSrc.ordered_access;
        typedDst.drop_incomplete_coherent_set = typedSrc.drop_incomplete_coherent_set;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(access_scope.toString("access_scope ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("coherent_access: ").append(coherent_access).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("ordered_access: ").append(ordered_access).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("drop_incomplete_coherent_set: ").append(drop_incomplete_coherent_set).append("\n");

        return strBuffer.toString();
    }

}
