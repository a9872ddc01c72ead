/*
 * Builds, once at class initialization, the runtime type description of the three-string structure
 * and publishes it as VALUE. The type support passes VALUE to its base class and returns it from
 * getTypeCode. The member names, the 255-character bounds and the member IDs 0 to 2 must stay in
 * step with the read and write code in SqliteDatabaseConfigTypeSupport.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of SqliteDatabaseConfig under its scoped name.
 */
public class SqliteDatabaseConfigTypeCode {
    /**
     * Assigned by calling getTypeCode while the class is first loaded, so every reader sees the
     * same instance.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array length must equal the number of members added below; __i indexes the next free
        // slot.
        StructMember[] sm = new StructMember[3];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        // The integer after the string type code is the member ID, 0 here. The serializer writes
        // this ID before the member's value, and the reader dispatches on it.
        sm[__i] = new StructMember("db_directory", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("execution_directory_expression", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("user_data_file_expression", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 2, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        // Mutable extensibility matches the per-member headers that the type support writes and
        // reads. The scoped name equals the type support's TYPE_NAME.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::RecordingService::Monitoring::SqliteDatabaseConfig", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
