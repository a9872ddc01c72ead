/*
 * Defines a closed, enum-like set of 15 admin message kinds with ordinals 0 to 14. Each constant
 * has a matching int constant so callers can switch on plain numbers. valueOf turns a number back
 * into the shared constant instance. getOrdinals lists the ordinals in declaration order for the
 * type code builder. readResolve makes deserialization return those same instances, so comparing
 * kinds with == keeps working.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.cdr.CdrHelper;

import java.io.ObjectStreamException;

public class RTIRecorderAdminMessageType extends com.lornevex.dds.util.Enum {

    /**
     * Each constant's ordinal must match its int twin and its case in valueOf. Adding a kind means
     * updating valueOf, the array size in getOrdinals and the count of 15 in the enum type code
     * builder.
     */
    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_ANNOUNCE = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_ANNOUNCE", 0);
    public static final int _RTI_RECORDER_ADMIN_ANNOUNCE = 0;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_START = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_START", 1);
    public static final int _RTI_RECORDER_ADMIN_START = 1;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_STOP = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_STOP", 2);
    public static final int _RTI_RECORDER_ADMIN_STOP = 2;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_CONFIGURE = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_CONFIGURE", 3);
    public static final int _RTI_RECORDER_ADMIN_CONFIGURE = 3;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_INFO = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_INFO", 4);
    public static final int _RTI_RECORDER_ADMIN_INFO = 4;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_SHUTDOWN = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_SHUTDOWN", 5);
    public static final int _RTI_RECORDER_ADMIN_SHUTDOWN = 5;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_ADD = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_ADD", 6);
    public static final int _RTI_RECORDER_ADMIN_ADD = 6;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_UPDATE = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_UPDATE", 7);
    public static final int _RTI_RECORDER_ADMIN_UPDATE = 7;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_MODIFY = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_MODIFY", 8);
    public static final int _RTI_RECORDER_ADMIN_MODIFY = 8;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_DELETE = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_DELETE", 9);
    public static final int _RTI_RECORDER_ADMIN_DELETE = 9;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_PAUSE = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_PAUSE", 10);
    public static final int _RTI_RECORDER_ADMIN_PAUSE = 10;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_RESUME = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_RESUME", 11);
    public static final int _RTI_RECORDER_ADMIN_RESUME = 11;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_PING = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_PING", 12);
    public static final int _RTI_RECORDER_ADMIN_PING = 12;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_RESPONSE = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_RESPONSE", 13);
    public static final int _RTI_RECORDER_ADMIN_RESPONSE = 13;

    public static final RTIRecorderAdminMessageType RTI_RECORDER_ADMIN_PARTITION = new RTIRecorderAdminMessageType("RTI_RECORDER_ADMIN_PARTITION", 14);
    public static final int _RTI_RECORDER_ADMIN_PARTITION = 14;

    /**
     * Maps 0 to 14 to the matching constant, so valueOf(7) gives RTI_RECORDER_ADMIN_UPDATE. Any
     * other number, such as -1 or 15, returns null, and callers must check for it before use.
     */
    public static RTIRecorderAdminMessageType valueOf(int ordinal) {
        switch(ordinal){
        case 0 : return RTI_RECORDER_ADMIN_ANNOUNCE;
        case 1 : return RTI_RECORDER_ADMIN_START;
        case 2 : return RTI_RECORDER_ADMIN_STOP;
        case 3 : return RTI_RECORDER_ADMIN_CONFIGURE;
        case 4 : return RTI_RECORDER_ADMIN_INFO;
        case 5 : return RTI_RECORDER_ADMIN_SHUTDOWN;
        case 6 : return RTI_RECORDER_ADMIN_ADD;
        case 7 : return RTI_RECORDER_ADMIN_UPDATE;
        case 8 : return RTI_RECORDER_ADMIN_MODIFY;
        case 9 : return RTI_RECORDER_ADMIN_DELETE;
        case 10 : return RTI_RECORDER_ADMIN_PAUSE;
        case 11 : return RTI_RECORDER_ADMIN_RESUME;
        case 12 : return RTI_RECORDER_ADMIN_PING;
        case 13 : return RTI_RECORDER_ADMIN_RESPONSE;
        case 14 : return RTI_RECORDER_ADMIN_PARTITION;
        default : return null;
        }
    }

    /**
     * Same lookup as valueOf, including the null result for numbers outside 0 to 14.
     */
    public static RTIRecorderAdminMessageType from_int(int __value) {
        return valueOf(__value);
    }

    /**
     * Fills a fixed array of 15 in declaration order, giving 0, 1, ... 14. A new constant added
     * here without enlarging the array throws ArrayIndexOutOfBoundsException.
     */
    public static int[] getOrdinals() {
        int[] values = new int[15];
        int i = 0;
        values[i] = RTI_RECORDER_ADMIN_ANNOUNCE.ordinal();
        i++;
        values[i] = RTI_RECORDER_ADMIN_START.ordinal();
        i++;
        values[i] = RTI_RECORDER_ADMIN_STOP.ordinal();
        i++;
        values[i] = RTI_RECORDER_ADMIN_CONFIGURE.ordinal();
        i++;
        values[i] = RTI_RECORDER_ADMIN_INFO.ordinal();
        i++;
        values[i] = RTI_RECORDER_ADMIN_SHUTDOWN.ordinal();
        i++;
        values[i] = RTI_RECORDER_ADMIN_ADD.ordinal();
        i++;
        values[i] = RTI_RECORDER_ADMIN_UPDATE.ordinal();
        i++;
        values[i] = RTI_RECORDER_ADMIN_MODIFY.ordinal();
        i++;
        values[i] = RTI_RECORDER_ADMIN_DELETE.ordinal();
        i++;
        values[i] = RTI_RECORDER_ADMIN_PAUSE.ordinal();
        i++;
        values[i] = RTI_RECORDER_ADMIN_RESUME.ordinal();
        i++;
        values[i] = RTI_RECORDER_ADMIN_PING.ordinal();
        i++;
        values[i] = RTI_RECORDER_ADMIN_RESPONSE.ordinal();
        i++;
        values[i] = RTI_RECORDER_ADMIN_PARTITION.ordinal();
        i++;

        return values;
    }

    /**
     * Returns the ordinal, which equals the matching int constant; for example,
     * RTI_RECORDER_ADMIN_STOP.value() is 2.
     */
    public int value(){
        return super.ordinal();
    }

    /**
     * Returns the ordinal 0 constant, RTI_RECORDER_ADMIN_ANNOUNCE, as the default value for new
     * elements.
     */
    public static RTIRecorderAdminMessageType create(){

        return valueOf(0);
    }

    /**
     * Unlike the struct's toString, this indents even when desc is null and prints on a single
     * line. The value text comes from the constant's own no-argument toString.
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
     * Called by deserialization.
     */
    private Object readResolve()
    throws ObjectStreamException
    {
        /**
         * Make sure we read the appropriate constant instance for
         * the value being read.
         */
        return valueOf(ordinal());
    }

    /**
     * Being private, this keeps the set of instances to the static constants declared above.
     */
    private RTIRecorderAdminMessageType(String name, int ordinal) {
        super(name, ordinal);
    }

}
