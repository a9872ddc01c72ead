/*
 * Builds, once at class initialization, the runtime type description of the
 * StandAlone::PrimitiveTypes struct. It makes one StructMember per field, each with its name, type
 * code and a member id matching its position. It then makes a struct type code from them with
 * extensible extensibility and a data representation annotation. The only public entry is VALUE,
 * and the builder runs as its static initializer.
 */
package com.lornevex.ndds.nddsgen.test.standalone.StandAlone;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of PrimitiveTypes under its scoped name.
 */
public class PrimitiveTypesTypeCode {
    /**
     * Evaluated when the class is first used; every reader shares this one TypeCode instance.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // Sized for exactly the 16 members added below; adding a member without enlarging the
        // array throws ArrayIndexOutOfBoundsException.
        StructMember[] sm = new StructMember[16];
        Annotations memberAnnotations = null;

        // A fresh Annotations object is made for each member, so no two members share one.
        memberAnnotations = new Annotations();
        // The integer after the type code is the member id; ids run 0 to 15 in declaration order,
        // the same as the __i slot each member lands in.
        sm[__i] = new StructMember("myChar", false, (short) -1, false, new TypeCode(TCKind.TK_CHAR), 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("myWchar", false, (short) -1, false, new TypeCode(TCKind.TK_WCHAR), 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("myOctet", false, (short) -1, false, new TypeCode(TCKind.TK_OCTET), 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("myInt8", false, (short) -1, false, new TypeCode(TCKind.TK_OCTET), 3, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("myUint8", false, (short) -1, false, new TypeCode(TCKind.TK_OCTET), 4, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("myShort", false, (short) -1, false, new TypeCode(TCKind.TK_SHORT), 5, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("myUnsignedShort", false, (short) -1, false, new TypeCode(TCKind.TK_USHORT), 6, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // Some members reuse shared constant type codes such as TC_LONG instead of building a new
        // TypeCode.
        sm[__i] = new StructMember("myLong", false, (short) -1, false, TypeCode.TC_LONG, 7, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("myUnsignedLong", false, (short) -1, false, new TypeCode(TCKind.TK_ULONG), 8, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("myLongLong", false, (short) -1, false, new TypeCode(TCKind.TK_LONGLONG), 9, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("myUnsignedLongLong", false, (short) -1, false, TypeCode.TC_ULONGLONG, 10, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("myFloat", false, (short) -1, false, new TypeCode(TCKind.TK_FLOAT), 11, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("myDouble", false, (short) -1, false, new TypeCode(TCKind.TK_DOUBLE), 12, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("myLongDouble", false, (short) -1, false, new TypeCode(TCKind.TK_LONGDOUBLE), 13, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("myBoolean", false, (short) -1, false, TypeCode.TC_BOOLEAN, 14, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // Reading ColorEnumTypeCode.VALUE initializes that class first, so the enum's type code
        // exists before this struct refers to it.
        sm[__i] = new StructMember("myColorEnum", false, (short) -1, false, ColorEnumTypeCode.VALUE, 15, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        // The struct-level annotation carries only the allowed data representation mask given
        // here.
        annotation.allowed_data_representation_mask(5);

        // The scoped name with :: is the name the resulting type code carries.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("StandAlone::PrimitiveTypes", ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
