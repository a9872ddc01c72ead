package com.lornevex.tools.replay.config.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for allTypeKind: the type attribute of members, constants and typedefs.
 * "nonBasic" means the type is named by the nonBasicTypeName attribute instead.
 *
 */
@XmlType(name = "allTypeKind")
@XmlEnum
public enum AllTypeKind {

    // The XML strings differ from the constant names, so every constant needs its own
    // XmlEnumValue.
    @XmlEnumValue("boolean")
    BOOLEAN,
    @XmlEnumValue("char8")
    CHAR_8,
    @XmlEnumValue("char16")
    CHAR_16,
    @XmlEnumValue("byte")
    BYTE,
    @XmlEnumValue("octet")
    OCTET,
    @XmlEnumValue("int8")
    INT_8,
    @XmlEnumValue("uint8")
    UINT_8,
    @XmlEnumValue("int16")
    INT_16,
    @XmlEnumValue("uint16")
    UINT_16,
    @XmlEnumValue("int32")
    INT_32,
    @XmlEnumValue("uint32")
    UINT_32,
    @XmlEnumValue("int64")
    INT_64,
    @XmlEnumValue("uint64")
    UINT_64,
    @XmlEnumValue("float32")
    FLOAT_32,
    @XmlEnumValue("float64")
    FLOAT_64,
    @XmlEnumValue("float128")
    FLOAT_128,
    @XmlEnumValue("string")
    STRING,
    @XmlEnumValue("wstring")
    WSTRING,
    @XmlEnumValue("nonBasic")
    NON_BASIC

}
