/*
 * Defines seven entity-state values as shared singleton constants, each paired with an int ordinal
 * from 0 to 6. valueOf maps an int back to its constant and returns null for any other value,
 * which the type code builder and the deserializer treat as an error. create() gives INVALID as
 * the default, and readResolve sends Java deserialization through valueOf so identity comparisons
 * keep working.
 */
package RTI.Service;

public class EntityStateKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 1015162120L;
    public static final EntityStateKind INVALID = new EntityStateKind("INVALID", 0);
    public static final int _INVALID = 0;
    public static final EntityStateKind ENABLED = new EntityStateKind("ENABLED", 1);
    public static final int _ENABLED = 1;
    public static final EntityStateKind DISABLED = new EntityStateKind("DISABLED", 2);
    public static final int _DISABLED = 2;
    public static final EntityStateKind STARTED = new EntityStateKind("STARTED", 3);
    public static final int _STARTED = 3;
    public static final EntityStateKind STOPPED = new EntityStateKind("STOPPED", 4);
    public static final int _STOPPED = 4;
    public static final EntityStateKind RUNNING = new EntityStateKind("RUNNING", 5);
    public static final int _RUNNING = 5;
    public static final EntityStateKind PAUSED = new EntityStateKind("PAUSED", 6);
    public static final int _PAUSED = 6;

    /**
     * from_int and create rely on this mapping; for example, valueOf(5) gives RUNNING, while
     * valueOf(7) or valueOf(-1) gives null.
     */
    public static EntityStateKind valueOf(int ordinal) {
        switch (ordinal) {
          case _INVALID:
            return INVALID;
          case _ENABLED:
            return ENABLED;
          case _DISABLED:
            return DISABLED;
          case _STARTED:
            return STARTED;
          case _STOPPED:
            return STOPPED;
          case _RUNNING:
            return RUNNING;
          case _PAUSED:
            return PAUSED;
        }
        return null;
    }

    public static EntityStateKind from_int(int __value) {
        return valueOf(__value);
    }

    /**
     * The array size of 7 must match the number of constants, because EntityStateKindTypeCode
     * iterates exactly seven entries; adding a constant means updating both.
     */
    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[7];
        values[i++] = INVALID.ordinal();
        values[i++] = ENABLED.ordinal();
        values[i++] = DISABLED.ordinal();
        values[i++] = STARTED.ordinal();
        values[i++] = STOPPED.ordinal();
        values[i++] = RUNNING.ordinal();
        values[i++] = PAUSED.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    public static EntityStateKind create() {
        return valueOf(0);
    }

    /**
     * Unlike EntityState.toString, this prints the indentation even when desc is null, and the
     * line always ends with a newline.
     */
    public  String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        com.lornevex.dds.cdr.CdrHelper.printIndent(strBuffer,indent);
        if (desc != null) {
            strBuffer.append(desc).append(": ");
        }
        strBuffer.append(this);
        strBuffer.append("\n");
        return strBuffer.toString();
    }

    /**
     * Replaces a freshly deserialized copy with the matching constant, so == comparisons such as
     * the one in EntityState.equals stay valid.
     */
    private Object readResolve() throws java.io.ObjectStreamException  {
        return valueOf(ordinal());
    }

    private EntityStateKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
