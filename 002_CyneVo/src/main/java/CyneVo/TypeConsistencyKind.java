/*
 * Defines three shared constants with ordinals 0, 1 and 2, each paired with an int mirror that can
 * serve as a switch label. Ints map back to constants through valueOf, which from_int, create and
 * readResolve all use. getOrdinals lists the ordinals in declaration order, and
 * TypeConsistencyKindTypeCode sizes its member array to match.
 */
package CyneVo;

public class TypeConsistencyKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 1326781544L;
    public static final TypeConsistencyKind DISALLOW_TYPE_COERCION = new TypeConsistencyKind("DISALLOW_TYPE_COERCION", 0);
    public static final int _DISALLOW_TYPE_COERCION = 0;
    public static final TypeConsistencyKind ALLOW_TYPE_COERCION = new TypeConsistencyKind("ALLOW_TYPE_COERCION", 1);
    public static final int _ALLOW_TYPE_COERCION = 1;
    public static final TypeConsistencyKind AUTO_TYPE_COERCION = new TypeConsistencyKind("AUTO_TYPE_COERCION", 2);
    public static final int _AUTO_TYPE_COERCION = 2;

    /**
     * Returns null, not an exception, for an unmatched int: valueOf(3) is null, so callers must
     * check.
     */
    public static TypeConsistencyKind valueOf(int ordinal) {
        switch (ordinal) {
          case _DISALLOW_TYPE_COERCION:
            return DISALLOW_TYPE_COERCION;
          case _ALLOW_TYPE_COERCION:
            return ALLOW_TYPE_COERCION;
          case _AUTO_TYPE_COERCION:
            return AUTO_TYPE_COERCION;
        }
        return null;
    }

    public static TypeConsistencyKind from_int(int __value) {
        return valueOf(__value);
    }

    /**
     * The array length 3 and these entries must match the number of constants, because
     * TypeConsistencyKindTypeCode loops exactly 3 times over this result.
     */
    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[3];
        values[i++] = DISALLOW_TYPE_COERCION.ordinal();
        values[i++] = ALLOW_TYPE_COERCION.ordinal();
        values[i++] = AUTO_TYPE_COERCION.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    public static TypeConsistencyKind create() {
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
     * Java serialization would otherwise build a new instance; returning the shared constant for
     * the ordinal that was read keeps identity comparisons working.
     */
    private Object readResolve() throws java.io.ObjectStreamException  {
        return valueOf(ordinal());
    }

    private TypeConsistencyKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
