package com.lornevex.tools.ddsinterface.utils;

import com.lornevex.dds.infrastructure.Locator_t;

import java.io.Serializable;
import java.util.Comparator;

import org.apache.log4j.Logger;

public final class LocatorUtils
{
    private static final Logger logger = Logger.getLogger(LocatorUtils.class);
    
    /**
     * Serializable, so collections holding this comparator, such as a TreeMap, can themselves be
     * serialized.
     */
    private static class Locator_tComparator implements Comparator<Locator_t>, Serializable
    {
        public int compare(Locator_t left, Locator_t right)
        {
            return compareLocators(left, right);
        }
    }
    
    public static final Comparator<Locator_t> Locator_tComparator = new Locator_tComparator();
    
    public static int compareLocators(Locator_t left, Locator_t right)
    {
        int comparison = 0;
        // A kind difference is reduced to -1 or +1, so callers only see its sign.
        int kindComparison = left.kind - right.kind;
        if (kindComparison != 0)
        {
            return (kindComparison < 0) ? -1 : 1;
        }
        // Bytes are compared as Java signed bytes, so 0xC0 (-64) orders before 0x01. The loop
        // stops at the first difference and runs over left.address.length, so right.address must
        // be at least as long.
        for (int i = 0 ; comparison == 0 && i < left.address.length ; ++i)
        {
            if (left.address[i] != right.address[i])
            {
                if (left.address[i] < right.address[i])
                {
                    comparison = -1;
                }
                else
                {
                    comparison = +1;
                }
            }
        }
        if (comparison == 0)
        {
            // The port decides only when the kind and all address bytes match.
            int portComparison = left.port - right.port;
            if (portComparison != 0)
            {
                comparison = (portComparison < 0) ? -1 : 1;
            }
        }
        return comparison;
    }
    
    public static Locator_t toDdsLocator(CyneVo.Locator_t monitoringLocator)
    {
        Locator_t locator = new Locator_t();
        locator.kind = monitoringLocator.kind;
        locator.port = monitoringLocator._port;
        // Copies as many bytes as the DDS address holds, so the monitoring address must be at
        // least that long; kind and port are copied by value.
        System.arraycopy(monitoringLocator.address, 0, locator.address, 0, locator.address.length);
        return locator;
    }
    
    public static String locatorToString(Locator_t locator)
    {
        StringBuilder builder = new StringBuilder();
        // locator kind values
        switch (locator.kind)
        {
            case 1:
            {
                builder.append("UDPv4");
                break;
            }
            case 2:
            {
                builder.append("UDPv6");
                break;
            }
            case 3:
            {
                builder.append("INTRA");
                break;
            }
            case 6:
            {
                builder.append("DTLS");
                break;
            }
            case 7:
            {
                builder.append("WAN");
                break;
            }
            case 8:
            {
                builder.append("TCPv4");
                break;
            }
            case 9:
            {
                builder.append("TCPv4_WAN");
                break;
            }
            case 10:
            {
                builder.append("TLSv4_LAN");
                break;
            }
            case 11:
            {
                builder.append("TLSv4_WAN");
                break;
            }
            case 1000:
            {
                builder.append("RESERVED");
                break;
            }
            case 16777216:
            {
                builder.append("SHMEM");
                break;
            }
            // An unlisted kind prints as ? but still gets its address and port.
            default:
            {
                builder.append("?");
                break;
            }
        }
        builder.append("://");

        // IPv4-based kinds only use the last four address bytes
        int usableAddressLength = 16;
        switch (locator.kind)
        {
            case 1:
            case 8:
            case 9:
            case 10:
            case 11:
            {
                usableAddressLength = 4;
                break;
            }
            default:
            {
                usableAddressLength = 16;
                break;
            }
        }
        boolean first = true;
        // Starts at index 12 for the IPv4 kinds and at 0 otherwise, so address is taken to hold 16
        // bytes; other kinds print all 16 as dotted decimals.
        for (int i = 16 - usableAddressLength ; i < 16 ; ++i)
        {
            builder.append(first ? "" : ".").append(Integer.toString(0xFF & locator.address[i]));
            first = false;
        }
        builder.append(":");
        builder.append(locator.port);
        return builder.toString();
    }
    
    public static String locatorToString(CyneVo.Locator_t monitoringLocator)
    {
        return locatorToString(toDdsLocator(monitoringLocator));
    }
    
    private LocatorUtils()
    {
    }
}
