/*
 * Builds the type code for RouteData once, when the class is loaded: a struct with mutable
 * extensibility and twelve members. The member ids 0 to 11 follow the field order of RouteData.
 * RouteDataTypeSupport passes VALUE to its constructor and returns it from getTypeCode, so the
 * names, ids and string bounds here must agree with what its serialize and deserialize_sample
 * write and read.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

/**
 * Builds the type description of RouteData under its scoped name.
 */
public class RouteDataTypeCode {
    /**
     * Set during static initialization. The input and output members read the nested types' VALUE
     * constants, so those classes are initialized before this one finishes.
     */
    public static final TypeCode VALUE = getTypeCode();

    /**
     * Each member gets a fresh Annotations object and the slot __i, and __i advances after each
     * one. The id argument, 0 to 11, must stay equal to the ids written by serialize and matched
     * by the case labels in deserialize_sample. The five strings are bounded at 255 characters,
     * the same bound that writeString and readString use.
     */
    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // Sized for exactly twelve members. Adding a member needs a larger array as well as a new
        // id here and in the type support.
        StructMember[] sm = new StructMember[12];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("name", false, (short) -1, true, new TypeCode(TCKind.TK_STRING, 255), 0, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("routing_service_name", false, (short) -1, false, new TypeCode(TCKind.TK_STRING, 255), 1, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("domain_route_name", false, (short) -1, true, new TypeCode(TCKind.TK_STRING, 255), 2, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("session_name", false, (short) -1, true, new TypeCode(TCKind.TK_STRING, 255), 3, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("auto_route_name", false, (short) -1, true, new TypeCode(TCKind.TK_STRING, 255), 4, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("paused", false, (short) -1, false, TypeCode.TC_BOOLEAN, 5, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("input", false, (short) -1, false, RouteInputDataTypeCode.VALUE, 6, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("output", false, (short) -1, false, RouteOutputDataTypeCode.VALUE, 7, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("propagate_dispose", false, (short) -1, false, TypeCode.TC_BOOLEAN, 8, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("propagate_unregister", false, (short) -1, false, TypeCode.TC_BOOLEAN, 9, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("publish_with_original_info", false, (short) -1, false, TypeCode.TC_BOOLEAN, 10, false, memberAnnotations, false);
        ++__i;

        memberAnnotations = new Annotations();
        sm[__i] = new StructMember("publish_with_original_timestamp", false, (short) -1, false, TypeCode.TC_BOOLEAN, 11, false, memberAnnotations, false);
        ++__i;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);

        // The scoped name matches TYPE_NAME in RouteDataTypeSupport. Mutable extensibility is why
        // every member there is written with its own id and length header, and why members can be
        // read back in any order.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::RoutingService::Monitoring::RouteData", ExtensibilityKind.MUTABLE_EXTENSIBILITY, sm, annotation);

        return tc;
    }
}
