package com.lornevex.tools.console.utils;

import java.math.BigInteger;

/**
 * Contains constant values used throughout the Admin Console.
 */
public class Constants {

    public static final String UNKNOWN_HOST = "unknown-host";
    /**
     * Zero stands for an unknown process, so a real process ID of 0 cannot be told apart from it.
     */
    public static final BigInteger UNKNOWN_PROCESS_ID = BigInteger.ZERO;
    public static final String ADMIN_CONSOLE_PROCESS_NAME = "This Admin Console";
    public static final String EMTPY_VALUE = "{empty}";
    public static final String DATA_NOT_AVAILABLE = "N/A";

    /**
     * Binary units are used: 1 MB here is 1,048,576 bytes, not 1,000,000.
     */
    public static final double BYTES_PER_KILOBYTE = 1024.0;
    public static final double BYTES_PER_MEGABYTE = 1024.0 * 1024.0;

    public static final double KILOBYTE_PER_MEGABYTE = 1024.0;
    public static final double KILOBYTE_PER_GIGABYTE = 1024.0 * 1024.0;

    public static final double MILLISECONDS_PER_SECOND = 1000.0;
    
    // The maximum number of characters of a value shown in a single tree cell.
    public static final int MAX_STRING_LENGTH_IN_TREE_CELL = 259;
}
