/*
 * Builds once, at class initialization, the enum type description for RTIRecorderAdminMessageType.
 * It has one member per code taken from getOrdinals, each named by its constant's toString, with
 * extensible extensibility and the code-0 constant as default.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.typecode.AnnotationParameterValue;
import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.EnumMember;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class RTIRecorderAdminMessageTypeTypeCode {

    public static final TypeCode VALUE = getTypeCode();
    private static TypeCode getTypeCode() {
        TypeCode tc = null;

        Annotations memberAnnotations = null;
        int i = 0;

        EnumMember[] em = new EnumMember[15];

        int ordinals[] = RTIRecorderAdminMessageType.getOrdinals();

        // The bound 15 must equal getOrdinals' array length. Any code that valueOf cannot map
        // aborts class initialization with IllegalStateException.
        for(i = 0; i < 15; i++) {
            RTIRecorderAdminMessageType ordinal = RTIRecorderAdminMessageType.valueOf(ordinals[i]);
            if (ordinal == null) {
                throw new IllegalStateException("Unexpected null ordinal creating the typecode");
            }
            em[i] = new EnumMember(ordinal.toString(), ordinals[i]);
        }

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        // The ZERO_ENUM default matches RTIRecorderAdminMessageType.create(), which returns the
        // code-0 constant.
        annotation.default_annotation(AnnotationParameterValue.ZERO_ENUM);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_enum_tc(
            "RTIRecorderAdminMessageType",
ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, 
             em, annotation);

        return tc;

    }

}
