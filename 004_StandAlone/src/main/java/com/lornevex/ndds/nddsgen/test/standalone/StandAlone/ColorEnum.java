/*
 * Defines three color constants on the library enum base, maps integers back to them and prints
 * them. Each ordinal has exactly one instance, so code such as PrimitiveTypes compares colors with
 * != and copies them by reference.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

public class ColorEnum extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 809416977L;
    public static final ColorEnum RED = new ColorEnum("RED", 0);
    public static final int _RED = 0;
    public static final ColorEnum GREEN = new ColorEnum("GREEN", 1);
    public static final int _GREEN = 1;
    public static final ColorEnum BLUE = new ColorEnum("BLUE", 2);
    public static final int _BLUE = 2;

    /**
     * Returns null for any integer other than 0, 1 or 2; for example, valueOf(3) is null.
     */
    public static ColorEnum valueOf(int ordinal) {
        switch (ordinal) {
          case _RED:
            return RED;
          case _GREEN:
            return GREEN;
          case _BLUE:
            return BLUE;
        }
        return null;
    }

    public static ColorEnum from_int(int __value) {
        return valueOf(__value);
    }

    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[3];
        values[i++] = RED.ordinal();
        values[i++] = GREEN.ordinal();
        values[i++] = BLUE.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    /**
     * Returns RED, ordinal 0, which is the value new fields start with.
     */
    public static ColorEnum create() {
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
     * Java deserialization would otherwise produce a second object; replacing it with the constant
     * of the same ordinal keeps the one-instance rule.
     */
    private Object readResolve() throws java.io.ObjectStreamException  {
        return valueOf(ordinal());
    }

    private ColorEnum(String name, int ordinal) {
        super(name,ordinal);
    }

}
