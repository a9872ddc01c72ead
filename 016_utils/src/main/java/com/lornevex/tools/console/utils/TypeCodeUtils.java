package com.lornevex.tools.console.utils;

import com.lornevex.dds.cdr.CdrEncapsulation;
import com.lornevex.dds.infrastructure.BadKind;
import com.lornevex.dds.infrastructure.Bounds;
import com.lornevex.dds.infrastructure.DataRepresentationQosPolicy;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;
import com.lornevex.tools.console.utils.string.IStringMatcher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Utility class for DDS TypeCodes.
 */
public class TypeCodeUtils {
    private static final Logger logger = Logger.getLogger(TypeCodeUtils.class);

    /**
     * Does the TypeCode represent a primitive, string, wstring?
     * 
     * @param typeCode The TypeCode
     * @param treatEnumAsPrimitive Whether an enum counts as a primitive
     * @return Does the TypeCode represent a primitive, string, wstring?
     */
    public static boolean isPrimitiveOrStringOrWString(TypeCode typeCode, boolean treatEnumAsPrimitive) {
        if (typeCode == null) {
            return false;
        }

        TCKind kind = typeCode.kind();
        if (kind.equals(TCKind.TK_BOOLEAN) || kind.equals(TCKind.TK_CHAR) || kind.equals(TCKind.TK_DOUBLE) || kind.equals(TCKind.TK_FLOAT)
                || kind.equals(TCKind.TK_LONG) || kind.equals(TCKind.TK_LONGDOUBLE) || kind.equals(TCKind.TK_LONGLONG)
                || kind.equals(TCKind.TK_OCTET) || kind.equals(TCKind.TK_SHORT) || kind.equals(TCKind.TK_STRING) || kind.equals(TCKind.TK_ULONG)
                || kind.equals(TCKind.TK_ULONGLONG) || kind.equals(TCKind.TK_USHORT) || kind.equals(TCKind.TK_WCHAR) || kind.equals(TCKind.TK_WSTRING)
                || (treatEnumAsPrimitive && kind.equals(TCKind.TK_ENUM))) {
            return true;
        }
        return false;
    }

    /**
     * Does the TypeCode represent a float, long, long double, double, short, unsigned long,
     * unsigned long long, unsigned short, long long, char, wchar, boolean, octet or enum?
     * 
     * @param typeCode The TypeCode
     * @return Does the TypeCode represent a float, long, long double, double, short, unsigned long,
     *         unsigned long long, unsigned short, long long, char, wchar, boolean, octet or enum?
     */
    public static boolean isPrimitiveNumber(TypeCode typeCode) {
        if (typeCode == null) {
            return false;
        }

        TCKind kind = typeCode.kind();
        if (kind.equals(TCKind.TK_BOOLEAN) || kind.equals(TCKind.TK_CHAR) || kind.equals(TCKind.TK_DOUBLE) || kind.equals(TCKind.TK_FLOAT)
                || kind.equals(TCKind.TK_LONG) || kind.equals(TCKind.TK_LONGDOUBLE) || kind.equals(TCKind.TK_LONGLONG)
                || kind.equals(TCKind.TK_OCTET) || kind.equals(TCKind.TK_SHORT) || kind.equals(TCKind.TK_ULONG) || kind.equals(TCKind.TK_ULONGLONG)
                || kind.equals(TCKind.TK_ULONGLONG) || kind.equals(TCKind.TK_USHORT) || kind.equals(TCKind.TK_WCHAR)
                || kind.equals(TCKind.TK_ENUM)) {
            return true;
        }
        return false;
    }

    /**
     * Is the TypeCode an alias?
     * 
     * @param typeCode The TypeCode
     * @return Is the TypeCode an alias?
     */
    public static boolean isAlias(TypeCode typeCode) {
        if (typeCode == null) {
            return false;
        }
        
        TCKind kind = typeCode.kind();
        if (kind != null && kind.equals(TCKind.TK_ALIAS)) {
            return true;
        } 
        return false;
    }

    /**
     * Is the TypeCode an array?
     * 
     * @param typeCode The TypeCode
     * @return Is the TypeCode an array?
     */
    public static boolean isArray(TypeCode typeCode) {
        if (typeCode == null) {
            return false;
        }
        
        TCKind kind = typeCode.kind();
        return kind.equals(TCKind.TK_ARRAY);
    }

    /**
     * Returns the the number of array dimensions defined for the TypeCode.
     * 
     * @param typeCode The TypeCode
     * @return the the number of array dimensions defined for the TypeCode.
     */
    public static int getArrayDimensions(TypeCode typeCode) {
        if (typeCode == null) {
            return 0;
        }

        int dimensions = 0;
        
        if (isArray(typeCode)) {
            try {
                // BadKind is ignored, and the count stays 0.
                dimensions = typeCode.array_dimension_count();
            } catch (BadKind e) {
            }
        }
  
        return dimensions;
    }

    /**
     * Returns the dimension size for the TypeCode at the given index.
     * 
     * @param typeCode The TypeCode
     * @param dimensionIndex The dimension index
     * @return the dimension size for the TypeCode at the given index.
     */
    public static int getArrayDimensionSize(TypeCode typeCode, int dimensionIndex) {
        if (typeCode == null) {
            return 0;
        }

        int dimensions = 0;
        
        if (isArray(typeCode)) {
            try {
                dimensions = typeCode.array_dimension(dimensionIndex);
            } catch (BadKind e) {
                // BadKind is only logged and 0 is returned. A bad index is turned into an
                // unchecked IndexOutOfBoundsException instead.
                logger.error("Bad Kind!", e);
            } catch (Bounds e) {
                throw new IndexOutOfBoundsException("dimension " + dimensionIndex + " doesn't exist!");
            }
        }
        return dimensions;
    }

