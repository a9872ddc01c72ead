/*
 * Checks TypeCodeUtils against an XML type file written to a temporary directory, and against a
 * struct built directly with the type code factory.
 */
package com.lornevex.tools.console.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TypeCodeUtilsTest {

    @Test
    void loadsTypeFromXmlTypeFile(@TempDir Path dir) throws Exception {
        File xml = dir.resolve("shapes.xml").toFile();
        Files.writeString(xml.toPath(), "<types><module name=\"Shapes\">"
                + "<struct name=\"Point\" topLevel=\"false\"><member name=\"x\" type=\"int32\"/></struct>"
                + "<struct name=\"Shape\"><member name=\"color\" type=\"string\" stringMaxLength=\"128\" key=\"true\"/>"
                + "<member name=\"size\" type=\"int32\"/></struct></module></types>");

        // Point is marked topLevel false, so only Shape is listed, with its module name as a
        // prefix.
        assertEquals(List.of("Shapes::Shape"), TypeCodeUtils.getTopLevelTypeNames(xml));

        // Called with an empty list and the lengths 255 and 100, the same values
        // TypeFileDescriptor starts with.
        TypeCode shape = TypeCodeUtils.createTypeCodeFromXmlFile(xml, "Shapes::Shape", List.of(), 255, 100);
        assertEquals("Shapes::Shape", TypeCodeUtils.getName(shape));
        assertEquals(2, TypeCodeUtils.getMemberCount(shape));
        // Members are indexed from zero in declaration order, so index 1 is size.
        assertEquals("size", TypeCodeUtils.getMemberName(shape, 1));
        // The color member is marked as a key, and that one member is enough to make the type
        // keyed.
        assertTrue(TypeCodeUtils.isKeyed(shape));
    }

    @Test
    void structWithNoMembersAndNoBaseHasNoChildren() {
        TypeCode empty = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("Empty", new StructMember[0]);
        assertFalse(TypeCodeUtils.hasChildrenFields(empty));
    }
}
