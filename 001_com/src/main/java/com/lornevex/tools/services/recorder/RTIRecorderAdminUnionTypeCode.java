/*
 * Builds the type description of RTIRecorderAdminUnion, a mutable union whose discriminator is the
 * RTIRecorderAdminMessageType type code and whose six branches each cover one or more enum
 * constants. Two static constants are built when the class is initialised: VALUE_WO_MEMBERS with
 * an empty branch list, then VALUE with every branch. Both share the name, extensibility,
 * discriminator and annotations. Building VALUE reads the VALUE constants of the message-type,
 * partition, config, response and info type-code classes, so Java initialises those classes first.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.typecode.AnnotationParameterValue;
import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.dds.typecode.UnionMember;

public class RTIRecorderAdminUnionTypeCode {
    public static final TypeCode VALUE_WO_MEMBERS = getTypeCodeWOMembers();

    public static TypeCode getTypeCodeWOMembers() {

        TypeCode tc = null;

        UnionMember[] um = new UnionMember[0];

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);

        // Passes -1 as the default index, outside the 0–5 range of branch positions, and the same
        // discriminator as VALUE, so both descriptions agree on it.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_union_tc(
            "RTIRecorderAdminUnion",
            ExtensibilityKind.MUTABLE_EXTENSIBILITY, 
            RTIRecorderAdminMessageTypeTypeCode.VALUE, /* discriminator */
            -1, /* default index */
            um, /* members */
            annotation);
        return tc;
        
    }

    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {

        TypeCode tc = null;

        int __i = 0;
        // Six slots, one per branch; __i advances after each assignment and ends at 6, so adding a
        // branch means growing this array too.
        UnionMember[] um = new UnionMember[6];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(AnnotationParameterValue.ZERO_LONG);;
        memberAnnotations.min_annotation(AnnotationParameterValue.MIN_LONG);
        memberAnnotations.max_annotation(AnnotationParameterValue.MAX_LONG);
        // Branch labels are enum ordinal() values, so reordering the RTIRecorderAdminMessageType
        // constants changes which label selects a branch; the trailing integers run 1 to 6 in
        // branch order.
        um[__i] = new UnionMember("service_mask", false, new int[] { RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ANNOUNCE.ordinal(), }, TypeCode.TC_LONG, 1, memberAnnotations);

        __i++;

        memberAnnotations = new Annotations();
        memberAnnotations.default_annotation(AnnotationParameterValue.ZERO_LONG);;
        memberAnnotations.min_annotation(AnnotationParameterValue.MIN_LONG);
        memberAnnotations.max_annotation(AnnotationParameterValue.MAX_LONG);
        // One long-typed branch is shared by five message kinds (start, stop, shutdown, pause and
        // resume), with the same zero default and full long range as service_mask.
        um[__i] = new UnionMember("dummy", false, new int[] { RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START.ordinal(), RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_STOP.ordinal(), RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_SHUTDOWN.ordinal(), RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PAUSE.ordinal(), RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESUME.ordinal(), }, TypeCode.TC_LONG, 2, memberAnnotations);

        __i++;
        um[__i] = new UnionMember("partitions", false, new int[] { RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PARTITION.ordinal(), }, RTIRecorderPartitionMessageTypeCode.VALUE, 3);

        __i++;
        // Six kinds, configure through ping, all select the branch typed by the
        // RTIRecorderConfigMessage description.
        um[__i] = new UnionMember("config", false, new int[] { RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE.ordinal(), RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ADD.ordinal(), RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_UPDATE.ordinal(), RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_MODIFY.ordinal(), RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_DELETE.ordinal(), RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING.ordinal(), }, RTIRecorderConfigMessageTypeCode.VALUE, 4);

        __i++;
        um[__i] = new UnionMember("result", false, new int[] { RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESPONSE.ordinal(), }, RTIRecorderResponseTypeCode.VALUE, 5);

        __i++;
        um[__i] = new UnionMember("info", false, new int[] { RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_INFO.ordinal(), }, RTIRecorderInfoMessageTypeCode.VALUE, 6);

        __i++;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        annotation.is_nested(true);

        tc = TypeCodeFactory.TheTypeCodeFactory.create_union_tc(
            "RTIRecorderAdminUnion",
            ExtensibilityKind.MUTABLE_EXTENSIBILITY, 
            RTIRecorderAdminMessageTypeTypeCode.VALUE, /* discriminator */
            -1, /* default index */
            um, /* members */
            annotation);
        return tc;
        
    }

}
