/*
 * Builds, converts and prints BuiltinTopicKey_t values, treating the key's int slots by position.
 * Slot 0 holds a packed IPv4 address, slot 1 a process id, and slot 3 is set to
 * DOMAIN_PARTICIPANT_ENTITY_ID for participant keys. Raw handle and GUID bytes are packed four per
 * slot, most significant first. The host, process and participant helpers copy chosen slots into
 * fresh keys. String helpers render keys or handles as dot-separated hex, and stringToKey parses
 * four hex tokens back. Domain keys put all ones in slot 0 and the domain id in slot 1, while the
 * system key sets every slot to all ones.
 */
package com.lornevex.tools.ddsinterface.utils;

import CyneVo.RTIInstanceHandle;

import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.topic.BuiltinTopicKey_t;

import java.io.Serializable;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Comparator;
import java.util.StringTokenizer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Class used to store methods that manipulate the contents of
 * a BuiltinTopicKey_t.
 */

public final class BuiltinTopicKeyUtils {
    
    /**
     * Delegates to compareKeys; being Serializable lets sorted collections that hold it be
     * serialized too.
     */
    private static class BuiltinTopicKey_tComparator
    implements Comparator<BuiltinTopicKey_t>, Serializable {
        @Override
        public int compare(BuiltinTopicKey_t key1, BuiltinTopicKey_t key2){
            return compareKeys(key1, key2);
        }
    }
    
	private static final Logger logger =
	    Logger.getLogger(BuiltinTopicKeyUtils.class);
    
    public static final Comparator<BuiltinTopicKey_t> BuiltinTopicKey_tComparator = 
        new BuiltinTopicKey_tComparator();
    
    public static final String KEY_AS_STRING_SEPARATOR = ".";
    
    public static final int DOMAIN_PARTICIPANT_ENTITY_ID = 0x01C1;
    
    /**
     * Compares slot by slot from index 0 and stops at the first difference, returning -1 or 1 by
     * signed int order, so 0xFFFFFFFF (-1) sorts before 0. For example, [1,2,3,4] against
     * [1,5,0,0] gives -1 at slot 1. The loop runs over key1's length, so key2 needs at least as
     * many slots.
     */
    public static int compareKeys(BuiltinTopicKey_t key1, BuiltinTopicKey_t key2){
        int result = 0;
        for (int i=0; result == 0 && i < key1.value.length; i++) {
            if (key1.value[i] != key2.value[i]) {
                if (key1.value[i] < key2.value[i]) {
                    result = -1;
                } else {
                    result = 1;
                }
            }
        }
        return result;
    }

    public static BuiltinTopicKey_t instanceHandleToBuiltinTopicKey(
            RTIInstanceHandle instanceHandle) {
    	return rawBytesToKey(instanceHandle.value);
    }
    
    public static BuiltinTopicKey_t instanceHandleToBuiltinTopicKey(
            InstanceHandle_t instanceHandle) {
    	return rawBytesToKey(instanceHandle.get_valuesI());
    }
    
    public static BuiltinTopicKey_t guidToBuiltinTopicKey(GUID_t guid) {
    	return rawBytesToKey(guid.value);
    }
    
    /**
     * Packs bytes 4i to 4i+3 into slot i, most significant first, so rawValues needs four bytes
     * per key slot. For example, bytes 0x0A, 0x00, 0x00, 0x01 give 0x0A000001.
     */
    private static BuiltinTopicKey_t rawBytesToKey(byte [] rawValues) {
        BuiltinTopicKey_t result = new BuiltinTopicKey_t();
        for (int i=0; i<result.value.length; ++i) {
            int b0, b1, b2, b3;
            // Each byte is sign-extended when promoted to int, so the mask keeps only its eight
            // bits in their position; without it a byte like 0x80 would fill the higher bits with
            // ones.
            b0 = ((rawValues[i*4] << 24) & 0xFF000000);
            b1 = ((rawValues[i*4+1] << 16) & 0xFF0000);
            b2 = ((rawValues[i*4+2] << 8) & 0xFF00);
            b3 = (rawValues[i*4+3] & 0xFF);
            result.value[i] = b0 | b1 | b2 | b3;
            // The guard keeps the long string concatenation from running unless debug logging is
            // on.
            if (logger.isDebugEnabled()) {
                logger.debug("\nb0 = " + Integer.toHexString(b0) + 
    					     "\nrawValues[i] = " + Integer.toHexString(rawValues[i]) +
    					     "\nb1 = " + Integer.toHexString(b1) +
    					     "\nrawValues[i+1] = " + Integer.toHexString(rawValues[i+1]) +
    					     "\nb2 = " + Integer.toHexString(b2) +
    					     "\nrawValues[i+2] = " + Integer.toHexString(rawValues[i+2]) +
    					     "\nb3 = " + Integer.toHexString(b3) +
    					     "\nrawValues[i+3] = " + Integer.toHexString(rawValues[i+3]) +
                             "\nkey.value[i] = " + Integer.toHexString(result.value[i]));
            }
        }
        return result;
    }
    
