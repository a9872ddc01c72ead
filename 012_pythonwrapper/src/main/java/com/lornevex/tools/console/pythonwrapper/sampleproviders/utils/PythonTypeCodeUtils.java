package com.lornevex.tools.console.pythonwrapper.sampleproviders.utils;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.BadKind;
import com.lornevex.dds.infrastructure.Bounds;
import com.lornevex.dds.tools.infrastructure.logging.OS;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;

import java.io.File;

public class PythonTypeCodeUtils {
    /**
     * Path where the code generation scripts are placed
     */
    public static final String CODEGEN_PATH = System.getenv("NDDSHOME") +
            File.separator + "bin" + File.separator + "rtiddsgen" + (OS.getCurrentOS() == OS.WINDOWS ? ".bat" : "");

    /**
     * Array containing the python parameters needed to generate the python data files
     */
    public static final String[] PYTHON_CODEGEN_ARGUMENTS = {"-language", "Python", "-ppDisable"};

    /**
     * Default name for union discriminator variables
     */
    public static final String UNION_DISCRIMINATOR_VAR = "discriminator";

    /**
     * Token used to substitute the var name in the sample generation code
     */
    public static final String VAR_NAME = "$VARNAME";

    /**
     * Token used to substitute the var type in the sample generation code
     */
    public static final String TYPE = "$TYPE";

    /**
     * Default name for the samples in the python files samples
     */
    public static final String SAMPLE_NAME = "sample";

    /**
     * Default name for the array of samples in the python files samples
     */
    public static final String ARRAY_OF_SAMPLES_NAME = "samplesArray";

    /**
     * Sample generation code template
     */
    public static final String SAMPLE_GENERATION_CODE = VAR_NAME + " = " + TYPE + "()";

    /**
     * Template code to add the python module import to the python samples file
     */
    public static final String CODEGEN_IMPORT_REPLACEMENT = "if '$MODULE_NAME' not in dir():\n    $IMPORT_STRING";

    /**
     * Generates the Python code needed to assign a value to the given variable
     */
    public static String getSampleCode(String varName, String typeName) {
        // For example, getSampleCode("sample", "Foo") gives "sample = Foo()".
        return SAMPLE_GENERATION_CODE.replace(VAR_NAME, varName).replace(TYPE, typeName);
    }

    /**
     * Returns the Python code needed to assign an enum value to a DynamicData object.
     *
     * @param dynamicData The DynamicData instance that contains the values
     * @param variable    The PythonVariable containing the enum
     * @return the Python code needed to recreate an enum
     */
    public static String getPythonCodeForEnumAsignation(DynamicData dynamicData, PythonVariable variable) {
        // The raw integer is the fallback when no member ordinal matches or the type code lookup
        // throws.
        String enumAssignation = "" + dynamicData.get_int(variable.getVariableName(), 0);
        TypeCode enumTypeCode = variable.getTypeCode();
        try {
            if (variable.isAliased()) {
                // Enum members must be read from the resolved type, because the alias type code
                // has none of its own.
                enumTypeCode = getAliasContentType(variable.typeCode);
            }

            for (int i = 0; i < enumTypeCode.member_count(); i++) {
                if (enumTypeCode.member_ordinal(i) == dynamicData.get_int(variable.getVariableName(), 0)) {
                    // Python enum path: "::" becomes "." so "M::Color" with member RED gives
                    // "M.Color.RED".
                    enumAssignation = enumTypeCode.name().replaceAll("::", ".") + "." + enumTypeCode.member_name(i);
                    break;
                }
            }
        } catch (BadKind | Bounds e) {
        }

        return enumAssignation;
    }

    /**
     * Gets an enum constant from its numeric value.
     *
     * @param enumIntData The numeric value of the enum constant
     * @param enumTypeCode The TypeCode of the enum type.
     * @return      Enum constant from its numeric value
     */
    public static String getPythonCodeForEnumAssignation(int enumIntData, TypeCode enumTypeCode) {
        try {
            for (int i = 0; i < enumTypeCode.member_count(); i++) {
                if (enumTypeCode.member_ordinal(i) == enumIntData) {
                    return enumTypeCode.name().replaceAll("::", ".") + "." + enumTypeCode.member_name(i);
                }
            }
        } catch (BadKind | Bounds e) {
        }

        // An ordinal with no matching member is returned as its decimal text.
        return Integer.toString(enumIntData);
    }

    /**
     * Returns the content type of an alias TypeCode kind
     *
     * @param typeCode input TypeCode
     * @return the content type of the alias
     * @throws BadKind if methods are called on a secondary member that does not belong to a composite type
     */
    public static TypeCode getAliasContentType(TypeCode typeCode) throws BadKind {
        if (typeCode.kind().equals(TCKind.TK_ALIAS)) {
            TypeCode contentType = typeCode;

            // Follows nested typedefs until a non-alias kind is reached, so an alias of an alias
            // still yields the base type.
            while (contentType.kind().equals(TCKind.TK_ALIAS)) {
                contentType = contentType.content_type();
            }

            return contentType;
        } else {
            // Callers must handle null for a non-alias input.
            return null;
        }
    }
}
