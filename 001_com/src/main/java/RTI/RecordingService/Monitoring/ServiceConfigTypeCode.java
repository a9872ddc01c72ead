/*
 * Describes ServiceConfig's layout as a mutable struct of six members with ids 0 to 5, built once
 * into VALUE when the class is initialized. The ids and string bounds here must match the ones the
 * type support writes and reads for the same members.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of ServiceConfig under its scoped name.
 */
public class ServiceConfigTypeCode {
    /**
     * Computed during class initialization, which reads the host, process and database type code
     * VALUE fields.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        StructMember[] sm = new StructMember[6];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // Members 0 and 1 are the base class fields; the string bounds 1024, 65536 and 255
        // reappear in the serializer's writeString and readString calls.
        sm[__i] = new StructMember("resource_id", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 1024), 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("configuration", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 65536), 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("application_name", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("host", false, (short) -1, false, RTI.Service.Monitoring.HostConfigTypeCode.VALUE, 3, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("process", false, (short) -1, false, RTI.Service.Monitoring.ProcessConfigTypeCode.VALUE, 4, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        // This is the only member that passes true as the seventh argument, and it is also the one
        // field the serializer may leave out when null.
        sm[__i] = new StructMember("builtin_sqlite", false, (short) -1, false, SqliteDatabaseConfigTypeCode.VALUE, 5, true, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::RecordingService::Monitoring::ServiceConfig", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
