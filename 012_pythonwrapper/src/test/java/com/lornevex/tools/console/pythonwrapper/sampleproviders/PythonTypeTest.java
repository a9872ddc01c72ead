/*
 * Builds a struct type named "P" with one long member and checks that making its Python type and
 * definition string throws nothing.
 */
package com.lornevex.tools.console.pythonwrapper.sampleproviders;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

import org.junit.jupiter.api.Test;

/**
 * The Python type made for a type code.
 */
class PythonTypeTest {

    @Test
    void definitionOfATypeWithAShortNameIsMade() {
        TypeCode point = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("P", new StructMember[] {
                new StructMember("x", false, (short) -1, false, TypeCode.TC_LONG) });
        assertDoesNotThrow(() -> PythonType.getPythonType(point).getPythonDefinitionString());
    }
}