    private static void debugKeyValues(byte [] rawValues) {
        int i = 1;
        byte b0, b1, b2, b3;
        b0 = (byte)((rawValues[i*4] & 0xFF000000) >> 24);
        b1 = (byte)((rawValues[i*4+1] & 0xFF0000) >> 16);
        b2 = (byte)((rawValues[i*4+2] & 0xFF00) >> 8);
        b3 = (byte)(rawValues[i*4+3] & 0xFF);
        logger.error("\nb0 = " + Integer.toHexString(b0) + 
                     "\nrawValues[i] = " + Integer.toHexString(rawValues[i]) +
                     "\nb1 = " + Integer.toHexString(b1) +
                     "\nrawValues[i+1] = " + Integer.toHexString(rawValues[i+1]) +
                     "\nb2 = " + Integer.toHexString(b2) +
                     "\nrawValues[i+2] = " + Integer.toHexString(rawValues[i+2]) +
                     "\nb3 = " + Integer.toHexString(b3) +
                     "\nrawValues[i+3] = " + Integer.toHexString(rawValues[i+3]));
    }
    
    /**
     * Builds an IPv4 InetAddress from the packed address stored in the
     * first value of the passed builtinTopicKey.
     * @param builtinTopicKey key whose first value holds the packed address
     * @return the unpacked address
     * @throws UnknownHostException
     */
    public static InetAddress guessInetAddress(
            BuiltinTopicKey_t builtinTopicKey) throws UnknownHostException {
        int packedInet4Address = builtinTopicKey.value[0];
        // Splits slot 0 into four bytes, most significant first; for example, 0xC0A80001 unpacks
        // to 192, 168, 0, 1.
        byte[] unpackedInet4Address = new byte[4];
        unpackedInet4Address[0] = (byte)((packedInet4Address & 0xFF000000) >>> 24);
        unpackedInet4Address[1] = (byte)((packedInet4Address & 0x00FF0000) >> 16);
        unpackedInet4Address[2] = (byte)((packedInet4Address & 0x0000FF00) >> 8 );
        unpackedInet4Address[3] = (byte)((packedInet4Address & 0x000000FF) >> 0);
        return InetAddress.getByAddress(unpackedInet4Address);
    }
    
    public static String intInetAddressToString(int intInetAddress) {
        Integer.toString((intInetAddress & 0xFF000000) >>> 24);
        return Integer.toString((intInetAddress & 0xFF000000) >>> 24) + "." +
        Integer.toString((intInetAddress & 0x00FF0000) >> 16) + "." +
        Integer.toString((intInetAddress & 0x0000FF00) >> 8) + "." +
        Integer.toString((intInetAddress & 0x000000FF) >> 0);
    }
    
    public static int guessProcessId(
            BuiltinTopicKey_t builtinTopicKey) {
        // Returns slot 1 unchanged, with no check that it was ever set.
        return builtinTopicKey.value[1];
    }
    
    /**
     * Builds the process key from the host part of hostKey and the passed processId.
     */
    public static BuiltinTopicKey_t inferProcessKey(
            BuiltinTopicKey_t hostKey, int processId) {
        // Only slots 0 and 1 are assigned; slots 2 and 3 keep whatever the new key starts with.
        BuiltinTopicKey_t result = new BuiltinTopicKey_t();
        result.value[0] = hostKey.value[0];
        result.value[1] = processId;
        return result;
    }           
    
