/*
 * Typed enumeration with two constants, DDS and GENERIC, each paired with an int constant equal to
 * its ordinal. valueOf turns a stored or received int back into the shared constant, and the
 * type-code and type-support classes rely on getOrdinals, valueOf and create.
 */
package RTI.RoutingService.Monitoring;

public class AdapterClassKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 1422553825L;
    public static final AdapterClassKind DDS = new AdapterClassKind("DDS", 0);
    public static final int _DDS = 0;
    public static final AdapterClassKind GENERIC = new AdapterClassKind("GENERIC", 1);
    public static final int _GENERIC = 1;

    /**
     * Any int other than 0 or 1 returns null, so callers must check the result, as the
     * deserializer does.
     */
    public static AdapterClassKind valueOf(int ordinal) {
        switch (ordinal) {
          case _DDS:
            return DDS;
          case _GENERIC:
            return GENERIC;
        }
        return null;
    }

    public static AdapterClassKind from_int(int __value) {
        return valueOf(__value);
    }

    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[2];
        values[i++] = DDS.ordinal();
        values[i++] = GENERIC.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    public static AdapterClassKind create() {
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
     * Java deserialization would otherwise produce a second copy of a constant; swapping in the
     * shared one keeps == comparisons valid.
     */
    private Object readResolve() throws java.io.ObjectStreamException  {
        return valueOf(ordinal());
    }

    private AdapterClassKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
