/*
 * Models a structure member as a tree node whose children are built from its type code, with
 * base-type members first, and whose dispatchData passes each sample down to them. On dispatch, a
 * nested DynamicData is bound to this member inside the parent's data and each child found there
 * receives it. Children that are absent get an invalid sample so they drop their values. The
 * binding is undone in a finally block, and the nested object is kept only while caching is
 * enabled.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.BadKind;
import com.lornevex.dds.infrastructure.BadMemberName;
import com.lornevex.dds.infrastructure.Bounds;
import com.lornevex.dds.infrastructure.RETCODE_ERROR;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.DataLayerPlugin;
import com.lornevex.tools.console.data.field.FieldFactory;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.utils.DataUtils;
import com.lornevex.tools.console.utils.TypeCodeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implementation of a structure field.
 * 
 * 
 */
@SuppressWarnings("deprecation")
public class StructureField extends AbstractField {
    private static final Logger logger = LogManager.getLogger(StructureField.class);
    /**
     * Shared SampleInfo whose valid_data is false; children given it return null from createValue.
     */
    private static SampleInfo INVALID_SAMPLE_INFO;
    /**
     * Bound to this member during dispatch. It is created lazily and survives between samples only
     * while caching is enabled.
     */
    private DynamicData nestedData;
    static {
        INVALID_SAMPLE_INFO = new SampleInfo();
        INVALID_SAMPLE_INFO.valid_data = false;
    }

    /**
     * Constructs a new StructureField with the given parent.
     * 
     * @param parent IField
     * @param index int
     * @param isKey boolean whether the current field is a key or not.
     */
    public StructureField(IField parent, String name, int index, TypeCode typeCode, boolean isKey) {
        super(parent, name, index, typeCode, isKey);
    }

    @Override
    protected List<IField> createChildren() {
        List<IField> children = new ArrayList<IField>();
        createChildrenHelper(typeCode, children);
        return children;
    }

    /**
     * Climbs parents while each one reports a type representation and returns the highest one
     * found, stopping at the first parent without one. Key lookups use dotted paths relative to
     * this type.
     */
    private TypeCode getRootTypeCode() {
        
        TypeCode root = getTypeRepresentation();
        IField parent = getParent();
        while (parent != null) {
            TypeCode current = parent.getTypeRepresentation();
            if(current != null) {
                root = current;
                parent = parent.getParent();
            } else {
                parent = null;
            }
        }
        return root;
    }
    
    /**
     * This method traverses the inheritance tree to collect all the
     * members of a structure. It also creates The field that represents
     * each of those members, depending on its type.
     * 
     * @param typeCode a TypeCode that needs to be traverse
     * @param fieldsList a List<IField>  where new fields are added.
     */
    private void createChildrenHelper(TypeCode typeCode, List<IField> fieldsList) {
        int memberCount = TypeCodeUtils.getMemberCount(typeCode); // member count of this structure only
        TypeCode baseType = TypeCodeUtils.getConcreteBaseType(typeCode); // Get the base structure if type code is a structure and has base structure.
        // The recursion runs before this structure's own loop, so inherited members precede
        // declared ones in the children list.
        if (baseType != null) { // Traverse to its base type to add all those members first
           createChildrenHelper(baseType, fieldsList);
        }

        String baseFullyQualifiedName = getFieldPath().getFullName();
        
        for (int i = 0; i < memberCount; i++) {
            final String memberName = TypeCodeUtils.getMemberName(typeCode, i);
            final TypeCode memberType = TypeCodeUtils.getMemberType(typeCode, i);
            Boolean isKeyFromPath = null;
            
            // Builds the dotted key path. A structure at path pos with member x gives pos.x, while
            // an empty path at the root gives just x.
            String fqName = (baseFullyQualifiedName.isEmpty() ? "" : baseFullyQualifiedName + ".") + memberName;
            try {
                isKeyFromPath = getRootTypeCode().is_member_key(fqName);
            } catch (BadKind | Bounds | BadMemberName e) {
                
                // A failed key lookup is logged and the member is treated as not keyed, so
                // building the remaining children continues.
                logger.warn("Caught exception while trying to use fully qualified name " 
                        + ": " + fqName 
                        + " : will assume this field is not keyed.", e);
                
                // In case of error, assume the field is not keyed.
                isKeyFromPath = false;
                
            }
             
            // Children are created as named members with index -1, so their reads go by member id
            // or name rather than element position.
            fieldsList.add(FieldFactory.createField(this, memberName, -1, memberType, isKeyFromPath));
        }
    }

