/*
 * Writes a whole record as XML by handing it to the application-wide XmlMapper, which turns it
 * into bytes in one call; an empty Optional writes nothing. Unlike the text serializer, it is
 * typed on SampleArchiveRecordImpl rather than the record interface. It reports that same class as
 * its handled type, so the two serializers differ only in format.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.xml;

import com.lornevex.tools.sample_archive.impl.SampleArchiveRecordImpl;
import com.lornevex.tools.sample_archive.infrastructure.AppInf;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesRegistry;
import com.lornevex.tools.sample_archive.infrastructure.serdes.Serializer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Optional;

public class SampleArchiveRecordImplXmlSerializer<T> implements Serializer<SampleArchiveRecordImpl<T>> {
    public Class<?> getHandledType() {
        return SampleArchiveRecordImpl.class;
    }

    public DataStorageFormat getSupportedFormat() {
        return DataStorageFormat.XML;
    }

    public void serialize(Optional<SampleArchiveRecordImpl<T>> record, OutputStream outputStream, SerDesRegistry registry, short dataRepresentation) throws IOException {
        if (record.isEmpty()) {
            return;
        }

        outputStream.write(AppInf.INSTANCE.getXmlMapper().writeValueAsBytes(record.get()));
    }
}
