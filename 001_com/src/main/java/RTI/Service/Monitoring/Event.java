/*
 * Event sample type made of the keyed base-class part (object_guid and owner_guid, used by
 * EventTypeSupport but not declared here) plus a union member named value. clear, equals,
 * hashCode, copy_from and toString each handle the base part through super first and then value,
 * so adding a member means updating all five.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class Event extends KeyedResource {

    /**
     * equals, hashCode, copy_from and toString dereference value without a null check, so they
     * expect it to be non-null; only clear tests it.
     */
    public EventUnion value = (EventUnion) EventUnion.create();

    public Event() {

    }

    /**
     * Builds a default instance, then deep-copies base fields and value from other through
     * copy_from.
     */
    public Event(Event other) {
        this();
        copy_from(other);
    }

    /**
     * Factory used by EventSeq and EventTypeSupport.create_data; clear resets both the base fields
     * and value after construction.
     */
    public static Object create() {
        Event self;
        self = new Event();
        self.clear();
        return self;
    }

    public void clear() {
        super.clear();
        if (value != null) {
            value.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        Event otherObj = (Event)o;
        if(!super.equals(o)) {
            return false;
        }
        if(!value.equals(otherObj.value)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = super.hashCode();
        __result += value.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        // A non-Event argument fails here with ClassCastException; value is replaced by the object
        // returned from the union's copy_from.
        Event typedSrc = (Event) src;
        Event typedDst = this;
        super.copy_from(src);

        typedDst.value = (EventUnion) typedDst.value.copy_from(typedSrc.value);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc omits the heading line; the base part prints at the given indent and value one
     * level deeper.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(super.toString(null, indent));
        strBuffer.append(value.toString("value ", indent+1));

        return strBuffer.toString();
    }

}
