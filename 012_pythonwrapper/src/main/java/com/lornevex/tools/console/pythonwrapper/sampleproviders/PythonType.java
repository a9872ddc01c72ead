package com.lornevex.tools.console.pythonwrapper.sampleproviders;

import com.lornevex.dds.infrastructure.BadKind;
import com.lornevex.dds.infrastructure.Bounds;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.pythonwrapper.sampleproviders.utils.PythonArrayVariable;
import com.lornevex.tools.console.pythonwrapper.sampleproviders.utils.PythonDynamicDataSupportedTypes;
import com.lornevex.tools.console.pythonwrapper.sampleproviders.utils.PythonTypeCodeUtils;
import com.lornevex.tools.console.pythonwrapper.sampleproviders.utils.PythonVariable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Helper class to generate Python code definitions for TypeCode structures
 */
public class PythonType {

    private final static Logger logger = LogManager.getLogger(PythonType.class);
    /**
     * Shared cache of every PythonType built, keyed by TypeCode; filled by the constructor, so
     * nested types are reused instead of regenerated.
     */
    private static final Map<TypeCode, PythonType> PYTHON_TYPE_MAP = new HashMap<>();
    private static final String OPTIONAL_FIELDS_HEADER = "#############################################################\n" +
            "# This type contains optional fields. Those are commented and are not populated by default\n" +
            "#############################################################\n";
    private static String alternativeCodegenPath = "";
    private StringBuilder pythonCodeBuilder;
    private String pythonSampleCode;
    private String exampleSampleCode;
    private final List<TypeCode> typeDependencies;
    private final TypeCode typeCode;
    private final List<PythonVariable> typeVariables;
    private PythonVariable discriminatorVariable;

    /**
     * Get the PythonType for a given TypeCode
     * @param typeCode
     *          Desired TypeCode
     * @return The PythonType of the given TypeCode
     */
    public static PythonType getPythonType(TypeCode typeCode){
        // Building a new PythonType registers itself in the map, so a second call with the same
        // TypeCode returns the cached instance.
        if(!PYTHON_TYPE_MAP.containsKey(typeCode)){
            return new PythonType(typeCode);
        }

        return PYTHON_TYPE_MAP.get(typeCode);
    }

    /**
     * Sets an alternative path to the codegen binaries
     * @param pathToCodegen
     *              the path to the codegen
     */
    public static void SetAlternativePythonExecutablePath(String pathToCodegen){
        alternativeCodegenPath = pathToCodegen;
    }

    /**
     * Create a PythonType instance wrapping a TypeCode definition
     * @param typeCode
     *          the TypeCode definition of the type
     */
    public PythonType(TypeCode typeCode){
        this.typeCode = typeCode;
        this.typeVariables = new ArrayList<>();
        this.typeDependencies = new ArrayList<>();
        // This instance is put in the map before generation, so any dependency created
        // meanwhile that refers back to this type finds it instead of building it again.
        PYTHON_TYPE_MAP.put(typeCode, this);
        createPythonType();
    }

    /**
     * Create a python type from a TypeCode definition
     */
    private void createPythonType(){
        // Do nothing for enums
        if(this.typeCode.kind().equals(TCKind.TK_ENUM)) return;

        // In Union and Alias types, the base type must not processed
        if(!(this.typeCode.kind().equals(TCKind.TK_UNION) || this.typeCode.kind().equals(TCKind.TK_ALIAS))){
            try {
                // Base type dependencies are registered before the fields are walked, so the base
                // PythonType exists when example code for this type looks it up.
                if (this.typeCode.concrete_base_type() != null) {
                    addTypeDependency(this.typeCode.concrete_base_type());
                }
            } catch (BadKind e) {
                logger.error("Error creating Python type", e);
            }
        }

        // Generate the sample creation code for the whole type
        generateTypeVariables(this.typeCode, "", false);
        // Must follow generateTypeVariables, which fills the dependency list this step extends.
        generateTypeCodeDefinition();
        // Runs last because it reads typeVariables, discriminatorVariable and the cached
        // PythonTypes of base and member types.
        generateExampleCode();
    }

