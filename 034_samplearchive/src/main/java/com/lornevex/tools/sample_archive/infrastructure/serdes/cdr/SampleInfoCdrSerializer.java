/*
 * Writes a SampleInfo as a length-prefixed CDR record: an empty Optional becomes a lone zero int,
 * otherwise every field is encoded into a reused CdrOutputStream and the filled part of its
 * backing array is written after its length. The field order here is what
 * SampleInfoCdrDeserializer reads back, and a nullable coherent set is marked by a presence byte.
 * The stream and its arrays are created on first use and reset per call, which is why serialize is
 * synchronized.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.cdr;

import com.lornevex.dds.cdr.CdrBuffer;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.infrastructure.CoherentSetInfo_t;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.SequenceNumber_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.StreamUtils;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesRegistry;
import com.lornevex.tools.sample_archive.infrastructure.serdes.Serializer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Optional;

/**
 * A serializer for {@link SampleInfo} instances stored in CDR format.
 *
 * The serialized representation is encoded into an intermediate byte[] which is sized with
 * {@link #MAX_SERIALIZED_SAMPLE_INFO_SIZE}.
 * @see SampleInfo
 * @see Serializer
 */
public class SampleInfoCdrSerializer implements Serializer<SampleInfo> {

    /**
     * Also sizes the deserializer's input stream and buffer, so a record is read back only if it
     * fits in this many bytes.
     */
    protected static final int MAX_SERIALIZED_SAMPLE_INFO_SIZE = 1024;
    /**
     * Its currentPosition gives the encoded length, and outputCdrByteBuffer holds the bytes that
     * are copied out.
     */
    protected CdrBuffer outputCdrBuffer;
    protected byte[] outputCdrByteBuffer;
    protected CdrOutputStream cdrOutput;

    @Override
    public Class<?> getHandledType() {
        return SampleInfo.class;
    }

    @Override
    public DataStorageFormat getSupportedFormat() {
        return DataStorageFormat.CDR;
    }

    // Synchronized: one registry, and so this instance with its reused buffer, serves every
    // conversion the tools run at once.
    @Override
    public synchronized void serialize(Optional<SampleInfo> sampleInfo,
                          OutputStream  outputStream,
                          SerDesRegistry registry,
                          short         dataRepresentation) throws IOException {

        // A zero length is the marker the deserializer turns back into Optional.empty.
        if (sampleInfo.isEmpty()) {
            StreamUtils.writeInt(outputStream,0);
            return;
        }
        // Must come first: it creates outputCdrBuffer and outputCdrByteBuffer on the first call
        // and rewinds the stream.
        CdrOutputStream cdrOutput = getCdrOutputStream(registry.getEncapsulationKind());
        writeSampleInfoAsCdr(sampleInfo.get(),cdrOutput);

        // After the reset the position equals the bytes written; for a 300-byte record this writes
        // 300, then bytes 0 to 299.
        int size = outputCdrBuffer.currentPosition();
        StreamUtils.writeInt(outputStream, size);
        outputStream.write(outputCdrByteBuffer, 0, size);
    }

    private void writeSampleInfoAsCdr(SampleInfo sampleInfo,
                                      CdrOutputStream output) {

        // Casting keeps the low 16 bits; the deserializer reads them back as unsigned shorts.
        output.writeShort((short) sampleInfo.sample_state);
        output.writeShort((short) sampleInfo.view_state);
        output.writeShort((short) sampleInfo.instance_state);
        time_tToCdr(sampleInfo.source_timestamp,output);
        instanceHandle_tToCdr(sampleInfo.instance_handle,output);
        instanceHandle_tToCdr(sampleInfo.publication_handle,output);
        output.writeInt(sampleInfo.disposed_generation_count);
        output.writeInt(sampleInfo.no_writers_generation_count);
        output.writeInt(sampleInfo.sample_rank);
        output.writeInt(sampleInfo.generation_rank);
        output.writeInt(sampleInfo.absolute_generation_rank);
output.writeBoolean(sampleInfo.valid_data);
        time_tToCdr(sampleInfo.reception_timestamp,output);
        sequenceNumber_tToCdr(sampleInfo.publication_sequence_number,output);
        sequenceNumber_tToCdr(sampleInfo.reception_sequence_number,output);
        guid_tToCdr(sampleInfo.publication_virtual_guid,output);
        sequenceNumber_tToCdr(sampleInfo.publication_virtual_sequence_number,output);
        guid_tToCdr(sampleInfo.original_publication_virtual_guid,output);
        sequenceNumber_tToCdr(sampleInfo.original_publication_virtual_sequence_number,output);
        guid_tToCdr(sampleInfo.related_original_publication_virtual_guid,output);
        sequenceNumber_tToCdr(sampleInfo.related_original_publication_virtual_sequence_number,output);
        output.writeInt(sampleInfo.flag);
        guid_tToCdr(sampleInfo.source_guid,output);
        guid_tToCdr(sampleInfo.related_source_guid,output);
        guid_tToCdr(sampleInfo.related_subscription_guid,output);
        guid_tToCdr(sampleInfo.topic_query_guid,output);
        coherentSetInfo_tToCdr(sampleInfo.coherent_set_info,output);
    }

    public void time_tToCdr(Time_t time,
                            CdrOutputStream output) {
        output.writeLong(time.sec);
        // Written unsigned; the reader casts the unsigned value back to int.
        output.writeUnsignedInt(time.nanosec);
    }

    public void instanceHandle_tToCdr(InstanceHandle_t instanceHandle,
                                      CdrOutputStream output) {
        // is_valid as an int, then the value bytes, which the deserializer requires to be exactly
        // 16.
        output.writeInt(instanceHandle.get_is_validI());
        output.write(instanceHandle.get_values_as_byte_arrayI());
    }

    public void sequenceNumber_tToCdr(SequenceNumber_t sequenceNumber,
                                      CdrOutputStream output) {
        output.writeInt(sequenceNumber.high);
        output.writeLong(sequenceNumber.low);
    }

    public void guid_tToCdr(GUID_t guid,
                            CdrOutputStream output) {
        // Raw bytes with no length; the reader depends on GUIDs having a fixed length.
        output.write(guid.value);
    }

    public void coherentSetInfo_tToCdr(CoherentSetInfo_t coherentSetInfo,
                                       CdrOutputStream output) {
        // The presence byte lets a null coherent set survive the round trip; the reader returns
        // null on 0.
        if (coherentSetInfo == null) {
            output.writeByte((byte)0x00);
            return;
        }
        output.writeByte((byte)0x01);
        guid_tToCdr(coherentSetInfo.group_guid,output);
        sequenceNumber_tToCdr(coherentSetInfo.coherent_set_sequence_number,output);
        sequenceNumber_tToCdr(coherentSetInfo.group_coherent_set_sequence_number,output);
        output.writeBoolean(coherentSetInfo.incomplete_coherent_set);
    }

    // --- CDR-specific support -----------------------------------------------
    private CdrOutputStream getCdrOutputStream(short encapsulationKind) {
        // Created once, so only the first call's encapsulation kind is applied.
        if (cdrOutput == null) {
            cdrOutput = new CdrOutputStream(MAX_SERIALIZED_SAMPLE_INFO_SIZE);
            cdrOutput.setEncapsulationKind(encapsulationKind);

            outputCdrBuffer = cdrOutput.getBuffer();
            outputCdrByteBuffer = outputCdrBuffer.getBuffer();
        }
        // Each record starts at offset 0, so currentPosition measures only this record.
        cdrOutput.reset();

        return cdrOutput;
    }
}
