package com.lornevex.tools.console.pythonwrapper.sampleproviders.utils;

import com.lornevex.dds.infrastructure.BadKind;
import com.lornevex.dds.infrastructure.Bounds;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;

import org.apache.log4j.Logger;

/**
 * Class to store all the variable information needed to create a valid python sample code
 */
public class PythonVariable {

    private static Logger logger = Logger.getLogger(PythonVariable.class);

    /**
     * Template code for the Python char class
     */
    public final static String CHAR_SAMPLE_VALUE = "idl.to_char(\"$1\")";

    /**
     * Template code for numeric value assignment in Python
     */
    public static final String NUMERIC_SAMPLE_VALUE = "0";

    /**
     * Template code for floating point value assignment in Python
     */
    public static final String FLOAT_SAMPLE_VALUE = "0.0";

    /**
     * Template code for String value assignment in Python
     */
    public static final String STRING_SAMPLE_VALUE = "\"String\"";

    /**
     * Template code for boolean value assignment in Python
     */
    public static final String BOOLEAN_SAMPLE_VALUE = "False";

    /**
     * Python value type of the variable
     */
    protected PythonDynamicDataSupportedTypes typeCodeType;

    /**
     * Name of the variable
     */
    protected String variableName;

    /**
     * Code generated to create an instance of the Python value object
     */
    protected String variableCreationDefaultValue;

    /**
     * Code generated to assign a sample value to the object
     */
    protected String variableSampleDefaultValue;

    /**
     * TypeCode of the variable
     */
    protected TypeCode typeCode;

    /**
     * True if the code is defined by an alias definition
     */
    protected boolean isAliased;

    /**
     * Flag to check if the variable is required
     */
    protected final boolean isRequired;

    /**
     * Builds a variable Python object to generate valid Python scripts
     */
    public PythonVariable(String variableName, TypeCode typeCode, boolean isRequired) {
        this.variableName = variableName;
        this.typeCode = typeCode;
        this.isRequired = isRequired;
        // Runs the overridable fill step from the constructor; subclasses see only the fields of
        // this class set so far.
        fillPythonVariableData();
    }

    /**
     * Checks the variable TypeCode and assigns the
     * correct values to all the class members in the class.
     */
    protected void fillPythonVariableData() {
        // Kept as the raw kind unless alias resolution succeeds; after BadKind, the alias kind
        // matches no branch below.
        TCKind kind = typeCode.kind();
        TypeCode assignationTypeCode = typeCode;

        isAliased = false;

        if (typeCode.kind().equals(TCKind.TK_ALIAS)) {
            isAliased = true;
            try {
                TypeCode contentType = typeCode;

                // Same resolution as PythonTypeCodeUtils.getAliasContentType, inlined so any
                // failure can be logged here.
                while (contentType.kind().equals(TCKind.TK_ALIAS)) {
                    contentType = contentType.content_type();
                }
                assignationTypeCode = contentType;
                kind = assignationTypeCode.kind();
            } catch (BadKind e) {
                logger.error("Error generating Python type variable", e);
            }
        }

        // Kinds matched by no branch, such as arrays, sequences or a failed alias resolution,
        // leave typeCodeType and both values null; toString then throws.
        if (kind.equals(TCKind.TK_STRING)) {
            typeCodeType = PythonDynamicDataSupportedTypes.STRING;
            variableCreationDefaultValue = STRING_SAMPLE_VALUE;
            variableSampleDefaultValue = STRING_SAMPLE_VALUE;
        } else if (kind.equals(TCKind.TK_DOUBLE)) {
            typeCodeType = PythonDynamicDataSupportedTypes.DOUBLE;
            assignFloatValues();
        } else if (kind.equals(TCKind.TK_FLOAT)) {
            typeCodeType = PythonDynamicDataSupportedTypes.FLOAT;
            assignFloatValues();
        } else if (kind.equals(TCKind.TK_BOOLEAN)) {
            typeCodeType = PythonDynamicDataSupportedTypes.BOOLEAN;
            variableCreationDefaultValue = BOOLEAN_SAMPLE_VALUE;
            variableSampleDefaultValue = BOOLEAN_SAMPLE_VALUE;
        } else if (kind.equals(TCKind.TK_SHORT)) {
            typeCodeType = PythonDynamicDataSupportedTypes.SHORT;
            assignIntegerValues();
        } else if (kind.equals(TCKind.TK_OCTET)) {
            typeCodeType = PythonDynamicDataSupportedTypes.BYTE;
            assignIntegerValues();
        } else if (kind.equals(TCKind.TK_LONG)) {
            typeCodeType = PythonDynamicDataSupportedTypes.LONG;
            assignIntegerValues();
        } else if (kind.equals(TCKind.TK_LONGLONG)) {
            typeCodeType = PythonDynamicDataSupportedTypes.LONGLONG;
            assignIntegerValues();
        } else if (kind.equals(TCKind.TK_CHAR)) {
            typeCodeType = PythonDynamicDataSupportedTypes.CHAR;
            assignCharValues();
        } else if (kind.equals(TCKind.TK_ENUM)) {
            typeCodeType = PythonDynamicDataSupportedTypes.ENUM;
            assignEnumValues(assignationTypeCode);
        }  else if (kind.equals(TCKind.TK_STRUCT) || kind.equals(TCKind.TK_VALUE)) {
            typeCodeType = PythonDynamicDataSupportedTypes.STRUCT;
            assignStructValues(assignationTypeCode);
        } else if (kind.equals(TCKind.TK_USHORT)) {
            typeCodeType = PythonDynamicDataSupportedTypes.USHORT;
            assignIntegerValues();
        } else if (kind.equals(TCKind.TK_ULONG)) {
            typeCodeType = PythonDynamicDataSupportedTypes.ULONG;
            assignIntegerValues();
        } else if (kind.equals(TCKind.TK_ULONGLONG)) {
            typeCodeType = PythonDynamicDataSupportedTypes.ULONGLONG;
            assignIntegerValues();
        } else if (kind.equals(TCKind.TK_UNION)) {
            typeCodeType = PythonDynamicDataSupportedTypes.UNION;
            assignStructValues(assignationTypeCode);
        }
    }

