// Stand-in for the DDS middleware API: the kinds of a TypeCode.
package com.lornevex.dds.typecode;

public enum TCKind {
    TK_NULL, TK_SHORT, TK_LONG, TK_USHORT, TK_ULONG, TK_FLOAT, TK_DOUBLE, TK_BOOLEAN, TK_CHAR, TK_OCTET,
    TK_STRUCT, TK_UNION, TK_ENUM, TK_STRING, TK_SEQUENCE, TK_ARRAY, TK_ALIAS, TK_LONGLONG, TK_ULONGLONG,
    TK_LONGDOUBLE, TK_WCHAR, TK_WSTRING, TK_VALUE, TK_SPARSE;

    public static TCKind valueOf(int ordinal) {
        return values()[ordinal];
    }

    public int value() {
        return ordinal();
    }
}
