// Stand-in for the DDS middleware API: the base of the generated type plug-ins (registration, samples, CDR).
package com.lornevex.dds.topic;

import java.util.List;

import com.lornevex.dds.cdr.CdrEncapsulation;
import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.cdr.IllegalCdrStateException;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.typecode.TypeCode;

public abstract class TypeSupportImpl implements TypeSupport {
    protected final String _typeName;
    protected final boolean _keyed;
    protected final TypeCode _typeCode;
    protected final Class<?> _type;
    protected final TypeSupportType _typeSupportType;

    protected TypeSupportImpl(String typeName, boolean keyed, TypeCode typeCode, Class<?> type,
                              TypeSupportType typeSupportType, char[] pluginVersion) {
        this._typeName = typeName;
        this._keyed = keyed;
        this._typeCode = typeCode;
        this._type = type;
        this._typeSupportType = typeSupportType;
    }

    // ------------------------------------------------------------------ registration

    public String get_type_nameI() {
        return _typeName;
    }

    public void register_typeI(DomainParticipant participant, String typeName) {
        participant.register_type(typeName == null ? _typeName : typeName, this, null);
    }

    public void unregister_typeI(DomainParticipant participant, String typeName) {
        participant.unregister_type(typeName == null ? _typeName : typeName);
    }

    /** The TypeCode of the type (get_type returns its Java class). */
    public TypeCode get_typecode() {
        return _typeCode;
    }

    public Class<?> get_type() {
        return _type;
    }

    /** Whether the type has key members (its writers and readers carry the keyed entity kinds). */
    public boolean is_keyedI() {
        return _keyed;
    }

    // ------------------------------------------------------------------ samples

    public Object create_data() {
        try {
            return _type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RETCODE_ERROR("cannot create a " + _typeName + ": " + e);
        }
    }

    public void destroy_data(Object data) {
    }

    public Object create_key() {
        return create_data();
    }

    public void destroy_key(Object key) {
    }

    /** Writer and reader factories of the generated plug-ins; null means the plain entity is used. */
    protected DataWriter create_datawriter(long nativeWriter, DataWriterListener listener, int mask) {
        return null;
    }

    protected DataReader create_datareader(long nativeReader, DataReaderListener listener, int mask) {
        return null;
    }

    public Object copy_data(Object destination, Object source) {
        byte[] b = toCdr(source, CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_LE);
        deserialize_from_cdr_buffer(destination, b, b.length);
        return destination;
    }

    // ------------------------------------------------------------------ plug-in methods the generated classes define

    public void serialize(Object endpointData, Object src, CdrOutputStream dst, boolean serializeEncapsulation,
                          short encapsulationId, boolean serializeSample, Object endpointPluginQos) {
        throw new RETCODE_ERROR("serialize not supported by " + _typeName);
    }

    public void serialize_key(Object endpointData, Object src, CdrOutputStream dst, boolean serializeEncapsulation,
                              short encapsulationId, boolean serializeKey, Object endpointPluginQos) {
        serialize(endpointData, src, dst, serializeEncapsulation, encapsulationId, serializeKey, endpointPluginQos);
    }

    public void serialize_key_for_keyhash(Object endpointData, Object src, CdrOutputStream dst, boolean serializeEncapsulation,
                                          short encapsulationId, boolean serializeKey, Object endpointPluginQos) {
        serialize_key(endpointData, src, dst, serializeEncapsulation, encapsulationId, serializeKey, endpointPluginQos);
    }

    /** The key hash of a sample: its big-endian key encoding, MD5-hashed when longer than 16 bytes. */
    public void instance_to_keyhash(Object endpointData, KeyHash_t keyhash, Object sample, short encapsulationId) {
        CdrOutputStream out = new CdrOutputStream(64);
        short be = (short) (encapsulationId & ~1);
        out.setEncapsulationKind(be);
        serialize_key_for_keyhash(endpointData, sample, out, false, be, true, null);
        byte[] b = out.toByteArray();
        // Whether to hash with MD5 is decided here from this one sample's encoded key length. The
        // RTPS key-hash rule decides it from the type's maximum serialized key size, so for a type
        // whose key can exceed 16 bytes, a key that happens to be short is copied raw here rather
        // than hashed.
        if (b.length > 16) {
            try {
                b = java.security.MessageDigest.getInstance("MD5").digest(b);
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new RETCODE_ERROR("MD5 unavailable");
            }
        }
        java.util.Arrays.fill(keyhash.value, (byte) 0);
        System.arraycopy(b, 0, keyhash.value, 0, b.length);
        keyhash.length = 16;
    }