    /**
     * Builds a key holding only the host and process parts of the passed key.
     */
    public static BuiltinTopicKey_t inferProcessKey(
            BuiltinTopicKey_t builtinTopicKey) {
        BuiltinTopicKey_t result = new BuiltinTopicKey_t();
        result.value[0] = builtinTopicKey.value[0];
        result.value[1] = builtinTopicKey.value[1];
        return result;
    }

    /**
     * Keeps only slot 0, so every key sharing a host address maps to the same host key.
     */
    public static BuiltinTopicKey_t inferHostKey(
            BuiltinTopicKey_t builtinTopicKey) {
        BuiltinTopicKey_t result = new BuiltinTopicKey_t();
        result.value[0] = builtinTopicKey.value[0];
        return result;
    }
    
    /**
     * Same layout as inetAddressToKey, but takes an address already packed, as inetAddressToInt
     * produces.
     */
    public static BuiltinTopicKey_t packedInetAddressToBuiltinTopicKey(int packedInetAddress) {
        BuiltinTopicKey_t result = new BuiltinTopicKey_t();
        result.value[0] = packedInetAddress;
        result.value[1] = 0;
        result.value[2] = 0;
        result.value[3] = 0;
        return result;
    }
    
    public static int inetAddressToInt(InetAddress inetAddress) {
        byte[] inetAddressBytes = inetAddress.getAddress();
        // Convert to unsigned array
        int[] unsignedInetAddressBytes = new int[inetAddressBytes.length];
        for(int i = 0; i < inetAddressBytes.length; i++){
            unsignedInetAddressBytes[i] = inetAddressBytes[i] & 0xFF;
        }        
        return (unsignedInetAddressBytes[0] << 24) | (unsignedInetAddressBytes[1] << 16)
        | (unsignedInetAddressBytes[2] << 8) | unsignedInetAddressBytes[3];
    }
    
    public static BuiltinTopicKey_t inetAddressToKey(InetAddress inetAddress){
        BuiltinTopicKey_t result = new BuiltinTopicKey_t();
        result.value[0] = inetAddressToInt(inetAddress);
        result.value[1] = 0;
        result.value[2] = 0;
        result.value[3] = 0;
        return result;
    }
    
    /**
     * Copies every slot and then overwrites slot 3, so keys that differ only in slot 3 yield the
     * same participant key.
     */
    public static BuiltinTopicKey_t inferParticipantKey(BuiltinTopicKey_t builtinTopicKey) {
        BuiltinTopicKey_t result = new BuiltinTopicKey_t();
        result.copy_from(builtinTopicKey);
        result.value[3] = DOMAIN_PARTICIPANT_ENTITY_ID;
        return result;
    }
    
    public static String instanceHandleToString(RTIInstanceHandle instanceHandle) {
        return instanceHandleToString(instanceHandle.value);
    }    
    
    public static String instanceHandleToString(InstanceHandle_t instanceHandle){
        return instanceHandleToString(instanceHandle.get_values_as_byte_arrayI());
    }
    