    /**
     * Generate an example empty Python Sample from the definition
     */
    private void generateExampleCode(){
        this.exampleSampleCode = null;

        if (this.exampleSampleCode == null || this.exampleSampleCode.isEmpty()) {
            // Example code is always rebuilt here, rooted at the Python variable named "sample".
            this.exampleSampleCode = prepareExampleSampleCodeWithPrefix("sample", true);
        }
    }

    /**
     * Generate the Python example Sample that will be filled to show users how to populate that specific type as DynamicData
     * @param prefix
     *          The prefix of the variable that will be used at this time of recursion. It is empty at the beginning and will be concatenated with the parent type names
     * @param isMainTypeGeneration
     *          Indicates if this is the parent type (non-nested)
     * @return A string that represents an example Sample of the type
     */
    private String prepareExampleSampleCodeWithPrefix(String prefix, boolean isMainTypeGeneration){
        boolean addOptionalFieldPrefix = false;
        StringBuilder exampleSampleCodeBuilder = new StringBuilder();

        // Complete all the fields that are provided by the base type
        try {
            // Base type fields come first in the example, generated with the same prefix since
            // they belong to the same sample object.
            if((!this.typeCode.kind().equals(TCKind.TK_UNION)) && (!this.typeCode.kind().equals(TCKind.TK_ALIAS)) && (!this.typeCode.kind().equals(TCKind.TK_ENUM))){
                if (this.typeCode.concrete_base_type() != null) {
                    exampleSampleCodeBuilder.append(PYTHON_TYPE_MAP.get(this.typeCode.concrete_base_type()).prepareExampleSampleCodeWithPrefix(prefix, true));
                }
            }
        } catch (BadKind e) {
            logger.error("Error generating sample code");
        }

        boolean isUnion = false;
        boolean commentUnionMembers = false;
        if (this.typeCode.kind().equals(TCKind.TK_UNION)) {
            // A union is treated as a union here only when its discriminator variable was created.
            isUnion = this.discriminatorVariable != null;
        }

        for(PythonVariable variable : this.typeVariables){
           if(isMainTypeGeneration) exampleSampleCodeBuilder.append("\n");
            // Optional members of non-union types get a leading "#" so their code is commented
            // out; a prefix that already starts with "#" is left as is to avoid doubling it.
            String prefixForCodeGeneration = (!prefix.startsWith("#") && (!variable.isRequired()) && (!this.typeCode.kind().equals(TCKind.TK_UNION)) ? "#" + prefix : prefix);
            // For a union the optional marker is skipped; union members are handled by the
            // commenting below instead.
            if (!variable.isRequired() && !isUnion) {
                if(isMainTypeGeneration) addOptionalFieldPrefix = true;
                exampleSampleCodeBuilder.append("### " + variable.getVariableName() + " is optional and data is not filled in the example code." + "\n");
                // Struct and union optional members still get an assignment line so nested
                // commented lines stay consistent.
                if (variable.getTypeCode().kind().equals(TCKind.TK_STRUCT) || variable.getTypeCode().kind().equals(TCKind.TK_UNION))
                    exampleSampleCodeBuilder.append(getVariableInitializationCode(prefixForCodeGeneration, variable));
            }

            // Only the first union member is left active; every later member's example lines are
            // commented out.
            boolean commentCurrentUnionMember = commentUnionMembers;
            if (commentUnionMembers) {
                exampleSampleCodeBuilder.append("#");
            } else if (isUnion) {
                commentUnionMembers = true;
            }

            // For primitives, use the example from the declaration
            if(PythonDynamicDataSupportedTypes.isPrimitiveKind(variable.getTypeCode().kind())){
                String initializationCode = "";
                if (commentCurrentUnionMember && variable instanceof PythonArrayVariable)
                    initializationCode += ((PythonArrayVariable) variable).getArrayInitialization(prefixForCodeGeneration) + "\n";
                initializationCode += variable.getVariableSampleCreationCode(prefixForCodeGeneration);
                // The first line is already commented by the "#" appended above, so only lines
                // after a newline get a "#" added.
                if (commentCurrentUnionMember) initializationCode = initializationCode.replaceAll("(?m)(?<=\n)^", "#"); // Add commented characters to each line
                exampleSampleCodeBuilder.append(initializationCode);

            // For aliased primitives, use its content type example
            }else if(variable.getTypeCode().kind().equals(TCKind.TK_ALIAS)){
                TypeCode aliasContentType = null;
                try {
                    aliasContentType = PythonTypeCodeUtils.getAliasContentType(variable.getTypeCode());
                } catch (BadKind e) {
                    logger.error("Error genearting sample example code");
                }
                // If alias resolution failed above, aliasContentType is still null here.
                if(PythonDynamicDataSupportedTypes.isPrimitiveKind(aliasContentType.kind())){
                    exampleSampleCodeBuilder.append(variable.getVariableSampleCreationCode(prefixForCodeGeneration));
                }else{
                    // Non-primitive alias content recurses into its cached PythonType with the
                    // member name added to the prefix, for example "sample.pos".
                    exampleSampleCodeBuilder.append(PYTHON_TYPE_MAP.get(aliasContentType).prepareExampleSampleCodeWithPrefix(prefixForCodeGeneration + "." + variable.getVariableName(), false));
                }

            // Non primitives are completed with their composition
            }else{
                // Struct members of a union need an explicit assignment before their fields can be
                // set.
                if (isUnion && variable.getTypeCode().kind().equals(TCKind.TK_STRUCT)) {
                    exampleSampleCodeBuilder.append(getVariableInitializationCode(prefixForCodeGeneration, variable));
                    if (commentCurrentUnionMember) exampleSampleCodeBuilder.append("#");
                }
                // Nested types recurse with isMainTypeGeneration false, so no blank lines or
                // header are added at inner levels.
                exampleSampleCodeBuilder.append(PYTHON_TYPE_MAP.get(variable.getTypeCode()).prepareExampleSampleCodeWithPrefix(prefixForCodeGeneration + "." + variable.getVariableName(), false));
            }
        }

        // The optional fields header is added only at the top level when at least one top-level
        // member is optional.
        if (addOptionalFieldPrefix) return OPTIONAL_FIELDS_HEADER + exampleSampleCodeBuilder.toString();

        return exampleSampleCodeBuilder.toString();
    }

