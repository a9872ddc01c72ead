package com.lornevex.tools.console.pythonwrapper.sampleproviders.utils;

import com.lornevex.dds.infrastructure.BadKind;
import com.lornevex.dds.infrastructure.Bounds;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Class to store all the array information needed to create a valid python sample code
 */
public class PythonArrayVariable extends PythonVariable {

    public static final String ARRAY_INITIALIZATION_STRING = "[$1 for _ in range($2)]";

    private static Logger logger = LogManager.getLogger(PythonArrayVariable.class);

    private PythonDynamicDataSupportedTypes arrayContainedType;

    /**
     * List of prewritten code to generate arrays in a Python script
     */
    private List<String> exampleArraySampleGenerationValues;

    /**
     * Assignation value for each element in the array
     */
    private String arraySampleAssignationValue;

    /**
     * Sizes for each of the dimensions defined in the array type
     */
    private List<Integer> arraySize;

    /**
     * Builds a array variable Python object to generate valid Python scripts
     */
    public PythonArrayVariable(String variableName, TypeCode typeCode, boolean isRequired) {
        // The superclass constructor calls the overridden fillPythonVariableData, so this class's
        // fields are set before the subclass body runs; field initializers here would run
        // afterwards and overwrite them.
        super(variableName, typeCode, isRequired);
    }

    @Override
    protected void fillPythonVariableData() {
        TypeCode aliasedType = null;
        // Reset here because this override runs from the superclass constructor and does not call
        // the base version.
        isAliased = false;
        if (typeCode.kind().equals(TCKind.TK_ALIAS)) {
            try {
                // Resolves chains of aliases down to the first non-alias type; on BadKind
                // aliasedType stays null and only the direct kind is checked.
                aliasedType = PythonTypeCodeUtils.getAliasContentType(typeCode);
                isAliased = true;
            } catch (BadKind e) {
                logger.error("Error generating Python type array variable", e);
            }
        }

        // An alias of an array or sequence is treated like the direct kind. Any other kind leaves
        // typeCodeType unset.
        if (typeCode.kind().equals(TCKind.TK_ARRAY) || (aliasedType != null && aliasedType.kind().equals(TCKind.TK_ARRAY))) {
            typeCodeType = PythonDynamicDataSupportedTypes.ARRAY;
            assignArrayValues(aliasedType);
        } else if (typeCode.kind().equals(TCKind.TK_SEQUENCE) || (aliasedType != null && aliasedType.kind().equals(TCKind.TK_SEQUENCE))) {
            typeCodeType = PythonDynamicDataSupportedTypes.SEQUENCE_ARRAY;
            assignArrayValues(aliasedType);
        }
    }

    /**
     * Assigns the corresponding values to array-like types (sequence or array)
     * @param aliasedType typedef typeCode if the array object is being defined by an alias
     */
    private void assignArrayValues(TypeCode aliasedType) {
        try {
            arraySampleAssignationValue = "";
            // For an alias, content_type() of the alias itself may not give an element kind this
            // class supports; the null check below then retries with the resolved type.
            PythonVariable arrayContainedVariable = new PythonVariable("", typeCode.content_type(), true);
            arrayContainedType = arrayContainedVariable.getDynamicDataType();
            if (arrayContainedType == null && aliasedType != null ) {
                arrayContainedVariable = new PythonVariable("", aliasedType.content_type(), true);
                arrayContainedType = arrayContainedVariable.getDynamicDataType();
            }
            if (arrayContainedType != null) {
                if (arrayContainedType.equals(PythonDynamicDataSupportedTypes.ENUM)) {
                    // Enum elements default to the enum's first member, as written by the plain
                    // variable logic.
                    arraySampleAssignationValue = new PythonVariable("", (isAliased ? aliasedType.content_type() : typeCode.content_type()), true).variableCreationDefaultValue ;
                } else if (arrayContainedType.equals(PythonDynamicDataSupportedTypes.BOOLEAN)) {
                    arraySampleAssignationValue = "False";
                } else if (arrayContainedType.equals(PythonDynamicDataSupportedTypes.STRING)) {
                    arraySampleAssignationValue = "\"String\"";
                }else if (arrayContainedType.equals(PythonDynamicDataSupportedTypes.CHAR)) {
                    arraySampleAssignationValue = PythonVariable.CHAR_SAMPLE_VALUE.replace("$1", "a");
                } else if (arrayContainedType.equals(PythonDynamicDataSupportedTypes.STRUCT)
                        || arrayContainedType.equals(PythonDynamicDataSupportedTypes.UNION)) {
                    // Struct and union elements use the unqualified constructor call; "::" in the
                    // name becomes "_" later, when the sample code is emitted.
                    arraySampleAssignationValue = (isAliased ? aliasedType.content_type().name() : typeCode.content_type().name()) + "()";
                } else {
                    arraySampleAssignationValue = arrayContainedVariable.variableCreationDefaultValue;
                }
            } else{
                // The assignation value stays empty, so the generated element code has nothing
                // after "=" or inside append().
                logger.warn("There was a problem assigning code to: " + variableName + ". Type not supported for example code generation");
            }

            if (typeCode.kind().equals(TCKind.TK_ARRAY)) {
                // Only the last dimension index is passed, and generateArrayAssignation ignores
                // it; all dimensions are flattened anyway.
                variableSampleDefaultValue = generateArrayAssignation(typeCode, typeCode.array_dimension_count() - 1, arraySampleAssignationValue, new ArrayList<>(), false);
            } else if(aliasedType != null && aliasedType.kind().equals(TCKind.TK_ARRAY)) {
                variableSampleDefaultValue = generateArrayAssignation(aliasedType, aliasedType.array_dimension_count() - 1, arraySampleAssignationValue, new ArrayList<>(), true);
            } else if (typeCode.kind().equals(TCKind.TK_SEQUENCE) || (aliasedType != null && aliasedType.kind().equals(TCKind.TK_SEQUENCE))) {
                variableSampleDefaultValue =  generateSequenceAssignation(aliasedType != null);
            }

            // Creation and sample code are the same literal for arrays and sequences.
            variableCreationDefaultValue = variableSampleDefaultValue;
        } catch (BadKind | Bounds e) {
            logger.error("Error creating array definition code ", e);
        }

    }

