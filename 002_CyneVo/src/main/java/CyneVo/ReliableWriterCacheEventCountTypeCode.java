/*
 * Builds the description once, during class initialization, as two 32-bit integer members, and
 * publishes it through VALUE.
 */
package CyneVo;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of ReliableWriterCacheEventCount under its scoped name.
 */
public class ReliableWriterCacheEventCountTypeCode {
    /**
     * Initialized when the class loads, so every caller shares one instance; the type plugin
     * passes it to its base constructor.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        StructMember[] sm = new StructMember[2];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // Member ids 0 and 1 are the same ids the type plugin writes in serialize and matches in
        // deserialize_sample.
        sm[__i] = new StructMember("total_count", false, (short) -1, false, TypeCode.TC_LONG, 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("total_count_change", false, (short) -1, false, TypeCode.TC_LONG, 1, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        // The struct is declared with extensible extensibility, and the annotation set carries the
        // data-representation mask given above.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("CyneVo::ReliableWriterCacheEventCount", ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
