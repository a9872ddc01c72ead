/*
 * Models one array or sequence member of dynamically typed sample data as a node in the field
 * tree, and passes each received sample down to its children. The constructor fixes the element
 * count, the dimensions and the resolved element type from the type code. createChildren then
 * picks one of two child layouts. For primitive or string elements it builds a virtual whole-value
 * field plus a virtual elements field; otherwise it builds one child per element, per
 * first-dimension index or per range. dispatchData binds a reusable DynamicData to this member,
 * records the element count, forwards the data to the children and then unbinds it.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.dynamicdata.DynamicDataInfo;
import com.lornevex.dds.dynamicdata.DynamicDataMemberInfo;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.DataLayerPlugin;
import com.lornevex.tools.console.data.field.FieldFactory;
import com.lornevex.tools.console.data.field.IArrayOrSequenceField;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.utils.DataUtils;
import com.lornevex.tools.console.utils.TypeCodeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ArrayOrSequenceField extends AbstractField implements IParentOfVirtualField, IArrayOrSequenceField {

    private boolean isChildPrimitive;
    /**
     * Total element count: the product of all dimension sizes for an array, or the type code's
     * bound for a sequence.
     */
    private int length;
    private boolean isArray;
    /**
     * Stays 0 for sequences, so they always take the single-dimension path in
     * createDirectChildren.
     */
    private int dimensions;
    private int[] dimensionSizes;
    /**
     * Created on first use in dispatchData and reused across dispatches while caching is enabled.
     */
    private DynamicData dynamicData;
    /**
     * Element count from the last member-info lookup; -1 until data is dispatched, and again after
     * a failed lookup.
     */
    private int sequenceSize = -1;
    // Support delete field
    private int previousMemberCount;
    private TypeCode childTypeCode;
    private VirtualArrayOrSeqElementsField virtualElementsField;
    private VirtualArrayOrSeqValueField virtualValueField;

    public ArrayOrSequenceField(IField parent, String name, int index, TypeCode typeCode, boolean isKey) {
        super(parent, name, index, typeCode, isKey);
        if (getTypeRepresentation().kind() != TCKind.TK_SEQUENCE) {
            if (getTypeRepresentation().kind() != TCKind.TK_ARRAY) {
                throw new IllegalArgumentException("Incorrect type code kind: " + getTypeRepresentation().kind());
            }
            this.isArray = true;
            // For a 3x4 array, dimensionSizes becomes {3, 4} and length becomes 12.
            dimensions = TypeCodeUtils.getArrayDimensions(getTypeRepresentation());
            this.dimensionSizes = new int[this.dimensions];
            this.length = 1;
            for (int i = 0; i < this.dimensions; i++) {
                dimensionSizes[i] = TypeCodeUtils.getArrayDimensionSize(getTypeRepresentation(), i);
                this.length *= this.dimensionSizes[i];
            }
        } else {
            this.length = TypeCodeUtils.getSequenceDimensions(getTypeRepresentation());
            this.isArray = false;
        }
        // Element type with aliases resolved, shared by every child created below.
        this.childTypeCode = TypeCodeUtils.getRootAliasedType(TypeCodeUtils.getContentType(getTypeRepresentation(),
                false));
        this.isChildPrimitive = TypeCodeUtils.isPrimitiveOrStringOrWString(childTypeCode, true);
        // Support delete field
        this.previousMemberCount = 0;

    }

    @Override
    protected List<IField> createChildren() {
        // The value and elements virtual children are used only when there is at least one
        // element; a primitive sequence with a zero bound falls back to direct children.
        if (isChildPrimitive && length > 0) {
            virtualValueField = FieldFactory.createVirtualArrayOrSeqValueField(this, childTypeCode);
            virtualElementsField = new VirtualArrayOrSeqElementsField(this);
            return Arrays.asList((IField) virtualValueField, (IField) virtualElementsField);
        } else {
            return createDirectChildren(this);
        }
    }

    /**
     * Up to 100 entries each get their own child; above that, FieldFactory range fields are used,
     * so 250 elements become range fields over 0..249. Multi-dimensional arrays split on the first
     * dimension only, each child being a VirtualDimensionField that holds its index path.
     */
    public List<IField> createDirectChildren(IParentOfVirtualField parent) {
        List<IField> children = new ArrayList<IField>();
        if (dimensions <= 1) {
            if (length <= 100) {
                for (int i = 0; i < length; i++) {
                    children.add(createRealChildField(parent, "[" + i + "]", i));
                }
            } else {
                children = FieldFactory.createVirtualRangeFields(parent, childTypeCode, 0, length - 1, length, 0);

            }
        } else {
            if (dimensionSizes[0] <= 100) {
                for (int i = 0; i < dimensionSizes[0]; i++) {
                    children.add(new VirtualDimensionField(parent, this, 0, new int[] { i }));
                }
            } else {
                children = FieldFactory.createVirtualRangeFields(parent, childTypeCode, 0, dimensionSizes[0] - 1,
                        dimensionSizes[0], 0);
            }
        }
        return children;
    }

    @Override
    public long getValueFieldDescendantsCount() {
        // A zero length or a non-positive primitive count gives a product of 0 or less, which is
        // reported as Long.MAX_VALUE.
        long count = length * TypeCodeUtils.getAllPrimitiveFieldsCount(childTypeCode);
        return (count > 0) ? count : Long.MAX_VALUE;
    }

    @Override
    public int getLength() {
        return length;
    }

    @Override
    public int getDimensions() {
        return dimensions;
    }

    @Override
    public int[] getDimensionSizes() {
        // Null for sequences, since only the array branch of the constructor sets it.
        return dimensionSizes;
    }

    @Override
    public boolean isArray() {
        return isArray;
    }

    @Override
    public boolean hasChildren() {
        // Before children are built the iterator is null, so the answer comes from the length
        // without building them.
        Iterator<IField> iterator = getChildrenIterator();
        if (iterator == null) {
            if (length > 0) {
                return true;
            } else {
                return false;
            }
        }
        return super.hasChildren();
    }

    @Override
    public int getFieldType() {
        TCKind kind = this.childTypeCode.kind();
        // Returns 8192 for wide char, wide string and long double elements, which makes
        // getTypeName add the " (Unsupported)" suffix.
        if (kind == TCKind.TK_WCHAR || kind == TCKind.TK_WSTRING || kind == TCKind.TK_LONGDOUBLE) {
            return 8192;
        }
        return 512;
    }

    @Override
    public void dispatchData(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // Resolves memberId against the parent data first; the binding below uses it when this
        // field has no index.
        extractMemberID(parentDynamicData);
        if (!isValueHooked()) {
            return;
        }
        Iterator<IField> iterator = getChildrenIterator();
        // A null iterator means no children exist yet, so there is nothing to update.
        if (iterator == null) {
            return;
        }
        // Null parent data is passed on unchanged, so every child receives the same null dispatch.
        if (parentDynamicData == null) {
            while (iterator.hasNext()) {
                IField field = iterator.next();
                field.dispatchData(null, sampleInfo);
            }
        } else {
            // The whole-array value is read from the parent before any binding, so element fields
            // can take their values from it.
            if (isChildPrimitive && length > 0) {
                virtualValueField.dispatchData(parentDynamicData, sampleInfo);
            }
            if (dynamicData == null) {
                dynamicData = new DynamicData(null, DataUtils.createDefaultDynamicDataProperty());
            }

            DynamicDataMemberInfo info = new DynamicDataMemberInfo();
            try {
                // Inside a parent array or sequence the member is looked up by this field's index;
                // elsewhere it is looked up by name and memberId. Its element_count becomes the
                // reported sequence size.
                if (parentDynamicData.get_type().kind().equals(TCKind.TK_ARRAY)
                        || parentDynamicData.get_type().kind().equals(TCKind.TK_SEQUENCE)) {
                    if (getIndex() < 0) {
                        parentDynamicData.get_member_info(info, getName(), memberId);
                    } else {
                        parentDynamicData.get_member_info_by_index(info, getIndex());
                    }
                } else {
                    parentDynamicData.get_member_info(info, getName(), memberId);
                }
                sequenceSize = info.element_count;
            } catch (RETCODE_ERROR e) {
                sequenceSize = -1;
            }

            boolean bound = false;
            // Binding is skipped only when elements are primitive, at least one exists and the
            // value field is hooked; the element fields then first try the sibling array value.
            if (!isChildPrimitive || length <= 0 || !virtualValueField.isValueHooked()) {
                if (index < 0){
                    if (memberId != 0) {
                        parentDynamicData.bind_complex_member(dynamicData, null, memberId);                        
                    } else {
                        parentDynamicData.bind_complex_member(dynamicData, getName(), 0);
                    }
                } else {
                    //memberID for mimics the behavior of get_primitive_value
                    parentDynamicData.bind_complex_member(dynamicData, null, index + 1);
                }
                bound = true;
            }
            if (!isChildPrimitive || length <= 0) {
                if (!isArray) {
                    DynamicDataInfo info1 = new DynamicDataInfo();
                    dynamicData.get_info(info1);
                    int i = 0;
                    // Support delete field
                    int dispatchCount = Math.max(previousMemberCount, info1.member_count);
                    previousMemberCount = info1.member_count;
                    while (iterator.hasNext() && (info1 == null || i < dispatchCount)) {
                        IField field = iterator.next();
                        field.dispatchData(dynamicData, sampleInfo);
                        ++i;
                    }
                } else {
                    // Arrays have a fixed size, so every child is dispatched.
                    while (iterator.hasNext()) {
                        IField field = iterator.next();
                        field.dispatchData(dynamicData, sampleInfo);
                    }
                }
            } else {
                // For primitive elements, the virtual elements field receives the data and handles
                // the individual elements.
                virtualElementsField.dispatchData(dynamicData, sampleInfo);
            }

            // Unbinds only when this call bound, which leaves the reusable DynamicData free for
            // the next sample.
            if (bound) {
                parentDynamicData.unbind_complex_member(dynamicData);
            }
            // Without caching, the DynamicData is released after each sample and recreated on the
            // next dispatch.
            if (! DataLayerPlugin.isCachingEnabled()) {
                dynamicData.delete();
                dynamicData = null;
            }
        }
    }

    @Override
    public TypeCode getChildTypeCode() {
        return this.childTypeCode;
    }

    @Override
    public IField createRealChildField(IField parent, String name, int index) {
        if (dimensions > 1) {
            return new VirtualDimensionField(parent, this, 0, new int[] { index });
        } else {
            return FieldFactory.createField(parent, name, index, childTypeCode, isKey());
        }
    }

    /**
     * Null unless createChildren took the primitive path.
     */
    public VirtualArrayOrSeqValueField getVirtualValueField() {
        return this.virtualValueField;
    }

    public VirtualArrayOrSeqElementsField getVirtualElementsField() {
        return this.virtualElementsField;
    }

    @Override
    public String getTypeName() {
        return super.getTypeName() + ((getFieldType() == 8192) ? " (Unsupported)" : "");
    }

    @Override
    public boolean isPrimitiveArrayOrSeq() {
        return this.isChildPrimitive;
    }

    @Override
    public int getSequenceSize() {
        return this.sequenceSize;
    }

}
