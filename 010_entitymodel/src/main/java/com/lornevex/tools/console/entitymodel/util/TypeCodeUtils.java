/*
 * Static helpers that answer questions about a DDS TypeCode's kind and structure, and turn it into
 * readable text. Most getters pair with a can... predicate that checks the TCKind first. The
 * getter calls the TypeCode accessor only when that predicate passes, catches BadKind and Bounds,
 * logs them, and returns a fallback such as null, "", 0, -1 or false instead of throwing.
 * getContentType can walk through chains of arrays, sequences and aliases, and
 * getDiscriminatorType uses it to reach the type behind an aliased discriminator. printIdl gathers
 * a type and everything it depends on through the recursive listDependentTypes, then prints each
 * one as IDL into a single string.
 */
package com.lornevex.tools.console.entitymodel.util;

import com.lornevex.dds.infrastructure.BadKind;
import com.lornevex.dds.infrastructure.Bounds;
import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Holds only static methods. The logger is the only shared state.
 */
public class TypeCodeUtils {

    /**
     * Used by every getter to record the BadKind and Bounds failures that are otherwise swallowed
     * behind a fallback return value.
     */
    private static final Logger logger = Logger.getLogger(TypeCodeUtils.class);

    /**
     * True only for the fixed set of basic kinds below: boolean, the character and numeric kinds,
     * octet, string and wstring. A null type code gives false. TK_NULL is not in this set, so a
     * TK_NULL type code gives false here, although the private isPrimitive counts it as primitive.
     */
    public static boolean isPrimitiveOrStringOrWString(TypeCode typeCode) {

        if (typeCode == null) {
            return false;
        }

        TCKind kind = typeCode.kind();

        // The negated disjunction returns false as soon as the kind falls outside the listed set.
        if (!(kind.equals(TCKind.TK_BOOLEAN) ||
              kind.equals(TCKind.TK_CHAR) ||
              kind.equals(TCKind.TK_DOUBLE) ||
              kind.equals(TCKind.TK_FLOAT) ||
              kind.equals(TCKind.TK_LONG) ||
              kind.equals(TCKind.TK_LONGDOUBLE) ||
              kind.equals(TCKind.TK_LONGLONG) ||
              kind.equals(TCKind.TK_OCTET) ||
              kind.equals(TCKind.TK_SHORT) ||
              kind.equals(TCKind.TK_STRING) ||
              kind.equals(TCKind.TK_ULONG) ||
              kind.equals(TCKind.TK_ULONGLONG) ||
              kind.equals(TCKind.TK_ULONGLONG) ||
              kind.equals(TCKind.TK_USHORT) ||
              kind.equals(TCKind.TK_WCHAR) ||
              kind.equals(TCKind.TK_WSTRING))) {
            return false;
        }
        return true;
    }

    /**
     * Checks for null on both the type code and its kind, so it never throws on a missing kind.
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
     * A null type code gives false. Any non-null type code is asked for its kind directly.
     */
    public static boolean isArray(TypeCode typeCode) {

        if (typeCode == null) {
            return false;
        }

        TCKind kind = typeCode.kind();
        return kind.equals(TCKind.TK_ARRAY);
    }

    /**
     * Gives what array_dimension_count reports for an array type. A null type code, any other
     * kind, or a BadKind all give 0, so callers can treat 0 as "not an array".
     */
    public static int getArrayDimensions(TypeCode typeCode) {

        if (typeCode == null) {
            return 0;
        }

        int dimensions = 0;
        if (isArray(typeCode)) {
            try {
                dimensions = typeCode.array_dimension_count();
            } catch (BadKind e) {
                // ignore
            }
        }
        return dimensions;
    }

    public static boolean isSequence(TypeCode typeCode) {

        if (typeCode == null) {
            return false;
        }

        TCKind kind = typeCode.kind();
        return kind.equals(TCKind.TK_SEQUENCE);
    }