    public Object deserialize_sample(Object endpointData, Object dst, CdrInputStream src, boolean deserializeEncapsulation,
                                     boolean deserializeSample, Object endpointPluginQos) {
        throw new RETCODE_ERROR("deserialize not supported by " + _typeName);
    }

    public void skip(Object endpointData, CdrInputStream src, boolean skipEncapsulation, boolean skipSample,
                     Object endpointPluginQos) {
        deserialize_sample(endpointData, create_data(), src, skipEncapsulation, skipSample, endpointPluginQos);
    }

    public long get_serialized_sample_max_size(Object endpointData, boolean includeEncapsulation, short encapsulationId,
                                               long currentAlignment) {
        return -1;
    }

    public long get_serialized_key_max_size(Object endpointData, boolean includeEncapsulation, short encapsulationId,
                                            long currentAlignment) {
        return get_serialized_sample_max_size(endpointData, includeEncapsulation, encapsulationId, currentAlignment);
    }

    public long get_serialized_sample_min_size(Object endpointData, boolean includeEncapsulation, short encapsulationId,
                                               long currentAlignment) {
        return 0;
    }

    public long get_serialized_sample_size(Object endpointData, boolean includeEncapsulation, short encapsulationId,
                                           long currentAlignment, Object sample) {
        CdrOutputStream out = new CdrOutputStream(256);
        out.setEncapsulationKind(encapsulationId);
        for (long i = 0; i < currentAlignment % 8; i++) {
            out.writeByte((byte) 0);
        }
        int start = out.getBuffer().currentPosition();
        serialize(endpointData, sample, out, includeEncapsulation, encapsulationId, true, null);
        return out.getBuffer().currentPosition() - start;
    }

    // ------------------------------------------------------------------ CDR buffers

    private static short finalId(short representation) {
        return representation == 2 || representation >= 6 ? CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR2_LE
                : CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_LE;
    }

    private byte[] toCdr(Object src, short finalEncapsulation) {
        CdrOutputStream out = new CdrOutputStream(256);
        serialize(null, src, out, true, finalEncapsulation, true, null);
        return out.toByteArray();
    }

    /** Serializes the sample with its encapsulation header; with a null buffer only returns the size. */
    public long serialize_to_cdr_buffer(byte[] buffer, long length, Object src, short representation) {
        byte[] b = toCdr(src, finalId(representation));
        if (buffer == null) {
            return b.length;
        }
        if (b.length > length || b.length > buffer.length) {
            throw new IllegalCdrStateException("buffer too small: need " + b.length);
        }
        System.arraycopy(b, 0, buffer, 0, b.length);
        return b.length;
    }

    public long serialize_to_cdr_buffer(byte[] buffer, long length, Object src) {
        return serialize_to_cdr_buffer(buffer, length, src, (short) 0);
    }

    public void deserialize_from_cdr_buffer(Object dst, byte[] buffer, long length) {
        CdrInputStream in = new CdrInputStream(buffer, (int) length, false);
        deserialize_sample(null, dst, in, true, true, null);
    }

    // ------------------------------------------------------------------ text and DynamicData

    /** The sample as DynamicData of this type (through CDR). */
    protected DynamicData toDynamicData(Object sample) {
        DynamicData d = new DynamicData(_typeCode, DynamicData.PROPERTY_DEFAULT);
        d.from_cdr_buffer(toCdr(sample, CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_LE));
        return d;
    }

    public String data_to_string(Object sample, PrintFormatProperty property) {
        return toDynamicData(sample).to_string(property);
    }

    public String data_to_string(Object sample) {
        return data_to_string(sample, new PrintFormatProperty());
    }

