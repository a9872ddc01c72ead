/*
 * Formats DDS values into console text: entity names, locators, durations, byte sequences, bit
 * masks, partitions, data representation ids and IP addresses. It also matches names against
 * shell-style wildcard patterns. The matching path runs from matchPattern to isPattern, which uses
 * strpbrk to find unescaped wildcards, and then to fnmatch. The private recursive fnmatch handles
 * '*', '?', backslash escapes and bracket sets, using rangeMatch for the sets. Locator text
 * combines locatorKindToString with locatorToInetAddress and falls back to dotted raw bytes when
 * no InetAddress is built. Every method is static and keeps no state between calls.
 */
package com.lornevex.tools.console.utils;

import com.lornevex.dds.infrastructure.ShortSeq;
import com.lornevex.dds.infrastructure.DataRepresentationQosPolicy;
import java.util.ArrayList;
import java.util.function.Function;
import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.infrastructure.Duration_t;
import com.lornevex.dds.infrastructure.EntityNameQosPolicy;
import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.tools.dds.utils.Partitions;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.List;

public class StringUtils {
    
    /**
     * Appends the formatted entity name in braces to defaultName: default "DataWriter" with name
     * "w1" and role "pub" gives "DataWriter {w1 : pub}". With neither field set, the default comes
     * back unchanged. entityName must be non-null because formatEntityName reads its fields
     * directly.
     */
    public static String generateEndpointName(
        EntityNameQosPolicy entityName, 
        String defaultName) 
    {
        String name = defaultName;
        String formattedEntityName = formatEntityName(entityName);
        if (formattedEntityName != null) {
            name += " {" + formattedEntityName + "}";
        }
        return name;
    }

    /**
     * Unlike generateEndpointName, the formatted entity name replaces the default outright.
     * defaultName is returned only when both name and role_name are null.
     */
    public static String generateEntityName( 
        EntityNameQosPolicy entityName,
        String defaultName)
    {
        String name = defaultName;
        String formattedEntityName = formatEntityName(entityName);
        if (formattedEntityName != null) {
            name = formattedEntityName;
        }
        return name;
    }

    /**
     * Returns "name : role_name" when both are set, whichever one is set otherwise, and null when
     * neither is. The two generate methods treat that null as their signal to keep the default.
     */
    public static String formatEntityName(EntityNameQosPolicy entityName) 
    {
       String name = null;
       if (entityName.name != null && entityName.role_name != null) 
       {
          name = entityName.name + " : " + entityName.role_name;
       } else if (entityName.name != null ) { 
          name = entityName.name;
       } else if (entityName.role_name != null) {
          name = entityName.role_name;
       }
       return name;
    }

    /**
     * Maps a locator kind id to a short label, and any unlisted id gives "?". locatorToString and
     * locatorToInetAddress switch on the same ids, so a kind added only here still prints its
     * address as raw bytes and always gets a port.
     */
    public static String locatorKindToString(int locatorKind) {
        String locatorKindString = "";
        switch (locatorKind) {
        case 1:
            locatorKindString = "UDPv4";
            break;
        case 2:
            locatorKindString="UDPv6";
            break;
        case 3:
            locatorKindString="INTRA";
            break;
        case 16777216:
            locatorKindString="SHMEM";
            break;
        case 1000:
            locatorKindString="RESERVED";
            break;
        case 6:
            locatorKindString="DTLS";
            break;
        case 7:
            locatorKindString="WAN";
            break;
        case 8:
            locatorKindString="TCPv4";
            break;
        case 9:
            locatorKindString="TCPv4_WAN";
            break;
        case 10:
            locatorKindString="TLSv4_LAN";
            break;
        case 11:
            locatorKindString="TLSv4_WAN";
            break;
        default:
            locatorKindString="?";
            break;
        }
        return locatorKindString;
    }
    
