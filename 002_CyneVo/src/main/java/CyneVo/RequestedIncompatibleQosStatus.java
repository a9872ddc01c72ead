/*
 * Holds three int counters and a sequence of QosPolicyCount entries as a plain mutable value, with
 * value equality, deep copying and an indented text dump. New instances come from create(), which
 * clears them, or from the copy constructor. copy_from fills the existing policies sequence
 * instead of taking the source's, so two instances do not end up sharing one sequence through a
 * copy.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class RequestedIncompatibleQosStatus implements Copyable, Serializable {

    public int total_count = 0;
    public int total_count_change = 0;
    public int last_policy_id = 0;
    /**
     * Created with 64 as its initial maximum, the same number the type code and the serializer use
     * for this member.
     */
    public QosPolicyCountSeq policies = new QosPolicyCountSeq((64));

    public RequestedIncompatibleQosStatus() {

    }

    public RequestedIncompatibleQosStatus(RequestedIncompatibleQosStatus other) {
        // this() runs the field initializers first, so policies exists before copy_from writes
        // into it.
        this();
        copy_from(other);
    }

    public static Object create() {
        RequestedIncompatibleQosStatus self;
        self = new RequestedIncompatibleQosStatus();
        self.clear();
        return self;
    }

    public void clear() {
        total_count = 0;
        total_count_change = 0;
        last_policy_id = 0;
        if (policies != null) {
            policies.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Exact class comparison means an instance of a subclass is never equal to this type, even
        // when every field matches.
        if(getClass() != o.getClass()) {
            return false;
        }

        RequestedIncompatibleQosStatus otherObj = (RequestedIncompatibleQosStatus)o;
        if(total_count != otherObj.total_count) {
            return false;
        }
        if(total_count_change != otherObj.total_count_change) {
            return false;
        }
        if(last_policy_id != otherObj.last_policy_id) {
            return false;
        }
        if(!policies.equals(otherObj.policies)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Sums the fields with int wrap-around, so equal objects always hash alike. Example:
        // counters 2, 1 and 5 contribute 8 before the policies hash is added, and the same
        // counters in another order give the same total.
        int __result = 0;
        __result += (int) total_count;
        __result += (int) total_count_change;
        __result += (int) last_policy_id;
        __result += policies.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        // A source of another type fails with ClassCastException. Returning this is what lets the
        // sequence copy store the result with set(i, ...).
        RequestedIncompatibleQosStatus typedSrc = (RequestedIncompatibleQosStatus) src;
        RequestedIncompatibleQosStatus typedDst = this;

        typedDst.total_count = typedSrc.total_count;
        typedDst.total_count_change = typedSrc.total_count_change;
        typedDst.last_policy_id = typedSrc.last_policy_id;
        typedDst.policies.copy_from(typedSrc.policies);

        return this;
    }

    public String toString(){
        // With an empty desc the first line is just ":" at indent 0, and the fields sit at indent
        // 1.
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc omits the heading line, but the fields are still indented at indent+1.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("total_count: ").append(total_count).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("total_count_change: ").append(total_count_change).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("last_policy_id: ").append(last_policy_id).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("policies:\n");
        // Each policy prints under the label "[i]", two levels deeper than the given indent. For
        // example, from toString() the first policy is labelled "[0]" at indent 2.
        for (int i = 0; i < policies.size(); i++) {
            strBuffer.append(((QosPolicyCount) policies.get(i)).toString("[" + i + "]", indent+2));
        }

        return strBuffer.toString();
    }

}
