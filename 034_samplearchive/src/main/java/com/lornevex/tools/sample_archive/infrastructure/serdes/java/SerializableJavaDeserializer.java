/*
 * Reads one Java-serialized object from an archive stream through an ObjectInputStream that is
 * limited by a class filter. The filter first strips array types down to their element type. It
 * then allows any class that implements Copyable. Anything else goes to a pattern filter that
 * admits a fixed set of classes and packages and rejects all others. Class-not-found and I/O
 * failures during the read are rethrown as an IOException.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.java;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.serdes.Deserializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Optional;

public class SerializableJavaDeserializer<T extends Serializable>  implements Deserializer<Serializable> {

    /**
     * What archives hold: records, the middleware's types (type codes, DynamicData, sample info, builtin topic
     * data), the JDK values and collections inside them and data types generated from IDL (all Copyable).
     * Any other class is rejected.
     */
    private static final ObjectInputFilter ARCHIVE_PATTERN = ObjectInputFilter.Config.createFilter(
        "com.lornevex.tools.sample_archive.impl.SampleArchiveRecordImpl;com.lornevex.dds.**;java.lang.*;java.util.*;!*");

    /**
     * Arrays are unwrapped first, so Foo[][] is judged as Foo and an array of Copyable values
     * passes like a single one. A null serialClass, which comes from checks on depth, references
     * or array length, goes straight to the pattern filter.
     */
    private static final ObjectInputFilter ARCHIVE_CLASSES = info -> {
        Class<?> serialClass = info.serialClass();
        while (serialClass != null && serialClass.isArray()) {
            serialClass = serialClass.getComponentType();
        }
        // Copyable is checked before the pattern, so a Copyable class outside the listed packages
        // is still allowed.
        return serialClass != null && Copyable.class.isAssignableFrom(serialClass)
            ? ObjectInputFilter.Status.ALLOWED : ARCHIVE_PATTERN.checkInput(info);
    };

    @Override
    public Class<?> getHandledType() {
        return Serializable.class;
    }

    @Override
    public DataStorageFormat getSupportedFormat() {
        return DataStorageFormat.JAVA;
    }

    @Override
    public Optional<Serializable> deserialize(Optional<Serializable> value, InputStream inputStream, SerDesRegistry registry) throws IOException {

        // The ObjectInputStream constructor reads a stream header, so the input must start at the
        // header written by a matching new ObjectOutputStream.
        final ObjectInputStream objectInput = new ObjectInputStream(inputStream);
        // The filter has to be set before the first readObject. It then applies to every nested
        // object in the graph, not only the top one.
        objectInput.setObjectInputFilter(ARCHIVE_CLASSES);
        try {
        	// A serialized null gives Optional.empty(), which matches the marker the Java
        	// serializer writes for an empty record. The value argument is not used.
        	return Optional.ofNullable((Serializable) objectInput.readObject());
        }
        catch(ClassNotFoundException | IOException e) {
        	// A filter rejection shows up as InvalidClassException, which is an IOException, so it
        	// is wrapped here as well.
        	throw new IOException(e);
        }

    }
}