    public Object data_from_string(String string, PrintFormatKind kind) {
        if (kind != null && kind != PrintFormatKind.JSON_PRINT_FORMAT) {
            throw new RETCODE_ERROR("only JSON can be read back");
        }
        DynamicData d = new DynamicData(_typeCode, DynamicData.PROPERTY_DEFAULT);
        d.from_string(string);
        return data_from_dynamicdata(d);
    }

    public Object data_from_string(String string) {
        return data_from_string(string, PrintFormatKind.JSON_PRINT_FORMAT);
    }

    public Object data_from_dynamicdata(DynamicData dynamicData) {
        byte[] b = new byte[(int) dynamicData.to_cdr_buffer((byte[]) null, (short) 0)];
        dynamicData.to_cdr_buffer(b, (short) 0);
        Object sample = create_data();
        deserialize_from_cdr_buffer(sample, b, b.length);
        return sample;
    }

    // ------------------------------------------------------------------ sequences of this type

    @SuppressWarnings("rawtypes")
    public void serialize_sequence(Object endpointData, CdrOutputStream dst, List seq, int maxLength, Object endpointPluginQos) {
        int n = seq == null ? 0 : seq.size();
        if (n > maxLength) {
            throw new IllegalCdrStateException("sequence longer than its bound " + maxLength);
        }
        dst.writeInt(n);
        for (int i = 0; i < n; i++) {
            serialize(endpointData, seq.get(i), dst, false, dst.getEncapsulationKind(), true, endpointPluginQos);
        }
    }

    @SuppressWarnings("rawtypes")
    public void serialize_sequence_key_for_keyhash(Object endpointData, CdrOutputStream dst, List seq, int maxLength,
                                                   Object endpointPluginQos) {
        serialize_sequence(endpointData, dst, seq, maxLength, endpointPluginQos);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void deserialize_sequence(Object endpointData, List seq, CdrInputStream src, int maxLength, Object endpointPluginQos) {
        int n = src.readInt();
        if (n > maxLength) {
            throw new IllegalCdrStateException("sequence longer than its bound " + maxLength);
        }
        seq.clear();
        for (int i = 0; i < n; i++) {
            Object e = create_data();
            deserialize_sample(endpointData, e, src, false, true, endpointPluginQos);
            seq.add(e);
        }
    }

    public void skip_sequence(Object endpointData, CdrInputStream src, Object endpointPluginQos) {
        int n = src.readInt();
        for (int i = 0; i < n; i++) {
            skip(endpointData, src, false, true, endpointPluginQos);
        }
    }

    public long get_sequence_max_size_serialized(Object endpointData, long currentAlignment, int maxLength, short encapsulationId) {
        long one = get_serialized_sample_max_size(endpointData, false, encapsulationId, 0);
        return 8 + (one < 0 ? 0 : one * maxLength);
    }

    /** Size of a fixed-length array of this type: sizeKind 0 gives the maximum size, otherwise the minimum. */
    public long get_array_size_serialized(Object endpointData, long currentAlignment, int length, short sizeKind, short encapsulationId) {
        long one = sizeKind == 0 ? get_serialized_sample_max_size(endpointData, false, encapsulationId, 0)
                : get_serialized_sample_min_size(endpointData, false, encapsulationId, 0);
        return one < 0 ? 0 : one * length;
    }

    @SuppressWarnings("rawtypes")
    public long get_sequence_serialized_size(Object endpointData, long currentAlignment, List seq, short encapsulationId) {
        long size = 8;
        for (Object e : seq) {
            size += get_serialized_sample_size(endpointData, false, encapsulationId, 0, e) + 8;
        }
        return size;
    }

    // ------------------------------------------------------------------ plug-in life cycle

    public Object on_participant_attached(Object registrationData, TypeSupportParticipantInfo participantInfo,
                                          boolean topLevelRegistration, Object containerPluginContext, TypeCode typeCode) {
        return participantInfo;
    }

    public void on_participant_detached(Object participantData) {
    }

    public Object on_endpoint_attached(Object participantData, TypeSupportEndpointInfo endpointInfo,
                                       boolean topLevelRegistration, Object containerPluginContext) {
        return new DefaultEndpointData(endpointInfo == null ? -1 : endpointInfo.serialized_sample_max_size);
    }

    public void on_endpoint_detached(Object endpointData) {
    }
}
