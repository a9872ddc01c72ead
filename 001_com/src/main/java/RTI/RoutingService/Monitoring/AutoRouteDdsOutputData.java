/*
 * Holds a single int, domain_id, as a copyable and serializable value. create and clear leave it
 * at 0, equals and hashCode compare only that field, copy_from overwrites it from another
 * instance, and toString renders it as indented text.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class AutoRouteDdsOutputData implements Copyable, Serializable {

    public int domain_id = 0;

    public AutoRouteDdsOutputData() {

    }

    /**
     * Starts from the default of 0 and then takes other's domain_id; a null other fails with a
     * NullPointerException inside copy_from.
     */
    public AutoRouteDdsOutputData(AutoRouteDdsOutputData other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        AutoRouteDdsOutputData self;
        self = new AutoRouteDdsOutputData();
        self.clear();
        return self;
    }

    public void clear() {
        domain_id = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // The class must match exactly, so an instance of any subclass is never equal to this one.
        if(getClass() != o.getClass()) {
            return false;
        }

        AutoRouteDdsOutputData otherObj = (AutoRouteDdsOutputData)o;
        if(domain_id != otherObj.domain_id) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        // The hash is the value itself, e.g. domain_id 7 hashes to 7, so equal objects always hash
        // alike.
        __result += (int) domain_id;
        return __result;
    }

    public Object copy_from(Object src) {

        AutoRouteDdsOutputData typedSrc = (AutoRouteDdsOutputData) src;
        AutoRouteDdsOutputData typedDst = this;

        typedDst.domain_id = typedSrc.domain_id;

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

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("domain_id: ").append(domain_id).append("\n");

        return strBuffer.toString();
    }

}