    /**
     * Builds "KIND: address, port: N". The address comes from locatorToInetAddress when that
     * yields one; otherwise the raw address bytes are printed in dotted decimal.
     */
    public static String locatorToString(Locator_t locator) {
        StringBuilder builder = new StringBuilder();

        // format kind string
        builder.append(locatorKindToString(locator.kind));
        builder.append(": ");

        // append address string
        InetAddress inetAddress = locatorToInetAddress(locator);
        // Reached for kinds that locatorToInetAddress does not convert, such as INTRA or SHMEM,
        // which fall to the default here and print all 16 bytes.
        if (inetAddress == null) {
            // unknown address, print bytes
            boolean first = true;
            
            // Determine how many bytes of the address we will print out.
            int addressPrintLength = 16;
            switch(locator.kind) {
            case 1:  // UDPv4
            case 8:  // TCPv4
            case 9:  // TCPv4_WAN
            case 10: // TLSv4_LAN
            case 11: // TLSv4_WAN
                addressPrintLength = 4;
                break;

            default:
                addressPrintLength = 16;
                break;
            }
            
            // print the bytes in the address.  This will just print the 
            // least significant bytes for the address.
            for (int i = 16 - addressPrintLength; i < 16; ++i) {
                // The separator is skipped only for the first byte, so four bytes print as
                // "a.b.c.d" with no leading dot.
                builder.append(first ? "" : ".").append(
                    Integer.toString((int)((255 & locator.address[i]))));
                first = false;
            }
            
        } else {
            builder.append(inetAddress.getHostAddress());
        }
        
        // append port
        switch (locator.kind) {
        case 3:        // INTRA
        case 16777216: // SHMEM
        case 1000:     // RESERVED
            break;
            
        default:
            builder.append(", port: ").append(locator.port);
            break;
        }

        return builder.toString();
    }
    
    /**
     * Returns null for any kind in neither list below, and also whenever InetAddress.getByAddress
     * throws, since the catch is empty. The caller treats null as "print the raw bytes".
     */
    public static InetAddress locatorToInetAddress(Locator_t locator) {
        InetAddress inetAddress = null;
        
        byte[] rawAddress = null;
        
        //
        // This routine will use only the significant bytes of the address,
        // not the entire array.
        //
        int count = 0;
        switch (locator.kind) {
        case 1:  // UDPv4
        case 8:  // TCPv4
        case 9:  // TCPv4_WAN
        case 10: // TLSv4_LAN
        case 11: // TLSv4_WAN
            // These kinds keep their address in the last four bytes, indices 12..15, which are
            // copied into a 4-byte array so getByAddress builds an IPv4 address.
            rawAddress = new byte[4];
            // copy the less significant bytes of the address
            for (int i = 12; i < 16; ++i){
                rawAddress[count++] = locator.address[i];
            }
            break;

        case 2:    // UDPv6
        case 7:    // WAN
        case 1000: // RESERVED
        case 6:    // DTLS
            // These kinds hand all 16 bytes to getByAddress.
            rawAddress = new byte[16];
            // copy all of the significant bytes of the address
            for (int i = 0; i < 16; ++i){
                rawAddress[count++] = locator.address[i];
            }
            break;

        default:
            rawAddress = null;
            break;
        }
        
        if (rawAddress != null) {
            // if the rawAddress is not null, then we've got
            // an address we can try to use to create an
            // InetAddress
            try {
                inetAddress = InetAddress.getByAddress(rawAddress);
            } catch(UnknownHostException e) {}
        }
            
        return inetAddress;
    }
    
    /**
     * The INFINITE and AUTO sentinels are checked with equals before any conversion, so they print
     * by name instead of as a number of seconds.
     */
    public static String durationToString(Duration_t duration) {
        if (duration.equals(Duration_t.DURATION_INFINITE)) {
            return "infinite";
        } else if (duration.equals(Duration_t.DURATION_AUTO)) {
            return "auto";
        }
        return durationToString(TimeUtils.toSeconds(duration));
    }
    
