// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::ReliabilityQosPolicyKind, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

public class ReliabilityQosPolicyKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 822685535L;
    public static final ReliabilityQosPolicyKind BEST_EFFORT_RELIABILITY_QOS = new ReliabilityQosPolicyKind("BEST_EFFORT_RELIABILITY_QOS", 0);
    public static final int _BEST_EFFORT_RELIABILITY_QOS = 0;
    public static final ReliabilityQosPolicyKind RELIABLE_RELIABILITY_QOS = new ReliabilityQosPolicyKind("RELIABLE_RELIABILITY_QOS", 1);
    public static final int _RELIABLE_RELIABILITY_QOS = 1;

    public static ReliabilityQosPolicyKind valueOf(int ordinal) {
        switch (ordinal) {
          case _BEST_EFFORT_RELIABILITY_QOS:
            return BEST_EFFORT_RELIABILITY_QOS;
          case _RELIABLE_RELIABILITY_QOS:
            return RELIABLE_RELIABILITY_QOS;
        }
        return null;
    }

    public static ReliabilityQosPolicyKind from_int(int __value) {
        return valueOf(__value);
    }

    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[2];
        values[i++] = BEST_EFFORT_RELIABILITY_QOS.ordinal();
        values[i++] = RELIABLE_RELIABILITY_QOS.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    public static ReliabilityQosPolicyKind create() {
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

    private ReliabilityQosPolicyKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