    @Override
    public long getValueFieldDescendantsCount() {
        return TypeCodeUtils.getAllPrimitiveFieldsCount(typeCode);
    }

    @Override
    public void dispatchData(DynamicData parentDynamicData, SampleInfo sampleInfo) {
        // Refreshes memberId from the parent data before the bind below uses it.
        extractMemberID(parentDynamicData);
        Iterator<IField> iterator = getChildrenIterator();
        if (iterator == null) {
            return;
        }
        // Children are fed only when the value is hooked and data is present. Unhooked fields with
        // data do nothing, and null data takes the else branch.
        if (isValueHooked() && parentDynamicData != null) {
            if (nestedData == null) {
                nestedData = new DynamicData(getTypeRepresentation(), DataUtils.createDefaultDynamicDataProperty());
            }
            try {
                // Binding uses the member id when it is non-zero, the name otherwise, or id
                // index+1 for an element. Bind errors are only logged, and the child loop still
                // runs on nestedData.
                if (getIndex() < 0) {
                    if (memberId != 0) {
                        try {
                            parentDynamicData.bind_complex_member(nestedData, null, memberId);
                        } catch (RETCODE_ERROR e) {
                            logger.error("Failed to bind complex member for field: " + getName() + " with member ID: " + memberId, e);
                        }
                    } else {
                        try {
                            parentDynamicData.bind_complex_member(nestedData, getName(), 0);
                        } catch (RETCODE_ERROR e) {
                            logger.error("Failed to bind complex member for field: " + getName() + " using the field name.", e);
                        }
                    }
                } else {
                    try {
                        parentDynamicData.bind_complex_member(nestedData, null, getIndex() + 1);
                    } catch (RETCODE_ERROR e) {
                        logger.error("Failed to bind complex member for field: " + getName() + " using index " + (getIndex() + 1), e);
                    }
                }

                while (iterator != null && iterator.hasNext()) {
                    IField next = iterator.next();
                    // Children missing from this sample are cleared rather than skipped, so they
                    // never keep a value from an earlier sample.
                    if (isFieldMemberExist(nestedData, next)) {
                        next.dispatchData(nestedData, sampleInfo);
                    } else {
                        updateNonExistField(next);
                    }
                }
            } finally {
                // Unbinding in finally keeps the parent data usable even if a child throws. It is
                // skipped when the parent has no type.
                if (parentDynamicData.get_type() != null) {
                    try {
                        parentDynamicData.unbind_complex_member(nestedData);
                    } catch (RETCODE_ERROR e) {
                        logger.error("Failed to unbind complex member for field: " + getName(), e);
                    }
                }
            }
            // Without caching, the nested object is freed and recreated on the next dispatch.
            if (!DataLayerPlugin.isCachingEnabled()) {
                nestedData.delete();
                nestedData = null;
            }
        } else if (parentDynamicData == null && iterator != null) {
            // With no parent data, every child is cleared through the invalid sample info.
            while (iterator.hasNext()) {
                IField next = iterator.next();
                updateNonExistField(next);
            }
        }
    }

    protected void updateNonExistField(IField field) {
        field.dispatchData(null, INVALID_SAMPLE_INFO);
    }

    protected boolean isFieldMemberExist(DynamicData nestedData, IField next) {
        
        // Ids -1 and 0 both mean there is no usable member id, so the check falls back to the
        // child's name; UnionField overrides this test.
        if(next.getMemberID() != -1 
                && next.getMemberID() != 0) {
            return nestedData.member_exists(null, next.getMemberID());
        } else {
            return nestedData.member_exists(next.getName(), 0);
        }
    }
    
    @Override
    public int getFieldType() {
        // Returns a fixed value instead of combining with the superclass; UnionField ORs 0x100
        // onto it.
        return 512;
    }
}