    /**
     * Values above 1000 go through NumberUtils.format with " seconds". A nonzero value below 1,
     * negatives included, is shown in milliseconds: 0.25 becomes format(250.0) plus "
     * milliseconds". Anything else is concatenated as a raw double, so 1.0 gives "1.0 second" and
     * 0.0 gives "0.0 seconds".
     */
    public static String durationToString(double duration) {
        if (duration > 1000) {
            return NumberUtils.format(duration) + " seconds";
        } else if (duration < 1 && duration != 0) {
            return NumberUtils.format(duration * 1000) + " milliseconds";
        }
        return duration + ((duration == 1 ? " second" : " seconds"));
    }
    
    /**
     * Decodes the bytes with the platform default charset, as new String(byte[]) does. An empty
     * sequence gives "{empty}" instead of "".
     */
    public static String byteSeqToString(ByteSeq byteSeq) {
        
        if (byteSeq.size() == 0) {
            return "{empty}";

        }
        
        return new String(byteSeq.toArrayByte(null));
        
    }
    
    public static String byteSeqToFormattedNumberString(ByteSeq byteSeq) {
        return byteSeqToFormattedNumberString(byteSeq, 10);
    }
    
    /**
     * Lists each byte as an unsigned number in the given radix, separated by ", ". Bytes {10, -1}
     * give "10, 255" in radix 10 and "a, ff" in radix 16.
     */
    public static String byteSeqToFormattedNumberString(ByteSeq byteSeq, 
            int radix) 
    {
        
        StringBuilder stringValue = new StringBuilder();
        
        if (byteSeq.size() != 0) {
        
            for (int i = 0; i < byteSeq.size(); ++i) {
                stringValue.append((i > 0 ? ", " : ""));
                // get returns Object, and each element is cast to Byte, so the sequence must hold
                // Byte values.
                Byte b = (Byte) byteSeq.get(i);
                stringValue.append(Integer.toString(b.byteValue() & 0xFF, radix));
            }
               
        } else {
            stringValue.append("{empty}");
        }
        
        return stringValue.toString();
    }
    
    /**
     * Names each set transport bit, joined with " | "; mask 5 (bits 1 and 4) gives "UDPv4 |
     * INTRA". Bits other than 1, 2, 4 and 8 are ignored, and mask 0 gives "".
     */
    public static String transportBuiltinMaskToString(int mask) {
        StringBuilder buffer = new StringBuilder();
        boolean pipeNeeded = false;

        if ((mask & 1) != 0) {
           // pipeNeeded turns true after the first name, so " | " goes only between names, never
           // before the first; the same scheme runs through all the mask formatters below.
           if(pipeNeeded){
              buffer.append(" | ");
           }
           pipeNeeded = true;
           buffer.append("UDPv4");
        }

        if ((mask & 2) != 0) {
           if(pipeNeeded){
              buffer.append(" | ");
           }
           pipeNeeded = true;
           buffer.append("SHMEM");
        }

        if ((mask & 4) != 0) {
           if(pipeNeeded){
              buffer.append(" | ");
           }
           pipeNeeded = true;
           buffer.append("INTRA");
        }

        if ((mask & 8) != 0) {
           if(pipeNeeded){
              buffer.append(" | ");
           }
           pipeNeeded = true;
           buffer.append("UDPv6");
        }

        return buffer.toString();
    }
    
    /**
     * Same scheme for reserved port kinds: kind 3 gives "BUILTIN_UNICAST | BUILTIN_MULTICAST", and
     * 0 or only unlisted bits give "".
     */
    public static String rtpsReservedPortKindToString(int kind) {
        StringBuilder buffer = new StringBuilder();
        boolean pipeNeeded = false;

        if ((kind & 1) != 0) {
            if(pipeNeeded){
                buffer.append(" | ");
            }
            pipeNeeded = true;
            buffer.append("BUILTIN_UNICAST");
        }
        
        if ((kind & 2) != 0) {
            if(pipeNeeded){
                buffer.append(" | ");
            }
            pipeNeeded = true;
            buffer.append("BUILTIN_MULTICAST");
        }
        
        if ((kind & 4) != 0) {
            if(pipeNeeded){
                buffer.append(" | ");
            }
            pipeNeeded = true;
            buffer.append("USER_UNICAST");
        }
        
        if ((kind & 8) != 0) {
            if(pipeNeeded){
                buffer.append(" | ");
            }
            pipeNeeded = true;
            buffer.append("USER_MULTICAST");
        }

        return buffer.toString();
    }
    