    /**
     * Integer.toHexString sign-extends negative bytes (byte -1 gives "ffffffff"), so only the last
     * two hex digits are kept. Values below 0x10 stay one digit, so bytes 1 and -1 render as
     * "1.ff".
     */
    private static String instanceHandleToString(byte[] instanceHandleValues){
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < instanceHandleValues.length; i++){
            String s = 
                Integer.toHexString(instanceHandleValues[i]);
            sb.append(s.length() > 2 ? s.substring(s.length() - 2) : s);
            if(i + 1 < instanceHandleValues.length){
                sb.append(KEY_AS_STRING_SEPARATOR);
            }
        }
        return sb.toString();
    }
    
    /**
     * Accepts exactly four hex tokens and returns null otherwise; StringTokenizer treats
     * consecutive dots as one separator. BigInteger followed by intValue keeps the low 32 bits, so
     * "ffffffff", too large for Integer.parseInt, becomes -1. A bad token is logged and its slot
     * keeps its initial value while the other slots are still filled.
     */
    public static BuiltinTopicKey_t stringToKey(String builtinTopicKeyName) {
        BuiltinTopicKey_t result = new BuiltinTopicKey_t();
        StringTokenizer st = new StringTokenizer(builtinTopicKeyName, KEY_AS_STRING_SEPARATOR);
        if (st.countTokens() == 4) {
            for (int i=0; i<4; ++i) {
                try{
                    String s = st.nextToken();
                    result.value[i] = new BigInteger(s, 16).intValue();
                } catch(NumberFormatException e){
                    logger.log(Level.WARN, "trouble parsing key : " + 
                        builtinTopicKeyName, e);
                }
            }
            return result;
        }
        return null;
    }
    
    /**
     * Writes each slot as unsigned hex without padding, for example {1, -1} as "1.ffffffff", a
     * form stringToKey parses back for four-slot keys.
     */
    protected static String keyToString(int[] keyValues) {        
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<keyValues.length; ++i) {
            sb.append((i > 0) ? "." : "");
            sb.append(Integer.toHexString((keyValues[i])));
        }
        return sb.toString();
    }
    
    /**
     * Starts with a size line, then puts one key per line.
     */
    public static String builtinKeysToString(Collection<BuiltinTopicKey_t> builtinKeys){
        StringBuilder sb = new StringBuilder();
        sb.append("\nsize : ").append(builtinKeys.size());
        for(BuiltinTopicKey_t builtinTopicKey : builtinKeys){
            sb.append("\n").append(keyToString(builtinTopicKey.value));
        }
        return sb.toString();
    }
    
    public static String builtinKeyToString(BuiltinTopicKey_t builtinKey){
        return keyToString(builtinKey.value);
    }
    
    public static String builtinKeyToString(
            CyneVo.BuiltinTopicKey_t builtinKey){
        return keyToString(builtinKey.value);
    }    
        
    public static BuiltinTopicKey_t toDdsKey(CyneVo.BuiltinTopicKey_t key) {
        BuiltinTopicKey_t result = new BuiltinTopicKey_t();
        // Copies result.value.length slots, so the source array must be at least that long;
        // toMonitoringKey has the same requirement.
        System.arraycopy(key.value, 0, result.value, 0, result.value.length);
        return result;
    }
    
    public static CyneVo.BuiltinTopicKey_t toMonitoringKey(BuiltinTopicKey_t key) {
        CyneVo.BuiltinTopicKey_t result = new CyneVo.BuiltinTopicKey_t();
        System.arraycopy(key.value, 0, result.value, 0, result.value.length);
        return result;
    }
    
    public static BuiltinTopicKey_t makeSystemKey() {
        BuiltinTopicKey_t result = new BuiltinTopicKey_t();
        for (int i=0; i < result.value.length; ++i) {
            // All ones in every slot, which is -1 as a signed int.
            result.value[i] = 0xFFFFFFFF;
        }
        return result;
    }
    
    public static BuiltinTopicKey_t makeDomainKey(int domainId) {
        BuiltinTopicKey_t result = new BuiltinTopicKey_t();
        fillInDomainKey(result.value, domainId);
        return result;
    }
    
    public static BuiltinTopicKey_t makeDomainTopicKey(int domainId, String topicName) {
        BuiltinTopicKey_t result = new BuiltinTopicKey_t();
        fillInDomainKey(result.value, domainId);
        // The String hash is an int widened to long with sign extension, so slot 2 becomes 0 for a
        // non-negative hash and -1 for a negative one, and slot 3 holds the hash itself. For
        // example, hash 5 gives slots 0 and 5, and hash -5 gives -1 and -5. Topic names with equal
        // hashes in one domain get equal keys.
        long n = topicName.hashCode();
        result.value[2] = (int)((n & 0xFFFFFFFF00000000L) >> 32);
        result.value[3] = (int)(n & 0x00000000FFFFFFFFL);
        return result;
    }
    
    /**
     * Fills only slots 0 and 1; makeDomainTopicKey then writes slots 2 and 3 after this call.
     */
    private static void fillInDomainKey(int[] value, int domainId) {
        value[0] = 0xFFFFFFFF;
        value[1] = domainId;
    }
}
