package com.lornevex.tools.console.data.field;

import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.dds.Instance;
import com.lornevex.tools.console.data.impl.field.ArrayOrSequenceField;
import com.lornevex.tools.console.data.impl.field.BooleanArrayOrSeqValueField;
import com.lornevex.tools.console.data.impl.field.BooleanField;
import com.lornevex.tools.console.data.impl.field.CharArrayOrSeqValueField;
import com.lornevex.tools.console.data.impl.field.CharField;
import com.lornevex.tools.console.data.impl.field.DoubleArrayOrSeqValueField;
import com.lornevex.tools.console.data.impl.field.DoubleField;
import com.lornevex.tools.console.data.impl.field.EnumArrayOrSeqValueField;
import com.lornevex.tools.console.data.impl.field.EnumField;
import com.lornevex.tools.console.data.impl.field.FloatArrayOrSeqValueField;
import com.lornevex.tools.console.data.impl.field.FloatField;
import com.lornevex.tools.console.data.impl.field.GeneralFieldSource;
import com.lornevex.tools.console.data.impl.field.IParentOfVirtualField;
import com.lornevex.tools.console.data.impl.field.InstanceFieldSource;
import com.lornevex.tools.console.data.impl.field.IntArrayOrSeqValueField;
import com.lornevex.tools.console.data.impl.field.IntField;
import com.lornevex.tools.console.data.impl.field.LongArrayOrSeqValueField;
import com.lornevex.tools.console.data.impl.field.LongField;
import com.lornevex.tools.console.data.impl.field.ShortArrayOrSeqValueField;
import com.lornevex.tools.console.data.impl.field.ShortField;
import com.lornevex.tools.console.data.impl.field.StringArrayOrSeqValueField;
import com.lornevex.tools.console.data.impl.field.StringField;
import com.lornevex.tools.console.data.impl.field.StructureField;
import com.lornevex.tools.console.data.impl.field.UnionField;
import com.lornevex.tools.console.data.impl.field.UnsignedByteArrayOrSeqValueField;
import com.lornevex.tools.console.data.impl.field.UnsignedByteField;
import com.lornevex.tools.console.data.impl.field.UnsignedIntArrayOrSeqValueField;
import com.lornevex.tools.console.data.impl.field.UnsignedIntField;
import com.lornevex.tools.console.data.impl.field.UnsignedLongArrayOrSeqValueField;
import com.lornevex.tools.console.data.impl.field.UnsignedLongField;
import com.lornevex.tools.console.data.impl.field.UnsignedShortArrayOrSeqValueField;
import com.lornevex.tools.console.data.impl.field.UnsignedShortField;
import com.lornevex.tools.console.data.impl.field.UnsupportedArrayOrSeqValueField;
import com.lornevex.tools.console.data.impl.field.UnsupportedField;
import com.lornevex.tools.console.data.impl.field.VirtualArrayOrSeqValueField;
import com.lornevex.tools.console.data.impl.field.VirtualRangeField;
import com.lornevex.tools.console.utils.TypeCodeUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.osgi.util.NLS;

/**
 * Factory for field source and fields implementations.
 */
public class FieldFactory {

    /**
     * Split factor used by virtual range fields
     */
    public static final int SPLIT_FACTOR = 100;

    /**
     * Creates a field source for a general purpose (not tied to a particular instance).
     * @param typeCode TypeCode representation of this field source.
     * 
     * @return the field source.
     */
    public static IFieldSource createGeneralFieldSource(TypeCode typeCode) {
        return createGeneralFieldSource(typeCode, true);
    }

    /**
     * Creates a field source for a general purpose (not tied to a particular instance).
     * @param typeCode TypeCode representation of this field source.
     * @param fillSampleInfo if true, fill sample info fields. If false, do not.
     * 
     * @return the field source.
     */
    public static IFieldSource createGeneralFieldSource(TypeCode typeCode, boolean fillSampleInfo) {
        return new GeneralFieldSource(typeCode, fillSampleInfo);
    }

    /**
     * Creates a field source for a given instance.
     * 
     * @param instance the instance for this source.
     * @param typeCode TypeCode representation of this field source.
     * 
     * @return the field source.
     */
    public static IInstanceFieldSource createInstanceFieldSource(Instance instance, TypeCode typeCode) {
        return new InstanceFieldSource(instance, typeCode);
    }

