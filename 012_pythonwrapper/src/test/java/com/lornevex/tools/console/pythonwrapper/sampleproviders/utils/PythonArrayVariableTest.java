/*
 * Writes a types XML file with a struct Grid holding an int32 array member of dimensions 2,3, and
 * loads Grid from that file. It then checks the Python initialization that PythonArrayVariable
 * makes for that member.
 */
package com.lornevex.tools.console.pythonwrapper.sampleproviders.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Python code made for an array member holds one element for each of its sample assignments.
 */
class PythonArrayVariableTest {

    @Test
    void twoDimensionalArrayIsInitializedWithAllItsElements(@TempDir Path dir) throws Exception {
        Path types = dir.resolve("types.xml");
        Files.writeString(types, """
                <types><struct name="Grid"><member name="cells" type="int32" arrayDimensions="2,3"/></struct></types>""");
        TypeCode grid = TypeCodeFactory.TheTypeCodeFactory.create_tc_from_xml_file(types.toString(), "Grid", null, 255,
                100);
        PythonArrayVariable cells = new PythonArrayVariable("cells", grid.member_type(0), true);
        // Dimensions 2 and 3 give 2 × 3 = 6 elements, initialized as one flat list of 6 zeros.
        assertEquals("sample.cells = [0 for _ in range(6)]", cells.getArrayInitialization("sample"));
    }
}