    /**
     * Creates the lines of code required to initialize a given variable
     * @param prefix
     *          the prefix for the variable name
     * @param variable
     *          the variable for which the initialization code will be created
     * @return the lines of code initializing the chosen variable
     */
    private String getVariableInitializationCode(String prefix, PythonVariable variable)
    {
        // For example prefix "sample" and member "x" give "sample.x = " followed by the variable's
        // default value.
        return prefix + "." + variable.getVariableName() + " = " + variable.getVariableCreationDefaultValue() + "\n";
    }

    /**
     * Get the TypeCodes of the dependencies of this type
     * @return A list with the TypeCodes of the dependencies
     */
    public List<TypeCode> getTypeDependencies() {
        return this.typeDependencies;
    }

    /**
     * Get this PythonType TypeCode definition
     * @return The PythonType TypeCode definition
     */
    public TypeCode getTypeCode(){
        return this.typeCode;
    }

    /**
     * Get the definition of the associated Type Code in the form of a Python code definition
     * @return The definition of this associated Type Code
     */
    public String getPythonDefinitionString() {
        // The full definition is built lazily on first request and reused after that; a failed
        // build leaves the builder empty, so the next call retries.
        if(this.pythonCodeBuilder == null || this.pythonCodeBuilder.toString().isEmpty()){
            generateCompletePythonType();
        }

        return this.pythonCodeBuilder.toString();
    }

    /**
     * Gets the path to codegen that is being used in the Python Code Generation
     * @return the path to codegen
     */
    public String getCodegenPath(){
        if(!alternativeCodegenPath.isEmpty()){
            File alternativeCodegenFile = new File(alternativeCodegenPath);
            // The alternative path is used only when that file exists; otherwise it falls back to
            // the default codegen path.
            if(alternativeCodegenFile.exists()) return alternativeCodegenPath;
        }

        return PythonTypeCodeUtils.CODEGEN_PATH;
    }

