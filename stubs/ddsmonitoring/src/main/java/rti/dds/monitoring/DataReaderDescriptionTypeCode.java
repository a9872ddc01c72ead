// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::DataReaderDescription, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of DataReaderDescription under its scoped name.
 */
public class DataReaderDescriptionTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        StructMember[] sm = new StructMember[11];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("entity_key", false, (short) -1, false, CyneVo.BuiltinTopicKey_tTypeCode.VALUE, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("subscriber_entity_key", false, (short) -1, false, CyneVo.BuiltinTopicKey_tTypeCode.VALUE, 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("topic_entity_key", false, (short) -1, false, CyneVo.BuiltinTopicKey_tTypeCode.VALUE, 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("domain_id", false, (short) -1, false, TypeCode.TC_LONG, 3, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("topic_name", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 4, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("type_name", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 5, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("serialized_sample_min_size", false, (short) -1, false, TypeCode.TC_LONG, 6, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("serialized_sample_max_size", false, (short) -1, false, TypeCode.TC_LONG, 7, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("serialized_key_max_size", false, (short) -1, false, TypeCode.TC_LONG, 8, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("is_content_filtered", false, (short) -1, false, TypeCode.TC_BOOLEAN, 9, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("qos", false, (short) -1, false, CyneVo.DataReaderQosTypeCode.VALUE, 10, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("rti::dds::monitoring::DataReaderDescription", ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