    /**
     * For a sequence this returns what length() reports. A null type code (isSequence is
     * null-safe), any other kind, or a BadKind yields 0.
     */
    public static int getSequenceDimensions(TypeCode typeCode) {
        int dimensions = 0;
        if (isSequence(typeCode)) {
            try {
                dimensions = typeCode.length();
            } catch (BadKind e) {
                // ignore;
            }
        }
        return dimensions;
    }

    /**
     * True for value, struct and sparse kinds. The type code must be non-null, because kind() is
     * called on it without a check.
     */
    public static boolean canHaveConcreteBaseType(TypeCode typeCode) {
        TCKind kind = typeCode.kind();
        if (kind != null &&
            (kind == TCKind.TK_VALUE ||
             kind == TCKind.TK_STRUCT ||
             kind == TCKind.TK_SPARSE)) {
            return true;
        }
        return false;
    }

    /**
     * Returns null both for kinds that cannot have a base and when the accessor throws BadKind.
     * The BadKind case is also logged.
     */
    public static TypeCode getConcreteBaseType(TypeCode typeCode) {
        TypeCode concreteBaseType = null;
        if (canHaveConcreteBaseType(typeCode)) {
            try {
                concreteBaseType = typeCode.concrete_base_type();
            } catch (BadKind e) {
                logger.error("Trouble trying to get the concrete base type for type : " +
                        typeCode, e);
            }
        }
        return concreteBaseType;
    }

    /**
     * Only unions carry a discriminator. A null type code gives false.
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
     * Returns the union's discriminator type, or null when the type is not a union or the lookup
     * fails. If the discriminator is an alias, it is resolved with a recursive content-type walk.
     * For example, an alias MyKind of long yields the long type code rather than MyKind.
     */
    public static TypeCode getDiscriminatorType(TypeCode typeCode) {

        TypeCode discriminatorType = null;
        if (canHaveDiscriminator(typeCode)) {
            try {
                discriminatorType = typeCode.discriminator_type();
                if (discriminatorType != null) {
                    TCKind kind = discriminatorType.kind();
                    if (kind.equals(TCKind.TK_ALIAS)) {
                        // recurse=true keeps following the chain when an alias points at another
                        // alias, so a two-level alias still ends at the underlying type.
                        discriminatorType = getContentType(discriminatorType, true);
                    }
                }
            } catch (BadKind e) {
                logger.error("Trouble trying to get the discriminator type for type : " +
                        typeCode, e);
            }
        }
        return discriminatorType;
    }

    /**
     * Has no kind guard. For a type whose default_index throws BadKind, the exception is logged
     * and the result is false.
     */
    public static boolean isDefaultMemberIndex(TypeCode typeCode, int memberIndex) {

        boolean isDefaultMemberIndex = false;
        try {
            isDefaultMemberIndex = (memberIndex == typeCode.default_index());
        } catch (BadKind e) {
            logger.error("got a bad kind when trying to determine the default index", e);
        }
        return isDefaultMemberIndex;
    }

    /**
     * Same test as canHaveDiscriminator: only unions have case labels.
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
     * The index is a member index. -1 means the type is not a union, or that BadKind or Bounds was
     * thrown, for example when the index is past the last member.
     */
    public static int getMemberLabelCount(TypeCode typeCode, int index) {

        int memberLabelCount = -1;
        if (canHaveMemberLabels(typeCode)) {
            try {
                memberLabelCount = typeCode.member_label_count(index);
            } catch (BadKind e) {
                logger.error("Trouble while trying to get the memeber label count at index : " +
                              index +
                              " : for type : " +
                              typeCode,
                              e);
            } catch (Bounds e) {
                logger.error("Trouble while trying to get the memeber label count at index : " +
                        index +
                        " : for type : " +
                        typeCode,
                        e);
            }
        }
        return memberLabelCount;
    }

