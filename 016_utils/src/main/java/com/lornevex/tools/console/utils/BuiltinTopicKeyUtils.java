package com.lornevex.tools.console.utils;

import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.topic.BuiltinTopicKey_t;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Comparator;

/**
 * Helpers for builtin topic keys. A key is four ints: host id, application (process) id,
 * instance id and entity id; its 16 bytes, big-endian, are the entity's GUID and instance handle.
 */
public final class BuiltinTopicKeyUtils {

    public static final int DOMAIN_PARTICIPANT_ENTITY_ID = 0x01C1;

    private static final int KEY_BYTES = 16;

    private static final int FAKE_HOST_ID = 0x7F000001;

    private static int nextFakeAppId = 1;
    private static int nextFakeEntityCount = 1;

    private BuiltinTopicKeyUtils() {
    }

    private static class KeyComparator implements Comparator<BuiltinTopicKey_t>, Serializable {
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(BuiltinTopicKey_t key1, BuiltinTopicKey_t key2) {
            return compareKeys(key1, key2);
        }
    }

    public static final Comparator<BuiltinTopicKey_t> BuiltinTopicKey_tComparator = new KeyComparator();

    /**
     * Element by element, each compared as an unsigned int.
     */
    public static int compareKeys(BuiltinTopicKey_t key1, BuiltinTopicKey_t key2) {
        for (int i = 0; i < key1.value.length; i++) {
            int c = Integer.compareUnsigned(key1.value[i], key2.value[i]);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /** Hex elements joined by dots, e.g. "c0a80001.3e8.1.1c1". */
    public static String builtinKeyToString(BuiltinTopicKey_t key) {
        return builtinKeyToString(key.value);
    }

    /** The same text for a key's int values, as the monitoring types carry them. */
    public static String builtinKeyToString(int[] keyValue) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keyValue.length; i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append(Integer.toHexString(keyValue[i]));
        }
        return sb.toString();
    }

    private static byte[] keyToBytes(BuiltinTopicKey_t key) {
        byte[] bytes = new byte[KEY_BYTES];
        for (int i = 0; i < 4; i++) {
            bytes[i * 4] = (byte) (key.value[i] >>> 24);
            bytes[i * 4 + 1] = (byte) (key.value[i] >>> 16);
            bytes[i * 4 + 2] = (byte) (key.value[i] >>> 8);
            bytes[i * 4 + 3] = (byte) key.value[i];
        }
        return bytes;
    }

    /**
     * Fills key from 16 raw bytes (four big-endian ints).
     *
     * @return false, leaving key untouched, when bytes is null or shorter than 16
     */
    public static boolean rawBytesToKey(byte[] bytes, BuiltinTopicKey_t key) {
        if (bytes == null || bytes.length < KEY_BYTES) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            key.value[i] = ((bytes[i * 4] & 0xFF) << 24) | ((bytes[i * 4 + 1] & 0xFF) << 16)
                    | ((bytes[i * 4 + 2] & 0xFF) << 8) | (bytes[i * 4 + 3] & 0xFF);
        }
        return true;
    }

    public static InstanceHandle_t builtinKeyToInstanceHandle(BuiltinTopicKey_t key) {
        return new InstanceHandle_t(keyToBytes(key), KEY_BYTES, true);
    }

    public static BuiltinTopicKey_t instanceHandleToBuiltinTopicKey(InstanceHandle_t handle) {
        BuiltinTopicKey_t key = new BuiltinTopicKey_t();
        rawBytesToKey(handle.get_values_as_byte_arrayI(), key);
        return key;
    }

    /** Writes the key's bytes into guid. */
    public static void builtinKeyToGuid(BuiltinTopicKey_t key, GUID_t guid) {
        System.arraycopy(keyToBytes(key), 0, guid.value, 0, KEY_BYTES);
    }

    public static int getHostId(BuiltinTopicKey_t key) {
        return key.value[0];
    }

    public static int guessProcessId(BuiltinTopicKey_t key) {
        return key.value[1];
    }

    public static int getInstanceId(BuiltinTopicKey_t key) {
        return key.value[2];
    }

    /** The host id read as an IPv4 address, highest byte first. */
    public static InetAddress guessInetAddress(BuiltinTopicKey_t key) throws UnknownHostException {
        int host = key.value[0];
        return InetAddress.getByAddress(new byte[] { (byte) (host >>> 24), (byte) (host >>> 16),
                (byte) (host >>> 8), (byte) host });
    }

    /** The same key with the participant entity id as its last element. */
    public static BuiltinTopicKey_t inferParticipantKey(BuiltinTopicKey_t key) {
        BuiltinTopicKey_t result = new BuiltinTopicKey_t(key);
        result.value[3] = DOMAIN_PARTICIPANT_ENTITY_ID;
        return result;
    }

    /**
     * Fills key with a made-up key for a simulated entity: a fixed loopback host id, a new
     * application id per call and the entity id matching the kind.
     */
    public static synchronized void generateFakeKey(BuiltinTopicKey_t key, DdsEntityKind kind) {
        key.value[0] = FAKE_HOST_ID;
        key.value[1] = nextFakeAppId++;
        key.value[2] = 1;
        switch (kind) {
        case DATA_WRITER:
            key.value[3] = (nextFakeEntityCount++ << 8) | 0x02;
            break;
        case DATA_READER:
            key.value[3] = (nextFakeEntityCount++ << 8) | 0x07;
            break;
        default:
            key.value[3] = DOMAIN_PARTICIPANT_ENTITY_ID;
        }
    }
}
