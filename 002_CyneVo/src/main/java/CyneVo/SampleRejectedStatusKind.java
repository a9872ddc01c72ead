/*
 * Closed set of four rejection kinds, each a shared constant paired with an ordinal from 0 to 3.
 * The ordinals are repeated as the _-prefixed int fields for use in a switch. valueOf maps an
 * ordinal back to its constant and is the lookup used by create, from_int, readResolve, the type
 * code and the plugin; an unknown ordinal gives null.
 */
package CyneVo;

public class SampleRejectedStatusKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 841995131L;
    public static final SampleRejectedStatusKind NOT_REJECTED = new SampleRejectedStatusKind("NOT_REJECTED", 0);
    public static final int _NOT_REJECTED = 0;
    public static final SampleRejectedStatusKind REJECTED_BY_INSTANCES_LIMIT = new SampleRejectedStatusKind("REJECTED_BY_INSTANCES_LIMIT", 1);
    public static final int _REJECTED_BY_INSTANCES_LIMIT = 1;
    public static final SampleRejectedStatusKind REJECTED_BY_SAMPLES_LIMIT = new SampleRejectedStatusKind("REJECTED_BY_SAMPLES_LIMIT", 2);
    public static final int _REJECTED_BY_SAMPLES_LIMIT = 2;
    public static final SampleRejectedStatusKind REJECTED_BY_SAMPLES_PER_INSTANCE_LIMIT = new SampleRejectedStatusKind("REJECTED_BY_SAMPLES_PER_INSTANCE_LIMIT", 3);
    public static final int _REJECTED_BY_SAMPLES_PER_INSTANCE_LIMIT = 3;

    public static SampleRejectedStatusKind valueOf(int ordinal) {
        switch (ordinal) {
          case _NOT_REJECTED:
            return NOT_REJECTED;
          case _REJECTED_BY_INSTANCES_LIMIT:
            return REJECTED_BY_INSTANCES_LIMIT;
          case _REJECTED_BY_SAMPLES_LIMIT:
            return REJECTED_BY_SAMPLES_LIMIT;
          case _REJECTED_BY_SAMPLES_PER_INSTANCE_LIMIT:
            return REJECTED_BY_SAMPLES_PER_INSTANCE_LIMIT;
        }
        // Any ordinal outside 0 to 3, for example 7 or -1, yields null; the plugin's
        // deserialize_sample turns that null into an error.
        return null;
    }

    public static SampleRejectedStatusKind from_int(int __value) {
        return valueOf(__value);
    }

    /**
     * Listed in declaration order, giving {0, 1, 2, 3}; the type code builder relies on this array
     * having exactly four entries.
     */
    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[4];
        values[i++] = NOT_REJECTED.ordinal();
        values[i++] = REJECTED_BY_INSTANCES_LIMIT.ordinal();
        values[i++] = REJECTED_BY_SAMPLES_LIMIT.ordinal();
        values[i++] = REJECTED_BY_SAMPLES_PER_INSTANCE_LIMIT.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    /**
     * The default kind is ordinal 0, NOT_REJECTED.
     */
    public static SampleRejectedStatusKind create() {
        return valueOf(0);
    }

    public  String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // The indent is always printed, even when desc is null, and the output ends with a newline
        // so nested toString output stacks line by line.
        com.lornevex.dds.cdr.CdrHelper.printIndent(strBuffer,indent);
        if (desc != null) {
            strBuffer.append(desc).append(": ");
        }
        strBuffer.append(this);
        strBuffer.append("\n");
        return strBuffer.toString();
    }

    /**
     * Replaces an instance rebuilt by Java deserialization with the shared constant of the same
     * ordinal, so == comparisons keep working.
     */
    private Object readResolve() throws java.io.ObjectStreamException  {
        return valueOf(ordinal());
    }

    /**
     * Private, so the four constants above are the only instances.
     */
    private SampleRejectedStatusKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
