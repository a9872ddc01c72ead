/*
 * Covers the slice lower..upper of a long run of elements as one virtual node. A slice of 100 or
 * fewer positions is expanded into real fields built by the IParentOfVirtualField parent. A larger
 * slice is cut again by FieldFactory.createVirtualRangeFields. Dispatch passes data straight down.
 * The descendant count is estimated as this slice's share of the count of the nearest ancestor
 * that is not a range node.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.FieldFactory;
import com.lornevex.tools.console.data.field.IField;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VirtualRangeField extends AbstractField implements IParentOfVirtualField {
    /**
     * Inclusive bounds of the slice, relative to the run. baseIndex is added to reach the index
     * that is passed on.
     */
    private int lower;
    private int upper;
    private int baseIndex;
    private IParentOfVirtualField parent;
    /**
     * Length of the whole run the slices are cut from. getValueFieldDescendantsCount uses it to
     * compute this slice's share.
     */
    private int totalLength;
    
    public VirtualRangeField(IParentOfVirtualField parent, TypeCode typeCode, int lower, int upper, int totalLength, int baseIndex) {
        super(parent, "["+lower+"..."+upper+"]", -1, typeCode, parent.isKey());
        this.lower = lower;
        this.upper = upper;
        this.baseIndex = baseIndex;
        this.parent = parent;
        this.totalLength = totalLength;
    }
    
    @Override
    protected List<IField> createChildren() {
        List<IField> children = new ArrayList<IField>();
        // Bounds are inclusive, so lower 100 and upper 199 give 100 positions, which are expanded
        // directly.
        int l = upper - lower + 1;
        if(l <= 100){
            for(int i = 0; i < l; i++) {
                String name = "["+(i+lower)+"]";
                // Names stay relative to the run, while the index adds baseIndex. With baseIndex
                // 40 and lower 0, position 3 gets name [3] and index 43.
                int index = baseIndex + lower + i;
                children.add(parent.createRealChildField(this, name, index));
            }
            return children;
        }
        // A slice over 100 positions is cut again with the same totalLength and baseIndex, so
        // nested slices agree on names and indices.
        children = FieldFactory.createVirtualRangeFields(this, typeCode, lower, upper, totalLength, baseIndex);
        return children;
    }
    
    @Override
    public long getValueFieldDescendantsCount() {
        // Enclosing range nodes are skipped, so the share is taken of the node that owns the whole
        // run.
        IField nonVirtualRangeParent = parent;
        while(nonVirtualRangeParent instanceof VirtualRangeField) nonVirtualRangeParent = nonVirtualRangeParent.getParent();
        // The share is computed in floating point and then truncated. For example, slice 0..99 of
        // a run of 250, under an ancestor counting 250, gives 0.4*250=100.
        return (long) ((upper - lower + 1.0)/(totalLength) * nonVirtualRangeParent.getValueFieldDescendantsCount());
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
        return getParent().getFullName();
    }
    
    @Override
    public void dispatchData(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // Data is forwarded only while hooked and only when a children iterator exists.
        if(!isValueHooked()) return;
        
        Iterator<IField> iterator = getChildrenIterator();
        if(iterator == null) return;
        while(iterator.hasNext()) {
            IField c = iterator.next();
            c.dispatchData(parentDynamicData, sampleInfo);
        }
    }

    
    @Override
    public int getFieldType() {
        // Inherits the unsupported mark from the parent through bit 0x2000, and otherwise reports
        // 512.
        if((parent.getFieldType() & 0x2000) != 0) return 8192;
        return 512;
    }
    
    public int getLower() { return lower; }
    public int getUpper() { return upper; }
    public int getBaseIndex() { return baseIndex; }

    @Override
    public IField createRealChildField(IField directVirtualParent, String name, int index) {
        // Passes the request upward, so through any chain of range nodes the real child is built
        // by the first parent that is not a range node.
        return parent.createRealChildField(directVirtualParent, name, index);
    }
}
