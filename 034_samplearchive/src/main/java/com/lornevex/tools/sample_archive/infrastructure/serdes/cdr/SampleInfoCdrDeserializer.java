/*
 * Reads one SampleInfo record in the layout SampleInfoCdrSerializer writes: a length read through
 * StreamUtils, then that many CDR bytes copied into a reused buffer and decoded field by field in
 * the serializer's order. A length of zero yields an empty Optional. The CdrInputStream and its
 * backing arrays are built on the first call and reset on each later one, so this instance holds
 * state that deserialize guards by being synchronized. Restoring an InstanceHandle_t's is_valid
 * goes through a reflective field looked up once when the class loads.
 */
package com.lornevex.tools.sample_archive.infrastructure.serdes.cdr;

import com.lornevex.dds.cdr.CdrBuffer;
import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.infrastructure.CoherentSetInfo_t;
import com.lornevex.dds.infrastructure.GUID_t;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.infrastructure.SequenceNumber_t;
import com.lornevex.dds.infrastructure.Time_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.StreamUtils;
import com.lornevex.tools.sample_archive.infrastructure.serdes.Deserializer;
import com.lornevex.tools.sample_archive.infrastructure.serdes.SerDesRegistry;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A deserializer for {@link SampleInfo} instances stored in CDR format.
 *
 * @see SampleInfo
 * @see Deserializer
 */
public class SampleInfoCdrDeserializer implements Deserializer<SampleInfo> {

    private static final Logger logger = LogManager.getLogger(SampleInfoCdrDeserializer.class);
    /**
     * Reflective handle to InstanceHandle_t.is_valid; it stays null when the lookup fails, and
     * then setInstanceHandleIsValidField skips the write.
     */
    protected static Field instanceHandleIsValidField;

    static {
        try {
            instanceHandleIsValidField = InstanceHandle_t.class.getDeclaredField("is_valid");
            // setAccessible lets the later set call succeed even where the field would otherwise
            // be inaccessible.
            instanceHandleIsValidField.setAccessible(true);
        } catch (NoSuchFieldException | SecurityException e) {
            logger.error("Unable to establish method to set the InstanceHandle_t.is_valid field. Expect many issues.");
        }
    }
    /**
     * This buffer and the raw array below are taken from cdrInput once, so bytes read into
     * inputCdrByteBuffer are the bytes cdrInput then decodes.
     */
    protected CdrBuffer inputCdrBuffer;
    protected byte[] inputCdrByteBuffer;
    protected CdrInputStream cdrInput;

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
    public synchronized Optional<SampleInfo> deserialize(Optional<SampleInfo> optionalSampleInfo,
                                            InputStream   inputStream,
                                            SerDesRegistry registry) throws IOException {
        // The serializer writes 0 for an empty Optional; a real record always has fields, so its
        // length is never 0.
        int size = StreamUtils.readInt(inputStream);
        if (size == 0) {
            return Optional.empty();
        }
        // Must run before the read below: on the first call it creates inputCdrByteBuffer, which
        // would otherwise still be null.
        CdrInputStream cdrInput = getCdrInputStream(registry.getEncapsulationKind());
        // The backing buffer holds 1024 bytes, so a size above that makes this read throw; reads
        // are repeated until size bytes arrive or the stream ends.
        int bytesRead = inputStream.read(inputCdrByteBuffer,0,size);
        // A single read may return fewer bytes than asked; for example, with size 300 a first read
        // of 200 is followed by a read of 100 at offset 200.
        while (bytesRead > 0 && bytesRead < size) {
            int more = inputStream.read(inputCdrByteBuffer, bytesRead, size - bytesRead);
            if (more == -1) {
                break;
            }
            bytesRead += more;
        }
        // bytesRead is -1 only when the first read hits end of stream; a later -1 leaves a partial
        // count, such as 200 of 300, which falls to the IOException branch.
        if (bytesRead == -1) {
            throw new EOFException("End of file reached.");
        } else if (bytesRead != size) {
            throw new IOException("Failed to read request number of bytes " + size +
                    ", only was able to read " + bytesRead +
                    " with available bytes : " + inputStream.available());
        }

        // A caller's SampleInfo is reused, and its nested members are overwritten in place, except
        // coherent_set_info, which may be replaced or nulled.
        SampleInfo sampleInfo = optionalSampleInfo.isPresent() ? optionalSampleInfo.get() : new SampleInfo();
        readSampleInfoAsCdr(cdrInput, sampleInfo);

        return Optional.of(sampleInfo);
    }

