/*
 * Common base for leaf value fields: it reports no children and builds none, so primitive fields
 * such as the int and long fields end the field tree.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.IField;

import java.util.List;

public abstract class PrimitiveValueField extends AbstractValueField {
    /**
     * The constructor is package-private, so only classes in this package can subclass it.
     */
    PrimitiveValueField(IField parent,
            String name, int index, TypeCode typeCode, boolean isKey) {
        super(parent, name, index, typeCode, isKey);
    }

    @Override
    protected List<IField> createChildren() {
        // Null rather than an empty list stands for "no children" here.
        return null;
    }

    @Override
    public boolean hasChildren() {
        return false;
    }
}
