/*
 * Lists the lifecycle states an application reports, and maps each to an int wire value and back
 * for the type plugin. Here the wire values 0 to 3 follow declaration order, so value() equals
 * ordinal(), although the code goes through the explicit constants.
 */
package com.lornevex.dl.admin;

public enum StateKind {
    INITIALIZING_STATE_KIND,
    OPERATIONAL_STATE_KIND,
    NON_OPERATIONAL_STATE_KIND,
    SHUTTING_DOWN_STATE_KIND;

    public static final int _INITIALIZING_STATE_KIND = 0;
    public static final int _OPERATIONAL_STATE_KIND = 1;
    public static final int _NON_OPERATIONAL_STATE_KIND = 2;
    public static final int _SHUTTING_DOWN_STATE_KIND = 3;

    /**
     * Takes a wire value: valueOf(2) gives NON_OPERATIONAL_STATE_KIND, while 4 or any negative
     * number gives null.
     */
    public static StateKind valueOf(int ordinal) {
        switch (ordinal) {
          case _INITIALIZING_STATE_KIND:
            return INITIALIZING_STATE_KIND;
          case _OPERATIONAL_STATE_KIND:
            return OPERATIONAL_STATE_KIND;
          case _NON_OPERATIONAL_STATE_KIND:
            return NON_OPERATIONAL_STATE_KIND;
          case _SHUTTING_DOWN_STATE_KIND:
            return SHUTTING_DOWN_STATE_KIND;
        }
        return null;
    }

    public static StateKind from_int(int __value) {
        return valueOf(__value);
    }

    /**
     * Wire values in declaration order; StateKindTypeCode reads exactly 4 entries.
     */
    public static int[] getOrdinals() {
        int[] values = new int[4];
        values[0] = _INITIALIZING_STATE_KIND;
        values[1] = _OPERATIONAL_STATE_KIND;
        values[2] = _NON_OPERATIONAL_STATE_KIND;
        values[3] = _SHUTTING_DOWN_STATE_KIND;
        return values;
    }

    public int value() {
        switch (this) {
          case INITIALIZING_STATE_KIND:
            return _INITIALIZING_STATE_KIND;
          case OPERATIONAL_STATE_KIND:
            return _OPERATIONAL_STATE_KIND;
          case NON_OPERATIONAL_STATE_KIND:
            return _NON_OPERATIONAL_STATE_KIND;
          case SHUTTING_DOWN_STATE_KIND:
            return _SHUTTING_DOWN_STATE_KIND;
        }
        return -1;
    }

    /**
     * Default for new samples and keys, and for State objects after construction or clear:
     * INITIALIZING, wire value 0.
     */
    public static StateKind create() {
        return INITIALIZING_STATE_KIND;
    }

    /**
     * Builds one line: the indent, an optional "desc: " label, the constant name, then a newline.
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
