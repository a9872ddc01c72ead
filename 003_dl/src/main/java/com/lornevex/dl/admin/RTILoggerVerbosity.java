/*
 * Maps each logging verbosity constant to a fixed int wire value and back, so the type plugin can
 * write a constant as one int and rebuild it when reading. The typecode builder walks
 * getOrdinals() and valueOf(int) to list the members. All of these methods rely on the same six
 * constants declared below.
 */
package com.lornevex.dl.admin;

public enum RTILoggerVerbosity {
    RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_SILENT,
    RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_ERROR,
    RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_WARNING,
    RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_LOCAL,
    RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_REMOTE,
    RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_ALL;

    /**
     * These are wire values, not Java ordinals. They skip 3 and jump to 255, so STATUS_LOCAL has
     * ordinal() 3 but wire value 4. When a constant is added or changed, valueOf, getOrdinals and
     * value() must all be updated together.
     */
    public static final int _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_SILENT = 0;
    public static final int _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_ERROR = 1;
    public static final int _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_WARNING = 2;
    public static final int _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_LOCAL = 4;
    public static final int _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_REMOTE = 8;
    public static final int _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_ALL = 255;

    /**
     * Takes a wire value despite the parameter name. For example, valueOf(8) gives STATUS_REMOTE,
     * while valueOf(3) or any other unlisted int gives null, which callers must check. This int
     * overload sits beside the implicit valueOf(String).
     */
    public static RTILoggerVerbosity valueOf(int ordinal) {
        switch (ordinal) {
          case _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_SILENT:
            return RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_SILENT;
          case _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_ERROR:
            return RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_ERROR;
          case _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_WARNING:
            return RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_WARNING;
          case _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_LOCAL:
            return RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_LOCAL;
          case _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_REMOTE:
            return RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_REMOTE;
          case _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_ALL:
            return RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_ALL;
        }
        return null;
    }

    public static RTILoggerVerbosity from_int(int __value) {
        return valueOf(__value);
    }

    /**
     * Lists the wire values in declaration order. The typecode builder loops over exactly 6
     * entries, so the array length must track the number of constants.
     */
    public static int[] getOrdinals() {
        int[] values = new int[6];
        values[0] = _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_SILENT;
        values[1] = _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_ERROR;
        values[2] = _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_WARNING;
        values[3] = _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_LOCAL;
        values[4] = _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_REMOTE;
        values[5] = _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_ALL;
        return values;
    }

    /**
     * Inverse of valueOf(int): for example, WARNING yields 2, which the type plugin writes as the
     * sample's int.
     */
    public int value() {
        switch (this) {
          case RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_SILENT:
            return _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_SILENT;
          case RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_ERROR:
            return _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_ERROR;
          case RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_WARNING:
            return _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_WARNING;
          case RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_LOCAL:
            return _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_LOCAL;
          case RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_REMOTE:
            return _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_REMOTE;
          case RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_ALL:
            return _RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_STATUS_ALL;
        }
        return -1;
    }

    /**
     * Default used for new samples and keys: SILENT, wire value 0.
     */
    public static RTILoggerVerbosity create() {
        return RTI_DL_NDDS_CONFIG_LOG_VERBOSITY_SILENT;
    }

    /**
     * Builds one line: the indent, then "desc: " unless desc is null, then the constant name from
     * Enum.toString, then a newline.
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
