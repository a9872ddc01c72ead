/*
 * Closed set of two publish modes with ordinals 0 and 1. valueOf and from_int map an ordinal to
 * its shared constant and return null for any other number. create yields the synchronous constant
 * used as the policy's default. getOrdinals feeds the type code builder, and readResolve keeps
 * Java-deserialized copies pointing at these same constants.
 */
package CyneVo;

public class PublishModeQosPolicyKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 1703341025L;
    public static final PublishModeQosPolicyKind SYNCHRONOUS_PUBLISH_MODE_QOS = new PublishModeQosPolicyKind("SYNCHRONOUS_PUBLISH_MODE_QOS", 0);
    /**
     * The int twins are compile-time constants, which lets valueOf use them as switch case labels.
     */
    public static final int _SYNCHRONOUS_PUBLISH_MODE_QOS = 0;
    public static final PublishModeQosPolicyKind ASYNCHRONOUS_PUBLISH_MODE_QOS = new PublishModeQosPolicyKind("ASYNCHRONOUS_PUBLISH_MODE_QOS", 1);
    public static final int _ASYNCHRONOUS_PUBLISH_MODE_QOS = 1;

    public static PublishModeQosPolicyKind valueOf(int ordinal) {
        switch (ordinal) {
          case _SYNCHRONOUS_PUBLISH_MODE_QOS:
            return SYNCHRONOUS_PUBLISH_MODE_QOS;
          case _ASYNCHRONOUS_PUBLISH_MODE_QOS:
            return ASYNCHRONOUS_PUBLISH_MODE_QOS;
        }
        return null;
    }

    public static PublishModeQosPolicyKind from_int(int __value) {
        return valueOf(__value);
    }

    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[2];
        values[i++] = SYNCHRONOUS_PUBLISH_MODE_QOS.ordinal();
        values[i++] = ASYNCHRONOUS_PUBLISH_MODE_QOS.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    public static PublishModeQosPolicyKind create() {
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
     * Swapping in the canonical constant keeps reference comparison, as in
     * PublishModeQosPolicy.equals, working after Java serialization.
     */
    private Object readResolve() throws java.io.ObjectStreamException  {
        return valueOf(ordinal());
    }

    private PublishModeQosPolicyKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
