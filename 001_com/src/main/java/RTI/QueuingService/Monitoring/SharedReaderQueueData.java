/*
 * Holds one sample of three strings: a queue name, a topic name and a type name. create() and
 * clear() give a value with all three empty. equals and hashCode both use all three strings, so
 * two values match exactly when every field matches. copy_from overwrites this object field by
 * field and returns it, which lets the sequence class and the type plugin reuse one instance
 * across copies. toString renders one indented line per field.
 */
package RTI.QueuingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class SharedReaderQueueData implements Copyable, Serializable {

    /**
     * The fields start empty rather than null because equals and hashCode call methods on each
     * field directly; assigning null to any of them makes those calls throw NullPointerException.
     */
    public String queue_name = "";
    public String topic_name = "";
    public String type_name = "";

    public SharedReaderQueueData() {

    }

    /**
     * Runs the empty constructor first, then takes all three references from other through
     * copy_from; a null other fails inside copy_from.
     */
    public SharedReaderQueueData(SharedReaderQueueData other) {
        this();
        copy_from(other);
    }

    /**
     * Returns Object so the type plugin and the sequence can use it as a generic factory; clear()
     * leaves all three fields empty.
     */
    public static Object create() {
        SharedReaderQueueData self;
        self = new SharedReaderQueueData();
        self.clear();
        return self;
    }

    public void clear() {
        queue_name = "";
        topic_name = "";
        type_name = "";
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Compares exact runtime classes, so an instance of a subclass never equals a plain
        // instance even when all its fields match.
        if(getClass() != o.getClass()) {
            return false;
        }

        SharedReaderQueueData otherObj = (SharedReaderQueueData)o;
        if(!queue_name.equals(otherObj.queue_name)) {
            return false;
        }
        if(!topic_name.equals(otherObj.topic_name)) {
            return false;
        }
        if(!type_name.equals(otherObj.type_name)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Adds the three string hashes. The sum does not depend on field order, so ("a","b","c")
        // and ("b","a","c") hash alike yet are not equal; equals still separates them.
        int __result = 0;
        __result += queue_name.hashCode();
        __result += topic_name.hashCode();
        __result += type_name.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        // The cast throws ClassCastException for any other type. Strings are immutable, so sharing
        // their references gives an independent copy.
        SharedReaderQueueData typedSrc = (SharedReaderQueueData) src;
        SharedReaderQueueData typedDst = this;

        typedDst.queue_name = typedSrc.queue_name;
        typedDst.topic_name = typedSrc.topic_name;
        typedDst.type_name = typedSrc.type_name;

        // Returns this rather than a new object, so the sequence can store the result back into
        // the same slot.
        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc skips the heading line, and the fields print one level deeper than indent.
     * toString() passes an empty desc, so its output starts with a ":" line followed by three
     * field lines at indent 1.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("queue_name: ").append(queue_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("topic_name: ").append(topic_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("type_name: ").append(type_name).append("\n");

        return strBuffer.toString();
    }

}
