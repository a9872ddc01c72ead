/*
 * A closed set of fifteen named constants with codes 0 to 14, built on the library's Enum base
 * class rather than a Java enum. Each constant has a matching int field holding the same code.
 * valueOf maps a code back to the shared instance, and getOrdinals lists every code in declaration
 * order. RTIRecorderAdminMessageTypeTypeCode uses that list to build its enum members, so the
 * constants, the valueOf switch, getOrdinals and that builder must all change together.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.cdr.CdrHelper;

import java.io.ObjectStreamException;

public class RTIRecorderAdminMessageType extends com.lornevex.dds.util.Enum {

    private static final long serialVersionUID = -928456285L;

    /**
     * Each object constant has an int twin holding the same code because only the int can serve as
     * a switch case label.
     */
    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_ANNOUNCE
        = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_ANNOUNCE",0);

    public static final int _RTI_RECORDER_ADMIN_ANNOUNCE = 0;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_START
        = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_START",1);

    public static final int _RTI_RECORDER_ADMIN_START = 1;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_STOP
        = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_STOP",2);

    public static final int _RTI_RECORDER_ADMIN_STOP = 2;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_CONFIGURE
        = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_CONFIGURE",3);

    public static final int _RTI_RECORDER_ADMIN_CONFIGURE = 3;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_INFO
        = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_INFO",4);

    public static final int _RTI_RECORDER_ADMIN_INFO = 4;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_SHUTDOWN
        = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_SHUTDOWN",5);

    public static final int _RTI_RECORDER_ADMIN_SHUTDOWN = 5;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_ADD
        = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_ADD",6);

    public static final int _RTI_RECORDER_ADMIN_ADD = 6;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_UPDATE
        = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_UPDATE",7);

    public static final int _RTI_RECORDER_ADMIN_UPDATE = 7;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_MODIFY
        = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_MODIFY",8);

    public static final int _RTI_RECORDER_ADMIN_MODIFY = 8;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_DELETE
        = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_DELETE",9);

    public static final int _RTI_RECORDER_ADMIN_DELETE = 9;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_PAUSE
        = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_PAUSE",10);

    public static final int _RTI_RECORDER_ADMIN_PAUSE = 10;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_RESUME
        = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_RESUME",11);

    public static final int _RTI_RECORDER_ADMIN_RESUME = 11;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_PING
        = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_PING",12);

    public static final int _RTI_RECORDER_ADMIN_PING = 12;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_RESPONSE
        = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_RESPONSE",13);

    public static final int _RTI_RECORDER_ADMIN_RESPONSE = 13;

    /**
     * Code 14 is the highest. A new constant needs a case in valueOf, a slot in getOrdinals and a
     * larger loop bound in RTIRecorderAdminMessageTypeTypeCode.
     */
    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_PARTITION
        = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_PARTITION",14);

    public static final int _RTI_RECORDER_ADMIN_PARTITION = 14;



    /**
     * Returns the shared instance for a code, or null for any code outside 0..14, such as 15 or
     * -1; callers must check for null.
     */
    public static RTIRecorderAdminMessageType valueOf(int ordinal) {
       switch(ordinal) {

            case 0: return RTI_RECORDER_ADMIN_ANNOUNCE;

            case 1: return RTI_RECORDER_ADMIN_START;

            case 2: return RTI_RECORDER_ADMIN_STOP;

            case 3: return RTI_RECORDER_ADMIN_CONFIGURE;

            case 4: return RTI_RECORDER_ADMIN_INFO;

            case 5: return RTI_RECORDER_ADMIN_SHUTDOWN;

            case 6: return RTI_RECORDER_ADMIN_ADD;

            case 7: return RTI_RECORDER_ADMIN_UPDATE;

            case 8: return RTI_RECORDER_ADMIN_MODIFY;

            case 9: return RTI_RECORDER_ADMIN_DELETE;

            case 10: return RTI_RECORDER_ADMIN_PAUSE;

            case 11: return RTI_RECORDER_ADMIN_RESUME;

            case 12: return RTI_RECORDER_ADMIN_PING;

            case 13: return RTI_RECORDER_ADMIN_RESPONSE;

            case 14: return RTI_RECORDER_ADMIN_PARTITION;

            default: return null;
        }
    }
    

    
    /**
     * Same lookup as valueOf under another name, so unknown codes also yield null.
     */
    public static RTIRecorderAdminMessageType from_int(int __value) {
        return valueOf(__value);
    }


    /**
     * The array size 15 must equal the number of constants. With a sixteenth constant, the extra
     * i++ write throws ArrayIndexOutOfBoundsException.
     */
    public static int[] getOrdinals() {
        int i = 0;
        int values[] = new int[15];

        values[i++] = RTI_RECORDER_ADMIN_ANNOUNCE.ordinal();

        values[i++] = RTI_RECORDER_ADMIN_START.ordinal();

        values[i++] = RTI_RECORDER_ADMIN_STOP.ordinal();

        values[i++] = RTI_RECORDER_ADMIN_CONFIGURE.ordinal();

        values[i++] = RTI_RECORDER_ADMIN_INFO.ordinal();

        values[i++] = RTI_RECORDER_ADMIN_SHUTDOWN.ordinal();

        values[i++] = RTI_RECORDER_ADMIN_ADD.ordinal();

        values[i++] = RTI_RECORDER_ADMIN_UPDATE.ordinal();

        values[i++] = RTI_RECORDER_ADMIN_MODIFY.ordinal();

        values[i++] = RTI_RECORDER_ADMIN_DELETE.ordinal();

        values[i++] = RTI_RECORDER_ADMIN_PAUSE.ordinal();

        values[i++] = RTI_RECORDER_ADMIN_RESUME.ordinal();

        values[i++] = RTI_RECORDER_ADMIN_PING.ordinal();

        values[i++] = RTI_RECORDER_ADMIN_RESPONSE.ordinal();

        values[i++] = RTI_RECORDER_ADMIN_PARTITION.ordinal();

        return values;
    }

    /**
     * The code is the ordinal given at construction; for example, RTI_RECORDER_ADMIN_STOP.value()
     * returns 2.
     */
    public int value() {
        return super.ordinal();
    }

    /**
     * The default is the code-0 constant, which matches the ZERO_ENUM default declared in the
     * enum's type description.
     */
    public static RTIRecorderAdminMessageType create() {
        return valueOf(0);
    }


    /**
     * Prints one line: the indent, then "desc: " when desc is non-null, then this constant, then a
     * newline. Unlike the message struct's toString, the indent is applied even when desc is null.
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


    // Keeps the constants unique after deserialization.
    private Object readResolve() throws ObjectStreamException {
        // Resolves by the ordinal that was deserialized, so an ordinal outside 0..14 resolves to
        // null.
        return valueOf(ordinal());
    }


    /**
     * Private, so the fifteen static instances are the only ones; each ordinal passed here must
     * equal its int twin's code.
     */
    private RTIRecorderAdminMessageType(String name, int ordinal) {
        super(name, ordinal);
    }

}
