/*
 * Defines eighteen command kinds as singleton instances of a library Enum subclass. Each instance
 * has an int constant with the same number, from 1 to 18, for use in switch statements. valueOf
 * maps a number back to its singleton, and getOrdinals lists the numbers in declaration order for
 * CommandKindTypeCode. readResolve sends deserialized copies through valueOf so that each kind
 * stays one object, and the private constructor stops other code from making new kinds.
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.cdr.CdrHelper;

import java.io.ObjectStreamException;

/**
 * Command execution type
 */

public class CommandKind extends com.lornevex.dds.util.Enum {

    /**
     * The numbers start at 1, so valueOf(0) returns null rather than any kind.
     */
    public static final CommandKind RTI_PLAYBACK_SERVICE_COMMAND_LOAD =
        new CommandKind("RTI_PLAYBACK_SERVICE_COMMAND_LOAD", 1);
    /**
     * Each underscore int must equal the number passed to its instance above; for example,
     * _RTI_PLAYBACK_SERVICE_COMMAND_LOAD and RTI_PLAYBACK_SERVICE_COMMAND_LOAD both use 1, which
     * lets callers switch on value().
     */
    public static final int _RTI_PLAYBACK_SERVICE_COMMAND_LOAD = 1;
    public static final CommandKind RTI_PLAYBACK_SERVICE_COMMAND_UNLOAD =
        new CommandKind("RTI_PLAYBACK_SERVICE_COMMAND_UNLOAD", 2);
    public static final int _RTI_PLAYBACK_SERVICE_COMMAND_UNLOAD = 2;
    public static final CommandKind RTI_PLAYBACK_SERVICE_COMMAND_INSERT =
        new CommandKind("RTI_PLAYBACK_SERVICE_COMMAND_INSERT", 3);
    public static final int _RTI_PLAYBACK_SERVICE_COMMAND_INSERT = 3;
    public static final CommandKind RTI_PLAYBACK_SERVICE_COMMAND_DELETE =
        new CommandKind("RTI_PLAYBACK_SERVICE_COMMAND_DELETE", 4);
    public static final int _RTI_PLAYBACK_SERVICE_COMMAND_DELETE = 4;
    public static final CommandKind RTI_PLAYBACK_SERVICE_COMMAND_UPDATE =
        new CommandKind("RTI_PLAYBACK_SERVICE_COMMAND_UPDATE", 5);
    public static final int _RTI_PLAYBACK_SERVICE_COMMAND_UPDATE = 5;
    public static final CommandKind RTI_PLAYBACK_SERVICE_COMMAND_PAUSE =
        new CommandKind("RTI_PLAYBACK_SERVICE_COMMAND_PAUSE", 6);
    public static final int _RTI_PLAYBACK_SERVICE_COMMAND_PAUSE = 6;
    public static final CommandKind RTI_PLAYBACK_SERVICE_COMMAND_RESUME =
        new CommandKind("RTI_PLAYBACK_SERVICE_COMMAND_RESUME", 7);
    public static final int _RTI_PLAYBACK_SERVICE_COMMAND_RESUME = 7;
    public static final CommandKind RTI_PLAYBACK_SERVICE_COMMAND_ENABLE =
        new CommandKind("RTI_PLAYBACK_SERVICE_COMMAND_ENABLE", 8);
    public static final int _RTI_PLAYBACK_SERVICE_COMMAND_ENABLE = 8;
    public static final CommandKind RTI_PLAYBACK_SERVICE_COMMAND_DISABLE =
        new CommandKind("RTI_PLAYBACK_SERVICE_COMMAND_DISABLE", 9);
    public static final int _RTI_PLAYBACK_SERVICE_COMMAND_DISABLE = 9;
    public static final CommandKind RTI_PLAYBACK_SERVICE_COMMAND_ANNOUNCE =
        new CommandKind("RTI_PLAYBACK_SERVICE_COMMAND_ANNOUNCE", 10);
    public static final int _RTI_PLAYBACK_SERVICE_COMMAND_ANNOUNCE = 10;
    public static final CommandKind RTI_PLAYBACK_SERVICE_COMMAND_START =
        new CommandKind("RTI_PLAYBACK_SERVICE_COMMAND_START", 11);
    public static final int _RTI_PLAYBACK_SERVICE_COMMAND_START = 11;
    public static final CommandKind RTI_PLAYBACK_SERVICE_COMMAND_STOP =
        new CommandKind("RTI_PLAYBACK_SERVICE_COMMAND_STOP", 12);
    public static final int _RTI_PLAYBACK_SERVICE_COMMAND_STOP = 12;
    public static final CommandKind RTI_PLAYBACK_SERVICE_COMMAND_STEP =
        new CommandKind("RTI_PLAYBACK_SERVICE_COMMAND_STEP", 13);
    public static final int _RTI_PLAYBACK_SERVICE_COMMAND_STEP = 13;
    public static final CommandKind RTI_PLAYBACK_SERVICE_COMMAND_RATE =
        new CommandKind("RTI_PLAYBACK_SERVICE_COMMAND_RATE", 14);
    public static final int _RTI_PLAYBACK_SERVICE_COMMAND_RATE = 14;
    public static final CommandKind RTI_PLAYBACK_SERVICE_COMMAND_QUERY_STATUS =
        new CommandKind("RTI_PLAYBACK_SERVICE_COMMAND_QUERY_STATUS", 15);
    public static final int _RTI_PLAYBACK_SERVICE_COMMAND_QUERY_STATUS = 15;
    public static final CommandKind RTI_PLAYBACK_SERVICE_COMMAND_QUERY_CONFIG =
        new CommandKind("RTI_PLAYBACK_SERVICE_COMMAND_QUERY_CONFIG", 16);
    public static final int _RTI_PLAYBACK_SERVICE_COMMAND_QUERY_CONFIG = 16;
    public static final CommandKind RTI_PLAYBACK_SERVICE_COMMAND_EXIT =
        new CommandKind("RTI_PLAYBACK_SERVICE_COMMAND_EXIT", 17);
    public static final int _RTI_PLAYBACK_SERVICE_COMMAND_EXIT = 17;
    public static final CommandKind RTI_PLAYBACK_SERVICE_COMMAND_REPOSITION =
        new CommandKind("RTI_PLAYBACK_SERVICE_COMMAND_REPOSITION", 18);
    public static final int _RTI_PLAYBACK_SERVICE_COMMAND_REPOSITION = 18;