    /**
     * Returns the label value at labelIndex of the member at memberIndex. -1 is returned when the
     * type is not a union or either index is rejected with Bounds.
     */
    public static int getMemberLabel(TypeCode typeCode,
                                     int memberIndex,
                                     int labelIndex) {

        int memberLabel = -1;
        if (canHaveMemberLabels(typeCode)) {
            try {
                memberLabel = typeCode.member_label(memberIndex, labelIndex);
            } catch (BadKind e) {
                logger.error("Trouble while trying to get the memeber label at member index : " +
                              memberIndex +
                              " : " +
                              " and label " +
                              "index : " +
                              labelIndex +
                              " : for type : " +
                              typeCode,
                              e);
            } catch (Bounds e) {
                logger.error("Trouble while trying to get the memeber label at member index : " +
                        memberIndex +
                        " : " +
                        " and label " +
                        "index : " +
                        labelIndex +
                        " : for type : " +
                        typeCode,
                        e);
            }
        }
        return memberLabel;
    }

    /**
     * Only enums have member ordinals. A null type code gives false.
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
     * Gives the ordinal of the enumerator at index, or -1 when the type is not an enum or the
     * index is out of bounds.
     */
    public static int getMemberOrdinal(TypeCode typeCode, int index) {
        int memberOrdinal = -1;
        if (canHaveMemberOrdinals(typeCode)) {
            try {
                memberOrdinal = typeCode.member_ordinal(index);
            } catch (BadKind e) {
                logger.error("Trouble while trying to get the memeber ordinal at index : " +
                        index +
                        " : for type : " +
                        typeCode,
                        e);
            } catch (Bounds e) {
                logger.error("Trouble while trying to get the memeber ordinal at index : " +
                        index +
                        " : for type : " +
                        typeCode,
                        e);
            }
        }
        return memberOrdinal;
    }

    /**
     * Kinds that carry a type name: struct, union, enum, value, sparse and alias. The type code
     * must be non-null.
     */
    public static boolean canGetName(TypeCode typeCode) {
        TCKind kind = typeCode.kind();
        if (kind != null &&
            (kind == TCKind.TK_STRUCT ||
             kind == TCKind.TK_UNION ||
             kind == TCKind.TK_ENUM ||
             kind == TCKind.TK_VALUE ||
             kind == TCKind.TK_SPARSE ||
             kind == TCKind.TK_ALIAS)) {
            return true;
        }
        return false;
    }

    /**
     * Returns "" for any kind outside canGetName, such as a sequence or a primitive. That case is
     * logged at error level rather than thrown, so callers must be ready for an empty name.
     */
    public static String getName(TypeCode typeCode) {

        String name = "";
        if (canGetName(typeCode)) {
            try {
                name = typeCode.name();
            } catch (BadKind e) {
                logger.error("Trouble trying to get the name of type : " + typeCode, e);
            }
        }
        else {
            logger.error("Cannot get the name of type : " + typeCode);
        }
        return name;
    }

    /**
     * Array, sequence and alias are the kinds that wrap another type. A null type code gives
     * false.
     */
    public static boolean canHaveContentType(TypeCode typeCode) {
        if (typeCode == null) {
            return false;
        }

        TCKind kind = typeCode.kind();

        if (kind != null && (kind.equals(TCKind.TK_ARRAY) ||
                             kind.equals(TCKind.TK_SEQUENCE)||
                             kind.equals(TCKind.TK_ALIAS))) {
            return true;
        }
        return false;
    }