    /**
     * Generate the complete Python type definition using the onboard RTI Code Generator
     */
    private void generateCompletePythonType(){
        this.pythonCodeBuilder = new StringBuilder();
        File idlTemporalFile = null;
        try {
            StringWriter idlWriter = new StringWriter();
            // The IDL includes dependent types, so the generated Python file is self-contained.
            typeCode.print_complete_IDL(idlWriter);
            idlWriter.close();

            // Create a tmp idl file
            idlTemporalFile = File.createTempFile(this.typeCode.name().replaceAll("::", "_") + "___", ".idl");
            try(FileWriter idlTemporalFileWriter = new FileWriter(idlTemporalFile);) {
                idlTemporalFileWriter.write(idlWriter.toString());
                idlTemporalFileWriter.flush();
            }
        } catch (IOException | BadKind e) {
            logger.error("Error: Type code IDL generation failed. It was not possible to generate Python code for writer.");
            return;
        }

        // Generate Python code using RTI Code Generator
        List<String> codegenCommand = new ArrayList<>();
        codegenCommand.add(getCodegenPath());
        for(String argument : PythonTypeCodeUtils.PYTHON_CODEGEN_ARGUMENTS){
            codegenCommand.add(argument);
        }
        codegenCommand.add(idlTemporalFile.getAbsolutePath());
        // start codegen process
        ProcessBuilder processBuilder = new ProcessBuilder(codegenCommand);
        // Codegen runs in the temp directory so its .py output lands beside the IDL file, where it
        // is read back below.
        processBuilder.directory(new File(idlTemporalFile.getParent()));
        processBuilder.redirectOutput(ProcessBuilder.Redirect.INHERIT);
        processBuilder.redirectError(ProcessBuilder.Redirect.INHERIT);
        // JREHOME points the codegen launcher at the JVM running this process.
        processBuilder.environment().put("JREHOME", System.getProperty("java.home"));

        try {
            Process process = processBuilder.start();
            // Blocks until codegen exits; a non-zero exit leaves the builder empty.
            int result = process.waitFor();
            if (result != 0) {
                logger.error("Error while generating Python Type Code defintion using RTI Code Generator");
                return;
            }
        } catch (IOException | InterruptedException e) {
            logger.error("Error while generating Python Type Code defintion using RTI Code Generator: " + e.getMessage());
            return;
        }

        // Path of the Python file generated by codegen
        Path pythonCodePath = Path.of(idlTemporalFile.getAbsolutePath().replace(".idl", ".py"));

        // Start the Python code with the sys import
        this.pythonCodeBuilder.append("import sys\n");
        try (Stream<String> stream = Files.lines(pythonCodePath)) {
            stream.forEach(s -> this.pythonCodeBuilder.append(s).append("\n"));
        } catch (IOException e) {
            logger.error("Error parsing python code");
            return;
        }

        // Delete the generated python file
        File pyFile = pythonCodePath.toFile();
        // Temporary files are removed only on the success path; early returns above leave them in
        // place.
        if(pyFile.exists()) pyFile.delete();

        // Delete temporal idl file
        if(idlTemporalFile.exists()) idlTemporalFile.delete();
    }

    /**
     * Generate the Python Type definition associated with this TypeCode (Type Definition + Sample generation code)
     */
    private void generateTypeCodeDefinition(){
        // Python code is already created, no need to generate it again
        if(this.pythonSampleCode != null && !this.pythonSampleCode.toString().isEmpty()){
            return;
        }

        try {
            // The complete type definition requires the creation of the basic definition and dependencies of the concrete base type
            if(!this.typeCode.kind().equals(TCKind.TK_UNION) && !this.typeCode.kind().equals(TCKind.TK_ALIAS)) {
                if (this.typeCode.concrete_base_type() != null) {
                    // Base dependencies are added before the base type itself, so the dependency
                    // list keeps the order needed to define them.
                    for (TypeCode baseDependency : PYTHON_TYPE_MAP.get(this.typeCode.concrete_base_type()).getTypeDependencies()) {
                        addTypeDependency(baseDependency);
                    }
                    addTypeDependency(this.typeCode.concrete_base_type());
                }
            }
            if(this.typeCode.kind().equals(TCKind.TK_STRUCT)){
                for (int i = 0; i < this.typeCode.member_count(); i++){
                    // Only struct, enum and union members need their own definitions; primitives
                    // need none.
                    if(this.typeCode.member_type(i).kind().equals(TCKind.TK_STRUCT) || this.typeCode.member_type(i).kind().equals(TCKind.TK_ENUM) ||  this.typeCode.member_type(i).kind().equals(TCKind.TK_UNION)){
                        addTypeDependency(this.typeCode.member_type(i));
                    }
                }
            }

            if(this.typeCode.kind().equals(TCKind.TK_ALIAS)){
                // Aliases of primitives add no dependency; any other aliased content type does.
                if(!PythonDynamicDataSupportedTypes.isPrimitiveKind(this.typeCode.content_type().kind())) {
                    addTypeDependency(this.typeCode.content_type());
                }
            }
        } catch (BadKind | Bounds e) {
            logger.error("Error processing type code definition ", e);
        }

        try {
            // The sample code is built against the type name with "::" replaced by "_", matching
            // the generated Python names.
            this.pythonSampleCode = PythonTypeCodeUtils.getSampleCode("sample", this.typeCode.name().replaceAll("::","_"));
        } catch (BadKind e) {
            logger.error("Error generating sample code");
        }
    }

