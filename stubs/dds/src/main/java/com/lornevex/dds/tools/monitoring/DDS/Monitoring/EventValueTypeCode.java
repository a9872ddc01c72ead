// Stand-in for the DDS middleware: its builtin data type DDS::Monitoring::EventValue, written in the style of the generated types.
package com.lornevex.dds.tools.monitoring.DDS.Monitoring;

import com.lornevex.dds.typecode.Annotations;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.dds.typecode.UnionMember;

public class EventValueTypeCode {
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;
        int __i = 0;
        UnionMember[] um = new UnionMember[ 8 ];
        Annotations memberAnnotations = null;

        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("type", false, new int[] {46964057}, RegisteredTypeEventTypeCode.VALUE, 1, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("topic", false, new int[] {208182173}, TopicEventTypeCode.VALUE, 2, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("data_writer", false, new int[] {142415660}, DataWriterEventTypeCode.VALUE, 3, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("publisher", false, new int[] {116239698}, PublisherEventTypeCode.VALUE, 4, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("data_reader", false, new int[] {179666769}, DataReaderEventTypeCode.VALUE, 5, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("subscriber", false, new int[] {94988179}, SubscriberEventTypeCode.VALUE, 6, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("domain_participant", false, new int[] {99258059}, ParticipantEventTypeCode.VALUE, 7, memberAnnotations); __i++;
        memberAnnotations = new Annotations();
        um[__i] = new UnionMember("application", false, new int[] {265647670}, ApplicationEventTypeCode.VALUE, 8, memberAnnotations); __i++;

        Annotations annotation = new Annotations();
        annotation.allowed_data_representation_mask(5);
        tc = TypeCodeFactory.TheTypeCodeFactory.create_union_tc("DDS::Monitoring::EventValue", ExtensibilityKind.MUTABLE_EXTENSIBILITY, TypeCode.TC_LONG, -1, um, annotation);

        return tc;
    }
}
