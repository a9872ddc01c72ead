// Stand-in for the outside Recording Service program (and its Replay Service): a type plug-in for a
// type the service knows only by the name (and TypeCode, when discovery gives one) that other
// applications announce. Its readers and writers are the plain DDS stand-in entities, which carry
// the applications' data objects unchanged (take_untyped / write_untyped).
package com.lornevex.stubs.recordingservice;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.dynamicdata.DynamicDataTypeSupport;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.typecode.TypeCode;

public class RawTypeSupport extends TypeSupportImpl {

    public RawTypeSupport(String typeName, TypeCode typeCode) {
        super(typeName, typeCode != null && new DynamicDataTypeSupport(typeCode, null).is_keyedI(), typeCode,
                Object.class, null, null);
    }

    /** Registers the type under its name unless the participant already knows it. */
    public static void registerIfNeeded(DomainParticipant participant, String typeName, TypeCode typeCode) {
        if (participant.lookup_type(typeName) == null) {
            participant.register_type(typeName, new RawTypeSupport(typeName, typeCode), null);
        }
    }
}
