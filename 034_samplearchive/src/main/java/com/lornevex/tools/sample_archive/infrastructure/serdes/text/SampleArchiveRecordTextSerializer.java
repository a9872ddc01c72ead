/*
 * Writes one archive record as human-readable text: the sample first, then its sample info. A
 * DynamicData sample goes out as JSON through a print-format property built once per serializer,
 * and any other sample through toString(); a newline follows either way. The sample info is
 * rendered by reflection over its fields. Pretty printing comes from the application settings in
 * both parts. An empty Optional writes nothing, and a missing sample or sample info writes a fixed
 * notice line in its place.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.text;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.topic.PrintFormatKind;
import com.lornevex.dds.topic.PrintFormatProperty;
import com.lornevex.tools.sample_archive.SampleArchiveRecord;
import com.lornevex.tools.sample_archive.impl.SampleArchiveRecordImpl;
import com.lornevex.tools.sample_archive.infrastructure.AppInf;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesRegistry;
import com.lornevex.tools.sample_archive.infrastructure.serdes.Serializer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Optional;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class SampleArchiveRecordTextSerializer<T> implements Serializer<SampleArchiveRecord<T>> {

    /**
     * Built when the serializer is constructed, so the pretty-printing flag is read once here,
     * while the sample info style below reads it again on every call.
     */
    protected final PrintFormatProperty textPrintFormatProperty =
            new PrintFormatProperty(
                    PrintFormatKind.JSON_PRINT_FORMAT,
                    AppInf.INSTANCE.getApp().isPrettyPrinting(),
                    false,
                    false);

    public Class<?> getHandledType() {
        // The registry looks serializers up by the record's concrete class.
        return SampleArchiveRecordImpl.class;
    }

    public DataStorageFormat getSupportedFormat() {
        return DataStorageFormat.TEXT;
    }

    @Override
    public void serialize(Optional<SampleArchiveRecord<T>> record, OutputStream outputStream, SerDesRegistry registry, short dataRepresentation) throws IOException {
        if (record.isEmpty()) {
            return;
        }

        Optional<T> sample = record.get().getSample();
        if (sample.isPresent()) {
            if (sample.get() instanceof DynamicData) {
                DynamicData data = (DynamicData) sample.get();
                // String.getBytes() with no argument encodes with the platform default charset,
                // here and in the other writes.
                outputStream.write(data.to_string(textPrintFormatProperty).getBytes());
            } else {
                // Anything that is not DynamicData is written through its toString()
                outputStream.write(sample.get().toString().getBytes());
            }
            outputStream.write("\n".getBytes());
        } else {
            outputStream.write("Sample was not present.\n".getBytes());
        }

        if (record.get().getSampleInfo().isPresent()) {
            // Multi-line style puts each field of the info object on its own line, while the
            // default style keeps them all on one line.
            ToStringStyle toStringStyle = AppInf.INSTANCE.getApp().isPrettyPrinting() ? ToStringStyle.MULTI_LINE_STYLE
                    : ToStringStyle.DEFAULT_STYLE;
            outputStream.write(new ReflectionToStringBuilder(record.get().getSampleInfo().get(), toStringStyle).toString().getBytes());
        } else {
            outputStream.write("Sample Info was not present.\n".getBytes());
        }
    }


}
