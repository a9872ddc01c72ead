/*
 * Defines seven print formats, each carrying an explicit int code from 0 to 6 in declaration
 * order. valueOf(int) and value() convert between code and constant, getOrdinals lists every code
 * for building the type description, create supplies the default sample, and toString(String,int)
 * renders one indented line. Adding a constant means updating the code fields, both switches, the
 * getOrdinals array and the fixed count of seven in RTILoggerPrintFormatTypeCode.
 */
package com.lornevex.dl.admin;

public enum RTILoggerPrintFormat {
    RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_DEFAULT,
    RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_TIMESTAMPED,
    RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE,
    RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE_TIMESTAMPED,
    RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_DEBUG,
    RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_MINIMAL,
    RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_MAXIMAL;

    /**
     * These are the codes written on the wire; they must stay unique because valueOf(int) switches
     * on them.
     */
    public static final int _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_DEFAULT = 0;
    public static final int _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_TIMESTAMPED = 1;
    public static final int _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE = 2;
    public static final int _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE_TIMESTAMPED = 3;
    public static final int _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_DEBUG = 4;
    public static final int _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_MINIMAL = 5;
    public static final int _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_MAXIMAL = 6;

    /**
     * Overloads the built-in valueOf(String). Returns null for any code outside 0 to 6, for
     * example valueOf(7); deserialization and the type code builder both check for that null.
     */
    public static RTILoggerPrintFormat valueOf(int ordinal) {
        switch (ordinal) {
          case _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_DEFAULT:
            return RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_DEFAULT;
          case _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_TIMESTAMPED:
            return RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_TIMESTAMPED;
          case _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE:
            return RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE;
          case _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE_TIMESTAMPED:
            return RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE_TIMESTAMPED;
          case _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_DEBUG:
            return RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_DEBUG;
          case _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_MINIMAL:
            return RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_MINIMAL;
          case _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_MAXIMAL:
            return RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_MAXIMAL;
        }
        return null;
    }

    public static RTILoggerPrintFormat from_int(int __value) {
        return valueOf(__value);
    }

    /**
     * Returns a new array on each call, in code order, so a caller may change it without affecting
     * others. Its length of seven is what the type code builder's fixed loop reads.
     */
    public static int[] getOrdinals() {
        int[] values = new int[7];
        values[0] = _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_DEFAULT;
        values[1] = _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_TIMESTAMPED;
        values[2] = _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE;
        values[3] = _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE_TIMESTAMPED;
        values[4] = _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_DEBUG;
        values[5] = _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_MINIMAL;
        values[6] = _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_MAXIMAL;
        return values;
    }

    /**
     * Every constant has a case, so none of the current seven reaches the -1 after the switch.
     */
    public int value() {
        switch (this) {
          case RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_DEFAULT:
            return _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_DEFAULT;
          case RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_TIMESTAMPED:
            return _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_TIMESTAMPED;
          case RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE:
            return _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE;
          case RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE_TIMESTAMPED:
            return _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_VERBOSE_TIMESTAMPED;
          case RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_DEBUG:
            return _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_DEBUG;
          case RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_MINIMAL:
            return _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_MINIMAL;
          case RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_MAXIMAL:
            return _RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_MAXIMAL;
        }
        return -1;
    }

    /**
     * The default sample is DEFAULT, whose code is 0.
     */
    public static RTILoggerPrintFormat create() {
        return RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_DEFAULT;
    }

    /**
     * Builds one line: the indent from CdrHelper.printIndent, then "desc: " only when desc is not
     * null, then the constant's name from Enum.toString, then a newline. For example,
     * toString("format", 0) on DEBUG yields "format: RTI_DL_NDDS_CONFIG_LOG_PRINT_FORMAT_DEBUG"
     * and a newline, after whatever indent level 0 produces.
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
