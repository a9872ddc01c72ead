package com.lornevex.tools.console.data.field;

/**
 * Enumeration representing standard field types, as predicate constants.
 */
public class FieldType {

    /**
     * Number type. That is: {@link IValueField#getValue()} returns a {@link NumberValue} instance.
     */
    public static final int NUMBER = 0x0001;

    /**
     * String type. That is: {@link IValueField#getValue()} returns a {@link StringValue} instance.
     */
    public static final int STRING = 0x0002;

    /**
     * Number array type. That is : {@link IArrayOrSequenceField#isPrimitiveArrayOrSeq()} returns {@code true} and
     * {@link #NUMBER} also holds true.
     */
    public static final int NUMBER_ARRAY = 0x0004;

    /**
     * Primitive array type. That is : {@link IArrayOrSequenceField#isPrimitiveArrayOrSeq()} returns {@code true}. This
     * type may be any of the primitive DDS types.
     */
    public static final int PRIMITIVE_ARRAY = 0x0008;

    /**
     * Number sequence type. That is : {@link IArrayOrSequenceField#isPrimitiveArrayOrSeq()} returns {@code true} and
     * {@link #NUMBER} also holds true.
     */
    public static final int NUMBER_SEQUENCE = 0x0010;

    /**
     * Primitive sequence type. That is : {@link IArrayOrSequenceField#isPrimitiveArrayOrSeq()} returns {@code true}.
     * This type may be any of the primitive DDS types.
     */
    public static final int PRIMITIVE_SEQUENCE = 0x0020;

    /**
     * Value type. This is an abstract, predicate type.
     * For a concrete implementation, use one of the types as follows: {@link #NUMBER}, {@link #STRING},
     * {@link #ENUM}, {@link #UNION}, {@link #ARRAY}, {@link #SEQUENCE}, or {@link #TIMESTAMP}.
     */
    public static final int VALUE = 0x0040;

    /**
     * Enumeration type.
     */
    public static final int ENUM = 0x0080;

    /**
     * Union type.
     */
    public static final int UNION = 0x0100;

    /**
     * Structure type.
     */
    public static final int STRUCTURE = 0x0200;

    /**
     * Array type.
     */
    public static final int ARRAY = 0x0400;

    /**
     * Sequence type.
     */
    public static final int SEQUENCE = 0x0800;

    /**
     * Timestamp type.
     */
    public static final int TIMESTAMP = 0x1000;

    /**
     * Unsupported type.
     */
    public static final int UNSUPPORTED = 0x2000;

}
