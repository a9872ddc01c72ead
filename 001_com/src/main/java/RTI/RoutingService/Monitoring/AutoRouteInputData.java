/*
 * Holds one sample made of five string fields and a nested adapter_data object, and gives it the
 * value behaviour the sequence and type plugin rely on. The no-argument constructor and create()
 * both yield empty strings and a fresh nested object, and clear() resets an existing instance in
 * place, which deserialize_sample does before it reads. copy_from overwrites this instance from
 * another and keeps its own nested object. equals and hashCode both use all six fields, and
 * toString prints them as indented lines.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class AutoRouteInputData implements Copyable, Serializable {

    /**
     * The strings start empty rather than null, and clear() resets them to empty. equals, hashCode
     * and toString call methods on these fields, so they require that none of them is null.
     */
    public String allow_stream_name_filter = "";
    public String allow_registered_type_name_filter = "";
    public String deny_stream_name_filter = "";
    public String deny_registered_type_name_filter = "";
    public String creation_mode = "";
    /**
     * Each instance owns its own nested object from the start. copy_from and clear() then work on
     * that object in place instead of swapping the reference.
     */
    public AutoRouteInputAdapterData adapter_data = (AutoRouteInputAdapterData) AutoRouteInputAdapterData.create();

    public AutoRouteInputData() {

    }

    /**
     * Copy constructor: it first builds the default state, then lets copy_from overwrite every
     * field from other.
     */
    public AutoRouteInputData(AutoRouteInputData other) {
        this();
        copy_from(other);
    }

    /**
     * This is the factory used by the sequence and by the type plugin. clear() runs after
     * construction, so the result is in the same reset state that deserialization starts from.
     */
    public static Object create() {
        AutoRouteInputData self;
        self = new AutoRouteInputData();
        self.clear();
        return self;
    }

    /**
     * Only the nested object needs a null check, because it is cleared through a method call. The
     * strings are simply replaced.
     */
    public void clear() {
        allow_stream_name_filter = "";
        allow_registered_type_name_filter = "";
        deny_stream_name_filter = "";
        deny_registered_type_name_filter = "";
        creation_mode = "";
        if (adapter_data != null) {
            adapter_data.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // The classes must match exactly, so an instance of a subclass never equals a plain
        // AutoRouteInputData.
        if(getClass() != o.getClass()) {
            return false;
        }

        AutoRouteInputData otherObj = (AutoRouteInputData)o;
        if(!allow_stream_name_filter.equals(otherObj.allow_stream_name_filter)) {
            return false;
        }
        if(!allow_registered_type_name_filter.equals(otherObj.allow_registered_type_name_filter)) {
            return false;
        }
        if(!deny_stream_name_filter.equals(otherObj.deny_stream_name_filter)) {
            return false;
        }
        if(!deny_registered_type_name_filter.equals(otherObj.deny_registered_type_name_filter)) {
            return false;
        }
        if(!creation_mode.equals(otherObj.creation_mode)) {
            return false;
        }
        if(!adapter_data.equals(otherObj.adapter_data)) {
            return false;
        }

        return true;
    }

    /**
     * Sums the hashes of the same six fields that equals compares, so equal objects give equal
     * sums. For example, two freshly cleared instances each add 0 for every empty string, plus the
     * same nested hash.
     */
    public int hashCode() {
        int __result = 0;
        __result += allow_stream_name_filter.hashCode();
        __result += allow_registered_type_name_filter.hashCode();
        __result += deny_stream_name_filter.hashCode();
        __result += deny_registered_type_name_filter.hashCode();
        __result += creation_mode.hashCode();
        __result += adapter_data.hashCode();
        return __result;
    }

    /**
     * src must be an AutoRouteInputData, or the cast throws ClassCastException. The strings are
     * shared by reference because Java strings are immutable.
     */
    public Object copy_from(Object src) {

        AutoRouteInputData typedSrc = (AutoRouteInputData) src;
        AutoRouteInputData typedDst = this;

        typedDst.allow_stream_name_filter = typedSrc.allow_stream_name_filter;
        typedDst.allow_registered_type_name_filter = typedSrc.allow_registered_type_name_filter;
        typedDst.deny_stream_name_filter = typedSrc.deny_stream_name_filter;
        typedDst.deny_registered_type_name_filter = typedSrc.deny_registered_type_name_filter;
        typedDst.creation_mode = typedSrc.creation_mode;
        // The nested value is copied into this object's existing adapter_data, and the returned
        // reference is stored back.
        typedDst.adapter_data = (AutoRouteInputAdapterData) typedDst.adapter_data.copy_from(typedSrc.adapter_data);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc leaves out the header line. With indent 0, each field prints at indent 1, and
     * adapter_data prints its own block with the header "adapter_data " at indent 1.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("allow_stream_name_filter: ").append(allow_stream_name_filter).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("allow_registered_type_name_filter: ").append(allow_registered_type_name_filter).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("deny_stream_name_filter: ").append(deny_stream_name_filter).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("deny_registered_type_name_filter: ").append(deny_registered_type_name_filter).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("creation_mode: ").append(creation_mode).append("\n");
        strBuffer.append(adapter_data.toString("adapter_data ", indent+1));

        return strBuffer.toString();
    }

}
