// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::ServiceQosPolicyKind, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

public class ServiceQosPolicyKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 276064028L;
    public static final ServiceQosPolicyKind NO_SERVICE_QOS = new ServiceQosPolicyKind("NO_SERVICE_QOS", 0);
    public static final int _NO_SERVICE_QOS = 0;
    public static final ServiceQosPolicyKind PERSISTENCE_SERVICE_QOS = new ServiceQosPolicyKind("PERSISTENCE_SERVICE_QOS", 1);
    public static final int _PERSISTENCE_SERVICE_QOS = 1;
    public static final ServiceQosPolicyKind QUEUING_SERVICE_QOS = new ServiceQosPolicyKind("QUEUING_SERVICE_QOS", 2);
    public static final int _QUEUING_SERVICE_QOS = 2;
    public static final ServiceQosPolicyKind ROUTING_SERVICE_QOS = new ServiceQosPolicyKind("ROUTING_SERVICE_QOS", 3);
    public static final int _ROUTING_SERVICE_QOS = 3;
    public static final ServiceQosPolicyKind RECORDING_SERVICE_QOS = new ServiceQosPolicyKind("RECORDING_SERVICE_QOS", 4);
    public static final int _RECORDING_SERVICE_QOS = 4;
    public static final ServiceQosPolicyKind REPLAY_SERVICE_QOS = new ServiceQosPolicyKind("REPLAY_SERVICE_QOS", 5);
    public static final int _REPLAY_SERVICE_QOS = 5;
    public static final ServiceQosPolicyKind DATABASE_INTEGRATION_SERVICE_QOS = new ServiceQosPolicyKind("DATABASE_INTEGRATION_SERVICE_QOS", 6);
    public static final int _DATABASE_INTEGRATION_SERVICE_QOS = 6;
    public static final ServiceQosPolicyKind WEB_INTEGRATION_SERVICE_QOS = new ServiceQosPolicyKind("WEB_INTEGRATION_SERVICE_QOS", 7);
    public static final int _WEB_INTEGRATION_SERVICE_QOS = 7;
    public static final ServiceQosPolicyKind OBSERVABILITY_COLLECTOR_SERVICE_QOS = new ServiceQosPolicyKind("OBSERVABILITY_COLLECTOR_SERVICE_QOS", 8);
    public static final int _OBSERVABILITY_COLLECTOR_SERVICE_QOS = 8;

    public static ServiceQosPolicyKind valueOf(int ordinal) {
        switch (ordinal) {
          case _NO_SERVICE_QOS:
            return NO_SERVICE_QOS;
          case _PERSISTENCE_SERVICE_QOS:
            return PERSISTENCE_SERVICE_QOS;
          case _QUEUING_SERVICE_QOS:
            return QUEUING_SERVICE_QOS;
          case _ROUTING_SERVICE_QOS:
            return ROUTING_SERVICE_QOS;
          case _RECORDING_SERVICE_QOS:
            return RECORDING_SERVICE_QOS;
          case _REPLAY_SERVICE_QOS:
            return REPLAY_SERVICE_QOS;
          case _DATABASE_INTEGRATION_SERVICE_QOS:
            return DATABASE_INTEGRATION_SERVICE_QOS;
          case _WEB_INTEGRATION_SERVICE_QOS:
            return WEB_INTEGRATION_SERVICE_QOS;
          case _OBSERVABILITY_COLLECTOR_SERVICE_QOS:
            return OBSERVABILITY_COLLECTOR_SERVICE_QOS;
        }
        return null;
    }

    public static ServiceQosPolicyKind from_int(int __value) {
        return valueOf(__value);
    }

    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[9];
        values[i++] = NO_SERVICE_QOS.ordinal();
        values[i++] = PERSISTENCE_SERVICE_QOS.ordinal();
        values[i++] = QUEUING_SERVICE_QOS.ordinal();
        values[i++] = ROUTING_SERVICE_QOS.ordinal();
        values[i++] = RECORDING_SERVICE_QOS.ordinal();
        values[i++] = REPLAY_SERVICE_QOS.ordinal();
        values[i++] = DATABASE_INTEGRATION_SERVICE_QOS.ordinal();
        values[i++] = WEB_INTEGRATION_SERVICE_QOS.ordinal();
        values[i++] = OBSERVABILITY_COLLECTOR_SERVICE_QOS.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    public static ServiceQosPolicyKind create() {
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

    private ServiceQosPolicyKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
