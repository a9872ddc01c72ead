/*
 * Defines a closed set of three command kinds as singleton objects with ordinals 0, 1 and 2, plus
 * matching int constants for switch statements. valueOf maps an ordinal back to its constant, and
 * the private constructor together with readResolve keeps exactly one object per ordinal, so kinds
 * can be compared with ==.
 */
package com.lornevex.dl.admin;

public class CommandKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 1252655902L;
    public static final CommandKind RTI_DL_SET_LOG_LEVEL = new CommandKind("RTI_DL_SET_LOG_LEVEL", 0);
    public static final int _RTI_DL_SET_LOG_LEVEL = 0;
    public static final CommandKind RTI_DL_SET_RTI_LOGGER_LEVEL = new CommandKind("RTI_DL_SET_RTI_LOGGER_LEVEL", 1);
    public static final int _RTI_DL_SET_RTI_LOGGER_LEVEL = 1;
    public static final CommandKind RTI_DL_SET_RTI_LOGGER_PRINT_FORMAT = new CommandKind("RTI_DL_SET_RTI_LOGGER_PRINT_FORMAT", 2);
    public static final int _RTI_DL_SET_RTI_LOGGER_PRINT_FORMAT = 2;

    public static CommandKind valueOf(int ordinal) {
        switch (ordinal) {
          case _RTI_DL_SET_LOG_LEVEL:
            return RTI_DL_SET_LOG_LEVEL;
          case _RTI_DL_SET_RTI_LOGGER_LEVEL:
            return RTI_DL_SET_RTI_LOGGER_LEVEL;
          case _RTI_DL_SET_RTI_LOGGER_PRINT_FORMAT:
            return RTI_DL_SET_RTI_LOGGER_PRINT_FORMAT;
        }
        // Any other ordinal yields null, so callers must check for it, as the type code builder
        // and the deserializer do.
        return null;
    }

    public static CommandKind from_int(int __value) {
        return valueOf(__value);
    }

    /**
     * Returns {0, 1, 2} in declaration order; CommandKindTypeCode relies on this agreeing with
     * valueOf.
     */
    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[3];
        values[i++] = RTI_DL_SET_LOG_LEVEL.ordinal();
        values[i++] = RTI_DL_SET_RTI_LOGGER_LEVEL.ordinal();
        values[i++] = RTI_DL_SET_RTI_LOGGER_PRINT_FORMAT.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    public static CommandKind create() {
        // The ordinal-0 kind is the default for new values.
        return valueOf(0);
    }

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

    private Object readResolve() throws java.io.ObjectStreamException  {
        // Replaces the object built by Java deserialization with the shared constant.
        return valueOf(ordinal());
    }

    private CommandKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
