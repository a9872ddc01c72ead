/*
 * Defines a closed set of resource kinds as shared constants, each with a fixed wire number.
 * valueOf maps a number back to its constant, and the type code and type plugin rely on these
 * numbers and on getOrdinals listing every constant.
 */
package RTI.Service.Monitoring;

public class ResourceKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 1101756852L;
    /**
     * The numbers are not contiguous: routing kinds start at 10000 and recording kinds at 20000.
     * Declaration order does not follow numeric order either (ROUTING_ROUTE 10004 is declared
     * before ROUTING_AUTO_ROUTE 10003).
     */
    public static final ResourceKind UNKNOWN = new ResourceKind("UNKNOWN", 0);
    /**
     * Each int twin equals its constant's number, so it can serve as a case label in valueOf.
     */
    public static final int _UNKNOWN = 0;
    public static final ResourceKind ROUTING_SERVICE = new ResourceKind("ROUTING_SERVICE", 10000);
    public static final int _ROUTING_SERVICE = 10000;
    public static final ResourceKind ROUTING_DOMAIN_ROUTE = new ResourceKind("ROUTING_DOMAIN_ROUTE", 10001);
    public static final int _ROUTING_DOMAIN_ROUTE = 10001;
    public static final ResourceKind ROUTING_SESSION = new ResourceKind("ROUTING_SESSION", 10002);
    public static final int _ROUTING_SESSION = 10002;
    public static final ResourceKind ROUTING_ROUTE = new ResourceKind("ROUTING_ROUTE", 10004);
    public static final int _ROUTING_ROUTE = 10004;
    public static final ResourceKind ROUTING_AUTO_ROUTE = new ResourceKind("ROUTING_AUTO_ROUTE", 10003);
    public static final int _ROUTING_AUTO_ROUTE = 10003;
    public static final ResourceKind ROUTING_INPUT = new ResourceKind("ROUTING_INPUT", 10005);
    public static final int _ROUTING_INPUT = 10005;
    public static final ResourceKind ROUTING_OUTPUT = new ResourceKind("ROUTING_OUTPUT", 10006);
    public static final int _ROUTING_OUTPUT = 10006;
    public static final ResourceKind RECORDING_SERVICE = new ResourceKind("RECORDING_SERVICE", 20000);
    public static final int _RECORDING_SERVICE = 20000;
    public static final ResourceKind RECORDING_SESSION = new ResourceKind("RECORDING_SESSION", 20001);
    public static final int _RECORDING_SESSION = 20001;
    public static final ResourceKind RECORDING_TOPIC = new ResourceKind("RECORDING_TOPIC", 20003);
    public static final int _RECORDING_TOPIC = 20003;
    public static final ResourceKind RECORDING_TOPIC_GROUP = new ResourceKind("RECORDING_TOPIC_GROUP", 20002);
    public static final int _RECORDING_TOPIC_GROUP = 20002;

    /**
     * Returns null, not an exception, for a number with no constant, such as 10007; callers must
     * check.
     */
    public static ResourceKind valueOf(int ordinal) {
        switch (ordinal) {
          case _UNKNOWN:
            return UNKNOWN;
          case _ROUTING_SERVICE:
            return ROUTING_SERVICE;
          case _ROUTING_DOMAIN_ROUTE:
            return ROUTING_DOMAIN_ROUTE;
          case _ROUTING_SESSION:
            return ROUTING_SESSION;
          case _ROUTING_ROUTE:
            return ROUTING_ROUTE;
          case _ROUTING_AUTO_ROUTE:
            return ROUTING_AUTO_ROUTE;
          case _ROUTING_INPUT:
            return ROUTING_INPUT;
          case _ROUTING_OUTPUT:
            return ROUTING_OUTPUT;
          case _RECORDING_SERVICE:
            return RECORDING_SERVICE;
          case _RECORDING_SESSION:
            return RECORDING_SESSION;
          case _RECORDING_TOPIC:
            return RECORDING_TOPIC;
          case _RECORDING_TOPIC_GROUP:
            return RECORDING_TOPIC_GROUP;
        }
        return null;
    }

    public static ResourceKind from_int(int __value) {
        return valueOf(__value);
    }

    /**
     * Lists the numbers in declaration order, not sorted. The array size 12 must equal the count
     * of constants, and the type code loops over exactly 12 entries.
     */
    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[12];
        values[i++] = UNKNOWN.ordinal();
        values[i++] = ROUTING_SERVICE.ordinal();
        values[i++] = ROUTING_DOMAIN_ROUTE.ordinal();
        values[i++] = ROUTING_SESSION.ordinal();
        values[i++] = ROUTING_ROUTE.ordinal();
        values[i++] = ROUTING_AUTO_ROUTE.ordinal();
        values[i++] = ROUTING_INPUT.ordinal();
        values[i++] = ROUTING_OUTPUT.ordinal();
        values[i++] = RECORDING_SERVICE.ordinal();
        values[i++] = RECORDING_SESSION.ordinal();
        values[i++] = RECORDING_TOPIC.ordinal();
        values[i++] = RECORDING_TOPIC_GROUP.ordinal();
        return values;
    }

    /**
     * The wire number, for example 20003 for RECORDING_TOPIC.
     */
    public int value() {
      return super.ordinal();
    }

    /**
     * The default value is UNKNOWN, the constant numbered 0.
     */
    public static ResourceKind create() {
        return valueOf(0);
    }

    /**
     * Unlike ResourceGuid, the indent is printed even when desc is null, and the constant goes on
     * the same line as desc.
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
     * Java deserialization returns the existing constant for the number, so identity comparisons
     * against the constants keep working after a round trip; an unknown number yields null.
     */
    private Object readResolve() throws java.io.ObjectStreamException  {
        return valueOf(ordinal());
    }

    /**
     * Private, so the listed constants are the only instances.
     */
    private ResourceKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
