/*
 * Represents the response kinds as four singleton objects built on the library Enum class, each
 * pairing a name with an int ordinal from 0 to 3. valueOf maps an int back to its singleton and
 * returns null for anything outside 0..3; from_int and create both go through it. getOrdinals
 * lists the four ordinals for CommandResponseKindTypeCode. readResolve makes Java deserialization
 * return the existing singletons, so identity comparison stays valid.
 */
package RTI.PlaybackService.Administration;

import com.lornevex.dds.cdr.CdrHelper;

import java.io.ObjectStreamException;

public class CommandResponseKind extends
com.lornevex.dds.util.Enum {

    private static final long serialVersionUID = 2033239876L;

    /**
     * Private, so the four constants below are the only instances.
     */
    private CommandResponseKind(String name, int ordinal) {
        super(name, ordinal);
    }
    public static CommandResponseKind valueOf(int ordinal) {
        // Example: valueOf(2) returns the ERROR constant, while valueOf(7) or valueOf(-1) returns
        // null, which from_int passes on to its caller.
        switch (ordinal) {
            case _RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_OK: return RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_OK;
            case _RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ANNOUNCEMENT: return RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ANNOUNCEMENT;
            case _RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ERROR: return RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ERROR;
            case _RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ENTITY_NOT_FOUND: return RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ENTITY_NOT_FOUND;
            default: return null;
        }
    }

    public static CommandResponseKind from_int(int __value) {
        return valueOf(__value);
    }

    /**
     * Each object constant is paired with an int constant of the same ordinal. Adding a kind means
     * updating both constants, valueOf, the array size in getOrdinals and the loop bound in
     * CommandResponseKindTypeCode.
     */
    public static final CommandResponseKind RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_OK =
    new CommandResponseKind("RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_OK", 0);
    public static final int _RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_OK = 0;
    public static final CommandResponseKind RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ANNOUNCEMENT =
    new CommandResponseKind("RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ANNOUNCEMENT", 1);
    public static final int _RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ANNOUNCEMENT = 1;
    public static final CommandResponseKind RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ERROR =
    new CommandResponseKind("RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ERROR", 2);
    public static final int _RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ERROR = 2;
    public static final CommandResponseKind RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ENTITY_NOT_FOUND =
    new CommandResponseKind("RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ENTITY_NOT_FOUND", 3);
    public static final int _RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ENTITY_NOT_FOUND = 3;

    public static int[] getOrdinals() {
        int i = 0;
        // The array is filled in declaration order, giving {0, 1, 2, 3}.
        int[] values = new int[4];

        values[i] = RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_OK.ordinal();
  ++i;
        values[i] = RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ANNOUNCEMENT.ordinal();
  ++i;
        values[i] = RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ERROR.ordinal();
  ++i;
        values[i] = RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_ENTITY_NOT_FOUND.ordinal();
  ++i;
        return values;
    }

    // Returns the numerical representation of the EnumValue.
    public int value(){
        // Same as ordinal(); for example, it gives 3 for ENTITY_NOT_FOUND.
        return super.ordinal();
    }

    /**
     * OK, ordinal 0, is the default, and CommandResponseKindSeq uses it for new elements.
     */
    public static CommandResponseKind create(){
        return valueOf(CommandResponseKind._RTI_PLAYBACK_SERVICE_COMMAND_RESPONSE_OK);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // Unlike CommandResponse.toString, this prints the indent even when desc is null, and desc
        // and the value share one line.
        CdrHelper.printIndent(strBuffer, indent);

        if (desc != null) {
            strBuffer.append(desc).append(": ");
        }

        strBuffer.append(this);
        strBuffer.append("\n");

        return strBuffer.toString();
    }

    /**
     * Swaps a deserialized copy for the matching constant, so == keeps working after Java
     * serialization. An ordinal outside 0..3 would resolve to null.
     */
    private Object readResolve()
    throws ObjectStreamException {
        return valueOf(ordinal());
    }
}
