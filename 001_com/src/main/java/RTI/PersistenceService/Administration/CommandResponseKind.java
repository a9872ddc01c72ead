/*
 * Defines the two outcomes of a command response, OK with ordinal 0 and ERROR with ordinal 1, as
 * shared constants on the library's Enum base class. valueOf maps an int back to its constant and
 * is the one lookup used by from_int, create and readResolve. getOrdinals lists the ordinals in
 * declaration order for building the type code.
 */
package RTI.PersistenceService.Administration;

public class CommandResponseKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 1324070952L;
    public static final CommandResponseKind RTI_PERSISTENCE_SERVICE_COMMAND_RESPONSE_OK = new CommandResponseKind("RTI_PERSISTENCE_SERVICE_COMMAND_RESPONSE_OK", 0);
    public static final int _RTI_PERSISTENCE_SERVICE_COMMAND_RESPONSE_OK = 0;
    public static final CommandResponseKind RTI_PERSISTENCE_SERVICE_COMMAND_RESPONSE_ERROR = new CommandResponseKind("RTI_PERSISTENCE_SERVICE_COMMAND_RESPONSE_ERROR", 1);
    public static final int _RTI_PERSISTENCE_SERVICE_COMMAND_RESPONSE_ERROR = 1;

    /**
     * An ordinal with no constant, such as 2 or -1, returns null rather than throwing, so callers
     * must check the result.
     */
    public static CommandResponseKind valueOf(int ordinal) {
        switch (ordinal) {
          case _RTI_PERSISTENCE_SERVICE_COMMAND_RESPONSE_OK:
            return RTI_PERSISTENCE_SERVICE_COMMAND_RESPONSE_OK;
          case _RTI_PERSISTENCE_SERVICE_COMMAND_RESPONSE_ERROR:
            return RTI_PERSISTENCE_SERVICE_COMMAND_RESPONSE_ERROR;
        }
        return null;
    }

    public static CommandResponseKind from_int(int __value) {
        return valueOf(__value);
    }

    /**
     * The array size 2 must match the number of constants. Adding a constant means extending this
     * array, the switch in valueOf and the loop bound in CommandResponseKindTypeCode.
     */
    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[2];
        values[i++] = RTI_PERSISTENCE_SERVICE_COMMAND_RESPONSE_OK.ordinal();
        values[i++] = RTI_PERSISTENCE_SERVICE_COMMAND_RESPONSE_ERROR.ordinal();
        return values;
    }

    public int value() {
      return super.ordinal();
    }

    /**
     * The default value is OK, ordinal 0.
     */
    public static CommandResponseKind create() {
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
     * Java deserialization builds a new object, so this maps it back to the shared constant for
     * its ordinal. That keeps identity comparisons such as the kind check in
     * CommandResponse.equals working.
     */
    private Object readResolve() throws java.io.ObjectStreamException  {
        return valueOf(ordinal());
    }

    private CommandResponseKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