    /**
     * Returns the shared instance rather than a new object, so callers can compare results with
     * ==; for example, valueOf(14) returns RTI_PLAYBACK_SERVICE_COMMAND_RATE.
     */
    public static CommandKind valueOf(int ordinal) {
        switch (ordinal) {

        case 1:return RTI_PLAYBACK_SERVICE_COMMAND_LOAD;
        case 2:return RTI_PLAYBACK_SERVICE_COMMAND_UNLOAD;
        case 3:return RTI_PLAYBACK_SERVICE_COMMAND_INSERT;
        case 4:return RTI_PLAYBACK_SERVICE_COMMAND_DELETE;
        case 5:return RTI_PLAYBACK_SERVICE_COMMAND_UPDATE;
        case 6:return RTI_PLAYBACK_SERVICE_COMMAND_PAUSE;
        case 7:return RTI_PLAYBACK_SERVICE_COMMAND_RESUME;
        case 8:return RTI_PLAYBACK_SERVICE_COMMAND_ENABLE;
        case 9:return RTI_PLAYBACK_SERVICE_COMMAND_DISABLE;
        case 10:return RTI_PLAYBACK_SERVICE_COMMAND_ANNOUNCE;
        case 11:return RTI_PLAYBACK_SERVICE_COMMAND_START;
        case 12:return RTI_PLAYBACK_SERVICE_COMMAND_STOP;
        case 13:return RTI_PLAYBACK_SERVICE_COMMAND_STEP;
        case 14:return RTI_PLAYBACK_SERVICE_COMMAND_RATE;
        case 15:return RTI_PLAYBACK_SERVICE_COMMAND_QUERY_STATUS;
        case 16:return RTI_PLAYBACK_SERVICE_COMMAND_QUERY_CONFIG;
        case 17:return RTI_PLAYBACK_SERVICE_COMMAND_EXIT;
        case 18:return RTI_PLAYBACK_SERVICE_COMMAND_REPOSITION;
        // Any number outside 1 to 18, including 0 and negatives, yields null, so a caller must
        // check the result before dereferencing it.
        default: return null;
        }
    }

