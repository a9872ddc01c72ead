/*
 * Three outcomes of a command, each paired with a fixed int code. valueOf(int) and value() convert
 * between constant and code, and getOrdinals lists every code for CommandResultTypeCode. The codes
 * come from the _ constants, not from Enum.ordinal(), even though they currently coincide with
 * declaration order.
 */
package com.lornevex.dl.admin;

public enum CommandResult {
    OK_COMMAND_RESULT,
    ERROR_COMMAND_RESULT,
    NOT_SUPPORTED_COMMAND_RESULT;

    /**
     * Another name for OK_COMMAND_RESULT, referring to the same constant.
     */
    public static final CommandResult RTI_DL_COMMAND_RESULT_OK = OK_COMMAND_RESULT;
    public static final int _OK_COMMAND_RESULT = 0;
    public static final int _ERROR_COMMAND_RESULT = 1;
    public static final int _NOT_SUPPORTED_COMMAND_RESULT = 2;

    /**
     * Overloads Enum.valueOf(String) with an int lookup. A code with no constant returns null
     * instead of throwing; for example, 3 gives null.
     */
    public static CommandResult valueOf(int ordinal) {
        switch (ordinal) {
          case _OK_COMMAND_RESULT:
            return OK_COMMAND_RESULT;
          case _ERROR_COMMAND_RESULT:
            return ERROR_COMMAND_RESULT;
          case _NOT_SUPPORTED_COMMAND_RESULT:
            return NOT_SUPPORTED_COMMAND_RESULT;
        }
        return null;
    }

    public static CommandResult from_int(int __value) {
        return valueOf(__value);
    }

    /**
     * Returns a new array on each call, so callers may change it.
     */
    public static int[] getOrdinals() {
        int[] values = new int[3];
        values[0] = _OK_COMMAND_RESULT;
        values[1] = _ERROR_COMMAND_RESULT;
        values[2] = _NOT_SUPPORTED_COMMAND_RESULT;
        return values;
    }

    /**
     * The switch covers every constant, so the trailing -1 only satisfies the compiler.
     */
    public int value() {
        switch (this) {
          case OK_COMMAND_RESULT:
            return _OK_COMMAND_RESULT;
          case ERROR_COMMAND_RESULT:
            return _ERROR_COMMAND_RESULT;
          case NOT_SUPPORTED_COMMAND_RESULT:
            return _NOT_SUPPORTED_COMMAND_RESULT;
        }
        return -1;
    }

    /**
     * The default value is OK_COMMAND_RESULT. CommandResponse and CommandResultTypeSupport use it
     * as their starting value.
     */
    public static CommandResult create() {
        return OK_COMMAND_RESULT;
    }

    /**
     * Indents first, then adds "desc: " when desc is non-null. For example, ("r", 1) gives one
     * indent step followed by "r: OK_COMMAND_RESULT".
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        com.lornevex.dds.cdr.CdrHelper.printIndent(strBuffer,indent);
        if (desc != null) {
            strBuffer.append(desc).append(": ");
        }
        strBuffer.append(this);
        strBuffer.append("\n");
        return strBuffer.toString();
    }

}
