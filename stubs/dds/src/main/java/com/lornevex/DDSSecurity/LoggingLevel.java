// Stand-in for the DDS middleware: its builtin data type DDSSecurity::LoggingLevel, written in the style of the generated types.
package com.lornevex.DDSSecurity;

public class LoggingLevel extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 1616614229L;
    public static final LoggingLevel EMERGENCY_LEVEL = new LoggingLevel("EMERGENCY_LEVEL", 0);
    public static final int _EMERGENCY_LEVEL = 0;
    public static final LoggingLevel ALERT_LEVEL = new LoggingLevel("ALERT_LEVEL", 1);
    public static final int _ALERT_LEVEL = 1;
    public static final LoggingLevel CRITICAL_LEVEL = new LoggingLevel("CRITICAL_LEVEL", 2);
    public static final int _CRITICAL_LEVEL = 2;
    public static final LoggingLevel ERROR_LEVEL = new LoggingLevel("ERROR_LEVEL", 3);
    public static final int _ERROR_LEVEL = 3;
    public static final LoggingLevel WARNING_LEVEL = new LoggingLevel("WARNING_LEVEL", 4);
    public static final int _WARNING_LEVEL = 4;
    public static final LoggingLevel NOTICE_LEVEL = new LoggingLevel("NOTICE_LEVEL", 5);
    public static final int _NOTICE_LEVEL = 5;
    public static final LoggingLevel INFORMATIONAL_LEVEL = new LoggingLevel("INFORMATIONAL_LEVEL", 6);
    public static final int _INFORMATIONAL_LEVEL = 6;
    public static final LoggingLevel DEBUG_LEVEL = new LoggingLevel("DEBUG_LEVEL", 7);
    public static final int _DEBUG_LEVEL = 7;

    public static LoggingLevel valueOf(int ordinal) {
        switch (ordinal) {
          case _EMERGENCY_LEVEL:
            return EMERGENCY_LEVEL;
          case _ALERT_LEVEL:
            return ALERT_LEVEL;
          case _CRITICAL_LEVEL:
            return CRITICAL_LEVEL;
          case _ERROR_LEVEL:
            return ERROR_LEVEL;
          case _WARNING_LEVEL:
            return WARNING_LEVEL;
          case _NOTICE_LEVEL:
            return NOTICE_LEVEL;
          case _INFORMATIONAL_LEVEL:
            return INFORMATIONAL_LEVEL;
          case _DEBUG_LEVEL:
            return DEBUG_LEVEL;
        }
        return null;
    }

    public static LoggingLevel from_int(int __value) {
        return valueOf(__value);
    }

    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[8];
        values[i++] = EMERGENCY_LEVEL.ordinal();
        values[i++] = ALERT_LEVEL.ordinal();
        values[i++] = CRITICAL_LEVEL.ordinal();
        values[i++] = ERROR_LEVEL.ordinal();
        values[i++] = WARNING_LEVEL.ordinal();
        values[i++] = NOTICE_LEVEL.ordinal();
        values[i++] = INFORMATIONAL_LEVEL.ordinal();
        values[i++] = DEBUG_LEVEL.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    public static LoggingLevel create() {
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
        return valueOf(ordinal());
    }

    private LoggingLevel(String name, int ordinal) {
        super(name,ordinal);
    }

}
