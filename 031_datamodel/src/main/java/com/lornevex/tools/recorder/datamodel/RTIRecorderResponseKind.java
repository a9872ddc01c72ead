/*
 * Represents the six recorder response kinds as fixed singleton instances on the library Enum
 * base. Each instance is paired with an int constant equal to its ordinal. valueOf maps an int
 * back to its instance. create supplies the default, OK. getOrdinals feeds
 * RTIRecorderResponseKindTypeCode. readResolve keeps deserialized values canonical.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.cdr.CdrHelper;

import java.io.ObjectStreamException;

public class RTIRecorderResponseKind 
extends com.lornevex.dds.util.Enum { 

    /**
     * Each constant is built with the same ordinal as its underscore int, which lets valueOf use
     * those ints as switch labels.
     */
    public static final RTIRecorderResponseKind RTI_RECORDER_RESPONSE_OK =
    new RTIRecorderResponseKind("RTI_RECORDER_RESPONSE_OK", 0);
    public static final int _RTI_RECORDER_RESPONSE_OK = 0;

    public static final RTIRecorderResponseKind RTI_RECORDER_RESPONSE_ERROR =
    new RTIRecorderResponseKind("RTI_RECORDER_RESPONSE_ERROR", 1);
    public static final int _RTI_RECORDER_RESPONSE_ERROR = 1;

    public static final RTIRecorderResponseKind RTI_RECORDER_RESPONSE_ERROR_NOT_IDLE =
    new RTIRecorderResponseKind("RTI_RECORDER_RESPONSE_ERROR_NOT_IDLE", 2);
    public static final int _RTI_RECORDER_RESPONSE_ERROR_NOT_IDLE = 2;

    public static final RTIRecorderResponseKind RTI_RECORDER_RESPONSE_ERROR_DOWNLOAD_BUSY =
    new RTIRecorderResponseKind("RTI_RECORDER_RESPONSE_ERROR_DOWNLOAD_BUSY", 3);
    public static final int _RTI_RECORDER_RESPONSE_ERROR_DOWNLOAD_BUSY = 3;

    public static final RTIRecorderResponseKind RTI_RECORDER_RESPONSE_ERROR_UPDATE_BUSY =
    new RTIRecorderResponseKind("RTI_RECORDER_RESPONSE_ERROR_UPDATE_BUSY", 4);
    public static final int _RTI_RECORDER_RESPONSE_ERROR_UPDATE_BUSY = 4;

    public static final RTIRecorderResponseKind RTI_RECORDER_RESPONSE_ERROR_UPDATE_FAILED =
    new RTIRecorderResponseKind("RTI_RECORDER_RESPONSE_ERROR_UPDATE_FAILED", 5);
    public static final int _RTI_RECORDER_RESPONSE_ERROR_UPDATE_FAILED = 5;

    /**
     * The value is the ordinal given at construction, from 0 for OK to 5 for UPDATE_FAILED.
     */
    public int value() {
        return super.ordinal();
    }

    /**
     * valueOf(3) gives RTI_RECORDER_RESPONSE_ERROR_DOWNLOAD_BUSY. Any int outside 0 to 5, such as
     * 6 or -1, gives null, which callers must check.
     */
    public static RTIRecorderResponseKind valueOf(int ordinal) {
        switch(ordinal) {    
            case  _RTI_RECORDER_RESPONSE_OK:
            return RTI_RECORDER_RESPONSE_OK;
            case  _RTI_RECORDER_RESPONSE_ERROR:
            return RTI_RECORDER_RESPONSE_ERROR;
            case  _RTI_RECORDER_RESPONSE_ERROR_NOT_IDLE:
            return RTI_RECORDER_RESPONSE_ERROR_NOT_IDLE;
            case  _RTI_RECORDER_RESPONSE_ERROR_DOWNLOAD_BUSY:
            return RTI_RECORDER_RESPONSE_ERROR_DOWNLOAD_BUSY;
            case  _RTI_RECORDER_RESPONSE_ERROR_UPDATE_BUSY:
            return RTI_RECORDER_RESPONSE_ERROR_UPDATE_BUSY;
            case  _RTI_RECORDER_RESPONSE_ERROR_UPDATE_FAILED:
            return RTI_RECORDER_RESPONSE_ERROR_UPDATE_FAILED;
            default:
            return null;
        } 
    }

    public static RTIRecorderResponseKind from_int(int ordinal) {

        return valueOf(ordinal);
    }

    /**
     * The default kind is RTI_RECORDER_RESPONSE_OK, ordinal 0.
     */
    public static RTIRecorderResponseKind create() {
        return valueOf(0);
    }

    /**
     * Array positions follow the ordinals 0 to 5. The length 6 must stay equal to the loop count
     * in the type code.
     */
    public static int[] getOrdinals() {
        int ret[] = new int[6];

        ret[0] = RTI_RECORDER_RESPONSE_OK.ordinal();
        ret[1] = RTI_RECORDER_RESPONSE_ERROR.ordinal();
        ret[2] = RTI_RECORDER_RESPONSE_ERROR_NOT_IDLE.ordinal();
        ret[3] = RTI_RECORDER_RESPONSE_ERROR_DOWNLOAD_BUSY.ordinal();
        ret[4] = RTI_RECORDER_RESPONSE_ERROR_UPDATE_BUSY.ordinal();
        ret[5] = RTI_RECORDER_RESPONSE_ERROR_UPDATE_FAILED.ordinal();
        return ret;
    }

    /**
     * Indentation is printed even when desc is null. With desc "kind " at indent 1, the output is
     * one indent, "kind : ", the value and a newline.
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
     * A private constructor means the six constants are the only instances.
     */
    private RTIRecorderResponseKind(String name, int ordinal) {
        super(name, ordinal);
    }

    /**
     * Replaces a deserialized copy with the matching constant, so == comparisons still hold after
     * serialization.
     */
    private Object readResolve() throws ObjectStreamException {
        return valueOf(ordinal());
    }

}
