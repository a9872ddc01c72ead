// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::LivelinessQosPolicyKind, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.cdr.CdrPrimitiveType;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.publication.DataWriter;
import com.lornevex.dds.publication.DataWriterListener;
import com.lornevex.dds.subscription.DataReader;
import com.lornevex.dds.subscription.DataReaderListener;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.topic.TypeSupportType;
import com.lornevex.dds.typecode.TypeCode;

/**
 * Type plugin for the LivelinessQosPolicyKind enum: a sample is its ordinal, written as one 4-byte int.
 */
public class LivelinessQosPolicyKindTypeSupport extends TypeSupportImpl {

    private static final String TYPE_NAME = "DDS::Monitoring::LivelinessQosPolicyKind";
    private static final char[] PLUGIN_VERSION = {2, 0, 0, 0};
    private static final LivelinessQosPolicyKindTypeSupport _singleton = new LivelinessQosPolicyKindTypeSupport();

    public static String get_type_name() {
        return _singleton.get_type_nameI();
    }

    public static void register_type(DomainParticipant participant, String type_name) {
        _singleton.register_typeI(participant, type_name);
    }

    public static void unregister_type(DomainParticipant participant, String type_name) {
        _singleton.unregister_typeI(participant, type_name);
    }

    public static LivelinessQosPolicyKindTypeSupport get_instance() {
        return _singleton;
    }

    public static LivelinessQosPolicyKindTypeSupport getInstance() {
        return get_instance();
    }

    public static TypeCode getTypeCode() {
        return LivelinessQosPolicyKindTypeCode.VALUE;
    }

    public Object create_data() {
        return LivelinessQosPolicyKind.create();
    }

    public void destroy_data(Object data) {
    }

    public Object create_key() {
        return LivelinessQosPolicyKind.create();
    }

    public void destroy_key(Object key) {
    }

    public Class<?> get_type() {
        return LivelinessQosPolicyKind.class;
    }

    public Object copy_data(Object destination, Object source) {
        return source;
    }

    public long get_serialized_sample_max_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment) {
        CdrPrimitiveType cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        long origAlignment = currentAlignment;
        if (include_encapsulation) {
            currentAlignment += cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
            currentAlignment += cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
        }
        currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        return currentAlignment - origAlignment;
    }

    public long get_serialized_sample_min_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment) {
        CdrPrimitiveType cdrPrimitiveType = CdrPrimitiveType.getInstance(final_encapsulation_id);
        long origAlignment = currentAlignment;
        if (include_encapsulation) {
            currentAlignment += cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
            currentAlignment += cdrPrimitiveType.getShortMaxSizeSerialized(currentAlignment);
        }
        currentAlignment += cdrPrimitiveType.getIntMaxSizeSerialized(currentAlignment);
        return currentAlignment - origAlignment;
    }

    public long get_serialized_sample_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment, Object sample) {
        return get_serialized_sample_max_size(endpoint_data, include_encapsulation, final_encapsulation_id, currentAlignment);
    }

    public long get_serialized_key_max_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment) {
        return get_serialized_sample_max_size(endpoint_data, include_encapsulation, final_encapsulation_id, currentAlignment);
    }

    public long get_serialized_key_for_keyhash_max_size(Object endpoint_data, boolean include_encapsulation, short final_encapsulation_id, long currentAlignment) {
        return get_serialized_key_max_size(endpoint_data, include_encapsulation, final_encapsulation_id, currentAlignment);
    }

    public void serialize(Object endpoint_data, Object src, CdrOutputStream dst, boolean serialize_encapsulation, short final_encapsulation_id, boolean serialize_sample, Object endpoint_plugin_qos) {
        int position = 0;
        if (serialize_encapsulation) {
            dst.serializeAndSetCdrEncapsulation(final_encapsulation_id);
            position = dst.resetAlignment();
        }
        if (serialize_sample) {
            dst.writeInt(((LivelinessQosPolicyKind) src).ordinal());
        }
        if (serialize_encapsulation) {
            dst.restoreAlignment(position);
        }
    }

    public void serialize_key(Object endpoint_data, Object src, CdrOutputStream dst, boolean serialize_encapsulation, short final_encapsulation_id, boolean serialize_key, Object endpoint_plugin_qos) {
        serialize(endpoint_data, src, dst, serialize_encapsulation, final_encapsulation_id, serialize_key, endpoint_plugin_qos);
    }

    public void serialize_key_for_keyhash(Object endpoint_data, Object src, CdrOutputStream dst, boolean serialize_encapsulation, short final_encapsulation_id, boolean serialize_key, Object endpoint_plugin_qos) {
        serialize_key(endpoint_data, src, dst, serialize_encapsulation, final_encapsulation_id, serialize_key, endpoint_plugin_qos);
    }

    public Object _create_data_internal() {
        return LivelinessQosPolicyKind.create();
    }

    /**
     * Returns the constant read from the stream; dst is not changed (enum constants are shared). An ordinal with no
     * constant is an error.
     */
    public Object deserialize_sample(Object endpoint_data, Object dst, CdrInputStream src, boolean deserialize_encapsulation, boolean deserialize_sample, Object endpoint_plugin_qos) {
        int position = 0;
        Object result = dst;
        if (deserialize_encapsulation) {
            src.deserializeAndSetCdrEncapsulation();
            position = src.resetAlignment();
        }
        if (deserialize_sample) {
            int ordinal = src.readInt();
            result = LivelinessQosPolicyKind.valueOf(ordinal);
            if (result == null) {
                throw new RETCODE_ERROR("invalid enumerator " + ordinal);
            }
        }
        if (deserialize_encapsulation) {
            src.restoreAlignment(position);
        }
        return result;
    }

    public Object deserialize_key_sample(Object endpoint_data, Object dst, CdrInputStream src, boolean deserialize_encapsulation, boolean deserialize_key, Object endpoint_plugin_qos) {
        return deserialize_sample(endpoint_data, dst, src, deserialize_encapsulation, deserialize_key, endpoint_plugin_qos);
    }

    public Object serialized_sample_to_key(Object endpoint_data, Object dst, CdrInputStream src, boolean deserialize_encapsulation, boolean deserialize_key, Object endpoint_plugin_qos) {
        return deserialize_sample(endpoint_data, dst, src, deserialize_encapsulation, deserialize_key, endpoint_plugin_qos);
    }

    public void skip(Object endpoint_data, CdrInputStream src, boolean skip_encapsulation, boolean skip_sample, Object endpoint_plugin_qos) {
        int position = 0;
        if (skip_encapsulation) {
            src.skipEncapsulation();
            position = src.resetAlignment();
        }
        if (skip_sample) {
            src.skipInt();
        }
        if (skip_encapsulation) {
            src.restoreAlignment(position);
        }
    }

    protected DataWriter create_datawriter(long native_writer, DataWriterListener listener, int mask) {
        return null;
    }

    protected DataReader create_datareader(long native_reader, DataReaderListener listener, int mask) {
        return null;
    }

    protected LivelinessQosPolicyKindTypeSupport() {
        super(TYPE_NAME, false, LivelinessQosPolicyKindTypeCode.VALUE, LivelinessQosPolicyKind.class, TypeSupportType.TST_STRUCT, PLUGIN_VERSION);
    }

}
