package com.lornevex.tools.dds.utils;

import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.typecode.TypeCode;

import java.lang.reflect.InvocationTargetException;

/**
 * One line of information about a generated data type (its registered name, its TypeCode name and
 * its serialized size bounds), found from the name of its Java class.
 */
public class TypeInformation {

    private static final String FORMAT = "%-60s %-60s %12s %12s";

    private TypeInformation() {
    }

    public static String getHeader() {
        return String.format(FORMAT, "class", "type name", "min size", "max size");
    }

    /**
     * @param className the generated value class, e.g. "RTI.Service.Admin.CommandReply"; its
     *                  TypeSupport and TypeCode classes are found next to it
     */
    public static String generateTypeInformationFromClassName(String className)
            throws ClassNotFoundException, NoSuchMethodException, SecurityException, IllegalAccessException,
            IllegalArgumentException, InvocationTargetException, NoSuchFieldException {
        TypeSupportImpl typeSupport = (TypeSupportImpl) Class.forName(className + "TypeSupport")
                .getMethod("get_instance").invoke(null);
        TypeCode typeCode = (TypeCode) Class.forName(className + "TypeCode").getField("VALUE").get(null);
        return String.format(FORMAT, className, typeCode.name(),
                typeSupport.get_serialized_sample_min_size(null, true, (short) 0, 0),
                typeSupport.get_serialized_sample_max_size(null, true, (short) 0, 0));
    }
}
