/*
 * Holds one sample made of two resource GUIDs and a union value, and gives it the value behaviour
 * the type support relies on. create builds a cleared instance, and copy_from copies member by
 * member into the objects already held. equals, hashCode and toString each walk the same three
 * members in the same order. The copy constructor runs the no-argument constructor and then
 * copy_from.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class Config implements Copyable, Serializable {

    /**
     * All three members start non-null. clear tolerates null members, but equals, hashCode,
     * copy_from and toString dereference them without checks.
     */
    public RTI.Service.Monitoring.ResourceGuid object_guid = (RTI.Service.Monitoring.ResourceGuid) RTI.Service.Monitoring.ResourceGuid.create();
    public RTI.Service.Monitoring.ResourceGuid owner_guid = (RTI.Service.Monitoring.ResourceGuid) RTI.Service.Monitoring.ResourceGuid.create();
    public ConfigUnion value = (ConfigUnion) ConfigUnion.create();

    public Config() {

    }

    public Config(Config other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        Config self;
        self = new Config();
        self.clear();
        return self;
    }

    public void clear() {
        if (object_guid != null) {
            object_guid.clear();
        }
        if (owner_guid != null) {
            owner_guid.clear();
        }
        if (value != null) {
            value.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // The class comparison is exact, so a subclass instance never equals a plain Config, and
        // the cast below cannot fail.
        if(getClass() != o.getClass()) {
            return false;
        }

        Config otherObj = (Config)o;
        if(!object_guid.equals(otherObj.object_guid)) {
            return false;
        }
        if(!owner_guid.equals(otherObj.owner_guid)) {
            return false;
        }
        if(!value.equals(otherObj.value)) {
            return false;
        }

        return true;
    }

    /**
     * Adds the three member hashes, so two samples that pass equals get the same hash.
     */
    public int hashCode() {
        int __result = 0;
        __result += object_guid.hashCode();
        __result += owner_guid.hashCode();
        __result += value.hashCode();
        return __result;
    }

    /**
     * Throws ClassCastException when src is not a Config. Each member copies into its existing
     * object, and the returned reference is stored back.
     */
    public Object copy_from(Object src) {

        Config typedSrc = (Config) src;
        Config typedDst = this;

        typedDst.object_guid = (RTI.Service.Monitoring.ResourceGuid) typedDst.object_guid.copy_from(typedSrc.object_guid);
        typedDst.owner_guid = (RTI.Service.Monitoring.ResourceGuid) typedDst.owner_guid.copy_from(typedSrc.owner_guid);
        typedDst.value = (ConfigUnion) typedDst.value.copy_from(typedSrc.value);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc drops the heading line, but the members are still printed one level deeper.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(object_guid.toString("object_guid ", indent+1));
        strBuffer.append(owner_guid.toString("owner_guid ", indent+1));
        strBuffer.append(value.toString("value ", indent+1));

        return strBuffer.toString();
    }

}
