/*
 * Builds the struct type code for DataWriterQos once, when the class loads, from three QoS policy
 * members that each reuse their policy's own type code.
 */
package CyneVo;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of DataWriterQos under its scoped name.
 */
public class DataWriterQosTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array size must equal the number of members added below; __i is the next free slot.
        StructMember[] sm = new StructMember[3];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // The integer after the type code (0, 1, 2) equals the member id that
        // DataWriterQosTypeSupport writes and switches on for the same member.
        sm[__i] = new StructMember("reliability", false, (short) -1, false, ReliabilityQosPolicyTypeCode.VALUE, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("protocol", false, (short) -1, false, DataWriterProtocolQosPolicyTypeCode.VALUE, 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("publish_mode", false, (short) -1, false, PublishModeQosPolicyTypeCode.VALUE, 2, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        // Declared extensible under the same scoped name that the type plugin registers.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("CyneVo::DataWriterQos", ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
