// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::TopicEntityStatistics, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

/**
 * Holds a topic key, a period and inconsistent-topic statistics, each made non-null at
 * construction; equality, the hash (a sum of member hashes), copying and indented printing all go
 * member by member, and copy_from casts its argument, so an argument of another type throws
 * ClassCastException.
 */
public class TopicEntityStatistics implements Copyable, Serializable {

    public CyneVo.BuiltinTopicKey_t topic_key = (CyneVo.BuiltinTopicKey_t) CyneVo.BuiltinTopicKey_t.create();
    public CyneVo.Duration_t period = (CyneVo.Duration_t) CyneVo.Duration_t.create();
    public InconsistentTopicStatusStatistics inconsistent_topic_status = (InconsistentTopicStatusStatistics) InconsistentTopicStatusStatistics.create();

    public TopicEntityStatistics() {

    }

    public TopicEntityStatistics(TopicEntityStatistics other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        TopicEntityStatistics self;
        self = new TopicEntityStatistics();
        self.clear();
        return self;
    }

    public void clear() {
        if (topic_key != null) {
            topic_key.clear();
        }
        if (period != null) {
            period.clear();
        }
        if (inconsistent_topic_status != null) {
            inconsistent_topic_status.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        TopicEntityStatistics otherObj = (TopicEntityStatistics)o;
        if(!topic_key.equals(otherObj.topic_key)) {
            return false;
        }
        if(!period.equals(otherObj.period)) {
            return false;
        }
        if(!inconsistent_topic_status.equals(otherObj.inconsistent_topic_status)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += topic_key.hashCode();
        __result += period.hashCode();
        __result += inconsistent_topic_status.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        TopicEntityStatistics typedSrc = (TopicEntityStatistics) src;
        TopicEntityStatistics typedDst = this;

        typedDst.topic_key = (CyneVo.BuiltinTopicKey_t) typedDst.topic_key.copy_from(typedSrc.topic_key);
        typedDst.period = (CyneVo.Duration_t) typedDst.period.copy_from(typedSrc.period);
        typedDst.inconsistent_topic_status = (InconsistentTopicStatusStatistics) typedDst.inconsistent_topic_status.copy_from(typedSrc.inconsistent_topic_status);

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

        strBuffer.append(topic_key.toString("topic_key ", indent+1));
        strBuffer.append(period.toString("period ", indent+1));
        strBuffer.append(inconsistent_topic_status.toString("inconsistent_topic_status ", indent+1));

        return strBuffer.toString();
    }

}
