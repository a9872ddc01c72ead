// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::InstanceStateConsistencyKind, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

public class InstanceStateConsistencyKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 1159483908L;
    public static final InstanceStateConsistencyKind NO_RECOVER_INSTANCE_STATE_CONSISTENCY = new InstanceStateConsistencyKind("NO_RECOVER_INSTANCE_STATE_CONSISTENCY", 0);
    public static final int _NO_RECOVER_INSTANCE_STATE_CONSISTENCY = 0;
    public static final InstanceStateConsistencyKind RECOVER_INSTANCE_STATE_CONSISTENCY = new InstanceStateConsistencyKind("RECOVER_INSTANCE_STATE_CONSISTENCY", 1);
    public static final int _RECOVER_INSTANCE_STATE_CONSISTENCY = 1;

    public static InstanceStateConsistencyKind valueOf(int ordinal) {
        switch (ordinal) {
          case _NO_RECOVER_INSTANCE_STATE_CONSISTENCY:
            return NO_RECOVER_INSTANCE_STATE_CONSISTENCY;
          case _RECOVER_INSTANCE_STATE_CONSISTENCY:
            return RECOVER_INSTANCE_STATE_CONSISTENCY;
        }
        return null;
    }

    public static InstanceStateConsistencyKind from_int(int __value) {
        return valueOf(__value);
    }

    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[2];
        values[i++] = NO_RECOVER_INSTANCE_STATE_CONSISTENCY.ordinal();
        values[i++] = RECOVER_INSTANCE_STATE_CONSISTENCY.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    public static InstanceStateConsistencyKind create() {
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

    private InstanceStateConsistencyKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
