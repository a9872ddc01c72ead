/*
 * Builds an enum Color and a union Paint discriminated by it, then checks the union labels the
 * type tree content provider gives each member node.
 */
package com.lornevex.tools.console.tree.typecode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lornevex.dds.typecode.EnumMember;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.dds.typecode.UnionMember;
import com.lornevex.tools.console.tree.TreeNode;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The type tree of a union with an enum discriminator labels each member with the enumerator whose
 * ordinal is the case label.
 */
class TypeCodeContentProviderTest {

    @Test
    void unionMembersAreLabelledWithTheirEnumCase() {
        TypeCodeFactory factory = TypeCodeFactory.get_instance();
        TypeCode color = factory.create_enum_tc("Color", ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY,
                new EnumMember[] { new EnumMember("RED", 0), new EnumMember("GREEN", 1), new EnumMember("BLUE", 2) });
        // Members are listed out of enumerator order, blue with case 2 before red with case 0, so
        // a label taken from the member's position instead of its case would fail.
        TypeCode union = factory.create_union_tc("Paint", ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, color, -1,
                new UnionMember[] { new UnionMember("blue", false, new int[] { 2 }, TypeCode.TC_LONG),
                        new UnionMember("red", false, new int[] { 0 }, TypeCode.TC_LONG) });

        TypeCodeContentProvider provider = new TypeCodeContentProvider();
        provider.inputChanged(null, null, union);

        Map<String, String> labels = new HashMap<String, String>();
        // The single top node is the union; its children are the member nodes, collected by name
        // so their order does not matter.
        for (TreeNode node : provider.getChildren().get(0).getChildren()) {
            labels.put(node.getName(), ((TypeCodeTreeNode) node).getUnionLabels());
        }
        // Case 2 maps to the enumerator with ordinal 2.
        assertEquals("BLUE", labels.get("blue"));
        assertEquals("RED", labels.get("red"));
    }
}
