/*
 * Groups the element fields of an ArrayOrSequenceField under one virtual node named Elements. Its
 * children come from the parent's createDirectChildren. On each dispatch it first records the
 * element count of the current sample and then passes the data to each child. The count comes from
 * the parent's value field when that field is hooked and holds a value, and otherwise from the
 * DynamicData member count.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.value.IArrayValue;
import com.lornevex.tools.console.data.value.IValue;

import java.util.Iterator;
import java.util.List;

public class VirtualArrayOrSeqElementsField extends AbstractField implements IParentOfVirtualField {

    private ArrayOrSequenceField parent;
    /**
     * Element count of the last dispatched sample. It is zero before the first dispatch and for
     * samples without valid data.
     */
    private int dynamicDataMemberCount;
    
    public VirtualArrayOrSeqElementsField(ArrayOrSequenceField parent) {
        // Index -1 gives this node no slot of its own. It uses the parent's child type code and
        // key flag.
        super(parent, "Elements", -1, parent.getChildTypeCode(), parent.isKey());
        this.parent = parent;
    }
    
    @Override
    protected List<IField> createChildren() {
        return parent.createDirectChildren(this);
    }
    
    @Override
    public long getValueFieldDescendantsCount() {
        // Reports the parent's declared length, not the element count of the latest sample.
        return parent.getLength();
    }

    @Override
    public boolean hasChildren() {
        return true;
    }
    
    @Override
    public String getTypeName() {
        return "";
    }
    
    @Override
    public String getFullName() {
        // Uses the parent's full name, so the Elements node adds no path segment.
        return getParent().getFullName();
    }
    
    @Override
    public void dispatchData(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        if(!isValueHooked()) return;
        // A hooked value field already holds the whole array, so its size gives the count without
        // asking DynamicData. The count is stored before the loop below, so every child dispatched
        // afterwards sees the current sample's count.
        if(parent.getVirtualValueField().isValueHooked() && parent.getVirtualValueField().getValue() != null) {
            IValue value = parent.getVirtualValueField().getValue();
            dynamicDataMemberCount = ((IArrayValue)value).getSize();
        }
        else if(sampleInfo.valid_data && parentDynamicData != null) {
            dynamicDataMemberCount = parentDynamicData.get_member_count();
        }
        else {
            // With no sample or no valid data, the count becomes zero.
            dynamicDataMemberCount = 0;
        }
        Iterator<IField> iterator = getChildrenIterator();
        // Nothing is forwarded when there is no children iterator.
        if(iterator == null) return;
        while(iterator.hasNext()) {
            IField c = iterator.next();
            c.dispatchData(parentDynamicData, sampleInfo);
        }
    }
    
    public int getDynamicDataMemberCount() {
        return dynamicDataMemberCount;
    }

    @Override
    public int getFieldType() {
        // 0x2000 is 8192, so an unsupported parent makes this node unsupported too. Otherwise it
        // reports 512.
        if((parent.getFieldType() & 0x2000) != 0) return 8192;
        return 512;
    }
    
    @Override
    public IField createRealChildField(IField directVirtualParent, String name, int index) {
        // Real element fields are always built by the array field itself, whichever virtual node
        // asks.
        return parent.createRealChildField(directVirtualParent, name, index);
    }

}