    /**
     * Add a type dependency to the list of dependencies.
     * @param typeCode
     *          The dependency type to analyze
     */
    private void addTypeDependency(TypeCode typeCode){
        // Creating the dependency registers it in the shared map; the list check keeps each
        // dependency only once.
        if(!PYTHON_TYPE_MAP.containsKey(typeCode)){
            PYTHON_TYPE_MAP.put(typeCode, new PythonType(typeCode));
        }
        if(!this.typeDependencies.contains(typeCode)){
            this.typeDependencies.add(typeCode);
        }
    }

    /**
     * Get the String with the Python code to generate a DynamicData for this type (using the variable 'sample')
     * @return The Python code for the sample creation
     */
    public String getSampleCodeGeneration(){
        return this.pythonSampleCode.toString();
    }

    /**
     * Get the String with the Python code to generate a DynamicData for this type using a custom variable name
     * @param variableName
     *          The custom variable name that will be used in the Python code
     * @return The Python code for the sample creation
     */
    public String getSampleCodeGenerationWithCustomVariableName(String variableName){
        // Every occurrence of "sample" is replaced, including any inside other identifiers.
        return this.pythonSampleCode.replace("sample", variableName);
    }

    /**
     * Get all data fields in the type, including those of the concrete base type
     * @return The list of all data fields in the type
     */
    public List<PythonVariable> getPythonTypeVariables(){
        try {
            // Base type variables come first, then this type's own, built recursively through the
            // cache.
            if (this.typeCode.concrete_base_type() != null) {
                List<PythonVariable> completePythonVariablesList = new ArrayList<>();
                completePythonVariablesList.addAll(getPythonType(this.typeCode.concrete_base_type()).getPythonTypeVariables());
                completePythonVariablesList.addAll(this.typeVariables);
                return completePythonVariablesList;
            }
        } catch (Exception e) { }

        return this.typeVariables;
    }

    /**
     * Get the union type's discriminator variable. It will be null for non union types.
     * @return The union discriminator variable, if exist.
     */
    public PythonVariable getPythonDiscriminatorVariable(){
        return this.discriminatorVariable;
    }