    public static String threadSettingsKindMaskToString(int mask) {
        StringBuilder buffer = new StringBuilder();
        boolean pipeNeeded = false;

        // Zero is named "MASK_DEFAULT". Otherwise bits 1, 2, 8, 0x10 and 0x20 are named in that
        // order, so a nonzero mask with only other bits set, such as 4, gives "".
        if (mask == 0) {
            buffer.append("MASK_DEFAULT");
        } else {            
            if ((mask & 1) != 0) {
               if(pipeNeeded){
                  buffer.append(" | ");
               }
               pipeNeeded = true;
               buffer.append("FLOATING_POINT");
            }
            
            if ((mask & 2) != 0) {
               if(pipeNeeded){
                  buffer.append(" | ");
               }
               pipeNeeded = true;
               buffer.append("STDIO");
            }
            
            if ((mask & 8) != 0) {
               if(pipeNeeded){
                  buffer.append(" | ");
               }
               pipeNeeded = true;
               buffer.append("REALTIME_PRIORITY");
            }

            if ((mask & 0x10) != 0) {
               if(pipeNeeded){
                  buffer.append(" | ");
               }
               pipeNeeded = true;
               buffer.append("PRIORITY_ENFORCE");
            }
            
            if ((mask & 0x20) != 0) {
               if(pipeNeeded){
                  buffer.append(" | ");
               }
               pipeNeeded = true;
               buffer.append("CANCEL_ASYNCHRONOUS");
            }
        }

        return buffer.toString();
    }
    
    public static String discoveryConfigBuiltinPluginKindToString(int kind) {
        StringBuilder buffer = new StringBuilder();
        boolean pipeNeeded = false;

        // Only the exact value 61439 prints "MASK_ALL", and 0 prints "MASK_NONE". Any other value
        // is split into bits, where only 1, 2 and 4 are named, so 3 gives "SPDP | SEDP".
        if (kind == 61439) {
           buffer.append("MASK_ALL");  
        } else if (kind == 0) {
           buffer.append("MASK_NONE");
        } else {
            if ((kind & 1) != 0) {
                if(pipeNeeded){
                    buffer.append(" | ");
                }
                pipeNeeded = true;
                buffer.append("SPDP");
            }

            if ((kind & 2) != 0) {
                if(pipeNeeded){
                    buffer.append(" | ");
                }
                pipeNeeded = true;
                buffer.append("SEDP");
            }

            if ((kind & 4) != 0) {
                if(pipeNeeded){
                    buffer.append(" | ");
                }
                pipeNeeded = true;
                buffer.append("EDS");
            }
        }

        return buffer.toString();
    }
    
    /**
     * Joins elements with ", " through StringBuilder.append(Object), so each element's toString is
     * used and a null element shows as "null". An empty collection gives "".
     */
    public static String collectionToString(Collection<? extends Object> objectCollection) {
        StringBuilder buffer = new StringBuilder();
        boolean firstTime = true;
        for (Object o : objectCollection) {
           if (!firstTime) {
               buffer.append(", ");
           }
           
           buffer.append(o);
           
           if(firstTime) {
               firstTime = false;
           }
        }
        
        return buffer.toString();
     }
    
    /**
     * Returns the first index at or after fromPos whose character occurs anywhere in pattern, or
     * -1 when there is none, which includes fromPos at or past the end of name.
     */
    public static int strpbrk(String name, int fromPos, String pattern) {

       for (int i = fromPos; i < name.length(); ++i) {
           if (pattern.indexOf(name.charAt(i)) != -1) {
               return i;
           }
       }

       return -1;
    }
    
