// Stand-in for the DDS middleware: its builtin data type DDSSecurity::BuiltinLoggingTypeV2, written in the style of the generated types.
package com.lornevex.DDSSecurity;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of BuiltinLoggingTypeV2 under its scoped name.
 */
public class BuiltinLoggingTypeV2TypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        StructMember[] sm = new StructMember[10];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("facility", false, (short) -1, false, new TypeCode(TCKind.TK_OCTET), 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("severity", false, (short) -1, false, LoggingLevelTypeCode.VALUE, 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("timestamp", false, (short) -1, false, Time_tTypeCode.VALUE, 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("hostname", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 3, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("hostip", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 4, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("appname", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 5, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("procid", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 6, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("msgid", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 7, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("message", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 65536), 8, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("structured_data", false, (short) -1, false, new TypeCode(64, StructuredDataMapEntryTypeCode.VALUE), 9, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("DDSSecurity::BuiltinLoggingTypeV2", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
