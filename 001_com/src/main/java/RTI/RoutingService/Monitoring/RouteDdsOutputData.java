/*
 * Holds one sample with two fields, an int domain_id and a datawriter_key, and gives it the value
 * operations the DDS layer needs. clear resets both fields in place, and copy_from copies into
 * this object's own key. equals and hashCode use the same two fields, and toString prints them
 * indented. create returns a freshly cleared instance, and the copy constructor chains to
 * copy_from.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class RouteDdsOutputData implements Copyable, Serializable {

    public int domain_id = 0;
    /**
     * Allocated up front so clear and copy_from can work on the existing key instead of replacing
     * it; equals, hashCode, copy_from and toString all dereference it.
     */
    public RTI.Service.BuiltinTopicKey datawriter_key = (RTI.Service.BuiltinTopicKey) RTI.Service.BuiltinTopicKey.create();

    public RouteDdsOutputData() {

    }

    public RouteDdsOutputData(RouteDdsOutputData other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        RouteDdsOutputData self;
        self = new RouteDdsOutputData();
        self.clear();
        return self;
    }

    public void clear() {
        domain_id = 0;
        if (datawriter_key != null) {
            datawriter_key.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        RouteDdsOutputData otherObj = (RouteDdsOutputData)o;
        if(domain_id != otherObj.domain_id) {
            return false;
        }
        if(!datawriter_key.equals(otherObj.datawriter_key)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        // Sum of the two field hashes: domain_id 3 with a key hash of 10 gives 13. Equal objects
        // give equal sums because equals checks the same two fields.
        __result += (int) domain_id;
        __result += datawriter_key.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        // The cast throws ClassCastException when src is any other type.
        RouteDdsOutputData typedSrc = (RouteDdsOutputData) src;
        RouteDdsOutputData typedDst = this;

        typedDst.domain_id = typedSrc.domain_id;
        // Copies into the existing key object and keeps whatever its copy_from returns.
        typedDst.datawriter_key = (RTI.Service.BuiltinTopicKey) typedDst.datawriter_key.copy_from(typedSrc.datawriter_key);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc skips the heading line. Fields go one indent level deeper than the heading, and
     * the key prints its own heading at that same level.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("domain_id: ").append(domain_id).append("\n");
        strBuffer.append(datawriter_key.toString("datawriter_key ", indent+1));

        return strBuffer.toString();
    }

}
