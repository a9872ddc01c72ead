package com.lornevex.tools.console.pythonwrapper.sampleproviders.utils;

import com.lornevex.dds.typecode.TCKind;

/**
 * Enum class that represents the type codes supported for python DynamicData class
 * Types of variables for Python topic sample generation
 */
public enum PythonDynamicDataSupportedTypes {
    STRING(true, TCKind.TK_STRING),
    BOOLEAN(true, TCKind.TK_BOOLEAN),
    BYTE(true, TCKind.TK_OCTET),
    CHAR(true, TCKind.TK_CHAR),
    DOUBLE(true, TCKind.TK_DOUBLE),
    FLOAT(true, TCKind.TK_FLOAT),
    LONG(true, TCKind.TK_LONG),
    SHORT(true, TCKind.TK_SHORT),
    ENUM(true, TCKind.TK_ENUM),
    /**
     * Struct, alias and union are false because they are built with a constructor call.
     */
    STRUCT(false, TCKind.TK_STRUCT),
    /**
     * Arrays and sequences count as primitive because they are built from a list literal, not a
     * constructor.
     */
    ARRAY(true, TCKind.TK_ARRAY),
    LONGLONG(true, TCKind.TK_LONGLONG),
    USHORT(true, TCKind.TK_USHORT),
    ULONG(true, TCKind.TK_ULONG),
    ULONGLONG(true, TCKind.TK_ULONGLONG),
    SEQUENCE_ARRAY(true, TCKind.TK_SEQUENCE),
    ALIAS(false, TCKind.TK_ALIAS),
    UNION(false, TCKind.TK_UNION);

    /**
     * Flag to identify values that can be initialized without using a constructor
     */
    private boolean isPrimitive;

    private TCKind kind;

    PythonDynamicDataSupportedTypes(boolean isPrimitive, TCKind kind) {
        this.isPrimitive = isPrimitive;
        this.kind = kind;
    }

    /**
     * Check if a python object is primitive or uses constructor
     * @return true if the type can be initialized without using a constructor
     */
    public boolean isPythonPrimitive() {
        return isPrimitive;
    }

    /**
     * Returns the flag of the first constant with a matching kind; kinds not listed, such as
     * TK_VALUE, report false.
     */
    public static boolean isPrimitiveKind(TCKind kind) {
        for(int i = 0; i < PythonDynamicDataSupportedTypes.values().length; i++) {
            if (PythonDynamicDataSupportedTypes.values()[i].kind.equals(kind)) {
                return PythonDynamicDataSupportedTypes.values()[i].isPrimitive;
            }
        }

        return false;
    }
}
