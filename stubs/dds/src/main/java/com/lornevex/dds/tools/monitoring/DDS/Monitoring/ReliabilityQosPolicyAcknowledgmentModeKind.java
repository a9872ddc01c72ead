// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::ReliabilityQosPolicyAcknowledgmentModeKind, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

public class ReliabilityQosPolicyAcknowledgmentModeKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 931935135L;
    public static final ReliabilityQosPolicyAcknowledgmentModeKind PROTOCOL_ACKNOWLEDGMENT_MODE = new ReliabilityQosPolicyAcknowledgmentModeKind("PROTOCOL_ACKNOWLEDGMENT_MODE", 0);
    public static final int _PROTOCOL_ACKNOWLEDGMENT_MODE = 0;
    public static final ReliabilityQosPolicyAcknowledgmentModeKind APPLICATION_AUTO_ACKNOWLEDGMENT_MODE = new ReliabilityQosPolicyAcknowledgmentModeKind("APPLICATION_AUTO_ACKNOWLEDGMENT_MODE", 1);
    public static final int _APPLICATION_AUTO_ACKNOWLEDGMENT_MODE = 1;
    public static final ReliabilityQosPolicyAcknowledgmentModeKind APPLICATION_ORDERED_ACKNOWLEDGMENT_MODE = new ReliabilityQosPolicyAcknowledgmentModeKind("APPLICATION_ORDERED_ACKNOWLEDGMENT_MODE", 2);
    public static final int _APPLICATION_ORDERED_ACKNOWLEDGMENT_MODE = 2;
    public static final ReliabilityQosPolicyAcknowledgmentModeKind APPLICATION_EXPLICIT_ACKNOWLEDGMENT_MODE = new ReliabilityQosPolicyAcknowledgmentModeKind("APPLICATION_EXPLICIT_ACKNOWLEDGMENT_MODE", 3);
    public static final int _APPLICATION_EXPLICIT_ACKNOWLEDGMENT_MODE = 3;

    public static ReliabilityQosPolicyAcknowledgmentModeKind valueOf(int ordinal) {
        switch (ordinal) {
          case _PROTOCOL_ACKNOWLEDGMENT_MODE:
            return PROTOCOL_ACKNOWLEDGMENT_MODE;
          case _APPLICATION_AUTO_ACKNOWLEDGMENT_MODE:
            return APPLICATION_AUTO_ACKNOWLEDGMENT_MODE;
          case _APPLICATION_ORDERED_ACKNOWLEDGMENT_MODE:
            return APPLICATION_ORDERED_ACKNOWLEDGMENT_MODE;
          case _APPLICATION_EXPLICIT_ACKNOWLEDGMENT_MODE:
            return APPLICATION_EXPLICIT_ACKNOWLEDGMENT_MODE;
        }
        return null;
    }

    public static ReliabilityQosPolicyAcknowledgmentModeKind from_int(int __value) {
        return valueOf(__value);
    }

    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[4];
        values[i++] = PROTOCOL_ACKNOWLEDGMENT_MODE.ordinal();
        values[i++] = APPLICATION_AUTO_ACKNOWLEDGMENT_MODE.ordinal();
        values[i++] = APPLICATION_ORDERED_ACKNOWLEDGMENT_MODE.ordinal();
        values[i++] = APPLICATION_EXPLICIT_ACKNOWLEDGMENT_MODE.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    public static ReliabilityQosPolicyAcknowledgmentModeKind create() {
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

    private ReliabilityQosPolicyAcknowledgmentModeKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