    /**
     * CDR carries no field tags, so this order must match writeSampleInfoAsCdr exactly; one
     * swapped read shifts every later field.
     */
    private void readSampleInfoAsCdr(CdrInputStream input, SampleInfo sampleInfo) throws IOException {
        // The serializer writes these states as shorts; reading them back unsigned turns 0xFFFF
        // into 65535, not -1.
        sampleInfo.sample_state = input.readUnsignedShort();
        sampleInfo.view_state = input.readUnsignedShort();
        sampleInfo.instance_state = input.readUnsignedShort();
        time_tFromCdr(sampleInfo.source_timestamp,input);
        instanceHandle_tFromCdr(sampleInfo.instance_handle,input);
        instanceHandle_tFromCdr(sampleInfo.publication_handle,input);
        sampleInfo.disposed_generation_count = input.readInt();
        sampleInfo.no_writers_generation_count = input.readInt();
        sampleInfo.sample_rank = input.readInt();
        sampleInfo.generation_rank = input.readInt();
        sampleInfo.absolute_generation_rank = input.readInt();
        sampleInfo.valid_data = input.readBoolean();
        time_tFromCdr(sampleInfo.reception_timestamp,input);
        sequenceNumber_tFromCdr(sampleInfo.publication_sequence_number,input);
        sequenceNumber_tFromCdr(sampleInfo.reception_sequence_number,input);
        guid_tFromCdr(sampleInfo.publication_virtual_guid,input);
        sequenceNumber_tFromCdr(sampleInfo.publication_virtual_sequence_number,input);
        guid_tFromCdr(sampleInfo.original_publication_virtual_guid,input);
        sequenceNumber_tFromCdr(sampleInfo.original_publication_virtual_sequence_number,input);
        guid_tFromCdr(sampleInfo.related_original_publication_virtual_guid,input);
        sequenceNumber_tFromCdr(sampleInfo.related_original_publication_virtual_sequence_number,input);
        sampleInfo.flag = input.readInt();
        guid_tFromCdr(sampleInfo.source_guid,input);
        guid_tFromCdr(sampleInfo.related_source_guid,input);
        guid_tFromCdr(sampleInfo.related_subscription_guid,input);
        guid_tFromCdr(sampleInfo.topic_query_guid,input);
        // Assigned because the helper may return null or a newly created object.
        sampleInfo.coherent_set_info = coherentSetInfo_tFromCdr(sampleInfo.coherent_set_info,input);
    }

    public void time_tFromCdr(Time_t time,
                              CdrInputStream cdr) {
        time.sec = cdr.readLong();
        // The cast back to int keeps the low 32 bits, so the value written by writeUnsignedInt
        // comes back with the same bits.
        time.nanosec = (int) cdr.readUnsignedInt();
    }

    public void instanceHandle_tFromCdr(InstanceHandle_t instanceHandle,
                                        CdrInputStream cdr) throws IOException {

        // Layout mirrors instanceHandle_tToCdr: an int for is_valid, then the 16 value bytes.
        int isValid = cdr.readInt();
        setInstanceHandleIsValidField(instanceHandle, isValid);
        int bytesRead = cdr.read(instanceHandle.get_values_as_byte_arrayI());
        if (bytesRead == -1) {
            throw new EOFException("End of file reached.");
        } else if (bytesRead != 16) {
            throw new IOException("Attempt to read 16 bytes but only read " + bytesRead);
        }
    }

    private void setInstanceHandleIsValidField(InstanceHandle_t instanceHandle,
                                               int isValid) {
        // When the static lookup failed, is_valid keeps whatever value the handle already had.
        if (null != instanceHandleIsValidField) {
            try {
                // A failure here is logged and decoding goes on with the rest of the record.
                instanceHandleIsValidField.set(instanceHandle, isValid);
            } catch (IllegalArgumentException | IllegalAccessException e) {
                logger.error("Failed to set the InstanceHandle_t.is_valid field.", e);
            }
        }
    }

    public void sequenceNumber_tFromCdr(SequenceNumber_t sequenceNumber,
                                        CdrInputStream cdr) {
        sequenceNumber.high = cdr.readInt();
        // High part as int, then low part as long, the order sequenceNumber_tToCdr writes them.
        sequenceNumber.low = cdr.readLong();
    }

    public void guid_tFromCdr(GUID_t guid,
                              CdrInputStream cdr) throws IOException {
        // The length of guid.value decides how many bytes are asked for; it is checked against
        // GUID_ZERO's array length.
        int bytesRead = cdr.read(guid.value);
        if (bytesRead == -1) {
            throw new EOFException("End of file reached.");
        } else if (bytesRead != GUID_t.GUID_ZERO.value.length) {
            throw new IOException("Failed to read byte values for GUID_t ; expecting " + GUID_t.GUID_ZERO.value.length + " bytes but read " + bytesRead);
        }
    }

    public CoherentSetInfo_t coherentSetInfo_tFromCdr(CoherentSetInfo_t coherentSetInfoIn,
                                                      CdrInputStream cdr) throws IOException {

        // A presence byte of 0 means the serializer had null; it writes 1 otherwise, and any other
        // value here is treated as present.
        byte presence = cdr.readByte();
        if (presence == 0x00) {
            return null;
        }

        CoherentSetInfo_t coherentSetInfo = coherentSetInfoIn != null ? coherentSetInfoIn : new CoherentSetInfo_t();
        guid_tFromCdr(coherentSetInfo.group_guid,cdr);
        sequenceNumber_tFromCdr(coherentSetInfo.coherent_set_sequence_number,cdr);
        sequenceNumber_tFromCdr(coherentSetInfo.group_coherent_set_sequence_number,cdr);
        coherentSetInfo.incomplete_coherent_set = cdr.readBoolean();

        return coherentSetInfo;
    }

    // --- CDR-specific support -----------------------------------------------
    private CdrInputStream getCdrInputStream(short encapsulationKind) {

        // Built only once, so the encapsulation kind of the first call stays in effect for every
        // later call.
        if (cdrInput == null) {
            cdrInput = new CdrInputStream(SampleInfoCdrSerializer.MAX_SERIALIZED_SAMPLE_INFO_SIZE);
            cdrInput.setEncapsulationKind(encapsulationKind);

            inputCdrBuffer = cdrInput.getBuffer();
            inputCdrByteBuffer = inputCdrBuffer.getBuffer();
        }
        // Reset before each record so decoding starts again at the front of the buffer.
        cdrInput.reset();
        return cdrInput;
    }
}