    /**
     * True when name holds '[', '*', '?' or '!' not escaped by a backslash. Each hit counts the
     * backslashes directly before it: an odd count escapes it and the search resumes after it. So
     * "a\*" is not a pattern, but "a\\*" is, because the two backslashes pair off.
     */
    public static boolean isPattern(String name) {
        int pos = -1;
        
        // Looks for a wildcard character that is not escaped by a backslash.
        for (;;) {
            // pos starts at -1 so the first search begins at index 0; each later search starts
            // just past the escaped hit.
            if ((pos = strpbrk(name, pos+1, "[*?!")) == -1) {
                return false;
            } else {
                // count number of backslashes to see if they escape the char.
                int numEscapes = 0;  
                
                for (int tmp = pos; tmp > 0 && name.charAt(tmp - 1) == '\\'; tmp--) {
                    numEscapes++;
                }
                if (numEscapes % 2 == 0) {
                    return true;
                }
            }
        }
    }
    
    /**
     * Matches the whole string, not a prefix, against a shell-style pattern. '*' matches any run,
     * '?' matches one character, '[...]' matches a set or range, and a backslash quotes the next
     * character.
     */
    public static boolean fnmatch(String pattern, String string) {
       return fnmatch(pattern.toCharArray(), 0, string.toCharArray(), 0);
    }
    
    /**
     * Walks pattern and string together and succeeds only when both run out at the same step. A
     * '*' retries the rest of the pattern at each later string position by recursion: "a*c" on
     * "abc" first tries "c" against "bc", which fails, then against "c", which matches.
     */
    private static boolean fnmatch(char[] pat, int pIdx, char[] str, int sIdx) {
        for (;;) {
            
            if (pIdx == pat.length) {
                if (sIdx == str.length) {
                    return true;
                } else {
                    return false;
                }
            }
            
            char pChar;

            switch (pChar = pat[pIdx++]) {
            case '*' :
                // skip consecutive '*'
                while (pIdx < pat.length && pat[pIdx] == '*') {
                    ++pIdx;
                }
                if (pIdx == pat.length) {
                    return true;
                }

                // sIdx advances only inside this loop; the method returns right after it, so the
                // outer loop never continues past a '*'.
                for (;sIdx < str.length; sIdx++) {
                    if (fnmatch(pat, pIdx, str, sIdx)) {
                        return true;
                    }
                }

                return false;

            // '?' consumes exactly one character and fails if the string is already used up.
            case '?' :
                if (sIdx == str.length) {
                    return false;
                }
                ++sIdx;
                break;
                
            case '[' : {
                if (sIdx == str.length) {
                    return false;
                }
                // On a match rangeMatch returns the index just past ']', which becomes the new
                // pattern position.
                int newP = rangeMatch(pat, pIdx, str[sIdx]);
                if (newP < 0) {
                    // RANGE_NOMATCH fails the match. RANGE_ERROR, which is returned when the
                    // pattern ends before the set closes, instead treats '[' as a literal. pIdx
                    // stays just after the '[', so the rest of the bracket text is then matched as
                    // plain characters.
                    if (newP != RANGE_ERROR) {
                        return false;
                    }
                    // malformed range: the '[' is matched literally
                    if (pChar != str[sIdx]) {
                        return false;
                    }
                    ++sIdx;
                    break;
                }
                
                pIdx = newP;
                ++sIdx;
                break;
            }
            
            // A backslash takes the next pattern character as a literal and falls into the default
            // comparison. A backslash that ends the pattern is compared as itself.
            case '\\' : {
                char c;
                if (pIdx < pat.length) {
                    c = pat[pIdx++];
                    pChar = c;
                }
                // no break!
            }
            
            // Any other character must equal the current string character exactly, so matching is
            // case-sensitive.
            default :
                if (sIdx == str.length) {
                    return false;
                }
                if (pChar != str[sIdx]) {
                    return false;
                }
                ++sIdx;
                break;
            } // end of switch
        } // end of for
    }
    

    /**
     * Both codes are negative, while a successful rangeMatch returns a positive pattern index, so
     * one sign test separates the outcomes.
     */
    private static final int RANGE_ERROR   = -1;
    private static final int RANGE_NOMATCH = -2;