    /**
     * Does the type have any children?  Checks the member count and for array/seq checks the number of elements.
     * 
     * @param typeCode The TypeCode
     * @return Does the type have any children?  Checks the member count and for array/seq checks the number of elements.
     */
    public static boolean hasChildrenFields(TypeCode typeCode) {
        // Enums also pass this check, so an enum with constants counts as having children.
        if (canContainMembers(typeCode)) {
            if (getMemberCount(typeCode) > 0) {
                return true;
            } else {
                // A struct with no members of its own can still have children through its base
                // type. Types with no base, such as unions, have no children.
                TypeCode baseType = getConcreteBaseType(typeCode);
                return baseType != null && hasChildrenFields(baseType);
            }
        } else if (isArray(typeCode) || isSequence(typeCode)) {
            if (getArrayOrSeqTotalLength(typeCode) > 0) {
                return true;
            } else {
                return false;
            }    
        }
        return false;
    }

    /**
     * Returns the total number of primitive fields for the TypeCode.  For example, if the TypeCode is a struct containing three
     * members a, b, and c from the definition below:
     * struct Simple { long a; long b; long c; };
     * Then the number of fields would be 3.
     * <p>
     * If the TypeCode is the struct defined below:
     * <br/>struct Complex { long a[2]; string<2> b; boolean c; };
     * <br/>Then the total number of fields would be 4.
     * <p>
     * If the TypeCode is the struct defined below:
     * <br/>typedef long arrayOfLongs[2];
     * <br/>typedef string<2> BoundedString;
     * <br/>struct Complex { arrayOfLongs a; BoundedString b; boolean c; };
     * <br/>Then the total number of fields would be 4.
     * 
     * @param typeCode The TypeCode
     * @return the total number of primitive fields for the TypeCode.
     */
    public static int getAllPrimitiveFieldsCount(TypeCode typeCode) {
        // Aliases are resolved before the kind checks, so typedefs count the same as the types
        // they name, as in the third javadoc example.
        typeCode = getRootAliasedType(typeCode);
        // Enums count as one primitive field here, even though they can contain members.
        if (isPrimitiveOrStringOrWString(typeCode, true)) {
            return 1;
        } else if (canContainMemberTypes(typeCode)) {
            // Fields inherited from the base type are counted first, then the fields this type
            // declares. A union counts every branch, not just the one that is selected.
            TypeCode baseType = getConcreteBaseType(typeCode);
            int count = 0;
            if (baseType != null) {
                count = getAllPrimitiveFieldsCount(baseType);
            }
            for (int i = 0; i < getMemberCount(typeCode); i++) {
                TypeCode memberType = getMemberType(typeCode, i);
                count += getAllPrimitiveFieldsCount(memberType);
            }
            return count;
        } else if (isArray(typeCode) || isSequence(typeCode)) {
            int length = getArrayOrSeqTotalLength(typeCode);
            // Each element contributes the field count of its immediate content type. For example,
            // long a[2][3] gives 6 * 1 = 6. A sequence uses its bound, not a runtime length, so an
            // unbounded sequence follows whatever length() reports.
            return length * getAllPrimitiveFieldsCount(getContentType(typeCode, false));
        } else {
            // Any other kind, including TK_NULL, throws. A null typeCode fails with a
            // NullPointerException when the message calls kind().
            throw new IllegalArgumentException("Unknown TypeCode:" + typeCode.kind());
        }
    }

