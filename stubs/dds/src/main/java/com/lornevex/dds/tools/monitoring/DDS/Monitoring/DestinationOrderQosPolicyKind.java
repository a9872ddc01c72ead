// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::DestinationOrderQosPolicyKind, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

public class DestinationOrderQosPolicyKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 1983059597L;
    public static final DestinationOrderQosPolicyKind BY_RECEPTION_TIMESTAMP_DESTINATIONORDER_QOS = new DestinationOrderQosPolicyKind("BY_RECEPTION_TIMESTAMP_DESTINATIONORDER_QOS", 0);
    public static final int _BY_RECEPTION_TIMESTAMP_DESTINATIONORDER_QOS = 0;
    public static final DestinationOrderQosPolicyKind BY_SOURCE_TIMESTAMP_DESTINATIONORDER_QOS = new DestinationOrderQosPolicyKind("BY_SOURCE_TIMESTAMP_DESTINATIONORDER_QOS", 1);
    public static final int _BY_SOURCE_TIMESTAMP_DESTINATIONORDER_QOS = 1;

    public static DestinationOrderQosPolicyKind valueOf(int ordinal) {
        switch (ordinal) {
          case _BY_RECEPTION_TIMESTAMP_DESTINATIONORDER_QOS:
            return BY_RECEPTION_TIMESTAMP_DESTINATIONORDER_QOS;
          case _BY_SOURCE_TIMESTAMP_DESTINATIONORDER_QOS:
            return BY_SOURCE_TIMESTAMP_DESTINATIONORDER_QOS;
        }
        return null;
    }

    public static DestinationOrderQosPolicyKind from_int(int __value) {
        return valueOf(__value);
    }

    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[2];
        values[i++] = BY_RECEPTION_TIMESTAMP_DESTINATIONORDER_QOS.ordinal();
        values[i++] = BY_SOURCE_TIMESTAMP_DESTINATIONORDER_QOS.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    public static DestinationOrderQosPolicyKind create() {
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

    private DestinationOrderQosPolicyKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
