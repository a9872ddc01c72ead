/*
 * Builds the runtime type description of the event once, while the class initializes, and exposes
 * it as VALUE for the type plugin. The struct is declared mutable, with member ids 0, 1 and 2 for
 * the directory, the file and the count. Those ids and the 255-character bounds must match the ids
 * and bounds used by serialize and deserialize_sample.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of SqliteDatabaseEvent under its scoped name.
 */
public class SqliteDatabaseEventTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        StructMember[] sm = new StructMember[3];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // Member id 0 and the bound 255 correspond to writeMemberId(..., 0, ...) and to
        // readString(255) and writeString(..., 255) in the plugin.
        sm[__i] = new StructMember("current_db_directory", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 0, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("current_file", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 1, true, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // The count is declared as an unsigned 64-bit integer but held in a signed Java Long. Wire
        // values above Long.MAX_VALUE therefore read back as negative numbers.
        sm[__i] = new StructMember("rollover_count", false, (short) -1, false, TypeCode.TC_ULONGLONG, 2, true, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        // This scoped name must stay equal to TYPE_NAME in the type plugin.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::RecordingService::Monitoring::SqliteDatabaseEvent", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
