package com.lornevex.tools.console.entitymodel.util.xml.converters;

import com.lornevex.dds.infrastructure.EntityNameQosPolicy;
import com.lornevex.dds.infrastructure.LocatorSeq;
import com.lornevex.dds.infrastructure.Locator_t;
import com.lornevex.dds.infrastructure.PropertySeq;
import com.lornevex.dds.infrastructure.Property_t;
import com.lornevex.dds.topic.BuiltinTopicKey_t;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.apache.log4j.Logger;

/**
 * Performs one-way data obfuscation, mostly using SHA-256. Ports, process IDs and locators are mapped
 * consistently within one instance.
 * 
 */
public class Obfuscator {
    private static final Logger logger = Logger.getLogger(Obfuscator.class);

    private MessageDigest messageDigest;
    private final Random random;
    /**
     * These three maps hold original-to-replacement entries. Once an entry exists it is returned
     * for every later request with the same key, which keeps repeated values consistent.
     */
    private final Map<Integer, Integer> ports;
    private final Map<Integer, Integer> processIds;
    private final Map<Locator_t, Locator_t> locators;

    public Obfuscator() {
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException nsae) {
            logger.error("Unable to obtain an SHA-256 obfuscator", nsae);
            messageDigest = null;
        }
        random = new Random();
        ports = new HashMap<Integer, Integer>();
        processIds = new HashMap<Integer, Integer>();
        locators = new HashMap<Locator_t, Locator_t>();
    }

    public boolean canObfuscate() {
        if (messageDigest != null) {
            return true;
        } else {
            return false;
        }
    }

    public String obfuscateString(String input) {
        if (!canObfuscate()) {
            return input;
        }

        if (input == null) {
            return null;
        }

        // The 32-byte digest is read as a positive BigInteger. The result is therefore up to 64
        // hex digits with leading zeros dropped, and a null input stays null.
        messageDigest.reset();
        messageDigest.update(input.getBytes());
        
        return new BigInteger(1, messageDigest.digest()).toString(16);        
    }

    public void obfuscateEntityName(EntityNameQosPolicy name) {
        if (!canObfuscate()) {
            return;
        }

        // Names
        name.name = obfuscateString(name.name);
        name.role_name = obfuscateString(name.role_name);
    }

    public void obfuscateProperties(PropertySeq properties) {
        if (!canObfuscate()) {
            return;
        }

        PropertySeq obfuscatedProperties = new PropertySeq();
        for (int i = 0; i < properties.size(); ++i) {
            Property_t property = new Property_t((Property_t) properties.get(i));
            switch (property.name) {
                case "dds.sys_info.process_id":
                    try {
                        // A numeric process ID goes through the process-ID map, so "1234" gets one
                        // fixed random int wherever it appears in this instance. A non-numeric
                        // value is hashed instead.
                        int processId = Integer.parseInt(property.value);
                        processId = obfuscateProcessId(processId);
                        property.value = String.valueOf(processId);
                    } catch (NumberFormatException nfe) {
                        property.value = obfuscateString(property.value);
                    }
                    break;
                case "dds.sys_info.target":
                case "dds.sys_info.creation_timestamp":
                case "dds.sys_info.execution_timestamp":
                    // Leave these properties untouched
                    break;
                default:
                    property.name = obfuscateString(property.name);
                    property.value = obfuscateString(property.value);
            }
            obfuscatedProperties.add(property);
        }
        // Results are collected first and then copied back into the same PropertySeq, so the
        // caller's reference sees the masked entries.
        properties.clear();
        properties.addAll(obfuscatedProperties);
    }

    public void obfuscateLocators(LocatorSeq locators) {
        if (!canObfuscate()) {
            return;
        }

        LocatorSeq obfuscatedLocators = new LocatorSeq();
        for (int i = 0; i < locators.size(); ++i) {
            obfuscatedLocators.add(obfuscateLocator((Locator_t) locators.get(i)));            
        }
        locators.clear();
        locators.addAll(obfuscatedLocators);
    }

    public int obfuscatePort(int portNumber) {
        if (!canObfuscate()) {
            return portNumber;
        }

        // The first request for a port draws a value and stores it; later requests for that port
        // return the stored value.
        Integer obfuscatedPortNumber = ports.get(portNumber);
        if (obfuscatedPortNumber == null) {
            // Obfuscate a 0-15 number for port IDs
            obfuscatedPortNumber = random.nextInt(16);
            ports.put(portNumber, obfuscatedPortNumber);
        }
        return obfuscatedPortNumber;        
    }

    public int obfuscateProcessId(int processId) {
        if (!canObfuscate()) {
            return processId;
        }

        Integer obfuscatedProcessId = processIds.get(processId);
        if (obfuscatedProcessId == null) {
            // Obfuscate an integer with the full range
            obfuscatedProcessId = random.nextInt();
            processIds.put(processId, obfuscatedProcessId);
        }
        return obfuscatedProcessId;        
    }

    public Locator_t obfuscateLocator(Locator_t locator) {
        if (!canObfuscate()) {
            return locator;
        }

        Locator_t obfuscatedLocator = locators.get(locator);
        if (obfuscatedLocator == null) {
            obfuscatedLocator = new Locator_t();
            obfuscatedLocator.kind = locator.kind;
            obfuscatedLocator.encapsulations.addAll(locator.encapsulations);
            obfuscatedLocator.port = obfuscatePort(locator.port);

            messageDigest.reset();
            messageDigest.update(locator.address);
            System.arraycopy(messageDigest.digest(), 0, obfuscatedLocator.address, 0, 16);
            locators.put(locator, obfuscatedLocator);
        }
        return obfuscatedLocator;        
    }

    public void obfuscateBuiltinTopicKey(BuiltinTopicKey_t key) {
        if (!canObfuscate()) {
            return;
        }

        // Integer.SIZE >> 3 is 32 / 8 = 4 bytes, enough for one int; rewind lets this buffer be
        // reused for every value.
        ByteBuffer value = ByteBuffer.allocate((Integer.SIZE >> 3));
        int i = 0, j = 0;
        messageDigest.reset();
        // Only the first length - 1 values are hashed and replaced; the last stays as it was. With
        // a key of four ints a, b, c, d, the big-endian bytes of a, b and c feed the digest.
        while (i < key.value.length - 1) {
            value.rewind();
            messageDigest.update(value.putInt(key.value[i++]).array());
        }

        byte[] obfuscatedValue = messageDigest.digest();
        if (obfuscatedValue.length < 16) {
            logger.error("expecting at least 16 bytes in obfuscated data"
                    + " but only got : " + obfuscatedValue.length);
        }
        i = 0;
        // Digest bytes are read back four at a time as big-endian ints. In the four-int example,
        // bytes 0-3 become value[0], 4-7 become value[1] and 8-11 become value[2].
        while (i < obfuscatedValue.length && j < key.value.length - 1) {
            value.rewind();
            value.put(obfuscatedValue[i++]);
            value.put(obfuscatedValue[i++]);
            value.put(obfuscatedValue[i++]);
            value.put(obfuscatedValue[i++]);
            value.rewind();
            key.value[j++] = value.getInt();
        }
    }    
}
