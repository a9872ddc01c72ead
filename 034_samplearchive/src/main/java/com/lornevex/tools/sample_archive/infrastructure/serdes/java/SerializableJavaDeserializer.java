package com.lornevex.tools.sample_archive.infrastructure.serdes.java;

import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.serdes.Deserializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Optional;

public class SerializableJavaDeserializer<T extends Serializable>  implements Deserializer<Serializable> {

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

        final ObjectInputStream objectInput = new ObjectInputStream(inputStream);
        try {
        	return Optional.ofNullable((Serializable) objectInput.readObject());
        }
        catch(ClassNotFoundException | IOException e) {
        	throw new IOException(e);
        }

    }
}