    // check match, handling ranges
    // returns > 0 for match, RANGE_NOMATCH for no match,
    // RANGE_ERROR for string parse error
    private static int rangeMatch(char[] pat, int pIdx, char schar) {

        boolean negate;
        if (negate = (pIdx < pat.length && (pat[pIdx] == '!' || pat[pIdx] == '^'))) {
            ++pIdx;
        }
        if (pIdx == pat.length) {
            return RANGE_ERROR;
        }
        
        boolean ok = false;
        char    c = pat[pIdx++];
        do {
            if (c == '\\') {
                c = pat[pIdx++];
            }
            
            if (pIdx == pat.length) {
                return RANGE_ERROR;
            }
            
            char c2;
            
            if (pat[pIdx] == '-' && pIdx + 1 != pat.length && 
                    (c2 = pat[pIdx + 1]) != ']') 
            {
                pIdx += 2;
                if (c == '\\') {
                    c = pat[pIdx++];
                }
                if (pIdx == pat.length) {
                    return RANGE_ERROR;
                }
                if (c <= schar && schar <= c2) {
                    ok = true;
                }
            } else if (c == schar) {
                ok = true;
            }
        } while ((c = pat[pIdx++]) != ']');
        
        // A plain set needs ok true and a negated set needs ok false, so ok equal to negate means
        // no match: "[!a-c]" against 'b' gives RANGE_NOMATCH.
        return (ok == negate) ? RANGE_NOMATCH : pIdx;
    }

    /**
     * Compares two names, either of which may be a wildcard pattern. Two plain names compare with
     * equals, and when exactly one is a pattern the other is matched against it. Two patterns
     * always give false, even when they are identical.
     */
    public static boolean matchPattern(String string1, String string2) 
    {

        boolean string1IsPattern = isPattern(string1);
        boolean string2IsPattern = isPattern(string2);

        boolean result;
        if (!string1IsPattern && !string2IsPattern) {
            result = string1.equals(string2);

        } else if (!string1IsPattern && string2IsPattern) {
            result = fnmatch(string2, string1);

        } else if (string1IsPattern && !string2IsPattern) {
            result = fnmatch(string1, string2);

        } else {
            result = false;
        }

        return result;
    }
    
    /**
     * A null or empty list gives "N/A". At most maxNumberOfIPsToShow addresses are printed, each
     * prefixed by its family. Three IPv4 addresses with a limit of 2 and separator "; " give
     * "IPv4: <first>; IPv4: <second>, ...". The trailing marker always uses ", ", whatever the
     * separator is.
     */
    public static String inetAddressesToString(List<InetAddress> addresses, int maxNumberOfIPsToShow, String separator) 
    {
        if (addresses == null || addresses.isEmpty()) {
            return "N/A";
        } else {
            StringBuilder buffer = new StringBuilder();
            int maxAddresses = Math.min(addresses.size(), maxNumberOfIPsToShow);
            
            // Show at most maxAddresses entries; an ellipsis marks the rest.
            for (int i = 0; i < maxAddresses; ++i) {
                if (i > 0) {
                    buffer.append(separator);
                }
                InetAddress address = addresses.get(i); 
                if (address instanceof Inet4Address) {
                    buffer.append("IPv4: ");
                } else if (address instanceof Inet6Address) {
                    buffer.append("IPv6: ");
                }
                buffer.append(address.getHostAddress());
            }
            if (maxAddresses < addresses.size()) {
                buffer.append(", ...");
            }
            return buffer.toString();
        }
    }
    
