package com.lornevex.tools.console.data.field;

import com.lornevex.dds.typecode.TypeCode;

/**
 * Interface for fields representing arrays or sequences.
 */
public interface IArrayOrSequenceField extends IField {

    /**
     * Bounded sequences always have the length of the sequence bound. Unbounded sequences have the length of the
     * sequence's actual size.
     * 
     * @return the expected length of a (possibly multidimensional) array or sequence
     */
    int getLength();

    /**
     * Dimensionality of an array (1D,2D,...).
     * 
     * @return the number of dimensions in an array or sequence. Is always one for simple sequences. May be more for
     *         multi-dimensional arrays.
     */
    int getDimensions();

    /**
     * Dimension sizes, even if 1D or sequences.
     * 
     * @return an integer-array of size 'dimensions' containing the length of each dimension. Use
     *         {@link IField#hasChildren()} to iterate N-D arrays/sequences. Sum of all children is equal to length.
     */
    int[] getDimensionSizes();

    /**
     * Returns true for all arrays, no matter the number of dimensions.
     * 
     * @return false for sequences, true for arrays.
     */
    boolean isArray();

    /**
     * Returns the member typecode.
     * 
     * @return the member typecode, i.e. the type of a vector/matrix member, or the content type of a sequence.
     */
    TypeCode getChildTypeCode();

    /**
     * @return true for arrays and sequences of primitive types, false otherwise.
     */
    boolean isPrimitiveArrayOrSeq();

    /**
     * For simple sequences, return sequence size. For arrays, return the array size. For multi-dimensional sequences,
     * return 0
     * 
     * @return Size of the sequence, size of the array, or 0.
     */
    int getSequenceSize();
}
