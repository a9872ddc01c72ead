/*
 * Plain data holder for two int members, policy_id and count. It gives value equality,
 * field-by-field copying and an indented text dump. Instances start at zero and are filled either
 * directly or through copy_from.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class QosPolicyCount implements Copyable, Serializable {

    public int policy_id = 0;
    public int count = 0;

    public QosPolicyCount() {

    }

    /**
     * other must be a non-null QosPolicyCount, since copy_from casts it and reads its fields.
     */
    public QosPolicyCount(QosPolicyCount other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        QosPolicyCount self;
        self = new QosPolicyCount();
        self.clear();
        return self;
    }

    public void clear() {
        policy_id = 0;
        count = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // An exact class match is required, so a subclass instance never equals a QosPolicyCount,
        // even with the same field values.
        if(getClass() != o.getClass()) {
            return false;
        }

        QosPolicyCount otherObj = (QosPolicyCount)o;
        if(policy_id != otherObj.policy_id) {
            return false;
        }
        if(count != otherObj.count) {
            return false;
        }

        return true;
    }

    /**
     * Sums both fields with int wrap-around, so equal objects get equal hashes, but, for example,
     * (3, 4) and (4, 3) both give 7.
     */
    public int hashCode() {
        int __result = 0;
        __result += (int) policy_id;
        __result += (int) count;
        return __result;
    }

    /**
     * Overwrites both fields from src and returns this; a src of another type throws
     * ClassCastException.
     */
    public Object copy_from(Object src) {

        QosPolicyCount typedSrc = (QosPolicyCount) src;
        QosPolicyCount typedDst = this;

        typedDst.policy_id = typedSrc.policy_id;
        typedDst.count = typedSrc.count;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc leaves out the header line; toString() passes an empty desc, so its output
     * starts with a bare ':' line before the two fields at indent level 1.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("policy_id: ").append(policy_id).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("count: ").append(count).append("\n");

        return strBuffer.toString();
    }

}
