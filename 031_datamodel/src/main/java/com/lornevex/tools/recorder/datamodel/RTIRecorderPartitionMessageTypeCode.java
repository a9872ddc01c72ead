/*
 * Builds the type code for RTIRecorderPartitionMessage once, when the class initializes, and
 * exposes it as VALUE. The struct is mutable and has two members. Each member pairs a bound with a
 * string type of bound 256, and the member ids are 0 and 1 in field order.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class  RTIRecorderPartitionMessageTypeCode {

    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        
        int _ii = 0;
        StructMember[] sm = new StructMember[2];
        
        // The first member, partitions, has bound 64, matching the StringSeq(64) in the data
        // class.
        sm[_ii] = new StructMember(
            "partitions",false,(short)-1,false,
            new TypeCode(
                (64), new TypeCode(TCKind.TK_STRING,(256))), 0, false);
        ++_ii;

        // The second member, recordGroupExpressions, has bound 256 and member id 1.
        sm[_ii] = new StructMember(
            "recordGroupExpressions",false,(short)-1,false,
            new TypeCode(
                (256), new TypeCode(TCKind.TK_STRING,(256))), 1, false);
        ++_ii;
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTIRecorderPartitionMessage",ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm);
        return tc;
    }
}
