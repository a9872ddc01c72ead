/*
 * Defines seven result codes for command replies as shared singleton constants on the library Enum
 * base, each with an int twin equal to its ordinal, numbered 0 to 6. valueOf turns an int back
 * into its constant, getOrdinals lists the ints in declaration order, and create gives the
 * default. readResolve keeps deserialized values canonical, so the identity comparison in
 * CommandReply.equals holds.
 */
package RTI.Service.Admin;

public class CommandReplyRetcode extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 783638445L;
    /**
     * The ordinal passed to each constructor must equal its int twin, since valueOf switches on
     * the twins while value() returns ordinal().
     */
    public static final CommandReplyRetcode OK_RETCODE = new CommandReplyRetcode("OK_RETCODE", 0);
    public static final int _OK_RETCODE = 0;
    public static final CommandReplyRetcode ERROR_RETCODE = new CommandReplyRetcode("ERROR_RETCODE", 1);
    public static final int _ERROR_RETCODE = 1;
    public static final CommandReplyRetcode OK_LIVE_RETCODE = new CommandReplyRetcode("OK_LIVE_RETCODE", 2);
    public static final int _OK_LIVE_RETCODE = 2;
    public static final CommandReplyRetcode BAD_REQUEST_RETCODE = new CommandReplyRetcode("BAD_REQUEST_RETCODE", 3);
    public static final int _BAD_REQUEST_RETCODE = 3;
    public static final CommandReplyRetcode RESOURCE_NOT_FOUND_RETCODE = new CommandReplyRetcode("RESOURCE_NOT_FOUND_RETCODE", 4);
    public static final int _RESOURCE_NOT_FOUND_RETCODE = 4;
    public static final CommandReplyRetcode UNSUPPORTED_RETCODE = new CommandReplyRetcode("UNSUPPORTED_RETCODE", 5);
    public static final int _UNSUPPORTED_RETCODE = 5;
    public static final CommandReplyRetcode TIMEOUT_RETCODE = new CommandReplyRetcode("TIMEOUT_RETCODE", 6);
    public static final int _TIMEOUT_RETCODE = 6;

    /**
     * The case order differs from the numbering (OK_LIVE before ERROR), but matching is by value,
     * so valueOf(2) gives OK_LIVE_RETCODE; any int outside 0..6, such as 7, gives null.
     */
    public static CommandReplyRetcode valueOf(int ordinal) {
        switch (ordinal) {
          case _OK_RETCODE:
            return OK_RETCODE;
          case _OK_LIVE_RETCODE:
            return OK_LIVE_RETCODE;
          case _ERROR_RETCODE:
            return ERROR_RETCODE;
          case _BAD_REQUEST_RETCODE:
            return BAD_REQUEST_RETCODE;
          case _RESOURCE_NOT_FOUND_RETCODE:
            return RESOURCE_NOT_FOUND_RETCODE;
          case _UNSUPPORTED_RETCODE:
            return UNSUPPORTED_RETCODE;
          case _TIMEOUT_RETCODE:
            return TIMEOUT_RETCODE;
        }
        return null;
    }

    public static CommandReplyRetcode from_int(int __value) {
        return valueOf(__value);
    }

    /**
     * The length 7 must match the number of constants; entries follow declaration order, which
     * here is also numeric order 0 to 6.
     */
    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[7];
        values[i++] = OK_RETCODE.ordinal();
        values[i++] = ERROR_RETCODE.ordinal();
        values[i++] = OK_LIVE_RETCODE.ordinal();
        values[i++] = BAD_REQUEST_RETCODE.ordinal();
        values[i++] = RESOURCE_NOT_FOUND_RETCODE.ordinal();
        values[i++] = UNSUPPORTED_RETCODE.ordinal();
        values[i++] = TIMEOUT_RETCODE.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    /**
     * The default is OK_RETCODE; CommandReply uses it for new and cleared replies.
     */
    public static CommandReplyRetcode create() {
        return valueOf(0);
    }

    /**
     * Prints the indent, then "desc: " if desc is given, then this constant's toString(), and
     * always ends with a newline.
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
     * Deserialization would otherwise make a new instance; returning the shared constant keeps ==
     * comparisons valid.
     */
    private Object readResolve() throws java.io.ObjectStreamException  {
        return valueOf(ordinal());
    }

    /**
     * Private, so the seven constants above are the only instances.
     */
    private CommandReplyRetcode(String name, int ordinal) {
        super(name,ordinal);
    }

}