    /**
     * Does exactly what valueOf does, including returning null for an unknown number.
     */
    public static CommandKind from_int(int __value) {
        return valueOf(__value);
    }
    
    /**
     * @return int [] of the ordinals
     */
    public static int[] getOrdinals(){
        // Fills the array in declaration order, from LOAD to REPOSITION, by calling ordinal() on
        // each constant; CommandKindTypeCode depends on both this order and this length.
        int i = 0;
        // The length 18 must match the number of constants, the cases in valueOf and the loop
        // bound in CommandKindTypeCode, so adding a kind means updating all of them.
        int[] values = new int[18];

        values[i] = RTI_PLAYBACK_SERVICE_COMMAND_LOAD.ordinal();
        ++i;
        values[i] = RTI_PLAYBACK_SERVICE_COMMAND_UNLOAD.ordinal();
        ++i;
        values[i] = RTI_PLAYBACK_SERVICE_COMMAND_INSERT.ordinal();
        ++i;
        values[i] = RTI_PLAYBACK_SERVICE_COMMAND_DELETE.ordinal();
        ++i;
        values[i] = RTI_PLAYBACK_SERVICE_COMMAND_UPDATE.ordinal();
        ++i;
        values[i] = RTI_PLAYBACK_SERVICE_COMMAND_PAUSE.ordinal();
        ++i;
        values[i] = RTI_PLAYBACK_SERVICE_COMMAND_RESUME.ordinal();
        ++i;
        values[i] = RTI_PLAYBACK_SERVICE_COMMAND_ENABLE.ordinal();
        ++i;
        values[i] = RTI_PLAYBACK_SERVICE_COMMAND_DISABLE.ordinal();
        ++i;
        values[i] = RTI_PLAYBACK_SERVICE_COMMAND_ANNOUNCE.ordinal();
        ++i;
        values[i] = RTI_PLAYBACK_SERVICE_COMMAND_START.ordinal();
        ++i;
        values[i] = RTI_PLAYBACK_SERVICE_COMMAND_STOP.ordinal();
        ++i;
        values[i] = RTI_PLAYBACK_SERVICE_COMMAND_STEP.ordinal();
        ++i;
        values[i] = RTI_PLAYBACK_SERVICE_COMMAND_RATE.ordinal();
        ++i;
        values[i] = RTI_PLAYBACK_SERVICE_COMMAND_QUERY_STATUS.ordinal();
        ++i;
        values[i] = RTI_PLAYBACK_SERVICE_COMMAND_QUERY_CONFIG.ordinal();
        ++i;
        values[i] = RTI_PLAYBACK_SERVICE_COMMAND_EXIT.ordinal();
        ++i;
        values[i] = RTI_PLAYBACK_SERVICE_COMMAND_REPOSITION.ordinal();
        ++i;
        return values;
    }

    /**
     * Returns super.ordinal(), which is the same number that readResolve passes to valueOf.
     */
    public int value() { return super.ordinal(); }

    /**
     * The default is LOAD, and the shared constant is returned rather than a new object, so
     * sequence code that calls create() receives that singleton.
     */
    public static CommandKind create() {
        return valueOf(1);
    }

    /**
     * Unlike CommandId, this prints the indent even when desc is null and writes the value on the
     * same line as the label; for example, indent 0 and desc "kind" give "kind: ", then this
     * object's toString(), then a newline.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();        

        CdrHelper.printIndent(strBuffer, indent);
        if (desc != null) {
            strBuffer.append(desc).append(": ");
        }

        strBuffer.append(this);
        strBuffer.append("\n");

        return strBuffer.toString();
    }

    /**
     * Java serialization calls this after it reads an instance and puts the canonical constant in
     * place of the new copy, so == comparisons still hold; a number outside 1 to 18 resolves to
     * null.
     */
    private Object readResolve()
        throws ObjectStreamException {
        return valueOf(super.ordinal());
    }

    /**
     * The constructor is private, so the eighteen constants above are the only instances built
     * directly; name is the label passed to the base Enum.
     */
    private CommandKind(String name, int ordinal){
        super(name, ordinal);
    }
}
