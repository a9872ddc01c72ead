/*
 * Resolves the TypeCode and TypeSupportImpl for a sample type, mostly by reflection on naming
 * conventions. A sample class pkg.Foo is paired with pkg.FooTypeCode, which exposes a public
 * static VALUE, and with pkg.FooTypeSupport, which exposes a public static get_instance().
 * DynamicData is the exception: its type code comes from the sample itself, and its type support
 * is built directly from a TypeCode. Lookup failures are logged and reported as null rather than
 * thrown, so callers must check for null.
 */
package com.lornevex.tools.sample_archive.infrastructure;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.dynamicdata.DynamicDataProperty_t;
import com.lornevex.dds.dynamicdata.DynamicDataTypeProperty_t;
import com.lornevex.dds.dynamicdata.DynamicDataTypeSerializationProperty_t;
import com.lornevex.dds.dynamicdata.DynamicDataTypeSupport;
import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.sample_archive.SampleArchiveRecord;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TypeUtils {

    private static final Logger logger = LogManager.getLogger(TypeUtils.class);

    public static final String TYPE_CODE_CLASS_SUFFIX = "TypeCode";
    public static final String TYPE_SUPPORT_CLASS_SUFFIX = "TypeSupport";
    public static final String GET_INSTANCE_METHOD_NAME = "get_instance";

    /**
     * @param typeSupport
     * @return the {@link TypeCode} associated with the {@link TypeSupportImpl} instance
     */
    public static TypeCode findTypeCode(TypeSupportImpl typeSupport) {
        // A DynamicData type support carries its TypeCode; any other type support is resolved from
        // get_type() through one of the overloads below.
        if (typeSupport instanceof DynamicDataTypeSupport) {
            return ((DynamicDataTypeSupport) typeSupport).get_data_type();
        } else {
            return TypeUtils.findTypeCode(typeSupport.get_type());
        }
    }

    /**
     * Finds the {@link TypeCode} associated with the information in the record.
     *
     * @param record
     * @return the TypeCode if it can be determined; otherwise <code>null</code>
     */
    public static TypeCode findTypeCode(SampleArchiveRecord<?> record) {
        TypeCode typeCode = null;
        // An empty sample gives null. A DynamicData sample reports its own type, and any other
        // sample is looked up by its class.
        if (record.getSample().isPresent()) {
            Object sample = record.getSample().get();
            if (sample instanceof DynamicData) {
                typeCode = ((DynamicData) sample).get_type();
            } else {
                typeCode = TypeUtils.findTypeCode(sample.getClass());
            }
        }

        return typeCode;
    }

    /**
     * @param sampleClass
     * @return an instance of the TypeCode associated with the sample class
     */
    public static TypeCode findTypeCode(Class<?> sampleClass) {
        // Example: for class pkg.Foo, this loads pkg.FooTypeCode and reads its public static VALUE
        // field with a null receiver.
        String typeCodeClassName = sampleClass.getName() + TypeUtils.TYPE_CODE_CLASS_SUFFIX;
        try {
            Class<?> typeCodeClass = Class.forName(typeCodeClassName);
            Field valueField = typeCodeClass.getField("VALUE");
            Object possibleTypeCode = valueField.get(null);
            // A VALUE field of any other type yields null without logging an error.
            if (!(possibleTypeCode instanceof TypeCode)) {
                return null;
            }
            return (TypeCode) possibleTypeCode;
        } catch (ClassNotFoundException | NoSuchFieldException | SecurityException | IllegalArgumentException
                | IllegalAccessException e) {
            // Each caught reflection failure, such as a missing companion class or VALUE field, is
            // logged and falls through to the null return.
            TypeUtils.logger.error("Unable to establish TypeCode for class : " + sampleClass);
        }

        return null;

    }

    /**
     * @param typeRepresentation
     * @param typeCode
     * @return the type support class associated with the topic
     */
    public static TypeSupportImpl findTypeSupport(TypeRepresentation typeRepresentation, TypeCode typeCode) {
        switch (typeRepresentation) {
        case DYNAMIC_DATA:
            // Optional.of throws NullPointerException when typeCode is null, so DYNAMIC_DATA needs
            // a type code.
            return findTypeSupport(DynamicData.class, Optional.of(typeCode));
        case GENERATED_TYPE:
            // Generated types always resolve to null here.
            return null;
        case SERIALIZABLE:
            // The sample class is named after the type, as its "TypeCode" companion class is. For
            // example, "pkg::Foo" becomes "pkg.Foo".
            String sampleClassName = typeCode.name().replaceAll("::", ".");

            try {
                // Loads the sample class named after the type code, then resolves its TypeSupport
                // companion class.
                final Class<?> sampleClass = Class.forName(sampleClassName);
                return TypeUtils.findTypeSupport(sampleClass, Optional.empty());
            } catch (ClassNotFoundException e) {
                TypeUtils.logger.error("Failed to load sample class : " + sampleClassName);
            }
        // Also reached by SERIALIZABLE when the sample class cannot be loaded, so that case
        // returns null as well.
        default:
            return null;
        }
    }

    /**
     * @param sampleClass
     * @param typeCode
     * @return the type support associated with a particular data sample class
     */
    public static TypeSupportImpl findTypeSupport(Class<?> sampleClass, Optional<TypeCode> typeCode) {

        // DynamicData has no TypeSupport companion class, so each call builds a new
        // DynamicDataTypeSupport from the TypeCode with default-constructed properties.
        if (DynamicData.class.equals(sampleClass)) {
            if (typeCode.isEmpty()) {
                throw new IllegalArgumentException("TypeCode is required for DynamicData use cases.");
            }

            final DynamicDataProperty_t ddProperty = new DynamicDataProperty_t();

            final DynamicDataTypeSerializationProperty_t typeSerialization =
                    new DynamicDataTypeSerializationProperty_t();

            final DynamicDataTypeProperty_t properties = new DynamicDataTypeProperty_t(ddProperty, typeSerialization);

            return new DynamicDataTypeSupport(typeCode.get(), properties);
        }

        // Example: pkg.Foo resolves to the class pkg.FooTypeSupport.
        final String typeSupportClassName = sampleClass.getName() + TypeUtils.TYPE_SUPPORT_CLASS_SUFFIX;
        try {
            return TypeUtils.fromClass(Class.forName(typeSupportClassName));
        } catch (ClassNotFoundException e) {
            TypeUtils.logger.error("Failed to get type support class : " + typeSupportClassName, e);
            return null;
        }
    }

    /**
     * @param typeSupportClass
     *            via reflection
     * @return the type support class used for DynamicData, generated types, and other representations
     */
    private static TypeSupportImpl fromClass(final Class<?> typeSupportClass) {
        try {
            // get_instance must be a public no-argument method; invoking it with a null receiver
            // treats it as static. An exception thrown inside it arrives wrapped as
            // InvocationTargetException and is logged.
            final Method getInstance = typeSupportClass.getMethod(TypeUtils.GET_INSTANCE_METHOD_NAME);
            return (TypeSupportImpl) getInstance.invoke(null);
        } catch (SecurityException | IllegalArgumentException | IllegalAccessException | NoSuchMethodException
                | InvocationTargetException e) {
            TypeUtils.logger.error("Failed to get type support class : " + typeSupportClass.getName(), e);
            return null;
        }
    }
}
