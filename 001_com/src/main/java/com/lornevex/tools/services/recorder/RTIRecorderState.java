/*
 * Defines the nine recorder states as shared constants with codes 0 to 8, each paired with an int
 * twin that switch statements can use as a case label. valueOf is the one lookup from code to
 * constant, and from_int, create and readResolve all go through it. getOrdinals lists the codes in
 * declaration order, and RTIRecorderStateTypeCode builds its enum members from that list.
 */
package com.lornevex.tools.services.recorder;

public class RTIRecorderState extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = -1123893378L;    
    /**
     * Each int twin must equal the number passed to its constant's constructor, because valueOf
     * switches on the twins to find the constant. A mismatch would make valueOf return the wrong
     * state or null.
     */
    public static final RTIRecorderState RTI_RECORDER_STATE_IDLE = new RTIRecorderState("RTI_RECORDER_STATE_IDLE", 0);
    public static final int _RTI_RECORDER_STATE_IDLE = 0;
    public static final RTIRecorderState RTI_RECORDER_STATE_RECORDING = new RTIRecorderState("RTI_RECORDER_STATE_RECORDING", 1);
    public static final int _RTI_RECORDER_STATE_RECORDING = 1;
    public static final RTIRecorderState RTI_RECORDER_STATE_STOPPED = new RTIRecorderState("RTI_RECORDER_STATE_STOPPED", 2);
    public static final int _RTI_RECORDER_STATE_STOPPED = 2;
    public static final RTIRecorderState RTI_RECORDER_STATE_RECONFIGURE = new RTIRecorderState("RTI_RECORDER_STATE_RECONFIGURE", 3);
    public static final int _RTI_RECORDER_STATE_RECONFIGURE = 3;
    public static final RTIRecorderState RTI_RECORDER_STATE_TIMER_EXPIRED = new RTIRecorderState("RTI_RECORDER_STATE_TIMER_EXPIRED", 4);
    public static final int _RTI_RECORDER_STATE_TIMER_EXPIRED = 4;
    public static final RTIRecorderState RTI_RECORDER_STATE_SHUTDOWN = new RTIRecorderState("RTI_RECORDER_STATE_SHUTDOWN", 5);
    public static final int _RTI_RECORDER_STATE_SHUTDOWN = 5;
    public static final RTIRecorderState RTI_RECORDER_STATE_RESTART = new RTIRecorderState("RTI_RECORDER_STATE_RESTART", 6);
    public static final int _RTI_RECORDER_STATE_RESTART = 6;
    public static final RTIRecorderState RTI_RECORDER_STATE_DOWNLOAD = new RTIRecorderState("RTI_RECORDER_STATE_DOWNLOAD", 7);
    public static final int _RTI_RECORDER_STATE_DOWNLOAD = 7;
    public static final RTIRecorderState RTI_RECORDER_STATE_UPDATE = new RTIRecorderState("RTI_RECORDER_STATE_UPDATE", 8);
    public static final int _RTI_RECORDER_STATE_UPDATE = 8;

    /**
     * Returns null for any code outside 0 to 8, for example valueOf(9), so callers must check the
     * result before using it.
     */
    public static RTIRecorderState valueOf(int ordinal) {
        switch (ordinal) {
          case _RTI_RECORDER_STATE_IDLE:
            return RTI_RECORDER_STATE_IDLE;
          case _RTI_RECORDER_STATE_RECORDING:
            return RTI_RECORDER_STATE_RECORDING;
          case _RTI_RECORDER_STATE_STOPPED:
            return RTI_RECORDER_STATE_STOPPED;
          case _RTI_RECORDER_STATE_RECONFIGURE:
            return RTI_RECORDER_STATE_RECONFIGURE;
          case _RTI_RECORDER_STATE_TIMER_EXPIRED:
            return RTI_RECORDER_STATE_TIMER_EXPIRED;
          case _RTI_RECORDER_STATE_SHUTDOWN:
            return RTI_RECORDER_STATE_SHUTDOWN;
          case _RTI_RECORDER_STATE_RESTART:
            return RTI_RECORDER_STATE_RESTART;
          case _RTI_RECORDER_STATE_DOWNLOAD:
            return RTI_RECORDER_STATE_DOWNLOAD;
          case _RTI_RECORDER_STATE_UPDATE:
            return RTI_RECORDER_STATE_UPDATE;
        }
        return null;
    }


    /**
     * Same lookup under another name, with the same null result for unknown codes.
     */
    public static RTIRecorderState from_int(int __value) {
        return valueOf(__value);
    }

    /**
     * The array size of 9 must match the number of constants, and this order sets the member order
     * of the type code.
     */
    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[9];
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
     * Gives the same number as the int twin, e.g. RTI_RECORDER_STATE_DOWNLOAD.value() is 7.
     */
    public int value() {
      return super.ordinal();
    }


    /**
     * The default is the constant with code 0, RTI_RECORDER_STATE_IDLE.
     * RTIRecorderStateSeq.copy_from places it in empty slots before copying into them.
     */
    public static RTIRecorderState create() {
        return valueOf(0);
    }


    /**
     * Writes the indentation from CdrHelper.printIndent, then "desc: " only when desc is non-null,
     * then this constant's string form and a newline. With desc null, only the indentation and the
     * value are written.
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
     * Java serialization calls this after reading an instance, and it swaps in the shared constant
     * with the same ordinal, so == comparisons still work on deserialized states.
     */
    private Object readResolve() throws java.io.ObjectStreamException  {
        return valueOf(ordinal());
    }

    /**
     * The constructor is private, so the nine constants above are the only instances this class
     * creates.
     */
    private RTIRecorderState(String name, int ordinal) {
        super(name,ordinal);
    }

}
