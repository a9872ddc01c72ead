// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::DestinationOrderQosPolicyScopeKind, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

public class DestinationOrderQosPolicyScopeKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 1932869136L;
    public static final DestinationOrderQosPolicyScopeKind INSTANCE_SCOPE_DESTINATIONORDER_QOS = new DestinationOrderQosPolicyScopeKind("INSTANCE_SCOPE_DESTINATIONORDER_QOS", 0);
    public static final int _INSTANCE_SCOPE_DESTINATIONORDER_QOS = 0;
    public static final DestinationOrderQosPolicyScopeKind TOPIC_SCOPE_DESTINATIONORDER_QOS = new DestinationOrderQosPolicyScopeKind("TOPIC_SCOPE_DESTINATIONORDER_QOS", 1);
    public static final int _TOPIC_SCOPE_DESTINATIONORDER_QOS = 1;

    public static DestinationOrderQosPolicyScopeKind valueOf(int ordinal) {
        switch (ordinal) {
          case _INSTANCE_SCOPE_DESTINATIONORDER_QOS:
            return INSTANCE_SCOPE_DESTINATIONORDER_QOS;
          case _TOPIC_SCOPE_DESTINATIONORDER_QOS:
            return TOPIC_SCOPE_DESTINATIONORDER_QOS;
        }
        return null;
    }

    public static DestinationOrderQosPolicyScopeKind from_int(int __value) {
        return valueOf(__value);
    }

    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[2];
        values[i++] = INSTANCE_SCOPE_DESTINATIONORDER_QOS.ordinal();
        values[i++] = TOPIC_SCOPE_DESTINATIONORDER_QOS.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    public static DestinationOrderQosPolicyScopeKind create() {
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

    private DestinationOrderQosPolicyScopeKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
