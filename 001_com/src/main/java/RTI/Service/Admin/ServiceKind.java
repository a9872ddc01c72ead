/*
 * Defines a closed set of five service kinds as shared singleton constants on the DDS library's
 * Enum base. Each constant is paired with an int constant equal to its ordinal. valueOf maps an
 * ordinal back to the shared constant, and readResolve routes Java-deserialized objects through
 * it, so the same instances come back and kinds can be compared with ==. getOrdinals and value
 * expose the numbers that the type code and the serializer use.
 */
package RTI.Service.Admin;

public class ServiceKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 1557831527L;
    public static final ServiceKind RTI_SERVICE_ROUTING_SERVICE = new ServiceKind("RTI_SERVICE_ROUTING_SERVICE", 0);
    /**
     * The int twins exist because switch cases need compile-time constants; each must equal the
     * number passed to its constant's constructor.
     */
    public static final int _RTI_SERVICE_ROUTING_SERVICE = 0;
    public static final ServiceKind RTI_SERVICE_RECORDING_SERVICE = new ServiceKind("RTI_SERVICE_RECORDING_SERVICE", 1);
    public static final int _RTI_SERVICE_RECORDING_SERVICE = 1;
    public static final ServiceKind RTI_SERVICE_QUEUING_SERVICE = new ServiceKind("RTI_SERVICE_QUEUING_SERVICE", 2);
    public static final int _RTI_SERVICE_QUEUING_SERVICE = 2;
    public static final ServiceKind RTI_SERVICE_PERSISTENCE_SERVICE = new ServiceKind("RTI_SERVICE_PERSISTENCE_SERVICE", 3);
    public static final int _RTI_SERVICE_PERSISTENCE_SERVICE = 3;
    public static final ServiceKind RTI_SERVICE_WEB_INTEGRATION_SERVICE = new ServiceKind("RTI_SERVICE_WEB_INTEGRATION_SERVICE", 4);
    public static final int _RTI_SERVICE_WEB_INTEGRATION_SERVICE = 4;

    /**
     * Returns the shared constant for an ordinal; for example, valueOf(3) gives
     * RTI_SERVICE_PERSISTENCE_SERVICE. Any number outside 0 to 4, such as 5 or -1, gives null,
     * which callers must check.
     */
    public static ServiceKind valueOf(int ordinal) {
        switch (ordinal) {
          case _RTI_SERVICE_ROUTING_SERVICE:
            return RTI_SERVICE_ROUTING_SERVICE;
          case _RTI_SERVICE_RECORDING_SERVICE:
            return RTI_SERVICE_RECORDING_SERVICE;
          case _RTI_SERVICE_QUEUING_SERVICE:
            return RTI_SERVICE_QUEUING_SERVICE;
          case _RTI_SERVICE_PERSISTENCE_SERVICE:
            return RTI_SERVICE_PERSISTENCE_SERVICE;
          case _RTI_SERVICE_WEB_INTEGRATION_SERVICE:
            return RTI_SERVICE_WEB_INTEGRATION_SERVICE;
        }
        return null;
    }

    public static ServiceKind from_int(int __value) {
        return valueOf(__value);
    }

    /**
     * The array size 5 and the five assignments must change together with the constants, because
     * the type code builder loops over exactly five entries.
     */
    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[5];
        values[i++] = RTI_SERVICE_ROUTING_SERVICE.ordinal();
        values[i++] = RTI_SERVICE_RECORDING_SERVICE.ordinal();
        values[i++] = RTI_SERVICE_QUEUING_SERVICE.ordinal();
        values[i++] = RTI_SERVICE_PERSISTENCE_SERVICE.ordinal();
        values[i++] = RTI_SERVICE_WEB_INTEGRATION_SERVICE.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    /**
     * The default is the constant with ordinal 0.
     */
    public static ServiceKind create() {
        return valueOf(0);
    }

    /**
     * A null desc drops only the label; the indent, the constant's own text and the newline are
     * still written.
     */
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

    /**
     * Swaps a freshly deserialized copy for the matching shared constant so identity comparison
     * keeps working.
     */
    private Object readResolve() throws java.io.ObjectStreamException  {
        return valueOf(ordinal());
    }

    private ServiceKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
