/*
 * Defines the sixteen command kinds as fixed shared instances, each paired with an int constant
 * holding its ordinal so the ordinals can serve as switch labels. valueOf maps an ordinal back to
 * its instance, and from_int, create, readResolve and the type code builder in CommandKindTypeCode
 * all rely on it. getOrdinals lists the ordinals in declaration order for that builder. Adding a
 * kind means a new instance and int, a new case in valueOf, a new entry in getOrdinals with its
 * array size raised, and the count of 16 in CommandKindTypeCode raised too.
 */
package RTI.RoutingService.Administration;

public class CommandKind extends com.lornevex.dds.util.Enum  {

    /**
     * Fixed identifier for Java serialization; changing it makes earlier serialized forms
     * unreadable.
     */
    private static final long serialVersionUID = 1587545706L;
    /**
     * Each instance's ordinal must equal the int constant that follows it, because valueOf
     * switches on the int to return the instance.
     */
    public static final CommandKind RTI_ROUTING_SERVICE_COMMAND_CREATE = new CommandKind("RTI_ROUTING_SERVICE_COMMAND_CREATE", 0);
    public static final int _RTI_ROUTING_SERVICE_COMMAND_CREATE = 0;
    public static final CommandKind RTI_ROUTING_SERVICE_COMMAND_DELETE = new CommandKind("RTI_ROUTING_SERVICE_COMMAND_DELETE", 1);
    public static final int _RTI_ROUTING_SERVICE_COMMAND_DELETE = 1;
    public static final CommandKind RTI_ROUTING_SERVICE_COMMAND_UPDATE = new CommandKind("RTI_ROUTING_SERVICE_COMMAND_UPDATE", 2);
    public static final int _RTI_ROUTING_SERVICE_COMMAND_UPDATE = 2;
    public static final CommandKind RTI_ROUTING_SERVICE_COMMAND_ENABLE = new CommandKind("RTI_ROUTING_SERVICE_COMMAND_ENABLE", 3);
    public static final int _RTI_ROUTING_SERVICE_COMMAND_ENABLE = 3;
    public static final CommandKind RTI_ROUTING_SERVICE_COMMAND_DISABLE = new CommandKind("RTI_ROUTING_SERVICE_COMMAND_DISABLE", 4);
    public static final int _RTI_ROUTING_SERVICE_COMMAND_DISABLE = 4;
    public static final CommandKind RTI_ROUTING_SERVICE_COMMAND_PAUSE = new CommandKind("RTI_ROUTING_SERVICE_COMMAND_PAUSE", 5);
    public static final int _RTI_ROUTING_SERVICE_COMMAND_PAUSE = 5;
    public static final CommandKind RTI_ROUTING_SERVICE_COMMAND_RESUME = new CommandKind("RTI_ROUTING_SERVICE_COMMAND_RESUME", 6);
    public static final int _RTI_ROUTING_SERVICE_COMMAND_RESUME = 6;
    public static final CommandKind RTI_ROUTING_SERVICE_COMMAND_SAVE = new CommandKind("RTI_ROUTING_SERVICE_COMMAND_SAVE", 7);
    public static final int _RTI_ROUTING_SERVICE_COMMAND_SAVE = 7;
    public static final CommandKind RTI_ROUTING_SERVICE_COMMAND_LOAD = new CommandKind("RTI_ROUTING_SERVICE_COMMAND_LOAD", 8);
    public static final int _RTI_ROUTING_SERVICE_COMMAND_LOAD = 8;
    public static final CommandKind RTI_ROUTING_SERVICE_COMMAND_UNLOAD = new CommandKind("RTI_ROUTING_SERVICE_COMMAND_UNLOAD", 9);
    public static final int _RTI_ROUTING_SERVICE_COMMAND_UNLOAD = 9;
    public static final CommandKind RTI_ROUTING_SERVICE_COMMAND_RESET = new CommandKind("RTI_ROUTING_SERVICE_COMMAND_RESET", 10);
    public static final int _RTI_ROUTING_SERVICE_COMMAND_RESET = 10;
    public static final CommandKind RTI_ROUTING_SERVICE_COMMAND_ADD_PEER = new CommandKind("RTI_ROUTING_SERVICE_COMMAND_ADD_PEER", 11);
    public static final int _RTI_ROUTING_SERVICE_COMMAND_ADD_PEER = 11;
    public static final CommandKind RTI_ROUTING_SERVICE_COMMAND_INSERT = new CommandKind("RTI_ROUTING_SERVICE_COMMAND_INSERT", 12);
    public static final int _RTI_ROUTING_SERVICE_COMMAND_INSERT = 12;
    public static final CommandKind RTI_ROUTING_SERVICE_COMMAND_GET = new CommandKind("RTI_ROUTING_SERVICE_COMMAND_GET", 13);
    public static final int _RTI_ROUTING_SERVICE_COMMAND_GET = 13;
    public static final CommandKind RTI_ROUTING_SERVICE_COMMAND_ANNOUNCE = new CommandKind("RTI_ROUTING_SERVICE_COMMAND_ANNOUNCE", 14);
    public static final int _RTI_ROUTING_SERVICE_COMMAND_ANNOUNCE = 14;
    public static final CommandKind RTI_ROUTING_SERVICE_COMMAND_SHUTDOWN = new CommandKind("RTI_ROUTING_SERVICE_COMMAND_SHUTDOWN", 15);
    public static final int _RTI_ROUTING_SERVICE_COMMAND_SHUTDOWN = 15;

