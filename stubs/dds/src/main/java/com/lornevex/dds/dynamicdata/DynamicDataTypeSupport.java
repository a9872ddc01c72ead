// Stand-in for the DDS middleware API: the type support of DynamicData samples of one TypeCode.
package com.lornevex.dds.dynamicdata;

import com.lornevex.dds.cdr.CdrInputStream;
import com.lornevex.dds.cdr.CdrOutputStream;
import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.topic.TypeSupportType;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;

public class DynamicDataTypeSupport extends TypeSupportImpl {
    private final DynamicDataTypeProperty_t properties;

    public DynamicDataTypeSupport(TypeCode type, DynamicDataTypeProperty_t properties) {
        super(type.name(), hasKey(type), type, DynamicData.class,
                type.kind() == TCKind.TK_UNION ? TypeSupportType.TST_UNION : TypeSupportType.TST_STRUCT, new char[0]);
        this.properties = properties;
    }

    private static boolean hasKey(TypeCode type) {
        for (Members.Desc d : Members.of(type)) {
            if (d.key) {
                return true;
            }
        }
        return false;
    }

    public TypeCode get_data_type() {
        return _typeCode;
    }

    public String get_type_name() {
        return _typeName;
    }

    public void register_type(DomainParticipant participant, String typeName) {
        register_typeI(participant, typeName);
    }

    public void unregister_type(DomainParticipant participant, String typeName) {
        unregister_typeI(participant, typeName);
    }

    @Override
    public Object create_data() {
        return new DynamicData(_typeCode, properties == null ? DynamicData.PROPERTY_DEFAULT : properties.data);
    }

    @Override
    public Object copy_data(Object destination, Object source) {
        ((DynamicData) destination).copy_from((DynamicData) source);
        return destination;
    }

    @Override
    public void serialize(Object endpointData, Object src, CdrOutputStream dst, boolean serializeEncapsulation,
                          short encapsulationId, boolean serializeSample, Object endpointPluginQos) {
        byte[] b = DynamicDataCodec.encode(((DynamicData) src).store, encapsulationId > 3);
        int skip = serializeEncapsulation ? 0 : 4;
        dst.writeByteArray(b, skip, b.length - skip);
    }

    @Override
    public Object deserialize_sample(Object endpointData, Object dst, CdrInputStream src, boolean deserializeEncapsulation,
                                     boolean deserializeSample, Object endpointPluginQos) {
        int skip = deserializeEncapsulation ? 0 : 4;
        byte[] b = new byte[src.available() + skip];
        src.readByteArray(b, skip, b.length - skip);
        if (!deserializeEncapsulation) {
            b[1] = (byte) src.getEncapsulationKind();
        }
        ((DynamicData) dst).from_cdr_buffer(b);
        return dst;
    }

    @Override
    public Object data_from_dynamicdata(DynamicData dynamicData) {
        DynamicData d = (DynamicData) create_data();
        d.copy_from(dynamicData);
        return d;
    }
}