    public TypeCode getTypeCode() {
        return typeCode;
    }

    /**
     * Assigns proper default values for integer like values
     */
    private void assignIntegerValues() {
        variableCreationDefaultValue = NUMERIC_SAMPLE_VALUE;
        variableSampleDefaultValue = NUMERIC_SAMPLE_VALUE;
    }

    /**
     * Assigns proper default values for char values
     */
    private void assignCharValues() {
        // Char samples go through the idl.to_char helper and hold the character "a".
        variableCreationDefaultValue = CHAR_SAMPLE_VALUE.replace("$1", "a");
        variableSampleDefaultValue = CHAR_SAMPLE_VALUE.replace("$1", "a");
    }

    /**
     * Assigns proper default values for float like values
     */
    private void assignFloatValues() {
        variableCreationDefaultValue = FLOAT_SAMPLE_VALUE;
        variableSampleDefaultValue = FLOAT_SAMPLE_VALUE;
    }

    /**
     * Creates a struct instance using the constructor
     *
     * @param typeCode TypeCode to extract values from
     */
    private void assignStructValues(TypeCode typeCode) {
        try {
            // Scoped names are flattened with "_" here, unlike enums, which use "." as the Python
            // path.
            variableCreationDefaultValue = typeCode.name().replaceAll("::", "_") + "()";
            // Empty, so the base getVariableSampleCreationCode emits "sample.x = " with nothing
            // after it for struct members; callers are expected to expand them.
            variableSampleDefaultValue = "";
        } catch (BadKind e) {
            logger.error("Error creating struct definition for sample code ", e);
        }
    }

    /**
     * Creates the enum assignation code using the first value found in the enum definition
     *
     * @param typeCode TypeCode to get the enum info
     */
    private void assignEnumValues(TypeCode typeCode) {
        try {
            // An enum with no members leaves both values null.
            if (typeCode.member_count() > 0) {
                variableCreationDefaultValue = typeCode.name().replaceAll("::", ".") + "." + typeCode.member_name(0);
                variableSampleDefaultValue = variableCreationDefaultValue;
            }
        } catch (BadKind | Bounds e) {
            logger.error("Error creating enum definition for sample code ", e);
        }
    }

    /**
     * Returns the variable name
     *
     * @return variable name
     */
    public String getVariableName() {
        return variableName;
    }

    /**
     * Returns the code in Python needed to create an object of this type
     *
     * @return creation string code
     */
    public String getVariableCreationDefaultValue() {
        return variableCreationDefaultValue;
    }

    /**
     * Returns the code in Python needed to assign a valid sample value to an object of this type
     *
     * @return sample data code
     */
    public String getVariableSampleDefaultValue() {
        return variableSampleDefaultValue;
    }

    /**
     * Returns the Dynamic Data type that corresponds to the correct Python primitive type
     *
     * @return dynamic data type
     */
    public PythonDynamicDataSupportedTypes getDynamicDataType() {
        return typeCodeType;
    }

    /**
     * Returns the prewritten code necessary to create an example sample
     * The prewritten code requires the user to provide the sample name
     *
     * @param sampleName name of the created example sample
     * @return creation string code
     */
    public String getVariableSampleCreationCode(String sampleName) {
        // For example, with sampleName "sample", name "x" and an int type, this gives "sample.x =
        // 0\n".
        return sampleName + "." + variableName + " = " + variableSampleDefaultValue + "\n";
    }

    /**
     * True if the variable is declared via typedef
     *
     * @return is alias
     */
    public boolean isAliased() {
        return isAliased;
    }

    /**
     * True if the variable is required
     *
     * @return is required
     */
    public boolean isRequired() {
        return isRequired;
    }

    @Override
    public String toString() {
        return "[" + typeCodeType.name() + ", name: " + variableName + ", creation: " + variableCreationDefaultValue
                + ", sampleAssign: " + variableSampleDefaultValue + "]";
    }
}
