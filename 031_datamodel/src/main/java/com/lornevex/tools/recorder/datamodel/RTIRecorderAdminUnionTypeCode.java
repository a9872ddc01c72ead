/*
 * Builds the TypeCode of the RTIRecorderAdminUnion union once, when the class is first
 * initialized, and publishes it as VALUE. The discriminator is the type described by
 * RTIRecorderAdminMessageTypeTypeCode.VALUE, and each of the six members is tied to a set of
 * RTIRecorderAdminMessageType constants. Because it refers to the other TypeCode classes' VALUE
 * fields, Java initializes those classes first.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.dds.typecode.UnionMember;

public class RTIRecorderAdminUnionTypeCode {
    /**
     * This field is static final, so getTypeCode runs a single time and every user shares the same
     * TypeCode object.
     */
    public static final TypeCode VALUE = getTypeCode();


    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        // The array length must equal the number of members added below, and __i advances after
        // each one. Adding a member therefore means growing this array too.
        UnionMember[] um = new UnionMember[6];
        // Labels come from ordinal(), so reordering the RTIRecorderAdminMessageType constants
        // changes which discriminator value selects which member. Each of the fifteen constants
        // listed across the six members appears only once, so no two members share a label.
        um[__i] = new UnionMember(
            "service_mask", 
            false, new int[] {
                RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ANNOUNCE.ordinal()
            }, 
            TypeCode.TC_LONG, 1);
        ++__i;
        // Five command constants select this one long member, so a start, stop, shutdown, pause or
        // resume message all use the same field.
        um[__i] = new UnionMember(
            "dummy", 
            false, new int[] {
                RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START.ordinal(),
                RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_STOP.ordinal(),
                RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_SHUTDOWN.ordinal(),
                RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PAUSE.ordinal(),
                RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESUME.ordinal()
            }, 
            TypeCode.TC_LONG, 2);
        ++__i;
        um[__i] = new UnionMember(
            "partitions", 
            false, new int[] {
                RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PARTITION.ordinal()
            }, 
            RTIRecorderPartitionMessageTypeCode.VALUE, 3);
        ++__i;
        um[__i] = new UnionMember(
            "config", 
            false, new int[] {
                RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE.ordinal(),
                RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ADD.ordinal(),
                RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_UPDATE.ordinal(),
                RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_MODIFY.ordinal(),
                RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_DELETE.ordinal(),
                RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING.ordinal()
            }, 
            RTIRecorderConfigMessageTypeCode.VALUE, 4);
        ++__i;
        um[__i] = new UnionMember(
            "result", 
            false, new int[] {
                RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESPONSE.ordinal()
            }, 
            RTIRecorderResponseTypeCode.VALUE, 5);
        ++__i;
        um[__i] = new UnionMember(
            "info", 
            false, new int[] {
                RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_INFO.ordinal()
            }, 
            RTIRecorderInfoMessageTypeCode.VALUE, 6);
        ++__i;

        tc = TypeCodeFactory.TheTypeCodeFactory.create_union_tc(
            "RTIRecorderAdminUnion", 
            ExtensibilityKind.MUTABLE_EXTENSIBILITY,
            RTIRecorderAdminMessageTypeTypeCode.VALUE, 
            -1, um);

        return tc;
    }
}
