package com.lornevex.tools.dds.utils;

import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.tools.console.utils.StringUtils;

import java.net.InetAddress;

/**
 * Locator helpers used by the discovery views and the publication service.
 */
public final class LocatorUtils {

    private LocatorUtils() {
    }

    /** The locator's address, or null when its bytes form no IPv4/IPv6 address. */
    public static InetAddress extractAddress(Locator_t locator) {
        return StringUtils.locatorToInetAddress(locator);
    }

    public static String locatorKindToString(int kind) {
        return StringUtils.locatorKindToString(kind);
    }

    /** "KIND: address:port", e.g. "UDPv4: 192.168.1.1:7410". */
    public static String locatorToString(Locator_t locator) {
        return StringUtils.locatorToString(locator);
    }
}
