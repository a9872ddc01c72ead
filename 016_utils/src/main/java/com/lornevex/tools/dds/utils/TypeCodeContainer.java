package com.lornevex.tools.dds.utils;

import com.lornevex.dds.typecode.TypeCode;

/**
 * Something that carries the type code of the data it holds.
 */
public interface TypeCodeContainer {

    TypeCode getTypeCode();
}