    /**
     * Recursively search the type codes to find one that matches the filter, with match
     * function provided by matcher.  The search includes the names of the members of the
     * type code, its base types and its descendants.
     * 
     * @param typeCode The TypeCode
     * @param filter the filter
     * @param matcher the StringMatcher to use to match the filter
     * @return true if the filter has been matched by at least one element of the type, or
     *         any of its descendants.  false if not.
     */
    public static boolean filterDescendantsByName(TypeCode typeCode, String filter, IStringMatcher matcher) {
        // Aliases, arrays and sequences are searched through their innermost content type.
        if (canHaveContentType(typeCode)) {
            typeCode = getContentType(typeCode, true);
        }
        if (typeCode != null && canContainMemberTypes(typeCode)) {
            TypeCode baseType = getConcreteBaseType(typeCode);
            if (baseType != null) {
                if (filterDescendantsByName(baseType, filter, matcher)) {
                    return true;
                }
            }
            for (int i = 0; i < getMemberCount(typeCode); i++) {
                // Member names are matched before the member type is searched, so a name match at
                // one level ends the search without visiting deeper levels.
                if (matcher.match(getMemberName(typeCode, i), filter)) {
                    return true;
                }
                if (filterDescendantsByName(getMemberType(typeCode, i), filter, matcher)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the total array/seq length for the TypeCode.
     * 
     * @param typeCode The TypeCode
     * @return the total array/seq length for the TypeCode.
     */
	public static int getArrayOrSeqTotalLength(TypeCode typeCode) {
		if (TypeCodeUtils.isSequence(typeCode)) {
			return TypeCodeUtils.getSequenceDimensions(typeCode);
		} else if (TypeCodeUtils.isArray(typeCode)) {
            int dimensions = getArrayDimensions(typeCode);
            int[] dimensionSizes = new int[dimensions];

            int length = 1;
            // The length is the product of every dimension size. For example, [2][3][4] gives 24,
            // and a type with no dimensions gives 1.
            for (int i = 0; i < dimensionSizes.length; i++) {
            	dimensionSizes[i] = getArrayDimensionSize(typeCode, i);
                length *= dimensionSizes[i];
            }
            return length;
		} else {
			return 0;
		}
	}

    /**
     * Does the TypeCode represent a sequence?
     * 
     * @param typeCode The TypeCode
     * @return Does the TypeCode represent a sequence?
     */
    public static boolean isSequence(TypeCode typeCode) {
        if (typeCode == null) {
            return false;
        }
        
        TCKind kind = typeCode.kind();
        return kind.equals(TCKind.TK_SEQUENCE);
    }

    /**
     * Returns the number of dimensions/length of the sequence.
     * 
     * @param typeCode The TypeCode
     * @return the number of dimensions/length of the sequence.
     */
    public static int getSequenceDimensions(TypeCode typeCode) {
        int dimensions = 0;
        
        if (isSequence(typeCode)) {
            try {
                // For a sequence, length() is the declared bound and not the number of elements in
                // any sample.
                dimensions = typeCode.length();
            } catch (BadKind e) {
            }
        }

        return dimensions;
    }

    /**
     * Can the TypeCode have a concrete base type?
     * 
     * @param typeCode The TypeCode
     * @return Can the TypeCode have a concrete base type?
     */
    public static boolean canHaveConcreteBaseType(TypeCode typeCode) {
        // No null check is done here, so passing null throws a NullPointerException. The same
        // holds for canGetName, canContainMemberTypes, canContainMembers and the other canContain*
        // checks.
        TCKind kind = typeCode.kind();
        if (kind != null && (kind == TCKind.TK_VALUE || kind == TCKind.TK_STRUCT || kind == TCKind.TK_SPARSE)) {
            return true;
        } else {
            return false;
        }        
    }

    /**
     * Get the concrete base TypeCode for the TypeCode.
     * 
     * @param typeCode The TypeCode
     * @return the concrete base TypeCode for the TypeCode.
     */
    public static TypeCode getConcreteBaseType(TypeCode typeCode) {
        TypeCode typeCodeToReturn = null;
        
        if (canHaveConcreteBaseType(typeCode)) {
            try {
                typeCodeToReturn = typeCode.concrete_base_type();
            } catch (BadKind e) {
                logger.error("Trouble trying to get the concrete base type for type : " + typeCode, e);
            }
        }
        return typeCodeToReturn;
    }

    /**
     * Can the TypeCode have a discriminator?
     * 
     * @param typeCode The TypeCode
     * @return Can the TypeCode have a discriminator?
     */
    public static boolean canHaveDiscriminator(TypeCode typeCode) {
        if (typeCode == null) {
            return false;
        }
        
        TCKind kind = typeCode.kind();
        if (kind != null && kind == TCKind.TK_UNION) {
            return true;
        } 
        return false;        
    }

    /**
     * Get the discriminator TypeCode for the TypeCode.
     * 
     * @param typeCode The TypeCode
     * @return the discriminator TypeCode for the TypeCode.
     */
    public static TypeCode getDiscriminatorType(TypeCode typeCode) {
        TypeCode typeCodeToReturn = null;
        
        if (canHaveDiscriminator(typeCode)) {
            try {
                typeCodeToReturn = typeCode.discriminator_type();
                // An aliased discriminator is followed through every alias, array and sequence
                // layer to reach the concrete kind.
                if (typeCodeToReturn != null && typeCodeToReturn.kind().equals(TCKind.TK_ALIAS)) {
                    typeCodeToReturn = getContentType(typeCodeToReturn, true);
                }
            } catch (BadKind e) {
                logger.error("Trouble trying to get the discriminator type for type : " + typeCode, e);
            }
        }
        return typeCodeToReturn;
    }

    /**
     * Is the index of the member at the default index?
     * 
     * @param typeCode The TypeCode
     * @param memberIndex The member index
     * @return Is the index of the member at the default index?
     */
    public static boolean isDefaultMemberIndex(TypeCode typeCode, int memberIndex) {
        boolean isDefault = false;
        
        try {
            // Only BadKind is caught, so the method returns false on failure. It does not check
            // that the kind is a union first.
            isDefault = memberIndex == typeCode.default_index();
        } catch (BadKind e) {
            logger.error("got a bad kind when trying to determine the default index", e);
        }

        return isDefault;
    }

    /**
     * Can member labels be retrieved from the TypeCode?
     * 
     * @param typeCode The TypeCode
     * @return Can member labels be retrieved from the TypeCode?
     */
    public static boolean canHaveMemberLabels(TypeCode typeCode) {
        if (typeCode == null) {
            return false;
        }
        
        TCKind kind = typeCode.kind();
        if (kind != null && kind == TCKind.TK_UNION) {
            return true;
        } 
        return false;        
    }

    /**
     * Returns the number of label items at a given member index.
     * 
     * @param typeCode The TypeCode
     * @param memberIndex The member index
     * @return the number of label items at a given member index.
     */
    public static int getMemberLabelCount(TypeCode typeCode,
            int memberIndex) {
        // -1 means "not a union" or "lookup failed", as opposed to a real count, which can be
        // zero.
        int count = -1;
        if (canHaveMemberLabels(typeCode)) {
            try {
                count = typeCode.member_label_count(memberIndex);
            } catch (BadKind e) {
                logger.error("Trouble while trying to get the memeber label count at index : " + memberIndex + " : for type : " + typeCode, e);
            } catch (Bounds e) {
                logger.error("Trouble while trying to get the memeber label count at index : " + memberIndex + " : for type : " + typeCode, e);
            }
        }

        return count;
    }

    /**
     * Returns the index of the member selected by the given label.
     * 
     * @param typeCode The TypeCode
     * @param labelIndex The label
     * @return the index of the member selected by the given label.
     */
    public static int findMemberByLabel(TypeCode typeCode,
            int labelIndex) {
        int index = -1;
        try {
            // The argument is passed as the label value to look up, despite its name. -1 means no
            // member was found or the lookup failed.
            index = typeCode.find_member_by_label(labelIndex);
        } catch (BadKind e) {
            logger.error("Trouble while trying to find the memeber index  at label index : " + labelIndex + " : for type : " + typeCode, e);
        }

        return index;
    }

    /**
     * Gets the label at a particular member index and label index.
     * 
     * @param typeCode The TypeCode
     * @param memberIndex The member index
     * @param labelIndex The label index of the member index
     * @return the label at a particular member index and label index.
     */
    public static int getMemberLabel(TypeCode typeCode, int memberIndex, int labelIndex) {
        // -1 is returned on failure, but it is also a valid label value, so callers cannot tell
        // the two apart.
        int label = -1;
        
        if (canHaveMemberLabels(typeCode)) {
            try {
                label = typeCode.member_label(memberIndex, labelIndex);
            } catch (BadKind e) {
                logger.error("Trouble while trying to get the memeber label at member index : " + memberIndex 
                        + " :  and label " + "index : " + labelIndex +  " : for type : " + typeCode, e);
            } catch (Bounds e) {
                logger.error("Trouble while trying to get the memeber label at member index : " + memberIndex 
                        + " :  and label " + "index : " + labelIndex +  " : for type : " + typeCode, e);
            }
        }

        return label;
    }

    /**
     * Can enum member ordinals be retrieved from the TypeCode?
     * 
     * @param typeCode The TypeCode
     * @return Can enum member ordinals be retrieved from the TypeCode?
     */
    public static boolean canHaveMemberOrdinals(TypeCode typeCode) {
        if (typeCode == null) {
            return false;
        }
        
        TCKind kind = typeCode.kind();
        if (kind != null && kind == TCKind.TK_ENUM) {
            return true;
        } 
        return false;        
    }

    /**
     * Gets the ordinal at a particular member index.
     * 
     * @param typeCode The TypeCode
     * @param index The member index to get the ordinal from
     * @return the ordinal at a particular member index.
     */
    public static int getMemberOrdinal(TypeCode typeCode, int index) {
        // -1 is returned on failure, but it can also be a valid enum ordinal.
        int ordinal = -1;
        
        if (canHaveMemberOrdinals(typeCode)) {
            try {
                ordinal = typeCode.member_ordinal(index);
            } catch (BadKind e) {
                logger.error("Trouble while trying to get the memeber ordinal at index : " + index + " : for type : " + typeCode, e);
            } catch (Bounds e) {
                logger.error("Trouble while trying to get the memeber ordinal at index : " + index + " : for type : " + typeCode, e);
            }
        }

        return ordinal;
    }

    /**
     * Finds the enum member with a particular ordinal.
     * 
     * @param typeCode The enum TypeCode
     * @param ordinal The ordinal to look for
     * @return the index of the member with that ordinal, or -1 if there is none.
     */
    public static int findMemberByOrdinal(TypeCode typeCode, int ordinal) {
        for (int index = 0; index < getMemberCount(typeCode); index++) {
            if (getMemberOrdinal(typeCode, index) == ordinal) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Does the type have a name?
     * 
     * @param typeCode The TypeCode
     * @return Does the type have a name?
     */
    public static boolean canGetName(TypeCode typeCode) {
        TCKind kind = typeCode.kind();
        if (kind != null && (kind == TCKind.TK_STRUCT || kind == TCKind.TK_UNION || kind == TCKind.TK_ENUM 
               || kind == TCKind.TK_VALUE || kind == TCKind.TK_SPARSE || kind == TCKind.TK_ALIAS)) {
            return true;
        } else {
            return false;
        }        
    }

    /**
     * Gets the name of the TypeCode.
     * 
     * @param typeCode The TypeCode
     * @return the name of the TypeCode.
     */
    public static String getName(TypeCode typeCode) {
        // An empty string means the kind has no name or the lookup failed, and both cases are
        // logged.
        String name = "";
        if (canGetName(typeCode)) {
            try {
                name = typeCode.name();
            } catch (BadKind e) {
                logger.error("Trouble trying to get the name of type : " + typeCode, e);
            }
        } else {
            logger.error("Cannot get the name of type : " + typeCode);
        }
        return name;
    }

    /**
     * Can the type get a content type?
     * 
     * @param typeCode The TypeCode
     * @return Can the type get a content type?
     */
    public static boolean canHaveContentType(TypeCode typeCode) {
        if (typeCode == null) {
            return false;
        }
        
        TCKind kind = typeCode.kind();
        if (kind != null 
                && (kind.equals(TCKind.TK_ARRAY) || kind.equals(TCKind.TK_SEQUENCE) || kind.equals(TCKind.TK_ALIAS))) {
            return true;
        } 
        return false;        
    }

    /**
     * Gets the content type from the TypeCode.
     * 
     * @param typeCode The TypeCode
     * @param chainAliases Whether to chain through arrays, sequences and aliases until finding the final content type
     * @return the content type from the TypeCode.
     */
    public static TypeCode getContentType(TypeCode typeCode, boolean chainAliases) {
        TypeCode contentType = null;
        
        if (canHaveContentType(typeCode)) {
            // Without chaining, this reads exactly one level. With chaining, it keeps unwrapping
            // arrays, sequences and aliases. For example, typedef long A[2] followed by
            // sequence<A> leads to long.
            do {
                try {
                    contentType = typeCode.content_type();
                    typeCode = contentType;
                } catch (BadKind e) {
                    logger.error("Trouble while trying to get the content type for type : " + typeCode, e);
                    // On failure the last content type already read is returned, which is null if
                    // it fails on the first step.
                    return contentType;
                }
            } while (chainAliases && contentType != null 
                    && (isArray(contentType) || isSequence(contentType) || (isAlias(contentType) && canHaveContentType(contentType))));
        }

        return contentType;
    }

    /**
     * Can the type get the types of a members?
     * 
     * @param typeCode The TypeCode
     * @return Can the type get the types of a members?
     */
    public static boolean canContainMemberTypes(TypeCode typeCode) {
        TCKind kind = typeCode.kind();
        if (kind != null && (kind == TCKind.TK_STRUCT || kind == TCKind.TK_UNION || kind == TCKind.TK_VALUE || kind == TCKind.TK_SPARSE)) {
            return true;
        } else {
            return false;
        }        
    }

    /**
     * Returns the the member type for the TypeCode at the given index.
     * 
     * @param typeCode The TypeCode
     * @param index The index of the member type retrieve.
     * @return the the member type for the TypeCode at the given index.
     */
    public static TypeCode getMemberType(TypeCode typeCode, int index) {
        TypeCode memberType = null;
        if (canContainMemberTypes(typeCode)) {
            try {
                memberType = typeCode.member_type(index);
            } catch (BadKind e) {
                logger.error("Trouble while trying to get the memeber type at index : " + index + " : for type : " + typeCode, e);
            } catch (Bounds e) {
                logger.error("Trouble while trying to get the memeber type at index : " + index + " : for type : " + typeCode, e);
            }
        }
        return memberType;
    }

    /**
     * Can the type contain members?
     * 
     * @param typeCode The TypeCode
     * @return Can the type contain members?
     */
    public static boolean canContainMembers(TypeCode typeCode) {
        TCKind kind = typeCode.kind();
        if (kind != null 
                && (kind == TCKind.TK_STRUCT || kind == TCKind.TK_UNION || kind == TCKind.TK_ENUM 
                        || kind == TCKind.TK_VALUE || kind == TCKind.TK_SPARSE)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the number of children for the TypeCode.
     * 
     * @param typeCode The TypeCode
     * @return the number of children for the TypeCode.
     */
    public static int getMemberCount(TypeCode typeCode) {
        int childCount = 0;
        if (canContainMembers(typeCode)) {
            try {
                childCount = typeCode.member_count();
            } catch (BadKind e) {
                logger.error("Trouble while trying to get the memeber count for type : " + typeCode, e);
            }
        }
        return childCount;
    }

    /**
     * Returns the name of the member at the given index.
     * 
     * @param index The index to get the member name from
     * @return the name of the member at the given index.
     */
    public static String getMemberName(TypeCode typeCode, int index) {
        String memberName = "";
        if (canContainMembers(typeCode)) {
            try {
                memberName = typeCode.member_name(index);
            } catch (BadKind e) {
                logger.error("Trouble while trying to get the memeber name at index : " + index + " : for type : " + typeCode, e);
            } catch (Bounds e) {
                logger.error("Trouble while trying to get the memeber name at index : " + index + " : for type : " + typeCode, e);
            }
        }
        return memberName;
    }

    /**
     * Can a keyed member be retrieved from the TypeCode?
     * 
     * @param typeCode The TypeCode
     * @return Can a keyed member be retrieved from the TypeCode?
     */
    public static boolean canContainKeyedMember(TypeCode typeCode) {
        TCKind kind = typeCode.kind();
        if (kind != null && (kind == TCKind.TK_STRUCT || kind == TCKind.TK_VALUE || kind == TCKind.TK_SPARSE)) {
            return true;
        } else {
            return false;
        }        
    }
    
    /**
     * Does the type have any keyed members?
     * 
     * @param typeCode The TypeCode
     * @return Does the type have any keyed members?
     */
    public static boolean isKeyed(TypeCode typeCode) {
        // check the base type for a key
        try {
            // The whole base-type chain is walked, and each isKeyed call on a base walks that
            // base's own chain again, so ancestors are checked more than once. Kinds without a
            // base type throw BadKind, and the method then goes on to check the members.
            TypeCode baseType = typeCode.concrete_base_type();
            while (baseType != null) {
                if (TypeCodeUtils.isKeyed(baseType)) {
                    return true;
                }
                baseType = baseType.concrete_base_type();
            }
        } catch (BadKind e) {
        }

        // check the members for a key
        int memberCount = getMemberCount(typeCode);
        for (int i = 0; i < memberCount; i++) {
            if (TypeCodeUtils.isMemberKey(typeCode, i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if the member corresponding to the given index is a key.
     * 
     * @param index The index of the member to check the key for.
     * @return true if the member corresponding to the given index is a key.
     */
    public static boolean isMemberKey(TypeCode typeCode, int index) {
        boolean key = false;
        if (canContainKeyedMember(typeCode)) {
            try {
                key = typeCode.is_member_key(index);
            } catch (BadKind e) {
                logger.error("Trouble while trying to determine if the memeber at index : " + index 
                        + " : is a key for " + "type : " + typeCode, e);
            } catch (Bounds e) {
                logger.error("Trouble while trying to determine if the memeber at index : " + index 
                        + " : is a key for " + "type : " + typeCode, e);
            }
        }

        return key;
    }

    /**
     * Can a required member be retrieved from the TypeCode?
     * 
     * @param typeCode The TypeCode
     * @return Can a required member be retrieved from the TypeCode?
     */
    public static boolean canContainRequiredMember(TypeCode typeCode) {
        TCKind kind = typeCode.kind();
        if (kind != null && (kind == TCKind.TK_STRUCT || kind == TCKind.TK_VALUE || kind == TCKind.TK_SPARSE)) {
            return true;
        } else {
            return false;
        }        
    }

    /**
     * Can a required member be retrieved from the TypeCode at the given index?
     * 
     * @param typeCode The TypeCode
     * @param index The index to check for a required member
     * @return Can a required member be retrieved from the TypeCode at the given index?
     */
    public static boolean isRequiredApplicable(TypeCode typeCode, int index) {
        // The result is found by probing whether is_member_required throws, so the returned value
        // of that call is ignored here.
        boolean isRequired = true;
        try {
            typeCode.is_member_required(index);
        } catch (BadKind e) {
            isRequired = false;
        } catch (Bounds e) {
            isRequired = false;
        }
        return isRequired;
    }    
    
    /**
     * Returns true if the member corresponding to the given index is required.
     * 
     * @param index The index of the member to check.
     * @return true if the member corresponding to the given index is required.
     */
    public static boolean isMemberRequired(TypeCode typeCode, int index) {
        // It defaults to true, so members whose kind cannot report "required" are treated as
        // required.
        boolean required = true;
        if (isRequiredApplicable(typeCode, index)) {
            try {
                required = typeCode.is_member_required(index);
            } catch (BadKind e) {
                logger.error("Trouble while trying to determine if the memeber at index : " + index
                        + " : is required for " + "type : " + typeCode, e);
            } catch (Bounds e) {
                logger.error("Trouble while trying to determine if the memeber at index : " + index 
                        + " : is required for " + "type : " + typeCode, e);
            }
        } 

        return required;
    }

    /**
     * Can a bitfield member be retrieved from the TypeCode?
     * 
     * @param typeCode The TypeCode
     * @return Can a bitfield member be retrieved from the TypeCode?
     */
    public static boolean canContainBitfieldMember(TypeCode typeCode) {
        TCKind kind = typeCode.kind();
        if (kind != null && (kind == TCKind.TK_STRUCT || kind == TCKind.TK_VALUE)) {
            return true;
        } else {
            return false;
        }        
    }

    /**
     * Returns true if the member corresponding to the given index is a bitfield.
     * 
     * @param index The index of the member to check.
     * @return true if the member corresponding to the given index is a bitfield.
     */
    public static boolean isMemberBitfield(TypeCode typeCode, int index) {
        boolean bitfield = false;
        if (canContainBitfieldMember(typeCode)) {
            try {
                bitfield = typeCode.is_member_bitfield(index);
            } catch (BadKind e) {
                logger.error("Trouble while trying to determine if the memeber at index : " + index 
                        + " : is a bitfield " + "for type : " + typeCode, e);
            } catch (Bounds e) {
                logger.error("Trouble while trying to determine if the memeber at index : " + index 
                        + " : is a bitfield " + "for type : " + typeCode, e);
            }
        }
        return bitfield;
    }

    /**
     * Returns the number of bitfield bits for the member at the given index
     * 
     * @param index The index of the member to find bitfield bits.
     * @return the number of bitfield bits for the member at the given index
     */
    public static int getBitfieldBits(TypeCode typeCode, int index) {
        int bits = 0;
        // Bits are read only for bitfield members. Any other member gives 0.
        if (isMemberBitfield(typeCode, index)) {
            try {
                bits = typeCode.member_bitfield_bits(index);
            } catch (BadKind e) {
                logger.error("Trouble while trying to get the bit count for the memeber at index : " + index + " : for type : " + typeCode, e);
            } catch (Bounds e) {
                logger.error("Trouble while trying to get the bit count for the memeber at index : " + index + " : for type : " + typeCode, e);
            }
        }
        return bits;
    }

    /**
     * Can a pointer member be retrieved from the TypeCode?
     * 
     * @param typeCode The TypeCode
     * @return Can a pointer member be retrieved from the TypeCode?
     */
    public static boolean canContainPointerMember(TypeCode typeCode) {
        TCKind kind = typeCode.kind();
        if (kind != null && (kind == TCKind.TK_STRUCT || kind == TCKind.TK_UNION || kind == TCKind.TK_VALUE)) {
            return true;
        } else {
            return false;
        }        
    }

    /**
     * Returns true if the member corresponding to the given index is a pointer.
     * 
     * @param index The index of the member to check.
     * @return true if the member corresponding to the given index is a pointer.
     */
    public static boolean isMemberPointer(TypeCode typeCode, int index) {
        boolean pointer = false;
        if (canContainPointerMember(typeCode)) {
            try {
                pointer = typeCode.is_member_pointer(index);
            } catch (BadKind e) {
                logger.error("Trouble while trying to determine if the memeber at index : " + index 
                        + " : is a pointer " + "for type : " + typeCode, e);
            } catch (Bounds e) {
                logger.error("Trouble while trying to determine if the memeber at index : " + index 
                        + " : is a pointer " + "for type : " + typeCode, e);
            }
        }
        return pointer;
    }

    /**
     * Returns a string representation of the kind of type for the TypeCode.
     * 
     * @param tc The TypeCode
     * @return a string representation of the kind of type for the TypeCode.
     */
    public static String getKindString(TypeCode tc) {
        String kind = "";

        if (tc != null) {
            TCKind tcKind = tc.kind();
            if (tcKind != null) {
                // Kinds are compared by enum ordinal. Any kind not listed maps to an empty string.
                int ordinal = tcKind.ordinal();
                if (TCKind.TK_ALIAS.ordinal() == ordinal) {
                    kind = "alias";
                } else if (TCKind.TK_ARRAY.ordinal() == ordinal) {
                    kind = "array";
                } else if (TCKind.TK_BOOLEAN.ordinal() == ordinal) {
                    kind = "boolean";
                } else if (TCKind.TK_CHAR.ordinal() == ordinal) {
                    kind = "char";
                } else if (TCKind.TK_DOUBLE.ordinal() == ordinal) {
                    kind = "double";
                } else if (TCKind.TK_ENUM.ordinal() == ordinal) {
                    kind = "enum";
                } else if (TCKind.TK_FLOAT.ordinal() == ordinal) {
                    kind = "float";
                } else if (TCKind.TK_LONG.ordinal() == ordinal) {
                    kind = "long";
                } else if (TCKind.TK_LONGDOUBLE.ordinal() == ordinal) {
                    kind = "long double";
                } else if (TCKind.TK_LONGLONG.ordinal() == ordinal) {
                    kind = "long long";
                } else if (TCKind.TK_NULL.ordinal() == ordinal) {
                    kind = "null";
                } else if (TCKind.TK_OCTET.ordinal() == ordinal) {
                    kind = "octet";
                } else if (TCKind.TK_SEQUENCE.ordinal() == ordinal) {
                    kind = "sequence";
                } else if (TCKind.TK_SHORT.ordinal() == ordinal) {
                    kind = "short";
                } else if (TCKind.TK_SPARSE.ordinal() == ordinal) {
                    kind = "sparse";
                } else if (TCKind.TK_STRING.ordinal() == ordinal) {
                    kind = "string";
                } else if (TCKind.TK_STRUCT.ordinal() == ordinal) {
                    kind = "struct";
                } else if (TCKind.TK_ULONG.ordinal() == ordinal) {
                    kind = "unsigned long";
                } else if (TCKind.TK_ULONGLONG.ordinal() == ordinal) {
                    kind = "unsigned long long";
                } else if (TCKind.TK_UNION.ordinal() == ordinal) {
                    kind = "union";
                } else if (TCKind.TK_USHORT.ordinal() == ordinal) {
                    kind = "unsigned short";
                } else if (TCKind.TK_VALUE.ordinal() == ordinal) {
                    kind = "value";
                } else if (TCKind.TK_WCHAR.ordinal() == ordinal) {
                    kind = "wchar";
                } else if (TCKind.TK_WSTRING.ordinal() == ordinal) {
                    kind = "wstring";
                }
            }
        }

        return kind;
    }
    
    /**
     * Gets the type extensibility string.
     * 
     * @return the type extensibility string.
     */
    public static String getTypeExtensibility(final TypeCode tc) {
        if (tc == null) {
            return "";
        }
        
        ExtensibilityKind extensKind = tc.extensibility_kind();
        // A null extensibility kind throws a NullPointerException. Any kind not listed gives
        // "unknown".
        if (ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY.ordinal() == extensKind.ordinal()) {
            return "extensible";
        } else if (ExtensibilityKind.FINAL_EXTENSIBILITY.ordinal() == extensKind.ordinal()) {
            return "final";
        } else if (ExtensibilityKind.MUTABLE_EXTENSIBILITY.ordinal() == extensKind.ordinal()) {
            return "mutable";
        } else {
            return "unknown";
        }
        
    }
    
    /**
     * Recursively strips every alias layer. A non-alias type is returned as it is, and so is an
     * alias whose content lookup fails.
     */
    public static TypeCode getRootAliasedType(TypeCode typeCode) {
        if (typeCode == null) {
            return null;
        }
        
        if (typeCode.kind() == TCKind.TK_ALIAS) {
            try {
                return getRootAliasedType(typeCode.content_type());
            } catch (BadKind e) {
                logger.error("Failed to get content type.", e);
            }
        }
        
        return typeCode;
    }
    
    /**
     * Lists the fully scoped names of every top-level struct, valuetype and union in the XML file,
     * in document order.
     */
    public static List<String> getTopLevelTypeNames(File xmlFile) throws Exception {
        // list to hold top-level type names
        List<String> topLevelTypeNames = new ArrayList<String>();

        // parse the XML file
        Document document = null;
        try {
            // A SAXException is wrapped in a generic Exception, while an IOException passes
            // through unchanged.
            document = XmlUtils.getDocumentBuilder().parse(xmlFile);
        } catch (SAXException e) {
            throw new Exception("The XML file could not be parsed.", e);
        } catch (IOException e) {
            throw e;
        }

        try {
            XPath xpath = XmlUtils.getXPathFactory().newXPath();

            NodeList structNodes = (NodeList) xpath.evaluate(
                    "//struct | //valuetype | //union", document, XPathConstants.NODESET);

            // for each struct, valuetype and union element in xml file
            for (int j = 0; j < structNodes.getLength(); j++) {

                // this struct/valuetype/union
                Node structNode = structNodes.item(j);

                // if no 'topLevel' attribute defined or 'topLevel' attribute
                // value is true,
                // then it is a top-level struct/valuetype/union
                Node topLevelAttr = structNode.getAttributes().getNamedItem("topLevel");
                // Only an absent attribute or a case-insensitive "true" counts as top-level, so
                // topLevel="yes" or "1" excludes the type.
                if ((topLevelAttr == null) || (Boolean.parseBoolean(topLevelAttr.getTextContent()) == true)) {

                    // For use in determining the name of the top-level
                    // struct/valuetype
                    List<String> moduleNames = new ArrayList<String>();

                    // For use to find the 'name' attribute for each
                    // struct/valuetype/module element.
                    Node nameAttribute = null;

                    // climb up the tree and add parent nodes until there are none left
                    Node node = structNode.getParentNode();
                    // The walk goes up to the document root, and every enclosing module adds a
                    // prefix with the outermost first. For example, struct Point inside module b
                    // inside module a gives "a::b::Point".
                    while (node != null) {
                        if (node.getNodeName().equals("module")) {
                            nameAttribute = node.getAttributes().getNamedItem("name");
                            // A module with no name is logged and skipped, so the result loses
                            // that scope level but keeps the outer and inner ones.
                            if (nameAttribute != null) {
                                // add to beginning of list
                                moduleNames.add(0, nameAttribute.getTextContent());
                            } else {
                                logger.error("module element found that is missing the 'name' attribute in the XML file : " + xmlFile);
                            }
                        }
                        node = node.getParentNode();
                    }

                    // combine the module names and top-level struct/valuetype name
                    StringBuilder buffer = new StringBuilder();
                    for (int i = 0; i < moduleNames.size(); i++) {
                        buffer.append(moduleNames.get(i)).append("::");
                    }

                    // get the name of this top-level struct/valuetype from the 'name' attribute
                    nameAttribute = structNode.getAttributes().getNamedItem("name");
                    // A struct with no name still gets an entry, either the module prefix ending
                    // in "::" or an empty string, so callers can get names that cannot be
                    // resolved.
                    if (nameAttribute != null) {
                        buffer.append(nameAttribute.getTextContent());
                    } else {
                        logger.error("module element found that is missing the 'name' attribute in the XML file : " + xmlFile);
                    }

                    // add type name to list
                    topLevelTypeNames.add(buffer.toString());
                } // end - if 'topLevel' attr not defined or is 'true'
            } // end - for
        } catch (XPathExpressionException e) {
            // This exception is raised only when the XPath expression fails to evaluate. A file
            // with no struct, valuetype or union gives an empty list instead.
            throw new Exception("No types found in XML file.", e);
        }
        return topLevelTypeNames;
    }
    
    public static TypeCode createTypeCodeFromXmlFile(File xmlFile, String typeName, List<String> includeDirectories, int unboundedStringMaxLength, int unboundedSequenceMaxLength) {
        StringSeq includeDirs = null;
        // A null list gives an empty include path rather than failing.
        if (includeDirectories != null) {
            includeDirs = new StringSeq(includeDirectories.size());
            for (String includeDir : includeDirectories) {
                includeDirs.add(includeDir);
            }
        } else {
            includeDirs = new StringSeq();
        }
        return TypeCodeFactory.get_instance().create_tc_from_xml_file(xmlFile.toString(), typeName, includeDirs, unboundedStringMaxLength, unboundedSequenceMaxLength);
    }
    
    public static long getMaxSerializedSize(TypeCode typeCode) {
        long length = -1;
        if (typeCode != null) {
            // The result is never below -1. A null type gives -1.
            length = Math.max(length, typeCode.get_serialized_size(0));
        }
        return length;
    }

    public static long getMaxTypeObjectSerializedSize(TypeCode typeCode) {
        long length = -1;
        if (typeCode != null) {
            length = Math.max(length, typeCode.get_type_object_serialized_size());
        }
        return length;
    }

    /**
     * Returns -1 for a null type. Otherwise it returns the maximum sample size with encapsulation
     * included, using native CDR and offset 0.
     */
    public static long getMaxSerializedSampleSize(TypeCode typeCode) {
        long length = -1;
        if (typeCode != null) {
            length = typeCode.get_serialized_sample_max_size(true,
                    CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_NATIVE, 0);
        }
        return length;
    }

    /**
     * Returns -1 for a null type. Otherwise it returns the minimum sample size with encapsulation
     * included, using native CDR and offset 0.
     */
    public static long getMinSerializedSampleSize(TypeCode typeCode) {
        long length = -1;
        if (typeCode != null) {
            length = typeCode.get_serialized_sample_min_size(true,
                    CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_NATIVE, 0);
        }
        return length;
    }

    /**
     * Like getMaxSerializedSampleSize(TypeCode), for the given data representation (XCDR or
     * XCDR2); the encapsulation header counts only for a top-level type.
     */
    public static long getMaxSerializedSampleSize(TypeCode typeCode, short dataRepresentation, boolean topLevel) {
        long length = -1;
        if (typeCode != null) {
            length = typeCode.get_serialized_sample_max_size(topLevel, encapsulationFor(dataRepresentation), 0);
        }
        return length;
    }

    public static long getMinSerializedSampleSize(TypeCode typeCode, short dataRepresentation, boolean topLevel) {
        long length = -1;
        if (typeCode != null) {
            length = typeCode.get_serialized_sample_min_size(topLevel, encapsulationFor(dataRepresentation), 0);
        }
        return length;
    }

    private static short encapsulationFor(short dataRepresentation) {
        return dataRepresentation == DataRepresentationQosPolicy.XCDR2_DATA_REPRESENTATION
                ? CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR2_LE
                : CdrEncapsulation.CDR_ENCAPSULATION_ID_CDR_NATIVE;
    }

    /**
     * The IDL annotations of a member, space separated, e.g. "@key" or "@optional @bit_bound(3)";
     * "" when it has none.
     */
    public static String getAnnotations(TypeCode typeCode, int index) {
        StringBuilder annotations = new StringBuilder();
        if (isMemberKey(typeCode, index)) {
            annotations.append(" @key");
        }
        if (isRequiredApplicable(typeCode, index) && !isMemberRequired(typeCode, index)) {
            annotations.append(" @optional");
        }
        if (isMemberPointer(typeCode, index)) {
            annotations.append(" @external");
        }
        if (isMemberBitfield(typeCode, index)) {
            annotations.append(" @bit_bound(").append(getBitfieldBits(typeCode, index)).append(')');
        }
        return annotations.toString().trim();
    }
}