    /**
     * Joins names with a bare ',' and no space, and shows an empty name as "{empty}" so it stays
     * visible. An empty sequence gives "". Every element is read through toString, so none may be
     * null.
     */
    public static String partitionsToString(StringSeq partitions) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < partitions.size(); ++i) {
            if (i != 0) {
                sb.append(',');
            }
            Object p = partitions.get(i);
            if (p.toString().isEmpty()) {
                sb.append("{empty}");
            } else {
                sb.append(p);
            }
        }
        return sb.toString();
    }

    /**
     * Copies the names into a fresh StringSeq through writeTo, then formats them with the
     * StringSeq overload.
     */
    public static String partitionsToString(Partitions partitions) {
        StringSeq names = new StringSeq();
        partitions.writeTo(names);
        return partitionsToString(names);
    }

    /** A single partition name as partitionsToString shows it: "{empty}" for the empty name. */
    public static String partitionToString(String partition) {
        return partition.isEmpty() ? "{empty}" : partition;
    }

    /** Like collectionToString(Collection), with each element shown through toString. */
    public static <T> String collectionToString(Collection<T> objectCollection, Function<T, String> toString) {
        // Each element is converted first, then the strings are joined by
        // collectionToString(Collection), so a null returned by the function shows as "null".
        List<String> strings = new ArrayList<String>();
        for (T o : objectCollection) {
            strings.add(toString.apply(o));
        }
        return collectionToString(strings);
    }

    /** Printable ASCII: space (0x20) through tilde (0x7E). */
    public static boolean isAsciiPrintableChar(char c) {
        return c >= 0x20 && c <= 0x7E;
    }

    /** The byte as an ASCII character, or '.' when it is not printable. */
    public static char byteToPrintableChar(byte b) {
        // Masking maps negative bytes to 128..255, which lie outside the printable range and come
        // out as '.'.
        char c = (char) (b & 0xFF);
        return isAsciiPrintableChar(c) ? c : '.';
    }

    public static char byteToPrintableChar(Byte b) {
        return byteToPrintableChar(b.byteValue());
    }

    /** Full name of a data representation id, e.g. "XCDR2_DATA_REPRESENTATION". */
    public static String dataRepresentationToString(short representation) {
        switch (representation) {
        case DataRepresentationQosPolicy.AUTO_DATA_REPRESENTATION:
            return "AUTO_DATA_REPRESENTATION";
        case DataRepresentationQosPolicy.XCDR_DATA_REPRESENTATION:
            return "XCDR_DATA_REPRESENTATION";
        case DataRepresentationQosPolicy.XML_DATA_REPRESENTATION:
            return "XML_DATA_REPRESENTATION";
        case DataRepresentationQosPolicy.XCDR2_DATA_REPRESENTATION:
            return "XCDR2_DATA_REPRESENTATION";
        default:
            // An unlisted id keeps its numeric value in the text, so it can still be told apart
            // from the others.
            return "UNKNOWN (" + representation + ")";
        }
    }

    /** Short name of a data representation id, e.g. "XCDR2". */
    public static String dataRepresentationToTerseString(short representation) {
        // Only the suffix is removed, so an unknown id still comes back as "UNKNOWN (n)".
        return dataRepresentationToString(representation).replace("_DATA_REPRESENTATION", "");
    }

    /** The terse names of the ids, joined with ", ". */
    public static String dataRepresentationsQosPolicyToTerseStringList(ShortSeq representations) {
        List<String> names = new ArrayList<String>();
        // The sequence is iterated as Object, and each element is cast to Short and unboxed.
        for (Object representation : representations) {
            names.add(dataRepresentationToTerseString((Short) representation));
        }
        return collectionToString(names);
    }

    /** "PAUSED" or "paused" gives "Paused"; null stays null. */
    public static String toLowerCaseWithLeadingCapital(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        // toUpperCase and toLowerCase without arguments use the default locale; an empty string is
        // returned as it is.
        return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }

    /** A duration in seconds as "1d 2h 3m 4s" (leading zero parts left out, "0s" for 0). */
    public static String secondsToDaysHoursMinutesSeconds(long seconds) {
        // Worked example: 90061 gives "1d 1h 1m 1s". Zero parts after the first shown part are
        // kept, so 3605 gives "1h 0m 5s".
        long days = seconds / 86400;
        long hours = (seconds % 86400) / 3600;
        long minutes = (seconds % 3600) / 60;
        StringBuilder b = new StringBuilder();
        if (days > 0) {
            b.append(days).append("d ");
        }
        if (days > 0 || hours > 0) {
            b.append(hours).append("h ");
        }
        if (days > 0 || hours > 0 || minutes > 0) {
            b.append(minutes).append("m ");
        }
        return b.append(seconds % 60).append('s').toString();
    }
}
