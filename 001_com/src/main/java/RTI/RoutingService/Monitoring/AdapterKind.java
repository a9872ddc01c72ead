/*
 * Typed enumeration of two adapter kinds, one for DDS and one generic, each paired with an int
 * constant equal to its ordinal. valueOf maps an int back to the shared constant, getOrdinals
 * lists the ordinals in declaration order for building the type code, and create supplies the
 * default value used by the type support. The name passed to each constructor and its int constant
 * must stay in step with the cases in valueOf.
 */
package RTI.RoutingService.Monitoring;

public class AdapterKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 1636212713L;
    public static final AdapterKind RTI_ROUTING_SERVICE_DDS_ADAPTER_KIND = new AdapterKind("RTI_ROUTING_SERVICE_DDS_ADAPTER_KIND", 0);
    public static final int _RTI_ROUTING_SERVICE_DDS_ADAPTER_KIND = 0;
    public static final AdapterKind RTI_ROUTING_SERVICE_GENERIC_ADAPTER_KIND = new AdapterKind("RTI_ROUTING_SERVICE_GENERIC_ADAPTER_KIND", 1);
    public static final int _RTI_ROUTING_SERVICE_GENERIC_ADAPTER_KIND = 1;

    /**
     * Any int other than 0 or 1 yields null, which the type support's deserializer turns into an
     * error.
     */
    public static AdapterKind valueOf(int ordinal) {
        switch (ordinal) {
          case _RTI_ROUTING_SERVICE_DDS_ADAPTER_KIND:
            return RTI_ROUTING_SERVICE_DDS_ADAPTER_KIND;
          case _RTI_ROUTING_SERVICE_GENERIC_ADAPTER_KIND:
            return RTI_ROUTING_SERVICE_GENERIC_ADAPTER_KIND;
        }
        return null;
    }

    public static AdapterKind from_int(int __value) {
        return valueOf(__value);
    }

    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[2];
        values[i++] = RTI_ROUTING_SERVICE_DDS_ADAPTER_KIND.ordinal();
        values[i++] = RTI_ROUTING_SERVICE_GENERIC_ADAPTER_KIND.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    /**
     * The default is the DDS kind, ordinal 0.
     */
    public static AdapterKind create() {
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

    /**
     * Replaces the copy that Java deserialization creates with the shared constant, so ==
     * comparisons keep working.
     */
    private Object readResolve() throws java.io.ObjectStreamException  {
        return valueOf(ordinal());
    }

    private AdapterKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
