/*
 * Holds batching settings as public fields (a flag, three int limits, two nested Duration_t values
 * and a write flag) and gives them value semantics. create returns a cleared instance, and
 * copy_from copies field by field into this object's own durations. equals and hashCode cover
 * every field, and toString prints one indented line per field, with the durations printed through
 * their own toString. Only clear checks the durations for null; equals, hashCode, copy_from and
 * toString dereference them directly.
 */
package CyneVo;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class BatchQosPolicy implements Copyable, Serializable {

    public boolean enable = false;
    public int max_data_bytes = 0;
    public int max_meta_data_bytes = 0;
    public int max_samples = 0;
    /**
     * Each instance starts with its own duration objects; copy_from fills them through their
     * copy_from and stores what that call returns.
     */
    public Duration_t max_flush_delay = (Duration_t) Duration_t.create();
    public Duration_t source_timestamp_resolution = (Duration_t) Duration_t.create();
    public boolean thread_safe_write = false;

    public BatchQosPolicy() {

    }

    /**
     * Runs the field initializers, then copies every field from other; a null other throws
     * NullPointerException on the first field read.
     */
    public BatchQosPolicy(BatchQosPolicy other) {
        this();
        copy_from(other);
    }

    /**
     * Returns Object, so callers cast the result.
     */
    public static Object create() {
        BatchQosPolicy self;
        self = new BatchQosPolicy();
        self.clear();
        return self;
    }

    public void clear() {
        enable = false;
        max_data_bytes = 0;
        max_meta_data_bytes = 0;
        max_samples = 0;
        // These guards let clear run even after a caller has set a duration field to null.
        if (max_flush_delay != null) {
            max_flush_delay.clear();
        }
        if (source_timestamp_resolution != null) {
            source_timestamp_resolution.clear();
        }
        thread_safe_write = false;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Exact class match: a subclass instance never equals a BatchQosPolicy, and the reverse
        // holds too.
        if(getClass() != o.getClass()) {
            return false;
        }

        BatchQosPolicy otherObj = (BatchQosPolicy)o;
        if(enable != otherObj.enable) {
            return false;
        }
        if(max_data_bytes != otherObj.max_data_bytes) {
            return false;
        }
        if(max_meta_data_bytes != otherObj.max_meta_data_bytes) {
            return false;
        }
        if(max_samples != otherObj.max_samples) {
            return false;
        }
        if(!max_flush_delay.equals(otherObj.max_flush_delay)) {
            return false;
        }
        if(!source_timestamp_resolution.equals(otherObj.source_timestamp_resolution)) {
            return false;
        }
        if(thread_safe_write != otherObj.thread_safe_write) {
            return false;
        }

        return true;
    }

    /**
     * A plain sum of the fields, so equal objects hash equally and int overflow wraps silently.
     * Example, leaving out the duration hashes: enable true, max_data_bytes 1024, max_samples 8
     * and the rest false or zero give 1 + 1024 + 8 = 1033.
     */
    public int hashCode() {
        int __result = 0;
        __result += (enable == true) ? 1 : 0;
        __result += (int) max_data_bytes;
        __result += (int) max_meta_data_bytes;
        __result += (int) max_samples;
        __result += max_flush_delay.hashCode();
        __result += source_timestamp_resolution.hashCode();
        __result += (thread_safe_write == true) ? 1 : 0;
        return __result;
    }

    public Object copy_from(Object src) {

        BatchQosPolicy typedSrc = (BatchQosPolicy) src;
        BatchQosPolicy typedDst = this;

        typedDst.enable = typedSrc.enable;
        typedDst.max_data_bytes = typedSrc.max_data_bytes;
        typedDst.max_meta_data_bytes = typedSrc.max_meta_data_bytes;
        typedDst.max_samples = typedSrc.max_samples;
        typedDst.max_flush_delay = (Duration_t) typedDst.max_flush_delay.copy_from(typedSrc.max_flush_delay);
        typedDst.source_timestamp_resolution = (Duration_t) typedDst.source_timestamp_resolution.copy_from(typedSrc.source_timestamp_resolution);
        typedDst.thread_safe_write = typedSrc.thread_safe_write;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc drops the header line. The no-argument toString passes an empty desc, so its
     * output starts with a bare ":" line before the fields at indent 1.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("enable: ").append(enable).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("max_data_bytes: ").append(max_data_bytes).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("max_meta_data_bytes: ").append(max_meta_data_bytes).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("max_samples: ").append(max_samples).append("\n");
        strBuffer.append(max_flush_delay.toString("max_flush_delay ", indent+1));
        strBuffer.append(source_timestamp_resolution.toString("source_timestamp_resolution ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("thread_safe_write: ").append(thread_safe_write).append("\n");

        return strBuffer.toString();
    }

}
