/*
 * Wraps a Vector of strings that can be built empty, from a collection, or with capacity hints. It
 * converts to and from a single string through StringUtilities, using ',' as the separator.
 * serialize and deserialize pass the same separator, so text written by one is split on the same
 * character by the other.
 */
package com.lornevex.tools.datamodel.qos;

import com.lornevex.tools.utils.StringUtilities;

import java.util.Collection;
import java.util.Vector;

/* Class : StringSeq -------------------------------------------------
Util class that acts as a wrapper for Vector<String>, with
comma-separated serialization/deserialization. ---------------------*/

public class StringSeq {
    private Vector<String> seq;

    public StringSeq() {
        seq = new Vector<String>();
    }

    public StringSeq(int initialCapacity) {
        seq = new Vector<String>(initialCapacity);
    }

    public StringSeq(Collection<String> c) {
        seq = new Vector<String>(c);
    }

    public StringSeq(int initialCapacity,
                     int capacityIncrement) {
        seq = new Vector<String>(initialCapacity,
                                 capacityIncrement);
    }

    public void add(String str) {
        seq.add(str);
    }

    /**
     * Passing a zero-length array makes Vector allocate a new array of the right size, so the
     * caller gets a separate array.
     */
    public String[] toArray() {
        return seq.toArray(new String[0]);
    }

    public String serialize() {
        return StringUtilities.serializeArrayOfStrings(toArray(), ',');
    }

    /**
     * Builds a new sequence each call; nothing is shared with any earlier StringSeq.
     */
    public static StringSeq deserialize(String str) {
        String[] array = StringUtilities.deserializeArrayOfStrings(str, ',');
        StringSeq seq = new StringSeq();

        // Elements are appended in the order returned by the split.
        for (int i = 0; i < array.length; i++) {
            seq.add(array[i]);
        }
        return seq;
    }
}
