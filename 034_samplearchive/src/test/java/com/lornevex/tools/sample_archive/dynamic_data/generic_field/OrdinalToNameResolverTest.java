/*
 * Checks how OrdinalToNameResolver names a union case label. With an enum discriminator it gives
 * the enum member the label value selects. With an integer discriminator reached through a typedef
 * alias it gives the plain decimal text.
 */
package com.lornevex.tools.sample_archive.dynamic_data.generic_field;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lornevex.dds.typecode.EnumMember;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.dds.typecode.UnionMember;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OrdinalToNameResolverTest {

    @Test
    void unionLabelIsNamedByTheEnumCaseItSelects() {
        TypeCodeFactory factory = TypeCodeFactory.get_instance();
        TypeCode color = factory.create_enum_tc("Color", ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
                new EnumMember[] { new EnumMember("RED", 0), new EnumMember("GREEN", 1), new EnumMember("BLUE", 2) });
        // The members are listed blue before red, out of enum order, with lowercase names, so the
        // expected uppercase names can only come from matching the label value against Color.
        TypeCode union = factory.create_union_tc("Paint", ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, color, -1,
                new UnionMember[] { new UnionMember("blue", false, new int[] { 2 }, TypeCode.TC_LONG),
                        new UnionMember("red", false, new int[] { 0 }, TypeCode.TC_LONG) });

        assertEquals("BLUE", OrdinalToNameResolver.INSTANCE.getName(union, 2).getName());
        assertEquals("RED", OrdinalToNameResolver.INSTANCE.getName(union, 0).getName());
    }

    @Test
    void aliasedUnionLabelIsResolvedThroughTheAlias(@TempDir Path dir) throws Exception {
        Path xml = Files.writeString(dir.resolve("types.xml"), "<types><union name=\"Choice\"><discriminator type=\"long\"/>"
                + "<case><caseDiscriminator value=\"2\"/><member name=\"two\" type=\"long\"/></case></union>"
                + "<typedef name=\"ChoiceAlias\" type=\"nonBasic\" nonBasicTypeName=\"Choice\"/></types>");
        // The type is looked up by the name ChoiceAlias, so the resolver is handed the alias
        // rather than the union Choice itself.
        TypeCode alias = TypeCodeFactory.get_instance().create_tc_from_xml_file(xml.toString(), "ChoiceAlias", null, 255, 100);

        // The discriminator is a long with no enum to name it, so label 2 comes back as the text
        // 2.
        assertEquals("2", OrdinalToNameResolver.INSTANCE.getName(alias, 2).getName());
    }
}
