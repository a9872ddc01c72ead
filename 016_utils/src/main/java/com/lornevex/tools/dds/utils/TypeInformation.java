package com.lornevex.tools.dds.utils;

import com.lornevex.dds.typecode.TypeCode;

import java.lang.reflect.InvocationTargetException;

/**
 * One line of facts about a generated data type, found by reflection from its class name (the
 * generated X, XTypeSupport and XTypeCode classes): registered type name, whether it is keyed,
 * and its serialized sample size bounds in bytes (without encapsulation).
 */
public final class TypeInformation {

    private static final String FORMAT = "%-50s %-6s %12s %12s";

    private TypeInformation() {
    }

    public static String getHeader() {
        return String.format(FORMAT, "type name", "keyed", "max size", "min size");
    }

    public static String generateTypeInformationFromClassName(String className)
            throws ClassNotFoundException, NoSuchMethodException, SecurityException, IllegalAccessException,
            IllegalArgumentException, InvocationTargetException, NoSuchFieldException {
        Class<?> typeSupport = Class.forName(className + "TypeSupport");
        String typeName = (String) typeSupport.getMethod("get_type_name").invoke(null);
        TypeCode typeCode = (TypeCode) Class.forName(className + "TypeCode").getField("VALUE").get(null);
        boolean keyed = false;
        for (int i = 0; i < typeCode.member_count(); i++) {
            keyed |= typeCode.is_member_key(i);
        }
        return String.format(FORMAT, typeName, keyed,
                typeCode.get_serialized_sample_max_size(false, (short) 0, 0),
                typeCode.get_serialized_sample_min_size(false, (short) 0, 0));
    }
}
