package com.lornevex.tools.console.tree.typecode;

import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.tree.TreeNode;
import com.lornevex.tools.console.utils.TypeCodeUtils;

/**
 * Class to hold the various TypeCode fields underneath an element in the Type Code viewer.
 * The TypeCode that the element includes is where node displays its fields.
 * This node is designed to display details about members of a TypeCode.
 * This node also displays the TypeCode fields for the node it represents.
 * 
 * The details in a field can include:
 * <ul>
 *     <li>an annotation that this is a key <code>@key</code></li>
 *     <li>an annotation that contains the optionality <code>@optional</code></li>
 * </ul>
 * 
 */
public class TypeCodeTreeNode extends TreeNode {
    // the following fields are specific to type code
    private final TypeCode typeCode;
    /**
     * The only mutable field. It is false by default and is set by the content provider only for
     * the node of the input type.
     */
    private boolean isTopLevel;

    /**
     * The type string for members, or the ordinal as text for enum members.
     */
    private final String typeOrOrdinal;
    private final boolean isKey;
    /**
     * Combined annotation string, e.g. @optional @datarepresentation(FIXED_SIZE)
     */
    private final String annotations;
    private final boolean isRequiredApplicable;
    private final boolean isRequired;
    private final boolean isBitfield;
    private final int bitCount;
    private final boolean isPointer;

    /**
     * Comma-separated case labels, or "default". Empty for nodes that are not union members.
     */
    private final String unionLabels;

    /**
     * Only parentNode and name go to TreeNode. Every other value except isTopLevel is fixed for
     * the node's life.
     */
    public TypeCodeTreeNode(TreeNode parentNode,
                            TypeCode typeCode,
                            String name,
                            String typeOrOrdinal,
                            boolean isKey,
                            String annotations,
                            boolean isRequiredApplicable,
                            boolean isRequired,
                            boolean isBitfield,
                            int bitCount,
                            boolean isPointer,
                            String unionLabels) {

        super(parentNode,
              name);

        this.typeCode = typeCode;
        this.isTopLevel = false;

        this.typeOrOrdinal = typeOrOrdinal;
        this.isKey = isKey;
        this.annotations = annotations;
        this.isRequiredApplicable = isRequiredApplicable;
        this.isRequired = isRequired;
        this.isBitfield = isBitfield;
        this.bitCount = bitCount;
        this.isPointer = isPointer;
        this.unionLabels = unionLabels;
    }

    public void setTopLevel(boolean isTopLevel) {
        this.isTopLevel = isTopLevel;
    }

    /**
     * An enum type, or an alias whose content is an enum, counts as enum. Arrays and sequences
     * take the answer from their parent node.
     */
    public boolean isEnum() {
        if (typeCode != null) {
            // if it's an enum then return true...
            // this will be true if the typecode represents the enum
            // or if the member is an alias, sequence, or array to an enum
            if (typeCode.kind().equals(TCKind.TK_ENUM)) {
                return true;
            }

            // see if it's an alias
            if (isAlias()) {
                TypeCode contentType = TypeCodeUtils.getContentType(typeCode,true);

                if (contentType == null) {
                    return false;
                }

                return contentType.kind().equals(TCKind.TK_ENUM);
            }

            // if sequence or array then check its parent
            if (isArray() || isSequence()) {
                return ((TypeCodeTreeNode)getParent()).isEnum();
            }

            return false;
        }

        // don't have a typecode so we use the parent
        if (getParent() instanceof TypeCodeTreeNode) {
            TypeCodeTreeNode parent = ((TypeCodeTreeNode)getParent());
            return parent.isEnum();
        }

        return false;
    }

    /**
     * This and the other kind checks return false when the node has no TypeCode.
     */
    public boolean isAlias() {
        if (typeCode != null) {
            return TypeCodeUtils.isAlias(typeCode);
        }

        return false;
    }

    public boolean isPrimitive() {
        if (typeCode != null) {
            return TypeCodeUtils.isPrimitiveOrStringOrWString(typeCode,false);
        }

        return false;
    }

    public boolean isSequence() {
        if (typeCode != null) {
            return TypeCodeUtils.isSequence(typeCode);
        }

        return false;
    }

    public boolean isArray() {
        if (typeCode != null) {
            return TypeCodeUtils.isArray(typeCode);
        }

        return false;
    }

    public String getKind() {
        return TypeCodeUtils.getKindString(typeCode);
    }

    /**
     * Return -1 if not computed
     * @return max size of TypeCode, -1 if not computed
     */
    public long getMaxSerializedSize() {
        return TypeCodeUtils.getMaxSerializedSize(typeCode);
    }

    /**
     * Return -1 if not computed
     * @return max size of TypeObject, -1 if not computed
     */
    public long getMaxTypeObjectSerializedSize() {
        return TypeCodeUtils.getMaxTypeObjectSerializedSize(typeCode);
    }

    /**
     * Return -1 if not computed
     * @return max size of this TypeCode, -1 if not computed
     */
    public long getMaxSerializedSampleSize(short dataRepresentation) {
        // Only the maximum size passes the top-level mark. The minimum size below always passes
        // false.
        return TypeCodeUtils.getMaxSerializedSampleSize(typeCode,dataRepresentation,this.isTopLevel);
    }

    /**
     * Return -1 if not computed
     * @return min size of this TypeCode, -1 if not computed
     */
    public long getMinSerializedSampleSize(short dataRepresentation) {
        return TypeCodeUtils.getMinSerializedSampleSize(typeCode,dataRepresentation, false);
    }

    /**
     * Returning false means this node does not ask for its children to be sorted. The content
     * provider adds them in base type, discriminator, member order.
     */
    @Override
    protected boolean isSortingChildren() {
        return false;
    }

    public String getTypeOrOrdinal() {
        return typeOrOrdinal;
    }

    public String getExtensibility() {
        return TypeCodeUtils.getTypeExtensibility(this.typeCode);
    }

    public TypeCode getTypeCode() {
        return typeCode;
    }

    public boolean isKey() {
        return isKey;
    }

    public String getAnnotations() {
        return annotations;
    }

    public boolean isRequiredApplicable() {
        return isRequiredApplicable;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public boolean isBitfield() {
        return isBitfield;
    }

    public int getBitCount() {
        return bitCount;
    }

    public boolean isPointer() {
        return isPointer;
    }

    public String getUnionLabels() {
        return unionLabels;
    }

}
