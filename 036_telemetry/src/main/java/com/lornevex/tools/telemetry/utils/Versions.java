package com.lornevex.tools.telemetry.utils;

/**
 * Class containing version information for products and components.
 * This class is responsible for managing and providing access to version numbers
 * for both the telemetry library and the Connext version.
 */
public class Versions {

    /**
     * The current version of the telemetry library.
     */
    public static String TELEMETRY_VERSION = "1.0";

    /**
     * The current version of the Connext product.
     */
    public static String CONNEXT_VERSION = "7.7.0";
}
