/*
 * Builds the type description of the Command union once, at class load. It has a CommandKind
 * discriminator and three members. Each member is chosen by exactly one CommandKind value and is
 * typed as TC_LONG, as an RTILoggerCategoryAndVerbosity structure or as an RTILoggerPrintFormat.
 */
package com.lornevex.dl.admin;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.dds.typecode.UnionMember;

public class CommandTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array length must equal the number of members added below; __i counts them in and
        // ends at 3.
        UnionMember[] um = new UnionMember[ 3 ];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // Labels come from ordinal() of the CommandKind constants, so reordering that enum changes
        // which label selects which member. The member ids given here are 1, 2 and 3.
        um[__i] = new UnionMember("filterLevel", false, new int[] {(CommandKind.RTI_DL_SET_LOG_LEVEL).ordinal()}, TypeCode.TC_LONG, 1, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("categoryAndVerbosity", false, new int[] {(CommandKind.RTI_DL_SET_RTI_LOGGER_LEVEL).ordinal()}, new TypeCode(5, RTILoggerCategoryAndVerbosityTypeCode.VALUE), 2, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("printFormat", false, new int[] {(CommandKind.RTI_DL_SET_RTI_LOGGER_PRINT_FORMAT).ordinal()}, RTILoggerPrintFormatTypeCode.VALUE, 3, memberAnnotations); __i++;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        tc = TypeCodeFactory.TheTypeCodeFactory.create_union_tc("com::rti::dl::admin::Command", ExtensibilityKind.MUTABLE_EXTENSIBILITY, CommandKindTypeCode.VALUE, -1, um, annotation);

        return tc;
    }
}
