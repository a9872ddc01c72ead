/*
 * Base for the Value node of an array or sequence. It borrows the parent's type representation,
 * type name, full name, key flag and member id, so a subclass only has to read the whole
 * collection in createValue.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.tools.console.utils.TypeCodeUtils;

abstract public class VirtualArrayOrSeqValueField extends PrimitiveValueField {
    protected ArrayOrSequenceField parent;
    
    public VirtualArrayOrSeqValueField(ArrayOrSequenceField parent) {
        super(parent, "Value", -1, parent.getTypeRepresentation(), parent.isKey());
        this.parent = parent;
    }
    
    @Override
    public String getTypeName() {
        return parent.getTypeName();
    }

    @Override
    public int getFieldType() {
        // Adds 1024 for an array or 2048 for a sequence. It also adds 4 or 16 when the elements
        // are primitive numbers, for example a sequence of numbers gets base | 2048 | 16.
        int r = super.getFieldType() | (parent.isArray() ? 1024 : 2048);
        if(TypeCodeUtils.isPrimitiveNumber(parent.getChildTypeCode())) {
            r |= (parent.isArray() ? 4 : 16);
        }
        return r;
    }
    
    @Override
    public String getFullName() {
        return getParent().getFullName();
    }
    
    @Override
    protected void extractMemberID(DynamicData parentDynamicData) {
        // Takes the parent's member id instead of looking one up, because this node reads the same
        // member as its parent.
        this.memberId =  parent.memberId;
    }
    
}