    /**
     * @see InstanceFieldSource#InstanceFieldSource(Instance, TypeCode, boolean, int)
     * @param instance the instance for this source.
     * @param typeCode TypeCode representation of this field source.
     * @param isBufferingValues
     *            whether sample received from this field are kept in a buffer.
     * @param bufferSizeLimit the size limit of the value buffer. 
     * @return the field source.
     */
    public static IInstanceFieldSource createInstanceFieldSource(Instance instance, TypeCode typeCode,
            boolean isBufferingValues, int bufferSizeLimit) {
        return new InstanceFieldSource(instance, typeCode, isBufferingValues, bufferSizeLimit);
    }

    /**
     * Creates a field with the given properties. Structs and Unions generate other entries in the same way.
     * 
     * @param parent
     *            parent field.
     * @param name
     *            name of the new field.
     * @param index
     *            index within the parent object.
     * @param typeCode
     *            typecode for the new field.
     * @param isKey
     *            whether the field being created is a key.
     * @return the created field
     */
    public static IField createField(IField parent, String name, int index, TypeCode typeCode, boolean isKey) {

        // Aliases are resolved only to pick the kind; each field still gets the original, possibly
        // aliased, typecode.
        TypeCode realTC = TypeCodeUtils.getRootAliasedType(typeCode);
        TCKind kind = realTC.kind();

        // Value types are treated like structs.
        if (kind == TCKind.TK_STRUCT || kind == TCKind.TK_VALUE) {
            return new StructureField(parent, name, index, typeCode, isKey);
        } else if (kind == TCKind.TK_ENUM) {
            return new EnumField(parent, name, index, typeCode, isKey);
        } else if (kind == TCKind.TK_UNION) {
            return new UnionField(parent, name, index, typeCode, isKey);
        } else if (kind == TCKind.TK_SEQUENCE || kind == TCKind.TK_ARRAY) {
            // Arrays and sequences share one implementation, whatever their element kind.
            return new ArrayOrSequenceField(parent, name, index, typeCode, isKey);
        } else if (kind == TCKind.TK_STRING || kind == TCKind.TK_WSTRING) {
            return new StringField(parent, name, index, typeCode, isKey);
        } else if (kind == TCKind.TK_BOOLEAN) {
            return new BooleanField(parent, name, index, typeCode, isKey);
        } else if (kind == TCKind.TK_CHAR || kind == TCKind.TK_WCHAR) {
            return new CharField(parent, name, index, typeCode, isKey);
        } else if (kind == TCKind.TK_OCTET) {
            return new UnsignedByteField(parent, name, index, typeCode, isKey);
        } else if (kind == TCKind.TK_DOUBLE) {
            return new DoubleField(parent, name, index, typeCode, isKey);
        } else if (kind == TCKind.TK_FLOAT) {
            return new FloatField(parent, name, index, typeCode, isKey);
        } else if (kind == TCKind.TK_SHORT) {
            return new ShortField(parent, name, index, typeCode, isKey);
        } else if (kind == TCKind.TK_USHORT) {
            return new UnsignedShortField(parent, name, index, typeCode, isKey);
        } else if (kind == TCKind.TK_LONG) {
            return new IntField(parent, name, index, typeCode, isKey);
        } else if (kind == TCKind.TK_ULONG) {
            return new UnsignedIntField(parent, name, index, typeCode, isKey);
        } else if (kind == TCKind.TK_LONGLONG) {
            return new LongField(parent, name, index, typeCode, isKey);
        } else if (kind == TCKind.TK_ULONGLONG) {
            return new UnsignedLongField(parent, name, index, typeCode, isKey);
        } else {
            // Any other kind is not supported
            return new UnsupportedField(parent, name, index, typeCode, isKey);
        }
    }

    /**
     * Split up a large range of array indices into separate virtual range fields.
     * 
     * @param parent
     *            parent field.
     * @param typeCode
     *            typecode for the new field.
     * @param lower
     *            lower bound of child indices represented. Must be more than 100 smaller than upper.
     * @param upper
     *            upper bound of child indices represented.
     * @param totalLength
     *            total length of the array/sequence this virtual range field represents.
     * @param baseIndex
     *            index within the parent object.
     * @return children virtual range fields.
     */
    public static List<IField> createVirtualRangeFields(IParentOfVirtualField parent, TypeCode typeCode, int lower,
            int upper, int totalLength, int baseIndex) {
        // The range must span more than SPLIT_FACTOR indices; for example lower 0 and upper 100 is
        // rejected, while 0 to 101 is accepted.
        if (upper - lower <= SPLIT_FACTOR) {
            throw new IllegalArgumentException(NLS.bind("upper must be {0} larger than lower to have virtual range fields!", SPLIT_FACTOR)); //$NON-NLS-1$
        }
        List<IField> children = new ArrayList<IField>();
        // Divide range into (multiples of) SPLIT_FACTOR
        // That corresponds to the minimum length of one range field
        // (At least one range field has a length of exactly this)
        int l = upper - lower + 1;
        // n is divided by 100 until it is at most 100, and step grows to match. For 0 to 12344 (l
        // = 12345), n goes 123.45 to 1.2345 and step becomes 10000, which gives 2 children:
        // [0..9999] and [10000..12344].
        double n = l; // number of virtual nodes to create
        int step = 1;
        // With l between 101 and 10000, step is 100 and each child covers 100 indices, except the
        // last, which may be shorter.
        while (n > SPLIT_FACTOR) {
            n /= SPLIT_FACTOR;
            step *= SPLIT_FACTOR;
        }
        // Rounding up adds one more child for the leftover part, so there are never more than 100
        // children.
        int ceil = (int) Math.ceil(n);
        // create virtual range fields with appropriate bounds and step sizes
        for (int i = 0; i < ceil; i++) {
            // Each child covers step indices from lower, and the last child is clipped to upper so
            // no index is lost or repeated.
            children.add(new VirtualRangeField(parent, typeCode, i * step + lower, (i == ceil - 1 ? upper : (i + 1) * step - 1 + lower),
                    totalLength, baseIndex));
        }

        return children;
    }