    /**
     * Generate the list of type's fields. Add the dependencies associated to those fields.
     * @param typeCode
     *          Desired TypeCode
     * @param prefix
     *          A prefix that can be added inner fields belonging to containers
     * @param isBaseType
     *          Indicates if the analyzed type is the concrete base type of a structure
     */
    private void generateTypeVariables(TypeCode typeCode, String prefix, boolean isBaseType){
        // Do nothing for Enums
        if(typeCode.kind().equals(TCKind.TK_ENUM)){
            return;
        }

        // Aliases have no fields of their own
        if(typeCode.kind().equals(TCKind.TK_ALIAS)){
            return;
        }

        // The complete type definition requires the analysis of the concrete base type of the variable type
        try {
            // In Union and Alias types, the base type must not processed
            if(!(typeCode.kind().equals(TCKind.TK_UNION) || typeCode.kind().equals(TCKind.TK_ALIAS))) {
                if (typeCode.concrete_base_type() != null) {
                    addTypeDependency(typeCode.concrete_base_type());
                }
            }
        } catch (BadKind e) {
            logger.error("Error generating the Python type code ", e);
        }

        // Add every fields of the type
        try {
            for (int i = 0; i < typeCode.member_count(); i++){
                TypeCode aliasRootType = null;
                // Aliases are resolved to their root type so an aliased primitive or complex type
                // is handled like the type itself.
                if(typeCode.member_type(i).kind().equals(TCKind.TK_ALIAS)) aliasRootType = PythonTypeCodeUtils.getAliasContentType(typeCode.member_type(i));

                // The type is primitive or an alias of a primitive, it is treated as a variable
                if(PythonDynamicDataSupportedTypes.isPrimitiveKind(typeCode.member_type(i).kind()) || (aliasRootType != null && PythonDynamicDataSupportedTypes.isPrimitiveKind(aliasRootType.kind()))){
                    PythonVariable variable;
                    if (typeCode.member_type(i).kind().equals(TCKind.TK_ARRAY)
                            || typeCode.member_type(i).kind().equals(TCKind.TK_SEQUENCE)
                            || (aliasRootType != null && (aliasRootType.kind().equals(TCKind.TK_ARRAY) || aliasRootType.kind().equals(TCKind.TK_SEQUENCE)))) {
                        variable = new PythonArrayVariable(typeCode.member_name(i), typeCode.member_type(i), typeCode.is_member_required(i));

                        if (typeCode.member_type(i).content_type().kind().equals(TCKind.TK_ENUM) || typeCode.member_type(i).content_type().kind().equals(TCKind.TK_STRUCT)) {
                            addTypeDependency(typeCode.member_type(i).content_type());
                        }else if(typeCode.member_type(i).content_type().kind().equals(TCKind.TK_VALUE)){
                            addTypeDependency(typeCode.member_type(i).content_type());
                        }

                    }else{
                        variable = new PythonVariable(typeCode.member_name(i), typeCode.member_type(i), typeCode.is_member_required(i));
                    }
                    // When walking a base type, only dependencies are collected; its fields are
                    // not added as this type's own.
                    if(!isBaseType) typeVariables.add(variable);

                    if (typeCode.member_type(i).kind().equals(TCKind.TK_ENUM)){
                        addTypeDependency(typeCode.member_type(i));
                    }

                // The type is complex, it will have its own python type definition and a variable will be created referencing that type.
                } else if(typeCode.member_type(i).kind().equals(TCKind.TK_STRUCT)
                        || typeCode.member_type(i).kind().equals(TCKind.TK_VALUE)
                        || typeCode.member_type(i).kind().equals(TCKind.TK_UNION)){
                    addTypeDependency(typeCode.member_type(i));
                    if(!isBaseType) typeVariables.add(new PythonVariable(typeCode.member_name(i), typeCode.member_type(i), typeCode.is_member_required(i)));

                // An aliased complex type will be treated as this complex type
                } else if(aliasRootType != null && (aliasRootType.kind().equals(TCKind.TK_STRUCT)
                        || aliasRootType.kind().equals(TCKind.TK_VALUE)
                        || aliasRootType.kind().equals(TCKind.TK_UNION))){
                    addTypeDependency(aliasRootType);
                    // Aliased complex members are stored with the resolved root type, so example
                    // generation finds its cached PythonType.
                    if(!isBaseType) typeVariables.add(new PythonVariable(typeCode.member_name(i), aliasRootType, typeCode.is_member_required(i)));
                }
            }

            // Union types have a discriminator with its own PythonVariable
            if(typeCode.kind().equals(TCKind.TK_UNION)){
                try {
                    // The discriminator is created as not required and is stored apart from the
                    // member list.
                    this.discriminatorVariable = new PythonVariable("discriminator",typeCode.discriminator_type(), false);

                    // Primitive discriminators, other than enums, are not added as dependencies
                    if(PythonDynamicDataSupportedTypes.isPrimitiveKind(this.discriminatorVariable.getTypeCode().kind()) && !this.discriminatorVariable.getTypeCode().kind().equals(TCKind.TK_ENUM)){}
                    else{
                        addTypeDependency(this.discriminatorVariable.getTypeCode());
                    }
                } catch (BadKind e) {
                    logger.error("Error preparing union type's discriminator variable");
                }
            }
        } catch (BadKind | Bounds e) {
            logger.error("Error generating the Python type code ", e);
        }
    }

    /**
     * Get the example created code
     * @return The example created code
     */
    public String getExampleSampleCode(){
        return this.exampleSampleCode.toString();
    }
}
