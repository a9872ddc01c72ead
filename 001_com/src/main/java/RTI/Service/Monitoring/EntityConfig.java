/*
 * Holds one sample with two string members and gives it value semantics: field-by-field equality
 * and hashing, copying from another instance, resetting to empty strings, and an indented text
 * dump. Both create and clear leave the fields as empty, non-null strings, which equals and
 * hashCode rely on when they call methods on each field.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class EntityConfig implements Copyable, Serializable {

    /**
     * Unbounded in Java; the type code and the serializer pass a bound of 1024 for this member and
     * 65536 for configuration.
     */
    public String resource_id = "";
    public String configuration = "";

    public EntityConfig() {

    }

    /**
     * Delegates to copy_from, so other must be a non-null EntityConfig; the strings are shared by
     * reference, which String immutability makes harmless.
     */
    public EntityConfig(EntityConfig other) {
        this();
        copy_from(other);
    }

    /**
     * Factory used by the type support and the sequence to make empty elements; it returns Object
     * to fit their untyped callers.
     */
    public static Object create() {
        EntityConfig self;
        self = new EntityConfig();
        self.clear();
        return self;
    }

    public void clear() {
        resource_id = "";
        configuration = "";
    }

    /**
     * Requires exactly the same class, so a subclass instance never equals an EntityConfig, and
     * then both strings must match.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        EntityConfig otherObj = (EntityConfig)o;
        if(!resource_id.equals(otherObj.resource_id)) {
            return false;
        }
        if(!configuration.equals(otherObj.configuration)) {
            return false;
        }

        return true;
    }

    /**
     * Sums the two string hashes, consistent with equals; swapped values give the same hash, e.g.
     * ("a","b") and ("b","a").
     */
    public int hashCode() {
        int __result = 0;
        __result += resource_id.hashCode();
        __result += configuration.hashCode();
        return __result;
    }

    /**
     * Casts src unchecked, so a non-EntityConfig argument throws ClassCastException; it returns
     * this so callers can store the result in place.
     */
    public Object copy_from(Object src) {

        EntityConfig typedSrc = (EntityConfig) src;
        EntityConfig typedDst = this;

        typedDst.resource_id = typedSrc.resource_id;
        typedDst.configuration = typedSrc.configuration;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc omits the heading line; members always sit one level deeper than indent, so
     * toString() prints two lines each indented one level.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("resource_id: ").append(resource_id).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("configuration: ").append(configuration).append("\n");

        return strBuffer.toString();
    }

}
