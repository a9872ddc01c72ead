// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::LivelinessQosPolicyKind, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

public class LivelinessQosPolicyKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 1737788663L;
    public static final LivelinessQosPolicyKind AUTOMATIC_LIVELINESS_QOS = new LivelinessQosPolicyKind("AUTOMATIC_LIVELINESS_QOS", 0);
    public static final int _AUTOMATIC_LIVELINESS_QOS = 0;
    public static final LivelinessQosPolicyKind MANUAL_BY_PARTICIPANT_LIVELINESS_QOS = new LivelinessQosPolicyKind("MANUAL_BY_PARTICIPANT_LIVELINESS_QOS", 1);
    public static final int _MANUAL_BY_PARTICIPANT_LIVELINESS_QOS = 1;
    public static final LivelinessQosPolicyKind MANUAL_BY_TOPIC_LIVELINESS_QOS = new LivelinessQosPolicyKind("MANUAL_BY_TOPIC_LIVELINESS_QOS", 2);
    public static final int _MANUAL_BY_TOPIC_LIVELINESS_QOS = 2;

    public static LivelinessQosPolicyKind valueOf(int ordinal) {
        switch (ordinal) {
          case _AUTOMATIC_LIVELINESS_QOS:
            return AUTOMATIC_LIVELINESS_QOS;
          case _MANUAL_BY_PARTICIPANT_LIVELINESS_QOS:
            return MANUAL_BY_PARTICIPANT_LIVELINESS_QOS;
          case _MANUAL_BY_TOPIC_LIVELINESS_QOS:
            return MANUAL_BY_TOPIC_LIVELINESS_QOS;
        }
        return null;
    }

    public static LivelinessQosPolicyKind from_int(int __value) {
        return valueOf(__value);
    }

    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[3];
        values[i++] = AUTOMATIC_LIVELINESS_QOS.ordinal();
        values[i++] = MANUAL_BY_PARTICIPANT_LIVELINESS_QOS.ordinal();
        values[i++] = MANUAL_BY_TOPIC_LIVELINESS_QOS.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    public static LivelinessQosPolicyKind create() {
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

    private LivelinessQosPolicyKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