    /**
     * Generates the strings to create and assign code for a sequence array.
     * The per-element sample code is obtained later through getVariableSampleCreationCode
     * @return the code for an empty Python list
     */
    private String generateSequenceAssignation(boolean isAliased) {
        // A sequence starts empty, so the sample code appends one element rather than indexing it.
        exampleArraySampleGenerationValues = new ArrayList<>();
        exampleArraySampleGenerationValues.add("$1." + variableName + (isAliased ? ".value" : "") + ".append(" + arraySampleAssignationValue + ")");
        return "[]";
    }

    /**
     * Generates the strings to create and assign code for an statically declared array
     * @return a string with the code representing an array initialized with sample values
     * @throws Bounds if a dimension index is out of range
     * @throws BadKind if the type code is not an array type
     */
    private String generateArrayAssignation(TypeCode typeCode, int currentIndex, String codeAssignation, List<String> sampleGenerationCode, boolean isAliased) throws Bounds, BadKind {
        // Total element count is the product of all dimensions, e.g. dimensions 2 and 3 give 6
        // flat elements. A zero dimension leaves size at zero only if it is the first one; a later
        // zero makes the product zero.
        int size = 0;
        // Replaced on every call, so it holds the dimensions of the type code passed in most
        // recently.
        arraySize = new ArrayList<>();
        for(int i = 0; i < typeCode.array_dimension_count(); i++) {
            arraySize.add(typeCode.array_dimension(i));
            if (size == 0) {
                size = typeCode.array_dimension(i);
            } else {
                size = size * typeCode.array_dimension(i);
            }
        }

        exampleArraySampleGenerationValues = new ArrayList<>();
        StringBuilder codeAssignationBuilder = new StringBuilder();
        codeAssignationBuilder.append("[");

        for(int i = 0; i < size; i++) {
            // Indexes are flat, 0 to size-1, even for multidimensional arrays; for 2x3 this emits
            // indexes 0 through 5.
            exampleArraySampleGenerationValues.add("$1." + variableName + (isAliased ? ".value" : "") + "["+ i +"] = " + arraySampleAssignationValue);

            if (i != 0) {
                codeAssignationBuilder.append(",");
            }
            // Produces a flat literal such as "[0,0,0,0,0,0]" for a 2x3 int array, not nested
            // lists.
            codeAssignationBuilder.append(codeAssignation);
        }

        codeAssignationBuilder.append("]");

        codeAssignation = codeAssignationBuilder.toString();

        return codeAssignation;
    }

    /**
     * Returns the size for every array dimension
     * @return list of integers containing the array dimensions
     */
    public List<Integer> getArraySize() {
        return arraySize;
    }

    /**
     * Returns the kind of the type contained in the array object
     * @return object with the kind of th contained type
     */
    public PythonDynamicDataSupportedTypes getContainedType() {
        return arrayContainedType;
    }

    @Override
    public String getVariableSampleCreationCode(String sampleName) {
        StringBuilder exampleSampleString = new StringBuilder();

        // Throws NullPointerException if fillPythonVariableData found neither an array nor a
        // sequence, because the list is then never created.
        for (String sampleCode : exampleArraySampleGenerationValues) {
            exampleSampleString.append(sampleCode
                    .replace("$1", sampleName)
                    .replaceAll("::", "_"));
            exampleSampleString.append("\n");
        }

        return exampleSampleString.toString();
    }


    @Override
    public String toString() {
        return "[" + typeCodeType.name() + ", name: " + variableName + ", creation: " + variableCreationDefaultValue
                + ", sampleAssign: " + variableSampleDefaultValue + ", arrayContainedType: " + arrayContainedType.toString() + "]";
    }

    public String getArrayInitialization(String sampleName) {
        // Checks only the direct kind, so an aliased sequence goes to the array branch;
        // array_dimension then fails and the empty string is returned.
        if (typeCode.kind().equals(TCKind.TK_SEQUENCE)) {
            return  sampleName + "." + getVariableName() + " = []";
        }
        else {
            try {
                // All dimensions are multiplied, giving one flat Python list of that length, e.g.
                // "[0 for _ in range(6)]" for a 2x3 array.
                int totalSize = 1;
                for (int i = 0; i < typeCode.array_dimension_count(); i++) {
                    totalSize *= typeCode.array_dimension(i);
                }
                String size = ""+totalSize;

                return  sampleName
                        + "." + getVariableName() + " = "
                        + PythonArrayVariable.ARRAY_INITIALIZATION_STRING
                        .replace("$1", arraySampleAssignationValue.replaceAll("::", "_"))
                        .replace("$2", size);
            } catch (Exception e) {
                // Any failure, including an empty or missing assignation value, yields an empty
                // initialization line.
                return "";
            }
        }
    }
}
