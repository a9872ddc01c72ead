/*
 * Loads a type from an XML type file through the type code factory, walks it with TypeCodeParser
 * into a TypeDOM and checks the serialized XML. One case is a union member whose type is an alias.
 * The other is a sequence member whose element type is an enum.
 */
package com.lornevex.tools.rdp.backend;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.tools.userdata.TypeDOM;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The type tree built from a type code keeps what the type declares.
 */
class TypeCodeParserTest {

    @Test
    void unionMemberOfAnAliasTypeKeepsItsCase(@TempDir Path dir) throws Exception {
        Path types = dir.resolve("types.xml");
        Files.writeString(types, """
                <types>
                  <typedef name="Count" type="int32"/>
                  <union name="Choice"><discriminator type="int32"/>
                    <case><caseDiscriminator value="7"/><member name="count" type="nonBasic" nonBasicTypeName="Count"/></case>
                  </union>
                </types>""");
        TypeCode choice = TypeCodeFactory.TheTypeCodeFactory.create_tc_from_xml_file(types.toString(), "Choice", null,
                255, 100);
        TypeDOM dom = new TypeDOM();
        // The parser writes between start_typecode and end_typecode, so the DOM is opened with the
        // type's text form first and closed before it is serialized.
        dom.start_typecode(choice.get_type_as_string());
        new TypeCodeParser(dom).parseTypeCode(choice, false);
        dom.end_typecode();
        String xml = dom.serializeToXML("");
        // The case label 7 must survive the member's type being an alias (Count for int32). The
        // XML is passed as the failure message.
        assertTrue(xml.contains("<case value='7'/>"), xml);
    }

    @Test
    void sequenceOfAnEnumIsMarkedAsEnum(@TempDir Path dir) throws Exception {
        Path types = dir.resolve("types.xml");
        Files.writeString(types, """
                <types>
                  <enum name="Color"><enumerator name="RED"/><enumerator name="BLUE"/></enum>
                  <struct name="Palette">
                    <member name="colors" type="nonBasic" nonBasicTypeName="Color" sequenceMaxLength="4"/>
                  </struct>
                </types>""");
        TypeCode palette = TypeCodeFactory.TheTypeCodeFactory.create_tc_from_xml_file(types.toString(), "Palette",
                null, 255, 100);
        TypeDOM dom = new TypeDOM();
        dom.start_typecode(palette.get_type_as_string());
        new TypeCodeParser(dom).parseTypeCode(palette, false);
        dom.end_typecode();
        String xml = dom.serializeToXML("");
        // (?s) lets the dot match line breaks, and [^>]* keeps both attributes inside one member
        // tag, with enum='yes' written before name='colors'.
        assertTrue(xml.matches("(?s).*<member [^>]*enum='yes'[^>]*name='colors'.*"), xml);
    }
}
