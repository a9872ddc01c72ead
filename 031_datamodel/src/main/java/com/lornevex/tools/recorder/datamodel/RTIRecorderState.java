/*
 * Defines nine recorder states as fixed singleton instances, each paired with an int constant of
 * the same number, 0 through 8. valueOf maps a number back to its instance and returns null for
 * any number outside that range; from_int and create both go through valueOf. getOrdinals lists
 * the numbers in declaration order, and RTIRecorderStateTypeCode reads that list to build member
 * names. readResolve swaps a deserialized object for the matching constant, so `==` comparisons
 * still hold after Java serialization.
 */
package com.lornevex.tools.recorder.datamodel;

/**
 * IDL Enum
 */
@SuppressWarnings("all")
public class RTIRecorderState extends com.lornevex.dds.util.Enum {
    /**
     * Each instance has an int twin holding the same number, here _RTI_RECORDER_STATE_IDLE = 0,
     * which can be used as a switch case label. When a state is added, its pair must be added with
     * equal numbers, and valueOf and getOrdinals must be updated too.
     */
    public static final RTIRecorderState RTI_RECORDER_STATE_IDLE =
        new RTIRecorderState(
            "RTI_RECORDER_STATE_IDLE",
            0);
    public static final int _RTI_RECORDER_STATE_IDLE = 0;
    public static final RTIRecorderState RTI_RECORDER_STATE_RECORDING =
        new RTIRecorderState(
            "RTI_RECORDER_STATE_RECORDING",
            1);
    public static final int _RTI_RECORDER_STATE_RECORDING = 1;
    public static final RTIRecorderState RTI_RECORDER_STATE_STOPPED =
        new RTIRecorderState(
            "RTI_RECORDER_STATE_STOPPED",
            2);
    public static final int _RTI_RECORDER_STATE_STOPPED = 2;
    public static final RTIRecorderState RTI_RECORDER_STATE_RECONFIGURE =
        new RTIRecorderState(
            "RTI_RECORDER_STATE_RECONFIGURE",
            3);
    public static final int _RTI_RECORDER_STATE_RECONFIGURE = 3;
    public static final RTIRecorderState RTI_RECORDER_STATE_TIMER_EXPIRED =
        new RTIRecorderState(
            "RTI_RECORDER_STATE_TIMER_EXPIRED",
            4);
    public static final int _RTI_RECORDER_STATE_TIMER_EXPIRED = 4;
    public static final RTIRecorderState RTI_RECORDER_STATE_SHUTDOWN =
        new RTIRecorderState(
            "RTI_RECORDER_STATE_SHUTDOWN",
            5);
    public static final int _RTI_RECORDER_STATE_SHUTDOWN = 5;
    public static final RTIRecorderState RTI_RECORDER_STATE_RESTART =
        new RTIRecorderState(
            "RTI_RECORDER_STATE_RESTART",
            6);
    public static final int _RTI_RECORDER_STATE_RESTART = 6;
    public static final RTIRecorderState RTI_RECORDER_STATE_DOWNLOAD =
        new RTIRecorderState(
            "RTI_RECORDER_STATE_DOWNLOAD",
            7);
    public static final int _RTI_RECORDER_STATE_DOWNLOAD = 7;
    public static final RTIRecorderState RTI_RECORDER_STATE_UPDATE =
        new RTIRecorderState(
            "RTI_RECORDER_STATE_UPDATE",
            8);
    public static final int _RTI_RECORDER_STATE_UPDATE = 8;

    /**
     * Finds the shared instance by switching on the number. For example, 4 gives
     * RTI_RECORDER_STATE_TIMER_EXPIRED, while -1 or 9 match no case, fall through and return null,
     * so callers must check the result.
     */
    public static RTIRecorderState valueOf(int ordinal)  {
        switch (ordinal) {
            case 0: return RTI_RECORDER_STATE_IDLE;
            case 1: return RTI_RECORDER_STATE_RECORDING;
            case 2: return RTI_RECORDER_STATE_STOPPED;
            case 3: return RTI_RECORDER_STATE_RECONFIGURE;
            case 4: return RTI_RECORDER_STATE_TIMER_EXPIRED;
            case 5: return RTI_RECORDER_STATE_SHUTDOWN;
            case 6: return RTI_RECORDER_STATE_RESTART;
            case 7: return RTI_RECORDER_STATE_DOWNLOAD;
            case 8: return RTI_RECORDER_STATE_UPDATE;
        }
        return null;
    }

    /**
     * Alias of valueOf with the same null result for unknown numbers.
     */
    public static RTIRecorderState from_int(int ordinal) {
        return valueOf(ordinal);
    }
    
    /**
     * Builds a new array on every call, so a caller can change its copy without affecting later
     * calls. The length 9 must equal the number of assignments below, or an extra assignment
     * throws ArrayIndexOutOfBoundsException.
     */
    public static int[] getOrdinals() {
        int[] values = new int[9];
        int i = 0;
        values[i++] = RTI_RECORDER_STATE_IDLE.ordinal();
        values[i++] = RTI_RECORDER_STATE_RECORDING.ordinal();
        values[i++] = RTI_RECORDER_STATE_STOPPED.ordinal();
        values[i++] = RTI_RECORDER_STATE_RECONFIGURE.ordinal();
        values[i++] = RTI_RECORDER_STATE_TIMER_EXPIRED.ordinal();
        values[i++] = RTI_RECORDER_STATE_SHUTDOWN.ordinal();
        values[i++] = RTI_RECORDER_STATE_RESTART.ordinal();
        values[i++] = RTI_RECORDER_STATE_DOWNLOAD.ordinal();
        values[i++] = RTI_RECORDER_STATE_UPDATE.ordinal();
        return values;
    }
    
    /**
     * Returns the number through the base class's ordinal(), the same call getOrdinals uses. For
     * RECORDING it matches _RTI_RECORDER_STATE_RECORDING.
     */
    public int value() {
        return super.ordinal();
    }

    /**
     * Create an instance of this object type
     */
    public static RTIRecorderState create() {
        // Returns the IDLE constant, not a new object, because the private constructor limits
        // instances to the nine constants. The sequence copy_from uses this result as a
        // placeholder.
        return valueOf(0);
    }

    /**
     * Converts the value stored in 'this' to a string and returns it
     */ 
    public String toString(String desc, int indent) {
        // Output is the indent, then "desc: " when desc is non-null, then this object's toString()
        // and a newline. With a null desc, only the indent, the value and the newline appear.
        StringBuffer strBuffer = new StringBuffer();
        com.lornevex.dds.cdr.CdrHelper.printIndent(strBuffer, indent);
        if (desc != null) {
            strBuffer.append(desc).append(": ");
        }
        strBuffer.append(this);
        strBuffer.append("\n");
        return strBuffer.toString();
    }

    private java.lang.Object readResolve()
    throws java.io.ObjectStreamException
    {
        // If the stream holds a number outside 0..8, valueOf returns null and deserialization
        // yields null in place of a state.
        return valueOf(this.ordinal());
    }

    /**
     * Private, so the nine static fields are the only instances; the name and number go to the
     * base class.
     */
    private RTIRecorderState(String name, int ordinal) {
        super(name, ordinal);
    }
}
