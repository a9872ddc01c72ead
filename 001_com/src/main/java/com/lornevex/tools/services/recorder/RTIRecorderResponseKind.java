/*
 * Defines the six recorder response outcomes as shared constants with codes 0 to 5, and converts
 * between those constants and their codes. valueOf is the one lookup from code to constant, and
 * from_int, create and readResolve all go through it. getOrdinals lists the codes in declaration
 * order, and RTIRecorderResponseKindTypeCode builds its enum members from that list.
 */
package com.lornevex.tools.services.recorder;

/**
 * Type-safe enum built on com.lornevex.dds.util.Enum. Each constant has an int twin so that switch
 * statements can use it as a case label.
 */
public class RTIRecorderResponseKind extends com.lornevex.dds.util.Enum  {

    private static final long serialVersionUID = 565071293L;    
    /**
     * Each int twin must equal the number passed to its constant's constructor, because valueOf
     * switches on the twins. A mismatch would make valueOf return the wrong constant or null.
     */
    public static final RTIRecorderResponseKind RTI_RECORDER_RESPONSE_OK = new RTIRecorderResponseKind("RTI_RECORDER_RESPONSE_OK", 0);
    public static final int _RTI_RECORDER_RESPONSE_OK = 0;
    public static final RTIRecorderResponseKind RTI_RECORDER_RESPONSE_ERROR = new RTIRecorderResponseKind("RTI_RECORDER_RESPONSE_ERROR", 1);
    public static final int _RTI_RECORDER_RESPONSE_ERROR = 1;
    public static final RTIRecorderResponseKind RTI_RECORDER_RESPONSE_ERROR_NOT_IDLE = new RTIRecorderResponseKind("RTI_RECORDER_RESPONSE_ERROR_NOT_IDLE", 2);
    public static final int _RTI_RECORDER_RESPONSE_ERROR_NOT_IDLE = 2;
    public static final RTIRecorderResponseKind RTI_RECORDER_RESPONSE_ERROR_DOWNLOAD_BUSY = new RTIRecorderResponseKind("RTI_RECORDER_RESPONSE_ERROR_DOWNLOAD_BUSY", 3);
    public static final int _RTI_RECORDER_RESPONSE_ERROR_DOWNLOAD_BUSY = 3;
    public static final RTIRecorderResponseKind RTI_RECORDER_RESPONSE_ERROR_UPDATE_BUSY = new RTIRecorderResponseKind("RTI_RECORDER_RESPONSE_ERROR_UPDATE_BUSY", 4);
    public static final int _RTI_RECORDER_RESPONSE_ERROR_UPDATE_BUSY = 4;
    public static final RTIRecorderResponseKind RTI_RECORDER_RESPONSE_ERROR_UPDATE_FAILED = new RTIRecorderResponseKind("RTI_RECORDER_RESPONSE_ERROR_UPDATE_FAILED", 5);
    public static final int _RTI_RECORDER_RESPONSE_ERROR_UPDATE_FAILED = 5;

    /**
     * Returns null for any code outside 0 to 5, for example valueOf(6) or valueOf(-1), so callers
     * must check the result.
     */
    public static RTIRecorderResponseKind valueOf(int ordinal) {
        switch (ordinal) {
          case _RTI_RECORDER_RESPONSE_OK:
            return RTI_RECORDER_RESPONSE_OK;
          case _RTI_RECORDER_RESPONSE_ERROR:
            return RTI_RECORDER_RESPONSE_ERROR;
          case _RTI_RECORDER_RESPONSE_ERROR_NOT_IDLE:
            return RTI_RECORDER_RESPONSE_ERROR_NOT_IDLE;
          case _RTI_RECORDER_RESPONSE_ERROR_DOWNLOAD_BUSY:
            return RTI_RECORDER_RESPONSE_ERROR_DOWNLOAD_BUSY;
          case _RTI_RECORDER_RESPONSE_ERROR_UPDATE_BUSY:
            return RTI_RECORDER_RESPONSE_ERROR_UPDATE_BUSY;
          case _RTI_RECORDER_RESPONSE_ERROR_UPDATE_FAILED:
            return RTI_RECORDER_RESPONSE_ERROR_UPDATE_FAILED;
        }
        return null;
    }


    public static RTIRecorderResponseKind from_int(int __value) {
        return valueOf(__value);
    }

    /**
     * The array size of 6 must match the number of constants, and this order sets the member order
     * of the type code.
     */
    public static int[] getOrdinals() {
        int i = 0;
        int[] values = new int[6];
        values[i++] = RTI_RECORDER_RESPONSE_OK.ordinal();
        values[i++] = RTI_RECORDER_RESPONSE_ERROR.ordinal();
        values[i++] = RTI_RECORDER_RESPONSE_ERROR_NOT_IDLE.ordinal();
        values[i++] = RTI_RECORDER_RESPONSE_ERROR_DOWNLOAD_BUSY.ordinal();
        values[i++] = RTI_RECORDER_RESPONSE_ERROR_UPDATE_BUSY.ordinal();
        values[i++] = RTI_RECORDER_RESPONSE_ERROR_UPDATE_FAILED.ordinal();
        return values;
    }


    /**
     * Gives the same number as the int twin, e.g. RTI_RECORDER_RESPONSE_ERROR_NOT_IDLE.value() is
     * 2.
     */
    public int value() {
      return super.ordinal();
    }


    /**
     * The default is the constant with code 0, RTI_RECORDER_RESPONSE_OK. The sequence copy places
     * it in empty slots before copying into them.
     */
    public static RTIRecorderResponseKind create() {
        return valueOf(0);
    }


    /**
     * Writes the indentation from CdrHelper.printIndent, then "desc: " only when desc is non-null,
     * then this constant's string form and a newline.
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
     * with the same ordinal, so == still works on deserialized values.
     */
    private Object readResolve() throws java.io.ObjectStreamException  {
        return valueOf(ordinal());
    }

    private RTIRecorderResponseKind(String name, int ordinal) {
        super(name,ordinal);
    }

}
