package com.lornevex.tools.console.data.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.IHierarchical;

/**
 * Basic interface for field implementations.
 * Fields are nodes in a tree structure, with value fields and array/seq value fields being the leaves.
 */
public interface IField extends IHierarchical<IField> {

    /**
     * Number of value-fields (leaves in the field tree) for this field. 1 for value fields.
     * @return Number of child Leaf Fields.
     */
    public long getValueFieldDescendantsCount();    
    
    /**
     * This field's name. If the parent field is an array/sequence, the name corresponds to
     * the parent's name, and the dimension index of this member in the overall array/sequence.
     * If this is a virtual dimension field, this is name is that of the first child dimension.
     * If it is a virtual range field, that name will be surrounded by [] indicating the represented index range.
     * 
     * @return This field's name.
     */
    String getName();

    /**
     * The name of this field is its parent's full name. If the parent field is an array/sequence, the name corresponds
     * to the parent's name, and the dimension index of this member in the overall array/sequence.
     * If this is a virtual dimension field, this is name is that of the first child dimension and this is indicated
     * with "" brackets.
     * If it is a virtual range field, that name will be surrounded by [] indicating the represented index range.
     * 
     * @return The name of this field is its parent's full name.
     */
    String getFullName();

    /**
     * The index of this field within its parent. If the parent field an array/sequence, the index corresponds to
     * the member's dimension index in that array/sequence.
     * For arrays and sequences themselves, this corresponds to the index of their first value-field.
     * 
     * @return The index of this field within its parent.
     */
    int getIndex();

    /**
     * Xtypes type of this field.
     * 
     * @return Xtypes type of this field.
     */
    TypeCode getTypeRepresentation();

    /**
     * Xtypes type's name of this field.
     *
     * @return Xtypes type's name of this field.
     */
    String getTypeName();

    /**
     * Whether or not this field is a "Key" field.
     * Fields residing in objects marked KEY may themselves not be marked KEY.
     * 
     * @return Whether or not this field is a "Key" field.
     */
    boolean isKey();

    /**
     * Whether the value for this field and sub-field is accessible.
     * Only hooked field values will be decoded from the received sample.
     * 
     * @return Whether field is accessible
     */
    boolean isValueHooked();

    /*
     * MUTLI-DOMAIN NOTE: the two methods below are domain-specific.
     * When a hook owner is null it refers to the current domain.
     */

    /**
     * Whether the value for this field and sub-field is accessible for a particular owner.
     * Only hooked field values will be decoded from the received sample.
     * 
     * @param hookOwner
     *            An object identifying the entity responsible for the hook.
     * 
     * @return Whether field is accessible
     */
    boolean isValueHooked(Object hookOwner);

    /**
     * Mark this field as "accessible".
     * 
     * @param hookOwner
     *            An object identifying the entity responsible for the hook.
     * 
     * @param hooked
     *            whether field values can be read or not
     */
    void setValueHooked(Object hookOwner, boolean hooked);

    /**
     * Mark the child fields of this field as "accessible" for a specific hook owner.
     * 
     * @param hookOwner
     *            An object identifying the entity responsible for the hook.
     * 
     * @param hooked
     *            whether child field values can be read or not
     */
    void setChildValueHooked(Object hookOwner, boolean hooked);

    /*
     * END of MULTI-DOMAIN NOTE
     */

    /**
     * Dispatch data contained in the given state to the field.
     * 
     * @param data the state to dispatch
     * @param sampleInfo information about the provided sample
     */
    void dispatchData(DynamicData data, SampleInfo sampleInfo);

    /**
     * Procedure to call once all state values have been set to the field, and the
     * field is ready to provide their value.
     */
    void valueReady();

    /**
     * Returns the field source containing this field, or the field itself if it is a field source. 
     * @return the field source containing this field, or the field itself if it is a field source.
     */
    IFieldSource getFieldSource();

    /**
     * Field type, represented by a single integer-bitmask.
     * 
     * @return Field type.
     */
    int getFieldType();

    /**
     * Compute path to this field.
     * 
     * @return the path
     */
    FieldPath getFieldPath();

    /**
     * For fields wrapped into the X-Types structure object, return the memberId.
     * If no members are annotated for this field, this returns 0.
     * 
     * @return member ID for this field, or 0.
     */
    int getMemberID();
    
    /**
     * Take a snapshot of the buffered values on this field and all children.
     */
    void takeSnapshotOnBufferredValues();
}
