/*
 * Splits a multi-dimensional array into virtual nodes, one per index of each leading dimension, so
 * that only the last dimension holds real element fields. Each node keeps the indices chosen so
 * far and turns them into baseIndex, the row-major flat offset of its first element. Below it sit
 * nested dimension nodes down to the next-to-last dimension, whose children are real fields named
 * like [2][3] with flat indices. Rows longer than 100 become VirtualRangeField nodes, which call
 * back into createRealChildField with indices offset by baseIndex.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.data.field.FieldFactory;
import com.lornevex.tools.console.data.field.IField;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VirtualDimensionField extends AbstractField implements IParentOfVirtualField {
    private int dimension;
    private int[] dimensionIndexs; 
    private ArrayOrSequenceField arrayOrSeqParent;
    /**
     * Sum of each chosen index times the product of the sizes of all later dimensions.
     */
    private int baseIndex = 0;
    
    public VirtualDimensionField(IField parent, ArrayOrSequenceField arrayOrSeqParent, int dimension, int[] dimensionIndexs) {
        // The node name shows only this level's own index, dimensionIndexs[dimension].
        super(parent, ("["+dimensionIndexs[dimension]+"]"), -1, arrayOrSeqParent.getChildTypeCode(), parent.isKey());
        this.dimension = dimension;
        this.dimensionIndexs = dimensionIndexs;
        this.arrayOrSeqParent = arrayOrSeqParent;
        // flat index of the first element below this dimension
        int[] dimensionSizes = arrayOrSeqParent.getDimensionSizes();
        // Example: with sizes {3,4,5} and indices {2,1}, j=0 adds 2*20=40 and j=1 adds 1*5=5,
        // giving baseIndex 45.
        for(int j = 0; j < dimensionIndexs.length; j++) {
            int s = 1;
            for(int k = dimensionSizes.length - 1; k > j; k--) {
                s *= dimensionSizes[k];
            }
            baseIndex += dimensionIndexs[j] * s;
        }
    }
    
    @Override
    public long getValueFieldDescendantsCount() {
        int[] dimensionSizes = arrayOrSeqParent.getDimensionSizes();
        long n = 1;
        // Product of the sizes after this dimension, for example sizes {3,4,5} at dimension 0 give
        // 4*5=20.
        for(int i = dimensionSizes.length - 1; i > dimension; i--) {
            n *= dimensionSizes[i]; 
        }
        return n;
    }
    
    @Override
    protected List<IField> createChildren() {
        List<IField> children = new ArrayList<IField>();
        int[] dimensionSizes = arrayOrSeqParent.getDimensionSizes();
        // Children run over the next dimension, so dimension+1 must be a valid position in
        // dimensionSizes.
        int length = dimensionSizes[dimension+1];
        if(length <= 100){
            for(int i = 0; i < length; i++) {
                // Child indices are offset by baseIndex, and createRealChildField subtracts it
                // again to recover the local position.
                int index = baseIndex + i;
                children.add(createRealChildField(this, "", index));
            }
            return children;
        }
        // A row over 100 long becomes range nodes covering 0 to length-1, carrying the same
        // baseIndex offset.
        children = FieldFactory.createVirtualRangeFields(this, typeCode, 0, length - 1, length, baseIndex);
        return children;
    }
    
    @Override
    public boolean hasChildren() {
        // Only this node's own dimension size is tested. A size of zero means no children.
        if(arrayOrSeqParent.getDimensionSizes()[dimension] > 0) return true;
        return false;
    }
    
    @Override
    public String getTypeName() {
        return "";
    }
    
    @Override
    public String getFullName() {
        return arrayOrSeqParent.getFullName();
    }
    
    @Override
    public void dispatchData(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // Nothing is forwarded while the node is unhooked or has no children iterator.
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
        // The parent's 0x2000 bit carries the unsupported mark down. Otherwise the node reports
        // 512.
        if((parent.getFieldType() & 0x2000) != 0) return 8192;
        return 512;
    }
    
    @Override
    public IField createRealChildField(IField directVirtualParent, String name, int index) {

        // At the next-to-last dimension the children are the real elements. For example, sizes
        // {3,4} with indices {2} give baseIndex 8, so index 11 becomes field [2][3] with flat
        // index 11.
        if(dimension == arrayOrSeqParent.getDimensions() - 2) {
            StringBuilder nameSb = new StringBuilder();
            for(int a = 0; a < dimensionIndexs.length; a++) {
                nameSb.append('['); nameSb.append(dimensionIndexs[a]); nameSb.append(']');
            }    
            nameSb.append('['); nameSb.append(index - baseIndex); nameSb.append(']'); 
            return FieldFactory.createField(directVirtualParent, nameSb.toString(), index, 
                    arrayOrSeqParent.getChildTypeCode(), isKey());
        }

        // Otherwise the local position is appended to the indices and a deeper dimension node is
        // built. For sizes {3,4,5}, indices {2} and index 41, baseIndex is 40, so the child gets
        // indices {2,1}.
        int i = index - baseIndex;
        int[] di = new int[dimensionIndexs.length + 1];
        for(int j = 0; j < dimensionIndexs.length; j++) {
            di[j] = dimensionIndexs[j];
        }
        di[di.length - 1] = i;
        return new VirtualDimensionField(directVirtualParent, arrayOrSeqParent, dimension + 1, di);
    }

}
