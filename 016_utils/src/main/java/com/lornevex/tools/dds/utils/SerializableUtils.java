/*
 * Makes a deep copy of a serializable object by writing it to an in-memory byte array and reading
 * it back.
 */
package com.lornevex.tools.dds.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Deep copies through Java serialization.
 */
public final class SerializableUtils {

    private SerializableUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T createCopy(T object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                // The output stream is closed before its bytes are taken, so all serialized data
                // has been flushed into the array.
                out.writeObject(object);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            // A member that cannot be serialized, or a class that cannot be found on read, becomes
            // an unchecked IllegalStateException.
            throw new IllegalStateException("Cannot copy " + object, e);
        }
    }
}
