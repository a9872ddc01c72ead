/*
 * Builds a struct Point with one long member and an extensible union Shape with a long
 * discriminator, whose only case, label 1, holds a Point. It prints the union's IDL and checks
 * that the Point declaration comes before the Shape declaration.
 */
package com.lornevex.tools.console.entitymodel.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.dds.typecode.UnionMember;

import org.junit.jupiter.api.Test;

/**
 * The IDL printed for a type declares the types it uses before it.
 */
class TypeCodeUtilsTest {

    @Test
    void unionMemberTypeIsDeclaredBeforeTheUnion() {
        TypeCode point = TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("Point", new StructMember[] {
                new StructMember("x", false, (short) -1, false, TypeCode.TC_LONG) });
        TypeCode shape = TypeCodeFactory.TheTypeCodeFactory.create_union_tc("Shape",
                ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, TypeCode.TC_LONG, -1,
                new UnionMember[] { new UnionMember("point", false, new int[] { 1 }, point) });
        String idl = TypeCodeUtils.printIdl(shape);
        int struct = idl.indexOf("struct Point");
        // A missing struct gives -1 and fails the first test; a missing union gives -1, which no
        // non-negative index is below. The IDL text is the failure message.
        assertTrue(struct >= 0 && struct < idl.indexOf("union Shape"), idl);
    }
}