    /**
     * Returns null for any ordinal outside 0 to 15 instead of throwing;
     * CommandKindTypeSupport.deserialize_sample and CommandKindTypeCode check for that null.
     */
    public static CommandKind valueOf(int ordinal) {
        switch (ordinal) {
          case _RTI_ROUTING_SERVICE_COMMAND_CREATE:
            return RTI_ROUTING_SERVICE_COMMAND_CREATE;
          case _RTI_ROUTING_SERVICE_COMMAND_DELETE:
            return RTI_ROUTING_SERVICE_COMMAND_DELETE;
          case _RTI_ROUTING_SERVICE_COMMAND_UPDATE:
            return RTI_ROUTING_SERVICE_COMMAND_UPDATE;
          case _RTI_ROUTING_SERVICE_COMMAND_ENABLE:
            return RTI_ROUTING_SERVICE_COMMAND_ENABLE;
          case _RTI_ROUTING_SERVICE_COMMAND_DISABLE:
            return RTI_ROUTING_SERVICE_COMMAND_DISABLE;
          case _RTI_ROUTING_SERVICE_COMMAND_PAUSE:
            return RTI_ROUTING_SERVICE_COMMAND_PAUSE;
          case _RTI_ROUTING_SERVICE_COMMAND_RESUME:
            return RTI_ROUTING_SERVICE_COMMAND_RESUME;
          case _RTI_ROUTING_SERVICE_COMMAND_SAVE:
            return RTI_ROUTING_SERVICE_COMMAND_SAVE;
          case _RTI_ROUTING_SERVICE_COMMAND_LOAD:
            return RTI_ROUTING_SERVICE_COMMAND_LOAD;
          case _RTI_ROUTING_SERVICE_COMMAND_UNLOAD:
            return RTI_ROUTING_SERVICE_COMMAND_UNLOAD;
          case _RTI_ROUTING_SERVICE_COMMAND_RESET:
            return RTI_ROUTING_SERVICE_COMMAND_RESET;
          case _RTI_ROUTING_SERVICE_COMMAND_ADD_PEER:
            return RTI_ROUTING_SERVICE_COMMAND_ADD_PEER;
          case _RTI_ROUTING_SERVICE_COMMAND_INSERT:
            return RTI_ROUTING_SERVICE_COMMAND_INSERT;
          case _RTI_ROUTING_SERVICE_COMMAND_GET:
            return RTI_ROUTING_SERVICE_COMMAND_GET;
          case _RTI_ROUTING_SERVICE_COMMAND_ANNOUNCE:
            return RTI_ROUTING_SERVICE_COMMAND_ANNOUNCE;
          case _RTI_ROUTING_SERVICE_COMMAND_SHUTDOWN:
            return RTI_ROUTING_SERVICE_COMMAND_SHUTDOWN;
        }
        return null;
    }

    public static CommandKind from_int(int __value) {
        return valueOf(__value);
    }

    /**
     * Builds a new array on each call, so callers may change it; the size of 16 must match the
     * number of entries written.
     */
    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[16];
        values[i++] = RTI_ROUTING_SERVICE_COMMAND_CREATE.ordinal();
        values[i++] = RTI_ROUTING_SERVICE_COMMAND_DELETE.ordinal();
        values[i++] = RTI_ROUTING_SERVICE_COMMAND_UPDATE.ordinal();
        values[i++] = RTI_ROUTING_SERVICE_COMMAND_ENABLE.ordinal();
        values[i++] = RTI_ROUTING_SERVICE_COMMAND_DISABLE.ordinal();
        values[i++] = RTI_ROUTING_SERVICE_COMMAND_PAUSE.ordinal();
        values[i++] = RTI_ROUTING_SERVICE_COMMAND_RESUME.ordinal();
        values[i++] = RTI_ROUTING_SERVICE_COMMAND_SAVE.ordinal();
        values[i++] = RTI_ROUTING_SERVICE_COMMAND_LOAD.ordinal();
        values[i++] = RTI_ROUTING_SERVICE_COMMAND_UNLOAD.ordinal();
        values[i++] = RTI_ROUTING_SERVICE_COMMAND_RESET.ordinal();
        values[i++] = RTI_ROUTING_SERVICE_COMMAND_ADD_PEER.ordinal();
        values[i++] = RTI_ROUTING_SERVICE_COMMAND_INSERT.ordinal();
        values[i++] = RTI_ROUTING_SERVICE_COMMAND_GET.ordinal();
        values[i++] = RTI_ROUTING_SERVICE_COMMAND_ANNOUNCE.ordinal();
        values[i++] = RTI_ROUTING_SERVICE_COMMAND_SHUTDOWN.ordinal();
        return values;
    }

    /**
     * The ordinal is also the value CommandKindTypeSupport writes on the wire.
     */
    public int value() {
      return super.ordinal();
    }

    /**
     * Default kind: ordinal 0, RTI_ROUTING_SERVICE_COMMAND_CREATE.
     */
    public static CommandKind create() {
        return valueOf(0);
    }

    /**
     * Writes the indent, then "desc: " when desc is not null, then this value and a newline. For
     * example, desc "kind" on the DELETE constant gives the indent, "kind: ", the constant's text
     * and a line break.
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
     * Java deserialization calls this so a read-back object is replaced by the shared instance
     * with the same ordinal, which keeps == comparisons valid.
     */
    private Object readResolve() throws java.io.ObjectStreamException  {
        return valueOf(ordinal());
    }

    /**
     * Private, so the sixteen constants above are the only instances.
     */
    private CommandKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
