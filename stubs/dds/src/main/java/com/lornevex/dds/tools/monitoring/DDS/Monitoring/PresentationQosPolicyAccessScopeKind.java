// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::PresentationQosPolicyAccessScopeKind, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

public class PresentationQosPolicyAccessScopeKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 19213315L;
    public static final PresentationQosPolicyAccessScopeKind INSTANCE_PRESENTATION_QOS = new PresentationQosPolicyAccessScopeKind("INSTANCE_PRESENTATION_QOS", 0);
    public static final int _INSTANCE_PRESENTATION_QOS = 0;
    public static final PresentationQosPolicyAccessScopeKind TOPIC_PRESENTATION_QOS = new PresentationQosPolicyAccessScopeKind("TOPIC_PRESENTATION_QOS", 1);
    public static final int _TOPIC_PRESENTATION_QOS = 1;
    public static final PresentationQosPolicyAccessScopeKind GROUP_PRESENTATION_QOS = new PresentationQosPolicyAccessScopeKind("GROUP_PRESENTATION_QOS", 2);
    public static final int _GROUP_PRESENTATION_QOS = 2;
    public static final PresentationQosPolicyAccessScopeKind HIGHEST_OFFERED_PRESENTATION_QOS = new PresentationQosPolicyAccessScopeKind("HIGHEST_OFFERED_PRESENTATION_QOS", 3);
    public static final int _HIGHEST_OFFERED_PRESENTATION_QOS = 3;

    public static PresentationQosPolicyAccessScopeKind valueOf(int ordinal) {
        switch (ordinal) {
          case _INSTANCE_PRESENTATION_QOS:
            return INSTANCE_PRESENTATION_QOS;
          case _TOPIC_PRESENTATION_QOS:
            return TOPIC_PRESENTATION_QOS;
          case _GROUP_PRESENTATION_QOS:
            return GROUP_PRESENTATION_QOS;
          case _HIGHEST_OFFERED_PRESENTATION_QOS:
            return HIGHEST_OFFERED_PRESENTATION_QOS;
        }
        return null;
    }

    public static PresentationQosPolicyAccessScopeKind from_int(int __value) {
        return valueOf(__value);
    }

    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[4];
        values[i++] = INSTANCE_PRESENTATION_QOS.ordinal();
        values[i++] = TOPIC_PRESENTATION_QOS.ordinal();
        values[i++] = GROUP_PRESENTATION_QOS.ordinal();
        values[i++] = HIGHEST_OFFERED_PRESENTATION_QOS.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    public static PresentationQosPolicyAccessScopeKind create() {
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

    private PresentationQosPolicyAccessScopeKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
