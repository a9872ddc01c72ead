// Stand-in for the outside DDS Spy and DDS Ping programs: their command-line options (-name value or -flag), and
// the domain participant and type plug-in both programs use.
package com.lornevex.stubs.ddsutilities;

import java.util.HashMap;
import java.util.Map;

import com.lornevex.dds.domain.DomainParticipant;
import com.lornevex.dds.domain.DomainParticipantFactory;
import com.lornevex.dds.dynamicdata.DynamicDataTypeSupport;
import com.lornevex.dds.infrastructure.StatusKind;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.typecode.TypeCode;

final class Arguments {
    private final Map<String, String> values = new HashMap<>();

    /** Options in {@code withValue} take the next argument as their value; others are flags. */
    Arguments(String[] args, String... withValue) {
        java.util.List<String> valued = java.util.Arrays.asList(withValue);
        for (int i = 0; i < args.length; i++) {
            String name = args[i];
            values.put(name, valued.contains(name) && i + 1 < args.length ? args[++i] : "");
        }
        System.out.println("command line: " + String.join(" ", args));
    }

    boolean has(String option) {
        return values.containsKey(option);
    }

    String get(String option, String otherwise) {
        String value = values.get(option);
        return value == null || value.isEmpty() ? otherwise : value;
    }

    DomainParticipant participant() {
        return DomainParticipantFactory.get_instance().create_participant(Integer.parseInt(get("-domainId", "0")),
                DomainParticipantFactory.PARTICIPANT_QOS_DEFAULT, null, StatusKind.STATUS_MASK_NONE);
    }

    /** A type plug-in for a type known by its name and TypeCode; its samples are the writers' objects. */
    static final class RawTypeSupport extends TypeSupportImpl {
        RawTypeSupport(String typeName, TypeCode typeCode) {
            super(typeName, typeCode != null && new DynamicDataTypeSupport(typeCode, null).is_keyedI(), typeCode,
                    Object.class, null, null);
        }
    }
}
