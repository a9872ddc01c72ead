/*
 * Builds the type code for RTIRecorderResponse once, at class initialization, as a mutable struct
 * with seven members. Member ids run from 0 to 6 in field order. Nested members reuse the VALUE of
 * their own type-code classes, so those classes initialize first.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class  RTIRecorderResponseTypeCode {

    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;

        int _ii = 0;
        StructMember[] sm = new StructMember[7];

        // The nested members destination, last_msg and kind take their types from their own
        // type-code classes.
        sm[_ii] = new StructMember(
            "destination",false,(short)-1,false,
            RTIRemoteAdminAddressTypeCode.VALUE, 0, false);
        ++_ii;

        sm[_ii] = new StructMember(
            "last_msg",false,(short)-1,false,
            RTIRecorderAdminMessageTypeTypeCode.VALUE, 1, false);
        ++_ii;

        sm[_ii] = new StructMember(
            "kind",false,(short)-1,false,
            RTIRecorderResponseKindTypeCode.VALUE, 2, false);
        ++_ii;

        // The two flags use the built-in boolean type code.
        sm[_ii] = new StructMember(
            "final_response",false,(short)-1,false,
            TypeCode.TC_BOOLEAN, 3, false);
        ++_ii;

        sm[_ii] = new StructMember(
            "model_included",false,(short)-1,false,
            TypeCode.TC_BOOLEAN, 4, false);
        ++_ii;

        // recorder_model is a string with bound 512.
        sm[_ii] = new StructMember(
            "recorder_model",false,(short)-1,false,
            new TypeCode(TCKind.TK_STRING,(512)), 5, false);
        ++_ii;

        // messageString is a string with bound 255.
        sm[_ii] = new StructMember(
            "messageString",false,(short)-1,false,
            new TypeCode(TCKind.TK_STRING,(255)), 6, false);
        ++_ii;
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTIRecorderResponse",ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm);
        return tc;
    }
}
