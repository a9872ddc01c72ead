// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::DurabilityQosPolicyKind, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

public class DurabilityQosPolicyKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 1312351737L;
    public static final DurabilityQosPolicyKind VOLATILE_DURABILITY_QOS = new DurabilityQosPolicyKind("VOLATILE_DURABILITY_QOS", 0);
    public static final int _VOLATILE_DURABILITY_QOS = 0;
    public static final DurabilityQosPolicyKind TRANSIENT_LOCAL_DURABILITY_QOS = new DurabilityQosPolicyKind("TRANSIENT_LOCAL_DURABILITY_QOS", 1);
    public static final int _TRANSIENT_LOCAL_DURABILITY_QOS = 1;
    public static final DurabilityQosPolicyKind TRANSIENT_DURABILITY_QOS = new DurabilityQosPolicyKind("TRANSIENT_DURABILITY_QOS", 2);
    public static final int _TRANSIENT_DURABILITY_QOS = 2;
    public static final DurabilityQosPolicyKind PERSISTENT_DURABILITY_QOS = new DurabilityQosPolicyKind("PERSISTENT_DURABILITY_QOS", 3);
    public static final int _PERSISTENT_DURABILITY_QOS = 3;

    public static DurabilityQosPolicyKind valueOf(int ordinal) {
        switch (ordinal) {
          case _VOLATILE_DURABILITY_QOS:
            return VOLATILE_DURABILITY_QOS;
          case _TRANSIENT_LOCAL_DURABILITY_QOS:
            return TRANSIENT_LOCAL_DURABILITY_QOS;
          case _TRANSIENT_DURABILITY_QOS:
            return TRANSIENT_DURABILITY_QOS;
          case _PERSISTENT_DURABILITY_QOS:
            return PERSISTENT_DURABILITY_QOS;
        }
        return null;
    }

    public static DurabilityQosPolicyKind from_int(int __value) {
        return valueOf(__value);
    }

    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[4];
        values[i++] = VOLATILE_DURABILITY_QOS.ordinal();
        values[i++] = TRANSIENT_LOCAL_DURABILITY_QOS.ordinal();
        values[i++] = TRANSIENT_DURABILITY_QOS.ordinal();
        values[i++] = PERSISTENT_DURABILITY_QOS.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    public static DurabilityQosPolicyKind create() {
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

    private DurabilityQosPolicyKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
