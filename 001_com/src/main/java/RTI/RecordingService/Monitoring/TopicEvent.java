/*
 * A monitoring event sample that adds one string, qos_topic_data, to the fields EntityEvent holds.
 * Every method handles that string and first hands the base part to the EntityEvent version.
 * equals, hashCode and copy_from stay in step, so a copy compares and hashes the same as its
 * source.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class TopicEvent extends RTI.Service.Monitoring.EntityEvent {

    /**
     * Starts as the empty string and clear resets it to that. The type description bounds it at
     * 255 characters for serialization.
     */
    public String qos_topic_data = "";

    public TopicEvent() {

    }

    public TopicEvent(TopicEvent other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        TopicEvent self;
        self = new TopicEvent();
        self.clear();
        return self;
    }

    public void clear() {
        super.clear();
        qos_topic_data = "";
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // This is an exact class match, so a subclass instance never equals a TopicEvent even when
        // its fields are the same.
        if(getClass() != o.getClass()) {
            return false;
        }

        TopicEvent otherObj = (TopicEvent)o;
        if(!super.equals(o)) {
            return false;
        }
        if(!qos_topic_data.equals(otherObj.qos_topic_data)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = super.hashCode();
        // Adds the string's hash to the base hash, so samples that equal each other here also hash
        // alike.
        __result += qos_topic_data.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        TopicEvent typedSrc = (TopicEvent) src;
        TopicEvent typedDst = this;
        super.copy_from(src);

        // Java strings are immutable, so sharing the reference leaves the copy independent of the
        // source.
        typedDst.qos_topic_data = typedSrc.qos_topic_data;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // toString() passes an empty desc, which still prints a bare ":" heading line. Only a null
        // desc skips the heading, and the base part is printed that way.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(super.toString(null, indent));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("qos_topic_data: ").append(qos_topic_data).append("\n");

        return strBuffer.toString();
    }

}