    /**
     * Returns the list of Key Fields that are children of "root". 
     * Leaf Key fields who's parent are Key Fields are also returned.
     * 
     * @param fieldSource The field source to search.
     * @return the list of Key Fields
     */
    public static List<IValueField> getKeyFieldsChildren(IFieldSource fieldSource) {

        return getKeyFieldsHelper(fieldSource);
    }

    /**
     * recursively gets the list of matching children
     * 
     * @param parent
     *            The field to search.
     * @return the list of Key Fields
     */
    private static List<IValueField> getKeyFieldsHelper(IField parent) {

        List<IValueField> r = new ArrayList<IValueField>();

        // Only key fields are followed; a non-key struct is skipped together with all fields under
        // it, even key ones.
        for (IField field : parent.getChildren()) {

            if (!field.isKey()) {
                continue;
            }

            // A key field with children is not added itself; only its leaf value fields are.
            if (field.hasChildren()) {
                r.addAll(getKeyFieldsHelper(field));
            } else {
                // Key leaves that are not value fields are dropped silently.
                if (field instanceof IValueField) {
                    r.add((IValueField) field);
                }
            }
        }

        return r;
    }

    /**
     * Creates the value field holding the members of a primitive array or sequence.
     * 
     * @param parent
     *            the array or sequence field.
     * @param childTypeCode
     *            typecode of the array or sequence members.
     * @return the created value field
     */
    public static VirtualArrayOrSeqValueField createVirtualArrayOrSeqValueField(ArrayOrSequenceField parent,TypeCode childTypeCode) {
        // Unlike createField, aliases are not resolved here, so an aliased member type ends up
        // unsupported. TK_WSTRING and TK_WCHAR are not listed and also end up unsupported.
        TCKind kind = childTypeCode.kind();
        if (kind == TCKind.TK_ENUM) {
            return new EnumArrayOrSeqValueField(parent);
        } else if (kind == TCKind.TK_STRING) {
            return new StringArrayOrSeqValueField(parent);
        } else if (kind == TCKind.TK_BOOLEAN) {
            return new BooleanArrayOrSeqValueField(parent);
        } else if (kind == TCKind.TK_CHAR) {
            return new CharArrayOrSeqValueField(parent);
        } else if (kind == TCKind.TK_OCTET) {
            return new UnsignedByteArrayOrSeqValueField(parent);
        } else if (kind == TCKind.TK_DOUBLE) {
            return new DoubleArrayOrSeqValueField(parent);
        } else if (kind == TCKind.TK_FLOAT) {
            return new FloatArrayOrSeqValueField(parent);
        } else if (kind  == TCKind.TK_SHORT) {
            return new ShortArrayOrSeqValueField(parent);
        } else if (kind == TCKind.TK_USHORT) {
            return new UnsignedShortArrayOrSeqValueField(parent);
        } else if (kind == TCKind.TK_LONG) {
            return new IntArrayOrSeqValueField(parent);
        } else if (kind == TCKind.TK_ULONG) {
            return new UnsignedIntArrayOrSeqValueField(parent);
        } else if (kind == TCKind.TK_LONGLONG) {
            return new LongArrayOrSeqValueField(parent);
        } else if (kind == TCKind.TK_ULONGLONG) {
            return new UnsignedLongArrayOrSeqValueField(parent);
        } else {
            // currently this could be TK_ANY or TK_VALUE or STRUCT type or 
            // other unsupported types
            return new UnsupportedArrayOrSeqValueField(parent);
        }
    }
}
