/*
 * Defines the four administration commands as fixed instances on a library enum base, each paired
 * with an int constant equal to its ordinal so switch statements can use it as a case label.
 * valueOf is the single mapping from a number to an instance, and from_int, create, readResolve
 * and the type code builder all go through it. getOrdinals supplies the numbers in declaration
 * order.
 */
package RTI.PersistenceService.Administration;

public class CommandKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 936700386L;
    public static final CommandKind RTI_PERSISTENCE_SERVICE_COMMAND_START = new CommandKind("RTI_PERSISTENCE_SERVICE_COMMAND_START", 0);
    public static final int _RTI_PERSISTENCE_SERVICE_COMMAND_START = 0;
    public static final CommandKind RTI_PERSISTENCE_SERVICE_COMMAND_STOP = new CommandKind("RTI_PERSISTENCE_SERVICE_COMMAND_STOP", 1);
    public static final int _RTI_PERSISTENCE_SERVICE_COMMAND_STOP = 1;
    public static final CommandKind RTI_PERSISTENCE_SERVICE_COMMAND_PAUSE = new CommandKind("RTI_PERSISTENCE_SERVICE_COMMAND_PAUSE", 2);
    public static final int _RTI_PERSISTENCE_SERVICE_COMMAND_PAUSE = 2;
    public static final CommandKind RTI_PERSISTENCE_SERVICE_COMMAND_RESUME = new CommandKind("RTI_PERSISTENCE_SERVICE_COMMAND_RESUME", 3);
    public static final int _RTI_PERSISTENCE_SERVICE_COMMAND_RESUME = 3;

    /**
     * Returns the shared instance for 0 to 3 and null for any other number; for example 2 gives
     * PAUSE and 7 gives null, so callers decoding input must check for null.
     */
    public static CommandKind valueOf(int ordinal) {
        switch (ordinal) {
          case _RTI_PERSISTENCE_SERVICE_COMMAND_START:
            return RTI_PERSISTENCE_SERVICE_COMMAND_START;
          case _RTI_PERSISTENCE_SERVICE_COMMAND_STOP:
            return RTI_PERSISTENCE_SERVICE_COMMAND_STOP;
          case _RTI_PERSISTENCE_SERVICE_COMMAND_PAUSE:
            return RTI_PERSISTENCE_SERVICE_COMMAND_PAUSE;
          case _RTI_PERSISTENCE_SERVICE_COMMAND_RESUME:
            return RTI_PERSISTENCE_SERVICE_COMMAND_RESUME;
        }
        return null;
    }

    public static CommandKind from_int(int __value) {
        return valueOf(__value);
    }

    /**
     * The array length of 4 and the order here must match the declared constants, because
     * CommandKindTypeCode builds its enum members from this list.
     */
    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[4];
        values[i++] = RTI_PERSISTENCE_SERVICE_COMMAND_START.ordinal();
        values[i++] = RTI_PERSISTENCE_SERVICE_COMMAND_STOP.ordinal();
        values[i++] = RTI_PERSISTENCE_SERVICE_COMMAND_PAUSE.ordinal();
        values[i++] = RTI_PERSISTENCE_SERVICE_COMMAND_RESUME.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    /**
     * The default value is START, ordinal 0.
     */
    public static CommandKind create() {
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
     * Java deserialization would otherwise produce a second object with the same ordinal. Mapping
     * back through valueOf keeps one instance per command, so == comparisons still hold.
     */
    private Object readResolve() throws java.io.ObjectStreamException  {
        return valueOf(ordinal());
    }

    private CommandKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
