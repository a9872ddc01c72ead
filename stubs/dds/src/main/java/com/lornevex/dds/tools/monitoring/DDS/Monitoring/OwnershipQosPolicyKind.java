// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::OwnershipQosPolicyKind, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

public class OwnershipQosPolicyKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 1458594708L;
    public static final OwnershipQosPolicyKind SHARED_OWNERSHIP_QOS = new OwnershipQosPolicyKind("SHARED_OWNERSHIP_QOS", 0);
    public static final int _SHARED_OWNERSHIP_QOS = 0;
    public static final OwnershipQosPolicyKind EXCLUSIVE_OWNERSHIP_QOS = new OwnershipQosPolicyKind("EXCLUSIVE_OWNERSHIP_QOS", 1);
    public static final int _EXCLUSIVE_OWNERSHIP_QOS = 1;

    public static OwnershipQosPolicyKind valueOf(int ordinal) {
        switch (ordinal) {
          case _SHARED_OWNERSHIP_QOS:
            return SHARED_OWNERSHIP_QOS;
          case _EXCLUSIVE_OWNERSHIP_QOS:
            return EXCLUSIVE_OWNERSHIP_QOS;
        }
        return null;
    }

    public static OwnershipQosPolicyKind from_int(int __value) {
        return valueOf(__value);
    }

    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[2];
        values[i++] = SHARED_OWNERSHIP_QOS.ordinal();
        values[i++] = EXCLUSIVE_OWNERSHIP_QOS.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    public static OwnershipQosPolicyKind create() {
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

    private OwnershipQosPolicyKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
