package com.lornevex.tools.sample_archive.infrastructure.serdes;

import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Optional;

/**
 * Interface to use to serialize classes.
 */

public interface Serializer<TYPE> {

    /**
     * @return Class type that this supports.
     */
    Class<?> getHandledType();

    /**
     * @return Data storage format supported by this serializer.
     */
    DataStorageFormat getSupportedFormat();

    /**
     * Method to serialize the incoming object to the output stream.
     *
     * @param value  Value to serialize.
     * @param os     Stream the serialized bytes are written to.
     * @param serDesRegistry  Registry for handling recursive serialization.
     * @throws IOException On stream exceptions.
     */
    default void serialize(Optional<TYPE> value, OutputStream os, SerDesRegistry serDesRegistry) throws IOException {
        // A data representation of 0 is passed, the same value as
        // SerDesRegistry.DEFAULT_ENCAPSULATION_KIND; the registry's own encapsulationKind field is
        // not consulted.
        serialize(value, os, serDesRegistry, (short)0);
    }

    /**
     * Method to serialize the incoming object to the output stream.
     *
     * @param value  Value to serialize.
     * @param os     Stream the serialized bytes are written to.
     * @param serDesRegistry  Registry for handling recursive serialization.
     * @param encapsulationKind The XCDR/CDR version.
     * @throws IOException On stream exceptions.
     */
    void serialize(Optional<TYPE> value, OutputStream os, SerDesRegistry serDesRegistry, short encapsulationKind) throws IOException;
}
