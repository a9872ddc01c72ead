/*
 * Loads the test::Sample type from an XML resource, builds its field tree, hooks every value leaf
 * and dispatches one hand-built DynamicData sample, then reads each leaf's value by its full name.
 * Leaf names join struct members with dots and sequence elements with brackets, as in position.y
 * and readings[1]. The second test checks that a struct and its member keep separate hooks for the
 * same owner.
 */
package com.lornevex.tools.console.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.ShortSeq;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.tools.console.data.field.FieldFactory;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.IFieldSource;
import com.lornevex.tools.console.data.field.IValueField;
import com.lornevex.tools.console.data.impl.field.AbstractField;
import com.lornevex.tools.console.data.value.IDiscriminatorValue;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

/**
 * The data layer turns a TypeCode into the field tree the views show, and a DynamicData sample
 * into the values of those fields (nested struct, sequence, union, enum).
 */
class FieldTreeTest {

    @Test
    void typeCodeAndSampleGiveFieldTreeAndValues() throws Exception {
        TypeCode tc = TypeCodeFactory.TheTypeCodeFactory.create_tc_from_xml_file(
                new File(getClass().getResource("/datalayer_types.xml").toURI()).getPath(),
                "test::Sample", new ArrayList<String>(), 255, 100);
        IFieldSource source = FieldFactory.createGeneralFieldSource(tc, false);
        // TreeMap keyed by full field name so each assertion can look a leaf up directly.
        Map<String, IValueField> leaves = new TreeMap<String, IValueField>();
        // Hooking happens before dispatch, so the leaves are already hooked when the sample comes
        // in.
        hookLeaves(source, leaves);

        DynamicData sample = new DynamicData(tc, DynamicData.PROPERTY_DEFAULT);
        sample.set_int("id", 0, 7);
        DynamicData position = new DynamicData();
        // Binding gives a view onto the nested struct for setting its members; unbinding before
        // touching the sample again closes that view.
        sample.bind_complex_member(position, "position", 0);
        position.set_int("x", 0, 3);
        position.set_int("y", 0, -4);
        sample.unbind_complex_member(position);
        ShortSeq readings = new ShortSeq();
        readings.addAllShort(new short[] { 10, 20 });
        sample.set_short_seq("readings", 0, readings);
        DynamicData choice = new DynamicData();
        sample.bind_complex_member(choice, "choice", 0);
        choice.set_string("text", 0, "hello");
        sample.unbind_complex_member(choice);
        // Enumerator ordinal 1, expected to print as its name followed by the ordinal in brackets.
        sample.set_int("color", 0, 1);
        // All 64 bits set, which the field reads as unsigned, giving 2^64 - 1.
        sample.set_long("counter", 0, -1L);
        SampleInfo info = new SampleInfo();
        info.valid_data = true;
        source.dispatchData(sample, info);

        assertEquals(7, leaves.get("id").getValue().getValue());
        assertEquals(-4, leaves.get("position.y").getValue().getValue());
        assertEquals((short) 20, leaves.get("readings[1]").getValue().getValue());
        // The tree has a leaf for a third element, but with only two readings sent it gets no
        // value.
        assertNull(leaves.get("readings[2]").getValue());
        // The discriminator names the member the sample selected by setting text.
        assertEquals("text", ((IDiscriminatorValue) leaves.get("choice._d").getValue()).getMemberName());
        assertEquals("hello", leaves.get("choice.text").getValue().getValue());
        assertEquals("GREEN (1)", leaves.get("color").getValue().toString());
        assertEquals(new BigInteger("18446744073709551615"), leaves.get("counter").getValue().getValue());
    }

    /**
     * An owner that hooked a struct itself (a view showing it) keeps it hooked when it unhooks a member it hooked too.
     */
    @Test
    void aHookedStructStaysHookedWhenItsHookedMemberIsUnhooked() throws Exception {
        TypeCode tc = TypeCodeFactory.TheTypeCodeFactory.create_tc_from_xml_file(
                new File(getClass().getResource("/datalayer_types.xml").toURI()).getPath(),
                "test::Sample", new ArrayList<String>(), 255, 100);
        Map<String, IValueField> leaves = new TreeMap<String, IValueField>();
        hookLeaves(FieldFactory.createGeneralFieldSource(tc, false), leaves);
        IField x = leaves.get("position.x");
        IField position = x.getParent();
        // The same owner hooks both the struct and its member x.
        position.setValueHooked(this, true);
        x.setValueHooked(this, true);
        x.setValueHooked(this, false);
        assertTrue(position.isValueHooked(this));
    }

    /**
     * Walks the tree depth first, hooking and recording only value leaves, with the test class as
     * owner; other fields are only descended into.
     */
    private static void hookLeaves(IField field, Map<String, IValueField> leaves) {
        if (field instanceof IValueField) {
            ((AbstractField) field).setValueHooked(FieldTreeTest.class, true);
            leaves.put(field.getFullName(), (IValueField) field);
        }
        if (field.hasChildren()) {
            for (IField child : field.getChildren()) {
                hookLeaves(child, leaves);
            }
        }
    }
}