    /**
     * With recurse false, returns the immediate wrapped type. With recurse true, it keeps
     * descending while the result is an array, a sequence, or an alias that wraps something. For
     * example, an alias Grid of an array of sequence<long> gives the array, then the sequence,
     * then long; long stops the loop and is returned. Kinds outside canHaveContentType give null.
     */
    public static TypeCode getContentType(TypeCode typeCode,
                                          boolean recurse) {

        TypeCode contentType = null;
        if (canHaveContentType(typeCode)) {
            // The do-while runs at least once. The guard above makes sure the first content_type
            // call is made on a kind that has one.
            do {
                try {
                    contentType = typeCode.content_type();
                    // Replacing typeCode moves the next pass one level deeper. It also makes a
                    // later error message name the level that actually failed.
                    typeCode = contentType;
                } catch (BadKind e) {
                    logger.error(
                            "Trouble while trying to get the content type for type : " +
                            typeCode, e);
                    // On failure, returns the deepest content type already reached, or null if the
                    // very first call failed.
                    return contentType;
                }
            } while (recurse &&
                     contentType != null &&
                     (isArray(contentType) || isSequence(contentType) ||
                      (isAlias(contentType) && canHaveContentType(contentType))));
        }
        return contentType;
    }

    /**
     * Enums are left out because their enumerators have names and ordinals but no member types.
     * This makes it stricter than canContainMembers.
     */
    public static boolean canContainMemberTypes(TypeCode typeCode) {

        TCKind kind = typeCode.kind();
        if (kind != null &&
            (kind == TCKind.TK_STRUCT ||
             kind == TCKind.TK_UNION ||
             kind == TCKind.TK_VALUE ||
             kind == TCKind.TK_SPARSE)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the type of the member at index, or null for other kinds, an index out of Bounds, or
     * a BadKind.
     */
    public static TypeCode getMemberType(TypeCode typeCode, int index) {
        TypeCode memberType = null;

        if (canContainMemberTypes(typeCode)) {
            try {
                memberType = typeCode.member_type(index);
            } catch (BadKind e) {
                logger.error("Trouble while trying to get the memeber type at index : " +
                              index +
                              " : for type : " +
                              typeCode,
                              e);
            } catch (Bounds e) {
                logger.error("Trouble while trying to get the memeber type at index : " +
                        index +
                        " : for type : " +
                        typeCode,
                        e);
            }
        }
        return memberType;
    }

    /**
     * Unlike canContainMemberTypes, this includes enums, so getMemberCount and getMemberName also
     * work over enumerators.
     */
    public static boolean canContainMembers(TypeCode typeCode) {

        TCKind kind = typeCode.kind();
        if (kind != null &&
            (kind == TCKind.TK_STRUCT ||
             kind == TCKind.TK_UNION ||
             kind == TCKind.TK_ENUM ||
             kind == TCKind.TK_VALUE ||
             kind == TCKind.TK_SPARSE)) {
            return true;
        }
        return false;
    }

    /**
     * A 0 fallback lets callers loop from 0 to the count without a separate kind check; for other
     * kinds the loop simply does not run.
     */
    public static int getMemberCount(TypeCode typeCode) {
        int childCount = 0;

        if (canContainMembers(typeCode)) {
            try {
                childCount = typeCode.member_count();
            } catch (BadKind e) {
                logger.error("Trouble while trying to get the memeber count for type : " +
                              typeCode, e);
            }
        }
        return childCount;
    }

    /**
     * An empty string is returned when the kind has no members or the index is rejected.
     */
    public static String getMemberName(TypeCode typeCode, int index) {

        String memberName = "";
        if (canContainMembers(typeCode)) {
            try {
                memberName = typeCode.member_name(index);
            } catch (BadKind e) {
                logger.error("Trouble while trying to get the memeber name at index : " +
                              index +
                              " : for type : " +
                              typeCode,
                              e);
            } catch (Bounds e) {
                logger.error("Trouble while trying to get the memeber name at index : " +
                        index +
                        " : for type : " +
                        typeCode,
                        e);
            }
        }
        return memberName;
    }

    /**
     * Struct, value and sparse are the kinds whose members can be marked as keys. Unions are not
     * included.
     */
    public static boolean canContainKeyedMember(TypeCode typeCode) {
        TCKind kind = typeCode.kind();
        if (kind != null &&
            (kind == TCKind.TK_STRUCT ||
             kind == TCKind.TK_VALUE ||
             kind == TCKind.TK_SPARSE)) {
            return true;
        }
        return false;
    }

    /**
     * Returns false both when the member is not a key and when the kind or index is rejected. The
     * two cases differ only in the log.
     */
    public static boolean isMemberKey(TypeCode typeCode, int index) {
        boolean isKey = false;
        if (canContainKeyedMember(typeCode)) {
            try {
                isKey = typeCode.is_member_key(index);
            } catch (BadKind e) {
                logger.error("Trouble while trying to determine if the memeber at index : " +
                              index +
                              " : is a key for " +
                              "type : " +
                              typeCode,
                              e);
            } catch (Bounds e) {
                logger.error("Trouble while trying to determine if the memeber at index : " +
                        index +
                        " : is a key for " +
                        "type : " +
                        typeCode,
                        e);
            }
        }
        return isKey;
    }

    /**
     * Same kinds as canContainKeyedMember: struct, value and sparse.
     */
    public static boolean canContainRequiredMember(TypeCode typeCode) {
     TCKind kind = typeCode.kind();
        if (kind != null &&
            (kind == TCKind.TK_STRUCT ||
             kind == TCKind.TK_VALUE ||
             kind == TCKind.TK_SPARSE)) {
            return true;
        }
        return false;
    }

    /**
     * Returns false when the member is not required, and also when the kind or index is rejected.
     */
    public static boolean isMemberRequired(TypeCode typeCode, int index) {
        boolean isRequired = false;
        if (canContainRequiredMember(typeCode)) {
            try {
                isRequired = typeCode.is_member_required(index);
            } catch (BadKind e) {
                logger.error("Trouble while trying to determine if the memeber at index : " +
                              index +
                              " : is required for " +
                              "type : " +
                              typeCode,
                              e);
            } catch (Bounds e) {
                logger.error("Trouble while trying to determine if the memeber at index : " +
                        index +
                        " : is required for " +
                        "type : " +
                        typeCode,
                        e);
            }
        }
        return isRequired;
    }

    /**
     * Only struct and value kinds are accepted here. Sparse is not, unlike the key and required
     * checks.
     */
    public static boolean canContainBitfieldMember(TypeCode typeCode) {
        TCKind kind = typeCode.kind();
        if (kind != null &&
            (kind == TCKind.TK_STRUCT ||
             kind == TCKind.TK_VALUE)) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for other kinds and for failures, which getBitfieldBits relies on as its gate.
     */
    public static boolean isMemberBitfield(TypeCode typeCode, int index) {
        boolean isBitfield = false;
        if (canContainBitfieldMember(typeCode)) {
            try {
                isBitfield = typeCode.is_member_bitfield(index);
            } catch (BadKind e) {
                logger.error("Trouble while trying to determine if the memeber at index : " +
                              index +
                              " : is a bitfield " +
                              "for type : " +
                              typeCode,
                              e);
            } catch (Bounds e) {
                logger.error("Trouble while trying to determine if the memeber at index : " +
                        index +
                        " : is a bitfield " +
                        "for type : " +
                        typeCode,
                        e);
            }
        }
        return isBitfield;
    }

    /**
     * member_bitfield_bits is only called once isMemberBitfield has returned true, so a
     * non-bitfield member returns 0 without a second error log.
     */
    public static int getBitfieldBits(TypeCode typeCode, int index) {
        int bitCount = 0;
        if (isMemberBitfield(typeCode, index)) {
            try {
                bitCount = typeCode.member_bitfield_bits(index);
            } catch (BadKind e) {
                logger.error("Trouble while trying to get the bit count for the memeber at index : " +
                              index +
                              " : for type : " +
                              typeCode,
                              e);
            } catch (Bounds e) {
                logger.error("Trouble while trying to get the bit count for the memeber at index : " +
                        index +
                        " : for type : " +
                        typeCode,
                        e);
            }
        }
        return bitCount;
    }

    /**
     * Struct, union and value kinds are checked for pointer members.
     */
    public static boolean canContainPointerMember(TypeCode typeCode) {
        TCKind kind = typeCode.kind();
        if (kind != null &&
            (kind == TCKind.TK_STRUCT ||
             kind == TCKind.TK_UNION ||
             kind == TCKind.TK_VALUE)) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for kinds outside canContainPointerMember, and when the index or kind is
     * rejected.
     */
    public static boolean isMemberPointer(TypeCode typeCode, int index) {
        boolean isPointer = false;
        if (canContainPointerMember(typeCode)) {
            try {
                isPointer = typeCode.is_member_pointer(index);
            } catch (BadKind e) {
                logger.error("Trouble while trying to determine if the memeber at index : " +
                              index +
                              " : is a pointer " +
                              "for type : " +
                              typeCode,
                              e);
            } catch (Bounds e) {
                logger.error("Trouble while trying to determine if the memeber at index : " +
                        index +
                        " : is a pointer " +
                        "for type : " +
                        typeCode,
                        e);
            }
        }
        return isPointer;
    }

    /**
     * Maps a kind to its IDL-style spelling, such as "unsigned long" for TK_ULONG or "long double"
     * for TK_LONGDOUBLE. A null type code, a null kind, or any kind without a branch here gives
     * the empty string.
     */
    public static String getKindString(TypeCode typeCode) {
        String kindString = "";

        if (typeCode != null) {
            TCKind kind = typeCode.kind();
            if (kind != null) {
                // Each branch below compares this ordinal with the ordinal of one TCKind constant.
                // The first match wins.
                final int ordinal = kind.ordinal();

                if (TCKind.TK_ALIAS.ordinal() == ordinal) {
                    kindString = "alias";
                }
                else if (TCKind.TK_ARRAY.ordinal() == ordinal) {
                    kindString = "array";
                }
                else if (TCKind.TK_BOOLEAN.ordinal() == ordinal) {
                    kindString = "boolean";
                }
                else if (TCKind.TK_CHAR.ordinal() == ordinal) {
                    kindString = "char";
                }
                else if (TCKind.TK_DOUBLE.ordinal() == ordinal) {
                    kindString = "double";
                }
                else if (TCKind.TK_ENUM.ordinal() == ordinal) {
                    kindString = "enum";
                }
                else if (TCKind.TK_FLOAT.ordinal() == ordinal) {
                    kindString = "float";
                }
                else if (TCKind.TK_LONG.ordinal() == ordinal) {
                    kindString = "long";
                }
                else if (TCKind.TK_LONGDOUBLE.ordinal() == ordinal) {
                    kindString = "long double";
                }
                else if (TCKind.TK_LONGLONG.ordinal() == ordinal) {
                    kindString = "long long";
                }
                else if (TCKind.TK_NULL.ordinal() == ordinal) {
                    kindString = "null";
                }
                else if (TCKind.TK_OCTET.ordinal() == ordinal) {
                    kindString = "octet";
                }
                else if (TCKind.TK_SEQUENCE.ordinal() == ordinal) {
                    kindString = "sequence";
                }
                else if (TCKind.TK_SHORT.ordinal() == ordinal) {
                    kindString = "short";
                }
                else if (TCKind.TK_SPARSE.ordinal() == ordinal) {
                    kindString = "sparse";
                }
                else if (TCKind.TK_STRING.ordinal() == ordinal) {
                    kindString = "string";
                }
                else if (TCKind.TK_STRUCT.ordinal() == ordinal) {
                    kindString = "struct";
                }
                else if (TCKind.TK_ULONG.ordinal() == ordinal) {
                    kindString = "unsigned long";
                }
                else if (TCKind.TK_ULONGLONG.ordinal() == ordinal) {
                    kindString = "unsigned long long";
                }
                else if (TCKind.TK_UNION.ordinal() == ordinal) {
                    kindString = "union";
                }
                else if (TCKind.TK_USHORT.ordinal() == ordinal) {
                    kindString = "unsigned short";
                }
                else if (TCKind.TK_VALUE.ordinal() == ordinal) {
                    kindString = "value";
                }
                else if (TCKind.TK_WCHAR.ordinal() == ordinal) {
                    kindString = "wchar";
                }
                else if (TCKind.TK_WSTRING.ordinal() == ordinal) {
                    kindString = "wstring";
                }
            }
        }
        return kindString;
    }

    /**
     * Maps the three known extensibility kinds to lowercase words. Any other value gives
     * "unknown", and a null type code gives "".
     */
    public static String getTypeExtensibility(TypeCode typeCode) {

        if (typeCode == null) {
            return "";
        }

        ExtensibilityKind kind = typeCode.extensibility_kind();
        if (ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY.ordinal() == kind.ordinal()) {
            return "extensible";
        }
        else if (ExtensibilityKind.FINAL_EXTENSIBILITY.ordinal() == kind.ordinal()) {
            return "final";
        }
        else if (ExtensibilityKind.MUTABLE_EXTENSIBILITY.ordinal() == kind.ordinal()) {
            return "mutable";
        }
        return "unknown";
    }

    /**
     * Always returns text. A null type code gives a fixed notice. Otherwise the result is the IDL
     * of the type and each type it depends on, ordered so a type appears after the types it uses.
     */
    public static String printIdl(TypeCode typeCode) {

        if (typeCode == null) {
            return "TypeCode is not available.";
        }
        StringWriter writer = new StringWriter();
        // Filled by listDependentTypes in dependency order. Each named type appears at most once.
        List<TypeCode> typeCodesToPrint = new ArrayList<TypeCode>();
        try {
            listDependentTypes(typeCode, typeCodesToPrint);
            for (TypeCode tc : typeCodesToPrint) {
                if (tc != null) {
                    // Each dependent type is printed as its own top-level IDL block, followed by a
                    // newline.
                    tc.print_IDL(0, writer);
                    writer.write("\n");
                }
                else {
                    logger.warn("got null typecode");
                }
            }
        }
        catch (Exception e) {
            logger.error("trouble while trying to get the dependent type codes", e);
            writer.write("ERROR: an error was encountered when trying to resolve the type " +
                         "information...please see the log file for more details.");
        }
        return writer.toString();
    }

   /**
    * Post-order walk: a type's base type and member types are visited before the type itself is
    * appended, which gives definition order. For example, for struct A { B b; sequence<C> cs; },
    * with B a struct of primitives and C an enum, the list becomes B, C, A. Primitives stop the
    * walk and are never added. Arrays and sequences are walked through but not added themselves.
    * The contains checks keep each added type unique.
    */
   private static void listDependentTypes(TypeCode tc, List<TypeCode> dependentTypeCodes) throws Exception {

       if (tc == null) {
           return;
       }
       TCKind kind = tc.kind();


       // Basic kinds, string, wstring and TK_NULL need no separate definition, so nothing is added
       // for them.
       if (isPrimitive(kind)) {
           return;
       }

       boolean done = false;
       try {
           // Every non-primitive kind is asked for its base type. When the kind has none and
           // BadKind is thrown, the catch below swallows it so the kind-specific handling still
           // runs.
           TypeCode baseType = tc.concrete_base_type();
           // Visits the base type, which adds its own bases and member types first. Each ancestor
           // is added at most once because of the contains check, so a base shared by many types
           // prints once.
           while (!done) {
               if (baseType != null) {
                   listDependentTypes(baseType, dependentTypeCodes);
                   baseType = null;
               }
               else {
                   done = true;
               }
           }
       } catch (BadKind e) {
           // ignore;
       }

       // An enum refers to no other types, so it is added without further recursion.
       if (kind.equals(TCKind.TK_ENUM)) {
           if (!dependentTypeCodes.contains(tc)) {
               dependentTypeCodes.add(tc);
           }
           return;
       }
       else if (kind.equals(TCKind.TK_UNION)) {
           // The discriminator is visited first. A primitive discriminator adds nothing, while an
           // enum discriminator is listed before the union.
           TypeCode discType = tc.discriminator_type();
           listDependentTypes(discType,dependentTypeCodes);
           // Each branch type is walked before the union itself is appended.
           int unionMemberCount = tc.member_count();
           for (int i = 0; i < unionMemberCount; i++) {
               listDependentTypes(tc.member_type(i), dependentTypeCodes);
           }
           if (!dependentTypeCodes.contains(tc)) {
               dependentTypeCodes.add(tc);
           }
       }
       else if (kind.equals(TCKind.TK_STRUCT) || kind.equals(TCKind.TK_VALUE)) {

           // Every member type is walked before the struct or value type, so nested definitions
           // print ahead of their users.
           int memberCount = tc.member_count();

           for (int i = 0; i < memberCount; i++) {
               TypeCode memberType = tc.member_type(i);
               listDependentTypes(memberType, dependentTypeCodes);
           }

           if (!dependentTypeCodes.contains(tc)) {
               dependentTypeCodes.add(tc);
           }
           return;
       }

       else if (kind.equals(TCKind.TK_ALIAS)) {
           // The aliased type must be defined before the alias, so it is walked first.
           TypeCode contentType = tc.content_type();

           listDependentTypes(contentType, dependentTypeCodes);
           if (!dependentTypeCodes.contains(tc)) {
               dependentTypeCodes.add(tc);
           }
       }
       else if (kind.equals(TCKind.TK_ARRAY) || kind.equals(TCKind.TK_SEQUENCE)) {
           // Collections are anonymous in IDL, so only their element type is walked. The array or
           // sequence itself is never added to the list.
           TypeCode contentType = tc.content_type();
           listDependentTypes(contentType, dependentTypeCodes);
       }

   }

   /**
    * Takes a kind rather than a type code. Unlike isPrimitiveOrStringOrWString it includes
    * TK_NULL, so null types end the dependency walk.
    */
   private static boolean isPrimitive(TCKind kind) {

       if (!(kind.equals(TCKind.TK_BOOLEAN) ||
               kind.equals(TCKind.TK_CHAR) ||
               kind.equals(TCKind.TK_DOUBLE) ||
               kind.equals(TCKind.TK_FLOAT) ||
               kind.equals(TCKind.TK_LONG) ||
               kind.equals(TCKind.TK_LONGDOUBLE) ||
               kind.equals(TCKind.TK_LONGLONG) ||
               kind.equals(TCKind.TK_NULL) ||
               kind.equals(TCKind.TK_OCTET) ||
               kind.equals(TCKind.TK_SHORT) ||
               kind.equals(TCKind.TK_STRING) ||
               kind.equals(TCKind.TK_ULONG) ||
               kind.equals(TCKind.TK_ULONGLONG) ||
               kind.equals(TCKind.TK_USHORT) ||
               kind.equals(TCKind.TK_WCHAR) ||
               kind.equals(TCKind.TK_WSTRING))) {
           return false;
       }
       return true;
   }

    /**
     * Takes the largest value get_serialized_size returns over the indices 0 to 7. The result is 0
     * if every call returns 0 or less. The type code must be non-null.
     */
    public static int getSerializedSize(TypeCode typeCode) {
        int serializedSize = 0;
        for (int i = 0; i < 8; i++) {
            serializedSize = Math.max(serializedSize, typeCode.get_serialized_size(i));
        }
        return serializedSize;
    }
}
