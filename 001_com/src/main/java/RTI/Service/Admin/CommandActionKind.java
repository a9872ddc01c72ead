/*
 * Defines a closed set of four command actions as shared singleton constants on the library Enum
 * base, each paired with an int twin equal to its ordinal, plus alias names that point at the very
 * same objects. valueOf turns an int back into its constant, getOrdinals lists the ints in
 * declaration order, and create gives the default value. readResolve keeps deserialized values
 * canonical, so identity comparison between constants stays valid.
 */
package RTI.Service.Admin;

public class CommandActionKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 547239281L;
    /**
     * The ordinal passed here must equal the int twin declared next to it, since valueOf switches
     * on the twins while value() and getOrdinals read ordinal().
     */
    public static final CommandActionKind CREATE_ACTION = new CommandActionKind("CREATE_ACTION", 0);
    public static final int _CREATE_ACTION = 0;
    public static final CommandActionKind GET_ACTION = new CommandActionKind("GET_ACTION", 1);
    public static final int _GET_ACTION = 1;
    public static final CommandActionKind UPDATE_ACTION = new CommandActionKind("UPDATE_ACTION", 2);
    public static final int _UPDATE_ACTION = 2;
    public static final CommandActionKind DELETE_ACTION = new CommandActionKind("DELETE_ACTION", 3);
    public static final int _DELETE_ACTION = 3;
    /**
     * Aliases are the same instances, not copies, so RTI_SERVICE_COMMAND_ACTION_GET == GET_ACTION
     * is true and both print the same name.
     */
    public static final CommandActionKind RTI_SERVICE_COMMAND_ACTION_CREATE = CREATE_ACTION;
    public static final int _RTI_SERVICE_COMMAND_ACTION_CREATE = _CREATE_ACTION;
    public static final CommandActionKind RTI_SERVICE_COMMAND_ACTION_GET = GET_ACTION;
    public static final int _RTI_SERVICE_COMMAND_ACTION_GET = _GET_ACTION;
    public static final CommandActionKind RTI_SERVICE_COMMAND_ACTION_UPDATE = UPDATE_ACTION;
    public static final int _RTI_SERVICE_COMMAND_ACTION_UPDATE = _UPDATE_ACTION;
    public static final CommandActionKind RTI_SERVICE_COMMAND_ACTION_DELETE = DELETE_ACTION;
    public static final int _RTI_SERVICE_COMMAND_ACTION_DELETE = _DELETE_ACTION;

    /**
     * Any int outside 0..3, such as 4 or -1, falls through to null; callers must check, as the
     * deserializer does before using the result.
     */
    public static CommandActionKind valueOf(int ordinal) {
        switch (ordinal) {
          case _CREATE_ACTION:
            return CREATE_ACTION;
          case _GET_ACTION:
            return GET_ACTION;
          case _UPDATE_ACTION:
            return UPDATE_ACTION;
          case _DELETE_ACTION:
            return DELETE_ACTION;
        }
        return null;
    }

    public static CommandActionKind from_int(int __value) {
        return valueOf(__value);
    }

    /**
     * The array length 4 must match the number of constants, because the typecode builder loops
     * over exactly four entries and fails on a null lookup.
     */
    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[4];
        values[i++] = CREATE_ACTION.ordinal();
        values[i++] = GET_ACTION.ordinal();
        values[i++] = UPDATE_ACTION.ordinal();
        values[i++] = DELETE_ACTION.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    /**
     * The default is CREATE_ACTION, since ordinal 0 maps to it.
     */
    public static CommandActionKind create() {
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
     * Java deserialization would otherwise create a fresh instance; mapping back through valueOf
     * returns the shared constant so == comparisons keep working.
     */
    private Object readResolve() throws java.io.ObjectStreamException  {
        return valueOf(ordinal());
    }

    /**
     * Private, so the constants above are the only instances.
     */
    private CommandActionKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
