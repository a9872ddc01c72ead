package com.lornevex.tools.sample_archive.infrastructure.serdes;

import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

/**
 * Interface to use to deserialize classes.
 */
public interface Deserializer<TYPE> {

    /**
     * @return Class type that this supports.
     */
    Class<?> getHandledType();

    /**
     * @return Data storage format supported by this deserializer.
     */
    DataStorageFormat getSupportedFormat();

    /**
     * Reads an object from the stream.
     *
     * @param value        Value to deserialize which may or may not exist.
     * @param inputStream  Stream containing serialized bytes.
     * @param serDesRegistry Registry for handling recursive serialization.
     * @return The created object.
     * @throws IOException On stream exceptions.
     */
    Optional<TYPE> deserialize(Optional<TYPE> value, InputStream inputStream, SerDesRegistry serDesRegistry) throws IOException;
}
