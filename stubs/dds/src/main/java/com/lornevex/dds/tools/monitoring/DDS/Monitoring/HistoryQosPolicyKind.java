// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::HistoryQosPolicyKind, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

public class HistoryQosPolicyKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 208142621L;
    public static final HistoryQosPolicyKind KEEP_LAST_HISTORY_QOS = new HistoryQosPolicyKind("KEEP_LAST_HISTORY_QOS", 0);
    public static final int _KEEP_LAST_HISTORY_QOS = 0;
    public static final HistoryQosPolicyKind KEEP_ALL_HISTORY_QOS = new HistoryQosPolicyKind("KEEP_ALL_HISTORY_QOS", 1);
    public static final int _KEEP_ALL_HISTORY_QOS = 1;

    public static HistoryQosPolicyKind valueOf(int ordinal) {
        switch (ordinal) {
          case _KEEP_LAST_HISTORY_QOS:
            return KEEP_LAST_HISTORY_QOS;
          case _KEEP_ALL_HISTORY_QOS:
            return KEEP_ALL_HISTORY_QOS;
        }
        return null;
    }

    public static HistoryQosPolicyKind from_int(int __value) {
        return valueOf(__value);
    }

    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[2];
        values[i++] = KEEP_LAST_HISTORY_QOS.ordinal();
        values[i++] = KEEP_ALL_HISTORY_QOS.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    public static HistoryQosPolicyKind create() {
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

    private HistoryQosPolicyKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
