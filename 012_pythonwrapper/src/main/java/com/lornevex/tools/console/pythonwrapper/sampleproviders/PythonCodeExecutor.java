/*
 * Moves sample data both ways between Python objects and DDS DynamicData for one publication type.
 * The constructor builds a PythonType from the descriptor's type code and hands this executor to a
 * PythonInterpreterWrapper, which runs the code. The public notify methods turn the resulting
 * PyObjects into DynamicData through the recursive fillDynamicDataSample and pass them to the
 * registered listeners. The codeExecutorState and currentStateMessage fields hold the current
 * state; each change is pushed to every listener, and a newly added listener gets the current pair
 * at once. In the other direction, generateSamplesCode and generateSampleCode walk a DynamicData
 * and write Python assignment statements that rebuild it.
 */
package com.lornevex.tools.console.pythonwrapper.sampleproviders;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.dynamicdata.DynamicDataMemberInfo;
import com.lornevex.dds.dynamicdata.DynamicDataProperty_t;
import com.lornevex.dds.infrastructure.BadKind;
import com.lornevex.dds.infrastructure.BooleanSeq;
import com.lornevex.dds.infrastructure.ByteSeq;
import com.lornevex.dds.infrastructure.CharSeq;
import com.lornevex.dds.infrastructure.DoubleSeq;
import com.lornevex.dds.infrastructure.FloatSeq;
import com.lornevex.dds.infrastructure.IntSeq;
import com.lornevex.dds.infrastructure.LongSeq;
import com.lornevex.dds.infrastructure.RETCODE_NO_DATA;
import com.lornevex.dds.infrastructure.ShortSeq;
import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.publicationservice.PublicationDescriptor;
import com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutor;
import com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutorConfig;
import com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutorListener;
import com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutorOptions;
import com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutorState;
import com.lornevex.tools.console.pythonwrapper.PythonInterpreterWrapper;
import com.lornevex.tools.console.pythonwrapper.sampleproviders.utils.PythonArrayVariable;
import com.lornevex.tools.console.pythonwrapper.sampleproviders.utils.PythonDynamicDataSupportedTypes;
import com.lornevex.tools.console.pythonwrapper.sampleproviders.utils.PythonTypeCodeUtils;
import com.lornevex.tools.console.pythonwrapper.sampleproviders.utils.PythonVariable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import jep.python.PyObject;

import org.apache.log4j.Logger;

/**
 * The Class PythonCodeExecutor. This class executes python code through a
 * python interpreter wrapper and converts the resulting python samples into
 * dynamic data.
 */
public class PythonCodeExecutor implements CodeExecutor<DynamicData> {

    /**
     * Joined in front of the interpreter's own text by notifyPythonInitializationError, so
     * listeners get one combined message along with the fatal-error state.
     */
    private static final String PYTHON_INITIALIZATION_ERROR_MESSAGE_PREFIX = "Error intializing Python Interpreter with message: ";

    /** The descriptor. */
    private final PublicationDescriptor descriptor;

    /** The code executor listeners. */
    private final List<CodeExecutorListener> codeExecutorListeners;

    /** The python type. */
    private PythonType pythonType;

    /** The last sample. */
    private DynamicData sample;

    /** The interpreter wrapper. */
    private PythonInterpreterWrapper interpreterWrapper;

    /** The code execution state. */
    private CodeExecutorState codeExecutorState;

    /** The config. */
    private CodeExecutorConfig codeExecutorConfig;

    /** The state message. */
    private String currentStateMessage;

    /** The is code executing. */
    private final AtomicBoolean isCodeExecuting;

    /** The is code executor disposed. */
    private final AtomicBoolean isCodeExecutorDisposed;

    /** The code executor options. */
    private CodeExecutorOptions codeExecutorOptions;

    /**
     * Instantiates a new python code executor.
     *
     * @param descriptor the descriptor
     * @param config     the code executor config
     */
    public PythonCodeExecutor(PublicationDescriptor descriptor, CodeExecutorConfig config) {
        // Every field is assigned in this constructor, and the wrapper is created last, so any
        // callback the wrapper makes on this executor while it is being built sees the descriptor,
        // listener list, flags, config and pythonType already set.
        this.descriptor = descriptor;
        // The list must exist before updateCodeExecutorState runs on the next line, because that
        // method loops over it; creating it later would throw a NullPointerException during
        // construction.
        this.codeExecutorListeners = new ArrayList<CodeExecutorListener>();
        // No listener can be registered yet, so this only records NOT_INITIALIZED with an empty
        // message for listeners that are added later to read.
        this.updateCodeExecutorState(CodeExecutorState.NOT_INITIALIZED, "");
        this.sample = null;
        this.isCodeExecutorDisposed = new AtomicBoolean(false);
        this.isCodeExecuting = new AtomicBoolean(false);
        this.codeExecutorConfig = config;
        // Built from the descriptor's type code before the wrapper, so getPythonTypeInitialization
        // can already answer if the wrapper calls it during its own setup.
        this.pythonType = new PythonType(descriptor.getTypeCode());
        this.interpreterWrapper = new PythonInterpreterWrapper(this, codeExecutorConfig);
    }

    /**
     * Gets the type initialization.
     *
     * @return the type initialization
     */
    public String getPythonTypeInitialization() {

        // Returns the Python type definition followed by the sample creation code, or null when
        // there is no type or its definition string is null or empty; callers must be ready for
        // null.
        if (this.pythonType != null) {
            String pythonTypeDefinition = this.pythonType.getPythonDefinitionString();
            if (pythonTypeDefinition != null && !pythonTypeDefinition.isEmpty()) {
                return this.pythonType.getPythonDefinitionString()
                        + this.pythonType.getSampleCodeGeneration();
            }
        }
        return null;
    }

    /**
     * Notify type initialization error.
     *
     * @param message the message
     */
    public void notifyPythonInitializationError(String message) {
        // The resulting text is the fixed prefix directly followed by the wrapper's message, with
        // no separator added.
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(PYTHON_INITIALIZATION_ERROR_MESSAGE_PREFIX);
        messageBuilder.append(message);

        // Moving to CODE_EXECUTOR_FATAL_ERROR tells every current listener at once, and later
        // listeners receive this same state and message when they are added.
        this.updateCodeExecutorState(CodeExecutorState.CODE_EXECUTOR_FATAL_ERROR,
                messageBuilder.toString());
    }

    /**
     * Notify type initialized.
     */
    public void notifyPythonInitializationSuccess() {
        // Successful interpreter setup leaves the executor IDLE with an empty message, ready to
        // run code.
        this.updateCodeExecutorState(CodeExecutorState.IDLE, "");
    }

    /**
     * Update code executor state.
     *
     * @param executorState the executor state
     * @param message       the message
     */
    private void updateCodeExecutorState(CodeExecutorState executorState, String message) {
        // Message and state are both stored before the loop, so a listener that queries this
        // executor during its callback, or one added later, sees the same pair. Callers such as
        // notifyCodeExecutionFinished pass null as the message, which is then stored and forwarded
        // as null.
        this.currentStateMessage = message;
        this.codeExecutorState = executorState;
        for (CodeExecutorListener listener : codeExecutorListeners) {
            listener.notifyCodeExecutorState(this.codeExecutorState, currentStateMessage);
        }
    }

    /**
     * Execute python code.
     *
     * @param pythonCode Python code to be executed
     */
    private void executePythonCode(String pythonCode) {
        // Thin delegate, so runCode has a single place that forwards one-shot code to the
        // interpreter wrapper.
        interpreterWrapper.executePythonCode(pythonCode);
    }

    /**
     * Forwards code that builds several samples; the executor's state is not changed here.
     */
    private void executeCodeForMultiplePythonSampleGeneration(String pythonCode) {
        interpreterWrapper.executeMultipleSamplesGeneration(pythonCode);
    }

    /**
     * Gets the last sample.
     *
     * @return the last sample
     */
    public DynamicData getLastSample() {
        // Holds the sample most recently set by notifySample or notifyCodeExecutionFinished; it is
        // null until one of them receives a non-null object, and list loads and sample updates do
        // not replace it.
        return this.sample;
    }

    /**
     * Fill dynamic data sample.
     *
     * @param typeCode     the type code
     * @param pyObject     the py object
     * @param pythonVarName the python code variable name
     * @return the dynamic data
     */
    public DynamicData fillDynamicDataSample(TypeCode typeCode, PyObject pyObject,
            String pythonVarName) {

        // this parameter is used when the data is filled recursively
        if (pythonVarName.isEmpty() || pythonVarName.isBlank()) {
            // Top-level callers pass "", so Python paths start at "sample"; a field pos of the
            // root becomes "sample.pos", and its member x becomes "sample.pos.x" on the recursive
            // call. These paths are later evaluated in the interpreter by fillPlainSequenceData
            // and getPlainArrayData.
            pythonVarName = "sample";
        }
        // A fresh DynamicData with default properties; any member that is skipped below keeps the
        // value this constructor gives it.
        DynamicData dynamicData = new DynamicData(typeCode, DynamicData.PROPERTY_DEFAULT);

        // For a union this picks the single active branch from the Python discriminator; a null
        // result, for structs or when the discriminator cannot be resolved, means every variable
        // of the type is considered.
        DynamicDataMemberInfo memberInfo = this.getUnionMemberInfo(dynamicData, typeCode, pyObject);

        // The builder collects each attribute the Python object lacks, so one warning is logged
        // per call instead of one per field.
        StringBuilder warningMessage = new StringBuilder("Type does not contain these fields: ");
        boolean showWarningMessage = false;

        for (PythonVariable pythonVariable : PythonType.getPythonType(typeCode)
                .getPythonTypeVariables()) {
            // Path of this member inside the interpreter, passed down to recursive fills and to
            // array reads that evaluate expressions by name.
            String currentPythonVarName = pythonVarName + "." + pythonVariable.getVariableName();

            // With union info present, only the variable whose name equals the active member name
            // is filled; with null info, every variable passes this test.
            if (memberInfo == null
                    || memberInfo.member_name.compareTo(pythonVariable.getVariableName()) == 0) {

                try {
                    // attempting to get the field to see if the field is in the type
                    pyObject.getAttr(pythonVariable.getVariableName());
                } catch (Exception e) {
                    // The comma goes before every name except the first; for missing fields a and
                    // b the final log text reads "Type does not contain these fields: a, b.
                    // Default values will be used."
                    warningMessage.append(
                            (showWarningMessage ? ", " : "") + pythonVariable.getVariableName());
                    showWarningMessage = true;
                    continue;
                }

                // Optional members whose Python attribute is None are skipped and keep their
                // default; required members are always entered, and each case below still checks
                // its own value for null.
                if (pythonVariable.isRequired()
                        || pyObject.getAttr(pythonVariable.getVariableName()) != null) {

                    switch (pythonVariable.getDynamicDataType()) {
                        case STRING:
                            // Asked for as a Java String; a null result leaves the member at its
                            // default instead of writing null.
                            String stringValue = pyObject.getAttr(pythonVariable.getVariableName(),
                                    String.class);
                            if (stringValue != null) {
                                dynamicData.set_string(pythonVariable.getVariableName(), 0,
                                        stringValue);
                            }
                            break;
                        case BOOLEAN:

                            Boolean booleanValue = pyObject
                                    .getAttr(pythonVariable.getVariableName(), Boolean.class);

                            if (booleanValue != null) {
                                dynamicData.set_boolean(pythonVariable.getVariableName(), 0,
                                        booleanValue.booleanValue());
                            }
                            break;
                        case BYTE:
                            // The attribute is cast to Number and narrowed with byteValue, which
                            // keeps only the low 8 bits; a Python value 300 is stored as 44, and a
                            // non-numeric attribute throws ClassCastException.
                            Number byteValue = (Number) pyObject
                                    .getAttr(pythonVariable.getVariableName());
                            if (byteValue != null) {
                                dynamicData.set_byte(pythonVariable.getVariableName(), 0,
                                        byteValue.byteValue());
                            }
                            break;
                        case CHAR:
                            // The character is written only when the attribute arrives as a Long,
                            // taking the low 16 bits as the char, so 65 becomes 'A'; an attribute
                            // of any other Java type leaves the member at its default.
                            Object pythonChar = pyObject.getAttr(pythonVariable.getVariableName());

                            if (pythonChar != null) {
                                if (pythonChar instanceof Long) {
                                    dynamicData.set_char(pythonVariable.getVariableName(), 0,
                                            (char) ((Long) pythonChar).longValue());
                                }
                            }
                            break;
                        case DOUBLE:
                            Number doubleValue = (Number) pyObject
                                    .getAttr(pythonVariable.getVariableName());
                            if (doubleValue != null) {
                                dynamicData.set_double(pythonVariable.getVariableName(), 0,
                                        doubleValue.doubleValue());
                            }
                            break;
                        case FLOAT:
                            // floatValue rounds a Python float (a Java Double here) to single
                            // precision, so the stored value can differ slightly from what the
                            // script printed.
                            Number floatValue = (Number) pyObject
                                    .getAttr(pythonVariable.getVariableName());
                            if (floatValue != null) {
                                dynamicData.set_float(pythonVariable.getVariableName(), 0,
                                        floatValue.floatValue());
                            }
                            break;
                        case LONG:
                        case ENUM:
                        case ULONG:
                            // LONG, ENUM and ULONG all go through set_int, and intValue keeps the
                            // low 32 bits, so a Python value 4294967295 arrives as -1 in the Java
                            // int.
                            Number intValue = (Number) pyObject
                                    .getAttr(pythonVariable.getVariableName());
                            if (intValue != null) {
                                dynamicData.set_int(pythonVariable.getVariableName(), 0,
                                        intValue.intValue());
                            }
                            break;
                        case SHORT:
                        case USHORT:
                            // SHORT and USHORT both go through set_short with shortValue, so a
                            // Python value 65535 is stored as the bit pattern -1.
                            Number shortValue = (Number) pyObject
                                    .getAttr(pythonVariable.getVariableName());
                            if (shortValue != null) {
                                dynamicData.set_short(pythonVariable.getVariableName(), 0,
                                        shortValue.shortValue());
                            }
                            break;
                        case STRUCT:
                        case UNION:
                            // A nested struct or union is filled by a recursive call on the
                            // attribute's PyObject, using the member path so that nested array
                            // reads can address it in the interpreter.
                            TypeCode innerTypeCode = pythonVariable.getTypeCode();

                            // Only one alias level is removed here; if unwrapping throws BadKind,
                            // the error is logged and the recursive call gets the alias type code
                            // itself.
                            if (pythonVariable.getTypeCode().kind().equals(TCKind.TK_ALIAS)) {
                                try {
                                    innerTypeCode = PythonTypeCodeUtils
                                            .getAliasContentType(innerTypeCode);
                                } catch (BadKind e) {
                                    PythonCodeExecutor.logger.error("Error filling alias content");
                                }
                            }
                            // The child DynamicData is built completely by the recursive call
                            // before it is set as the member.
                            dynamicData.set_complex_member(pythonVariable.getVariableName(), 0,
                                    this.fillDynamicDataSample(innerTypeCode,
                                            (PyObject) pyObject
                                                    .getAttr(pythonVariable.getVariableName()),
                                            currentPythonVarName));

                            break;
                        case ARRAY:
                            // A variable reported as ARRAY that is not a PythonArrayVariable is
                            // skipped without a log, and its member keeps its default.
                            if (pythonVariable instanceof PythonArrayVariable) {
                                this.assignArrayOrSequenceData(
                                        (PythonArrayVariable) pythonVariable, currentPythonVarName,
                                        pyObject, dynamicData, true);
                            }
                            break;
                        case LONGLONG:
                        case ULONGLONG:
                            // LONGLONG and ULONGLONG are both stored as a signed Java long via
                            // longValue.
                            Number longValue = (Number) pyObject
                                    .getAttr(pythonVariable.getVariableName());
                            if (longValue != null) {
                                dynamicData.set_long(pythonVariable.getVariableName(), 0,
                                        longValue.longValue());
                            }
                            break;
                        case SEQUENCE_ARRAY:
                            // Same helper as for arrays, but the false flag makes it write a
                            // sequence type instead of a fixed array.
                            if (pythonVariable instanceof PythonArrayVariable) {
                                this.assignArrayOrSequenceData(
                                        (PythonArrayVariable) pythonVariable, currentPythonVarName,
                                        pyObject, dynamicData, false);
                            }
                            break;
                        default:
                            // Types with no case here are logged and left at their defaults; the
                            // loop continues with the next variable.
                            logger.error("Unknown dynamic data transformation for "
                                    + pythonVariable.getVariableName());
                    }

                }
            }
        }
        // Logged once, after all variables are handled, only if at least one attribute probe
        // failed.
        if (showWarningMessage) {
            warningMessage.append(". Default values will be used.");
            logger.warn(warningMessage);
        }
        return dynamicData;
    }

    /**
     * Gets the union member info.
     *
     * @param dynamicData the dynamic data
     * @param typeCode    the type code
     * @param pyObject    the py object
     * @return the union member info
     */
    private DynamicDataMemberInfo getUnionMemberInfo(DynamicData dynamicData, TypeCode typeCode,
            PyObject pyObject) {
        // Returns the member info for the union branch chosen by the Python object's
        // discriminator, or null when the type has no discriminator variable, the object is null,
        // or the value cannot be used.
        PythonType unionType = PythonType.getPythonType(typeCode);
        if (unionType != null && unionType.getPythonDiscriminatorVariable() != null
                && pyObject != null) {
            DynamicDataMemberInfo info = new DynamicDataMemberInfo();
            // A discriminator of kind BOOLEAN is mapped to 1 for True and 0 for False before the
            // lookup.
            int discriminatorValue = 0;
            switch (PythonType.getPythonType(typeCode).getPythonDiscriminatorVariable()
                    .getDynamicDataType()) {
                case BOOLEAN:
                    // The Boolean is unboxed directly, so a None discriminator attribute throws
                    // NullPointerException here rather than falling back to null.
                    discriminatorValue = pyObject.getAttr(
                            unionType.getPythonDiscriminatorVariable().getVariableName(),
                            Boolean.class) ? 1 : 0;
                    break;
                case LONG:
                case SHORT:
                case ENUM:
                case USHORT:
                case ULONG:
                    // Integer-like discriminators are narrowed with intValue, so an enum
                    // discriminator is looked up by its numeric value.
                    discriminatorValue = ((Number) pyObject.getAttr(
                            unionType.getPythonDiscriminatorVariable().getVariableName()))
                                    .intValue();
                    break;
                // For any other discriminator kind the method returns null, which makes
                // fillDynamicDataSample try every variable of the union.
                default:
                    logger.error("Union discriminator value not supported. "
                            + "Using default discriminator value");
                    return null;
            }

            try {
                // The name argument is null and the discriminator value is passed as the member
                // id, so the lookup depends only on the number computed above.
                dynamicData.get_member_info(info, null, discriminatorValue);
                return info;
            } catch (RETCODE_NO_DATA e) {
                logger.warn("The disciminator value " + discriminatorValue
                        + " is not valid in the current IDL definition");
                return null;
            }

        }
        return null;
    }

    /**
     * Fill plain sequence data.
     *
     * @param pythonVariable the python variable
     * @param pythonVarName the python code variable name
     * @param pyObject      the py object
     * @return the list
     */
    public List<Object> fillPlainSequenceData(PythonArrayVariable pythonVariable,
            String pythonVarName, PyObject pyObject) {

        // Reads a Python sequence one element at a time through the interpreter: first len(path),
        // then path[0] up to path[n-1], each as its own evaluation by name.
        List<Object> data = new ArrayList<Object>();

        // The length must come back as a boxed Long, otherwise this cast throws
        // ClassCastException; for "sample.values" holding 3 items this evaluates
        // "len(sample.values)" and returns 3.
        long size = (long) this.interpreterWrapper.getValueByName("len(" + pythonVarName + ")");

        // Each element costs one interpreter call, so a 1000-element sequence means 1001
        // evaluations including the length.
        for (int i = 0; i < size; i++) {
            data.add(this.interpreterWrapper.getValueByName(pythonVarName + "[" + i + "]"));
        }

        return data;
    }

    /**
     * Assign array or sequence data.
     *
     * @param pythonVariable the python variable
     * @param pythonVarName  the python code variable name
     * @param pyObject       the py object
     * @param dynamicData    the dynamic data
     * @param isArray        the is array
     */
    @SuppressWarnings("unchecked")
    private void assignArrayOrSequenceData(PythonArrayVariable pythonVariable, String pythonVarName,
            PyObject pyObject, DynamicData dynamicData, boolean isArray) {

        // The branch follows the element type; isArray selects the set_*_array or the set_*_seq
        // setter. For aliased variables the Python path gains ".value", so "sample.data" is read
        // as "sample.data.value".
        switch (pythonVariable.getContainedType()) {
            case STRING:
                // String elements are always read one by one through the interpreter and then
                // written to DynamicData per element under paths "name[0]", "name[1]" and so on.
                List<Object> stringList = this.fillPlainSequenceData(pythonVariable,
                        pythonVarName + (pythonVariable.isAliased() ? ".value" : ""), pyObject);
                if (stringList != null) {
                    this.fillStringSequenceOrArray(pythonVariable, dynamicData, stringList);
                }
                break;
            case BOOLEAN:
                byte[] arrayValues;
                // The attribute is fetched first only to test its Java type; when it is not a
                // short[], the values are read element by element through the interpreter and each
                // Number is narrowed to a byte.
                Object arrayCandidate = pyObject.getAttr(pythonVariable.getVariableName());

                // The instanceof test decides between element-wise interpreter reads and using the
                // attribute object directly.
                if (!(arrayCandidate instanceof short[])) {
                    List<Object> plainArrayData = this.fillPlainSequenceData(pythonVariable,
                            pythonVarName + (pythonVariable.isAliased() ? ".value" : ""), pyObject);

                    arrayValues = new byte[plainArrayData.size()];

                    for (int i = 0; i < plainArrayData.size(); i++) {
                        arrayValues[i] = ((Number) plainArrayData.get(i)).byteValue();
                    }
                } else {
                    arrayValues = (byte[]) pyObject.getAttr(pythonVariable.getVariableName());
                }

                if (arrayValues != null) {
                    // Each byte becomes true when non-zero, so [0, 2] yields [false, true];
                    // because of the byte narrowing above, a Python value 256 becomes 0 and
                    // therefore false.
                    boolean[] booleanValueArray = new boolean[arrayValues.length];
                    for (int i = 0; i < arrayValues.length; i++) {
                        booleanValueArray[i] = (arrayValues[i] == 0 ? false : true);
                    }

                    if (isArray) {
                        dynamicData.set_boolean_array(pythonVariable.getVariableName(), 0,
                                booleanValueArray);
                    } else {
                        dynamicData.set_boolean_seq(pythonVariable.getVariableName(), 0,
                                new BooleanSeq(booleanValueArray));
                    }
                }
                break;
            case BYTE:
                // arrayValues is reset because the variable is shared across switch cases; each
                // Number read is narrowed with byteValue, so 200 is stored as -56.
                arrayValues = null;
                arrayCandidate = pyObject.getAttr(pythonVariable.getVariableName());

                // The instanceof test decides between element-wise interpreter reads and using the
                // attribute object directly.
                if (!(arrayCandidate instanceof int[])) {
                    List<Object> plainShortValue = this.fillPlainSequenceData(pythonVariable,
                            pythonVarName + (pythonVariable.isAliased() ? ".value" : ""), pyObject);
                    arrayValues = new byte[plainShortValue.size()];

                    for (int i = 0; i < plainShortValue.size(); i++) {
                        arrayValues[i] = ((Number) plainShortValue.get(i)).byteValue();
                    }
                } else {
                    arrayValues = (byte[]) pyObject.getAttr(pythonVariable.getVariableName());
                }

                if (arrayValues != null) {
                    if (isArray) {
                        dynamicData.set_byte_array(pythonVariable.getVariableName(), 0, arrayValues);
                    } else {
                        dynamicData.set_byte_seq(pythonVariable.getVariableName(), 0,
                                new ByteSeq(arrayValues));
                    }
                }
                break;
            case CHAR:
                arrayValues = null;

                arrayCandidate = pyObject.getAttr(pythonVariable.getVariableName());

                if (!(arrayCandidate instanceof short[])) {
                    List<Object> plainArrayData = this.fillPlainSequenceData(pythonVariable,
                            pythonVarName + (pythonVariable.isAliased() ? ".value" : ""), pyObject);
                    arrayValues = new byte[plainArrayData.size()];

                    for (int i = 0; i < plainArrayData.size(); i++) {
                        arrayValues[i] = ((Number) plainArrayData.get(i)).byteValue();
                    }
                } else {
                    arrayValues = (byte[]) pyObject.getAttr(pythonVariable.getVariableName());
                }

                if (arrayValues != null) {
                    char[] charValueArray = new char[arrayValues.length];
                    for (int i = 0; i < arrayValues.length; i++) {
                        charValueArray[i] = (char) arrayValues[i];
                    }

                    if (isArray) {
                        dynamicData.set_char_array(pythonVariable.getVariableName(), 0,
                                charValueArray);
                    } else {
                        dynamicData.set_char_seq(pythonVariable.getVariableName(), 0,
                                new CharSeq(charValueArray));
                    }
                }
                break;
            case DOUBLE:
                // Doubles follow the same pattern: element-wise reads with doubleValue unless the
                // fetched attribute passes the instanceof test.
                double[] arrayDoubleValues = null;
                arrayCandidate = pyObject.getAttr(pythonVariable.getVariableName());

                if (!(arrayCandidate instanceof short[])) {
                    List<Object> plainArrayData = this.fillPlainSequenceData(pythonVariable,
                            pythonVarName + (pythonVariable.isAliased() ? ".value" : ""), pyObject);
                    arrayDoubleValues = new double[plainArrayData.size()];

                    for (int i = 0; i < plainArrayData.size(); i++) {
                        arrayDoubleValues[i] = ((Number) plainArrayData.get(i)).doubleValue();
                    }
                } else {
                    arrayDoubleValues = (double[]) pyObject.getAttr(pythonVariable.getVariableName());
                }

                if (arrayDoubleValues != null) {
                    if (isArray) {
                        dynamicData.set_double_array(pythonVariable.getVariableName(), 0,
                                arrayDoubleValues);
                    } else {
                        dynamicData.set_double_seq(pythonVariable.getVariableName(), 0,
                                new DoubleSeq(arrayDoubleValues));
                    }
                }
                break;
            case FLOAT:
                // Floats are narrowed with floatValue when read element by element, so Python
                // doubles lose precision here.
                float[] arrayFloatValues = null;
                arrayCandidate = pyObject.getAttr(pythonVariable.getVariableName());

                if (!(arrayCandidate instanceof int[])) {
                    List<Object> plainArrayData = this.fillPlainSequenceData(pythonVariable,
                            pythonVarName + (pythonVariable.isAliased() ? ".value" : ""), pyObject);
                    arrayFloatValues = new float[plainArrayData.size()];

                    for (int i = 0; i < plainArrayData.size(); i++) {
                        arrayFloatValues[i] = ((Number) plainArrayData.get(i)).floatValue();
                    }
                } else {
                    arrayFloatValues = (float[]) pyObject.getAttr(pythonVariable.getVariableName());
                }

                if (arrayFloatValues != null) {
                    if (isArray) {
                        dynamicData.set_float_array(pythonVariable.getVariableName(), 0,
                                arrayFloatValues);
                    } else {
                        dynamicData.set_float_seq(pythonVariable.getVariableName(), 0,
                                new FloatSeq(arrayFloatValues));
                    }
                }
                break;
            case LONG:
                // LONG elements are narrowed with intValue to fill an int[] for set_int_array or
                // an IntSeq.
                int[] arrayIntegerValues = null;
                arrayCandidate = pyObject.getAttr(pythonVariable.getVariableName());

                if (!(arrayCandidate instanceof int[])) {
                    List<Object> plainArrayData = this.fillPlainSequenceData(pythonVariable,
                            pythonVarName + (pythonVariable.isAliased() ? ".value" : ""), pyObject);
                    arrayIntegerValues = new int[plainArrayData.size()];

                    for (int i = 0; i < plainArrayData.size(); i++) {
                        arrayIntegerValues[i] = ((Number) plainArrayData.get(i)).intValue();
                    }
                } else {
                    arrayIntegerValues = (int[]) pyObject.getAttr(pythonVariable.getVariableName());
                }

                if (arrayIntegerValues != null) {
                    if (isArray) {
                        dynamicData.set_int_array(pythonVariable.getVariableName(), 0,
                                arrayIntegerValues);
                    } else {
                        dynamicData.set_int_seq(pythonVariable.getVariableName(), 0,
                                new IntSeq(arrayIntegerValues));
                    }
                }
                break;
            case SHORT:
                // SHORT elements are narrowed with shortValue, so 40000 is stored as -25536.
                short[] arrayShortValues = null;
                arrayCandidate = pyObject.getAttr(pythonVariable.getVariableName());

                if (!(arrayCandidate instanceof short[])) {
                    List<Object> plainShortValue = this.fillPlainSequenceData(pythonVariable,
                            pythonVarName + (pythonVariable.isAliased() ? ".value" : ""), pyObject);
                    arrayShortValues = new short[plainShortValue.size()];

                    for (int i = 0; i < plainShortValue.size(); i++) {
                        arrayShortValues[i] = ((Number) plainShortValue.get(i)).shortValue();
                    }
                } else {
                    arrayShortValues = (short[]) pyObject.getAttr(pythonVariable.getVariableName());
                }

                if (arrayShortValues != null) {
                    if (isArray) {
                        dynamicData.set_short_array(pythonVariable.getVariableName(), 0,
                                arrayShortValues);
                    } else {
                        dynamicData.set_short_seq(pythonVariable.getVariableName(), 0,
                                new ShortSeq(arrayShortValues));
                    }
                }
                break;
            case ENUM:
                // Enum elements become their integer values; unlike the other branches enumArray
                // is never null after the if/else, so a setter is called in every case, and an
                // empty Python list gives an empty array or sequence.
                int[] enumArray = null;
                Object pythonObject = pyObject.getAttr(pythonVariable.getVariableName());

                // When the attribute arrives as a Java List its elements are cast to Long, so any
                // other element type throws ClassCastException; otherwise the values are read
                // through the interpreter.
                if (pythonObject != null && pythonObject instanceof List<?>) {
                    List<Long> longList = (List<Long>) pythonObject;
                    enumArray = new int[longList.size()];
                    for (int i = 0; i < longList.size(); i++) {
                        enumArray[i] = longList.get(i).intValue();
                    }
                } else {
                    List<Object> plainArrayData = this.fillPlainSequenceData(pythonVariable,
                            pythonVarName + (pythonVariable.isAliased() ? ".value" : ""), pyObject);
                    enumArray = new int[plainArrayData.size()];

                    for (int i = 0; i < plainArrayData.size(); i++) {
                        enumArray[i] = ((Number) plainArrayData.get(i)).intValue();
                    }
                }

                // Enums are written with the int setters, matching how single ENUM members are
                // stored with set_int.
                if (isArray) {
                    dynamicData.set_int_array(pythonVariable.getVariableName(), 0, enumArray);
                } else {
                    dynamicData.set_int_seq(pythonVariable.getVariableName(), 0, new IntSeq(enumArray));
                }

                break;
            case STRUCT:
            case UNION:
                // Struct or union elements are kept as objects, either from the attribute if it is
                // already a List or read one by one through the interpreter, and are then filled
                // recursively.
                List<Object> complexArray = null;
                arrayCandidate = pyObject.getAttr(pythonVariable.getVariableName());

                // Only the List case uses the attribute directly; other forms take the interpreter
                // path, which needs the Python object to support len() and indexing.
                if (arrayCandidate instanceof List) {
                    List<Object> objectList = (List<Object>) pyObject
                            .getAttr(pythonVariable.getVariableName());
                    complexArray = objectList;
                } else {
                    complexArray = this.fillPlainSequenceData(pythonVariable,
                            pythonVarName + (pythonVariable.isAliased() ? ".value" : ""), pyObject);
                }

                // The parent path is passed so that each element's own nested arrays are addressed
                // as "path[i]" inside the interpreter.
                this.fillComplexSequenceOrArray(pythonVariable, pythonVarName, dynamicData,
                        complexArray);
                break;

            case LONGLONG:
                // LONGLONG elements are read with longValue into a long[] or LongSeq.
                long[] arrayLongValues = null;
                arrayCandidate = pyObject.getAttr(pythonVariable.getVariableName());

                if (!(arrayCandidate instanceof int[])) {
                    List<Object> plainArrayData = this.fillPlainSequenceData(pythonVariable,
                            pythonVarName + (pythonVariable.isAliased() ? ".value" : ""), pyObject);
                    arrayLongValues = new long[plainArrayData.size()];

                    for (int i = 0; i < plainArrayData.size(); i++) {
                        arrayLongValues[i] = ((Number) plainArrayData.get(i)).longValue();
                    }
                } else {
                    arrayLongValues = (long[]) pyObject.getAttr(pythonVariable.getVariableName());
                }

                if (arrayLongValues != null) {
                    if (isArray) {
                        dynamicData.set_long_array(pythonVariable.getVariableName(), 0,
                                arrayLongValues);
                    } else {
                        dynamicData.set_long_seq(pythonVariable.getVariableName(), 0,
                                new LongSeq(arrayLongValues));
                    }
                }
                break;
            case USHORT:
                // For fixed arrays the number of reads comes from the declared dimensions, not
                // from len(); for sequences len() is evaluated in Python. Dimensions [2, 3] give
                // six reads, path[0] to path[5].
                if (isArray) {
                    List<Object> uShortArrayValue = this.getPlainArrayData(
                            pythonVarName + (pythonVariable.isAliased() ? ".value" : ""),
                            pythonVariable.getArraySize());
                    if (uShortArrayValue != null) {
                        this.fillShortArray(pythonVariable, dynamicData, uShortArrayValue);
                    }
                } else {
                    List<Object> plainArrayData = this.fillPlainSequenceData(pythonVariable,
                            pythonVarName + (pythonVariable.isAliased() ? ".value" : ""), pyObject);

                    if (plainArrayData != null) {
                        this.fillShortSequenceData(pythonVariable, dynamicData, plainArrayData);
                    }
                }
                break;
            case ULONG:
                // ULONG values are narrowed to Java ints by the fill helpers, so 4294967295
                // arrives as -1.
                if (isArray) {
                    List<Object> uLongArrayValue = this.getPlainArrayData(
                            pythonVarName + (pythonVariable.isAliased() ? ".value" : ""),
                            pythonVariable.getArraySize());
                    if (uLongArrayValue != null) {
                        this.fillIntegerArray(pythonVariable, dynamicData, uLongArrayValue);
                    }
                } else {
                    List<Object> plainArrayData = this.fillPlainSequenceData(pythonVariable,
                            pythonVarName + (pythonVariable.isAliased() ? ".value" : ""), pyObject);

                    if (plainArrayData != null) {
                        this.fillIntSequenceData(pythonVariable, dynamicData, plainArrayData);
                    }
                }
                break;
            case ULONGLONG:
                // ULONGLONG values are stored as signed Java longs, so values above
                // 9223372036854775807 cannot keep their unsigned reading.
                if (isArray) {
                    List<Object> uLongLongArrayValue = this.getPlainArrayData(
                            pythonVarName + (pythonVariable.isAliased() ? ".value" : ""),
                            pythonVariable.getArraySize());
                    if (uLongLongArrayValue != null) {
                        this.fillLongArray(pythonVariable, dynamicData, uLongLongArrayValue);
                    }
                } else {
                    List<Object> plainArrayData = this.fillPlainSequenceData(pythonVariable,
                            pythonVarName + (pythonVariable.isAliased() ? ".value" : ""), pyObject);

                    if (plainArrayData != null) {
                        this.fillLongSequenceData(pythonVariable, dynamicData, plainArrayData);
                    }
                }
                break;
            // Any other element type leaves the member untouched at its default, with no log.
            default:
                break;
        }

    }

    /**
     * Reads a fixed array through the interpreter using one flat index per element, for as many
     * elements as the product of the declared dimensions.
     */
    private List<Object> getPlainArrayData(String pythonVarName,
            List<Integer> arraySize) {

        List<Object> data = new ArrayList<Object>();

        // Starting at 1 makes the product the element count; an empty dimension list therefore
        // yields a single read of path[0].
        int size = 1;

        for (int i = 0; i < arraySize.size(); i++) {
            size *= arraySize.get(i);
        }

        // Every index is a single flat position, so for dimensions [2, 3] the reads are path[0]
        // through path[5]; the Python object must accept these flat indices.
        for (int i = 0; i < size; i++) {
            data.add(this.interpreterWrapper.getValueByName(pythonVarName + "[" + i + "]"));
        }

        return data;
    }

    /**
     * Gets the py type.
     *
     * @return the py type
     */
    public PythonType getPythonType() {
        // Returns the PythonType built once in the constructor; it is never replaced afterwards in
        // this class.
        return pythonType;
    }

    /**
     * Run code.
     *
     * @param code the code
     */
    public void runCode(String code) {
        // Nothing is returned; within this class samples reach listeners only through the public
        // notify methods, such as notifySample and notifyCodeExecutionFinished.
        this.isCodeExecuting.set(true);
        this.executePythonCode(code);
    }
    
    /**
     * Run code generating multiple samples.
     *
     * @param code the code
     */
    public void runCodeForMultipleSamples(String code) {
        // Unlike runCode and runCodePeriodically, this leaves isCodeExecuting unchanged and only
        // forwards the code.
        this.executeCodeForMultiplePythonSampleGeneration(code);
    }

    /**
     * Run code periodically.
     *
     * @param code  the code
     * @param delay the delay
     */
    public void runCodePeriodically(String code, int delay) {
        // The delay is forwarded unchanged to the wrapper, which owns the timing;
        // stopPeriodicExecution is the matching way to stop it.
        this.isCodeExecuting.set(true);
        this.interpreterWrapper.executePythonCodePeriodically(code, delay);
    }

    /**
     * Run sample update.
     *
     * @param sampleUpdateCode the sample update code
     */
    public void runSampleUpdate(String pythonSampleName, int sampleIndex,
            String sampleUpdateCode) {

        // The name and index are forwarded unchanged; notifySampleUpdateFinished takes the same
        // pair, using the name as the root Python path when converting.
        this.interpreterWrapper.executePythonCodeUpdate(pythonSampleName, sampleIndex,
                sampleUpdateCode);
    }

    /**
     * Stop periodic execution.
     */
    public void stopPeriodicExecution() {
        // Stopping is handled by the wrapper; the executor's state and flags are not changed here.
        this.interpreterWrapper.stopPeriodicExecution();
    }

    /**
     * Notify code execution started.
     */
    public void notifyCodeExecutionStarted() {
        // The message is null rather than empty, and listeners receive that null with the
        // EXECUTING_CODE state.
        this.updateCodeExecutorState(CodeExecutorState.EXECUTING_CODE, null);
    }

    /**
     * Notify sample.
     *
     * @param pySample the py sample
     */
    public void notifySample(PyObject pySample) {
        // A null object is ignored; otherwise the sample is converted from the root path "sample",
        // stored as the last sample and sent to listeners, with the state left as it was.
        if (pySample != null) {
            this.sample = this.fillDynamicDataSample(this.descriptor.getTypeCode(), pySample,
                    "");
            notifyCodeExecutionResult(sample);
        }

    }

    /**
     * Notify code execution finished.
     *
     * @param pySample the py sample
     */
    public void notifyCodeExecutionFinished(PyObject pySample) {
        // The state goes to IDLE before the sample is converted and sent, so listeners see the end
        // of execution first; with null, as used by notifyCodeExecutionFail, only the state change
        // happens.
        this.updateCodeExecutorState(CodeExecutorState.IDLE, null);
        if (pySample != null) {
            this.sample = this.fillDynamicDataSample(this.descriptor.getTypeCode(), pySample,
                    "");
            notifyCodeExecutionResult(sample);
        }
    }

    /**
     * Notify list of samples loaded.
     *
     * @param loadedSamples the loaded samples
     */
    public void notifyListOfSamplesLoaded(List<PyObject> loadedSamples) {
        // Listeners receive the whole batch in one NotifySamplesToLoad call; the executor's last
        // sample is not changed, and a null or empty list only moves the state to IDLE.
        this.updateCodeExecutorState(CodeExecutorState.IDLE, null);
        if (loadedSamples != null && loadedSamples.size() > 0) {
            List<DynamicData> samples = new ArrayList<DynamicData>();

            // Each object is converted from the root path "sample", in the list's order, so
            // listeners get the samples in the order the interpreter supplied them.
            for (PyObject pySample : loadedSamples) {
                samples.add(
                        this.fillDynamicDataSample(this.descriptor.getTypeCode(), pySample, ""));
            }

            if (samples.size() > 0) {
                for (CodeExecutorListener listener : this.codeExecutorListeners) {
                    listener.NotifySamplesToLoad(samples);
                }
            }
        }
    }

    /**
     * Notify sample update finished.
     *
     * @param sampleIndex the sample index
     * @param pySample    the py sample
     */
    public void notifySampleUpdateFinished(String sampleName, int sampleIndex, PyObject pySample) {
        // The given sample name becomes the root Python path, so interpreter reads for sequences
        // address that variable, for example "sample_2.values" rather than "sample.values".
        this.updateCodeExecutorState(CodeExecutorState.IDLE, null);
        if (pySample != null) {
            DynamicData updatedSample = this.fillDynamicDataSample(this.descriptor.getTypeCode(),
                    pySample, sampleName);
            this.notifySampleUpdateResult(sampleIndex, updatedSample);
        }
    }

    /**
     * Notify code execution fail.
     *
     * @param failureMessage the failure message
     */
    public void notifyCodeExecutionFail(String failureMessage,
            Collection<StackTraceElement> stackTrace) {

        // Failure listeners are told first, then notifyCodeExecutionFinished with null returns the
        // state to IDLE without sending any sample.
        for (CodeExecutorListener listener : this.codeExecutorListeners) {
            listener.notifyCodeExecutionFailed(failureMessage, stackTrace);
        }
        // Passing null means no conversion and no result callback, only the IDLE state change.
        this.notifyCodeExecutionFinished(null);
    }

    /**
     * Notify code execution result.
     *
     * @param sample the sample
     */
    private void notifyCodeExecutionResult(DynamicData sample) {
        // Sends the sample to each registered listener in order of registration.
        for (CodeExecutorListener listener : this.codeExecutorListeners) {
            listener.notifyExecutionResult(sample);
        }
    }

    /**
     * Notify sample update result.
     *
     * @param sampleIndex   the sample index
     * @param dynamicSample the dynamic sample
     */
    private void notifySampleUpdateResult(int sampleIndex, DynamicData dynamicSample) {
        // The index is passed through unchanged so listeners can tell which of their stored
        // samples was replaced.
        for (CodeExecutorListener listener : this.codeExecutorListeners) {
            listener.notifySampleUpdated(sampleIndex, dynamicSample);
        }
    }

    /**
     * Gets the example sample code.
     *
     * @return the example sample code
     */
    public String getExampleSampleCode() {
        // Returns the PythonType's example code as a new String, so callers get plain text and not
        // the type's builder.
        StringBuilder sampleCode = new StringBuilder();
        sampleCode.append(this.pythonType.getExampleSampleCode());

        return sampleCode.toString();
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutor#getPublicationDescriptor()
     */
    @Override
    public PublicationDescriptor getPublicationDescriptor() {
        return this.descriptor;
    }

    /**
     * Writes code that builds one Python variable per sample and then a list of them. Two samples
     * give the code for sample_0 and sample_1, each followed by a blank line, and then
     * "samplesArray = [sample_0, sample_1]"; an empty input gives "samplesArray = []".
     */
    public String generateSamplesCode(List<DynamicData> samples) {
        StringBuilder samplesGenerationCode = new StringBuilder();
        List<String> samplesNames = new ArrayList<String>();
        int index = 0;
        for (DynamicData sample : samples) {
            // Names are numbered from 0 in list order, so the position in samplesArray matches the
            // position in the input list.
            String sampleName = "sample_" + index;
            samplesNames.add(sampleName);
            samplesGenerationCode.append(this.generateSampleCode(sample, sampleName));
            samplesGenerationCode.append("\n\n");
            index++;
        }
        
        // The list literal names the variables in the same order, with ", " between them and
        // nothing before the first.
        samplesGenerationCode.append("samplesArray = [");
        for (int i = 0; i < samplesNames.size(); i++) {
            samplesGenerationCode
                    .append(i == 0 ? samplesNames.get(i) : ", " + samplesNames.get(i));
        }
        samplesGenerationCode.append("]");
        
        return samplesGenerationCode.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutor#
     * generateSampleCode(com.lornevex.dds.dynamicdata.DynamicData, java.lang.String)
     */
    @Override
    public String generateSampleCode(DynamicData dynamicData, String sampleName) {
        // The public form emits the variable's creation line first and does not add creation lines
        // for struct members.
        return this.generateSampleCode(dynamicData, sampleName, true, false);
    }

    /**
     * Generate sample code.
     *
     * @param dynamicData             the sample
     * @param sampleName              the sample name
     * @param generateTypeDefinition  the generate type definition
     * @param includeStructDefinition whether struct members are created before
     *                                their fields are assigned
     * @return the string
     */
    private String generateSampleCode(DynamicData dynamicData, String sampleName,
            boolean generateTypeDefinition, boolean includeStructDefinition) {

        // Builds Python statements that assign each member of the DynamicData to sampleName;
        // nested members recurse with dotted names, and each emitted statement ends with a
        // newline.
        StringBuilder sampleCode = new StringBuilder();
        PythonType currentPythonType = PythonType.getPythonType(dynamicData.get_type());

        if (generateTypeDefinition) {
            // With generateTypeDefinition set, the first line creates the variable under the given
            // name; recursive calls for nested members turn this off.
            sampleCode.append(
                    currentPythonType.getSampleCodeGenerationWithCustomVariableName(sampleName)
                            + "\n");
        }

        DynamicDataMemberInfo memberInfo = new DynamicDataMemberInfo();

        // For types with a discriminator, the member reported at index 0 of the DynamicData
        // decides the single branch written; other types write every variable.
        if (currentPythonType.getPythonDiscriminatorVariable() != null) {
            dynamicData.get_member_info_by_index(memberInfo, 0);
        } else {
            memberInfo = null;
        }

        for (PythonVariable variable : currentPythonType.getPythonTypeVariables()) {

            // Same filter as in fillDynamicDataSample: a null memberInfo lets every variable
            // through.
            if (memberInfo == null
                    || memberInfo.member_name.compareTo(variable.getVariableName()) == 0) {

                switch (variable.getDynamicDataType()) {
                    case STRING:
                        // The value is escaped so quotes, backslashes and line breaks survive
                        // inside the double-quoted Python literal.
                        sampleCode.append(sampleName + "." + variable.getVariableName() + " = "
                                + "\"" + escapePythonString(
                                        dynamicData.get_string(variable.getVariableName(), 0))
                                + "\"");
                        break;
                    case BOOLEAN:
                        // Java booleans become the Python literals True and False.
                        sampleCode.append(sampleName + "." + variable.getVariableName() + " = "
                                + ((dynamicData.get_boolean(variable.getVariableName(), 0) == false)
                                        ? "False" : "True"));
                        break;
                    case BYTE:
                    case SHORT:
                    case USHORT:
                        // BYTE, SHORT and USHORT are all read with get_short and written as
                        // decimal numbers.
                        sampleCode.append(sampleName + "." + variable.getVariableName() + " = "
                                + dynamicData.get_short(variable.getVariableName(), 0));
                        break;
                    case CHAR:
                        // A NUL char is written as idl.to_char("") and any other char is placed
                        // between the quotes, so 'A' gives idl.to_char("A").
                        sampleCode.append(sampleName + "." + variable.getVariableName() + " = "
                                + "idl.to_char(\"$1\")".replace("$1",
                                        dynamicData.get_char(variable.getVariableName(),
                                                0) != Character.MIN_VALUE
                                                        ? ""
                                                                + dynamicData.get_char(
                                                                        variable.getVariableName(), 0)
                                                        : ""));
                        break;
                    case DOUBLE:
                        // The value is written with Java's double formatting, so 1e10 appears as
                        // 1.0E10, which Python reads as the same float.
                        sampleCode.append(sampleName + "." + variable.getVariableName() + " = "
                                + dynamicData.get_double(variable.getVariableName(), 0));
                        break;
                    case FLOAT:
                        sampleCode.append(sampleName + "." + variable.getVariableName() + " = "
                                + dynamicData.get_float(variable.getVariableName(), 0));
                        break;
                    case LONG:
                    case LONGLONG:
                    case ULONG:
                    case ULONGLONG:
                        // All four integer kinds are read with get_long and written in decimal.
                        sampleCode.append(sampleName + "." + variable.getVariableName() + " = "
                                + dynamicData.get_long(variable.getVariableName(), 0));
                        break;
                    case ENUM:
                        // The utility builds the enum expression from the DynamicData and the
                        // variable, not from a raw integer.
                        sampleCode.append(sampleName + "." + variable.getVariableName() + " = "
                                + PythonTypeCodeUtils.getPythonCodeForEnumAsignation(dynamicData,
                                        variable));
                        break;
                    case STRUCT:
                        // inside a union the struct member is created before its fields are
                        // assigned
                        if (includeStructDefinition) {
                            sampleCode.append(sampleName + "." + variable.getVariableName() + " = "
                                    + variable.getVariableCreationDefaultValue() + "\n");
                        }

                        // The nested struct is written by recursion under "sampleName.member", so
                        // its fields come out as dotted assignments.
                        sampleCode.append(
                                this.generateComplextTypeExampleCode(variable, dynamicData, sampleName));
                        break;
                    case ARRAY:
                        // The true flag chooses indexed assignments sized by the declared
                        // dimensions; the sequence case below uses append calls instead.
                        sampleCode.append(this.generatePythonArrayOrSequenceSampleCode(dynamicData,
                                (PythonArrayVariable) variable, sampleName, true,
                                variable.isAliased()));
                        break;
                    case SEQUENCE_ARRAY:
                        sampleCode.append(this.generatePythonArrayOrSequenceSampleCode(dynamicData,
                                (PythonArrayVariable) variable, sampleName, false,
                                variable.isAliased()));
                        break;
                    case UNION:
                        sampleCode.append(
                                this.generateComplextTypeExampleCode(variable, dynamicData, sampleName));
                        break;
                    default:
                        logger.error("Unknown dynamic data transformation for "
                                + variable.getVariableName());
                }

                // append a new line if the generated code does not already end with one
                String string = sampleCode.toString();
                // Adds the newline only when the code so far does not already end with one, so
                // nested blocks that end in a newline are not followed by an empty line.
                if (string.length() > 1 && string.charAt(string.length() - 1) != '\n') {
                    sampleCode.append("\n");
                }

            }

        }

        return sampleCode.toString();
    }

    /**
     * Generate complext type example code.
     *
     * @param variable   the variable
     * @param dynamicData the sample
     * @param sampleName the sample name
     * @return the string
     */
    private String generateComplextTypeExampleCode(PythonVariable variable,
            DynamicData dynamicData, String sampleName) {
        // A separate DynamicData of the member's type is filled from the parent so it can be
        // walked by the same generator under "sampleName.member".
        DynamicData sampleSubStruct = new DynamicData(variable.getTypeCode(),
                new DynamicDataProperty_t());

        // Copies the named member out of the parent; the parent itself is not changed.
        dynamicData.get_complex_member(sampleSubStruct, variable.getVariableName(), 0);
        return this.generateSampleCode(sampleSubStruct, sampleName + "." + variable.getVariableName(),
                false,
                variable.getDynamicDataType().equals(PythonDynamicDataSupportedTypes.UNION));
    }

    /**
     * Generate python array or sequence sample code.
     *
     * @param dynamicData   the sample
     * @param arrayVariable  the array variable
     * @param sampleName    the sample name
     * @param isArray       the is array
     * @param isAliased     the is aliased
     * @return the string
     */
    private String generatePythonArrayOrSequenceSampleCode(DynamicData dynamicData,
            PythonArrayVariable arrayVariable, String sampleName, boolean isArray,
            boolean isAliased) {
        // Emits the initialization statement for the container, then one statement per element:
        // indexed assignments for arrays and append calls for sequences.
        StringBuilder arrayDefinition = new StringBuilder();

        // For arrays this becomes the product of the declared dimensions, so [2, 3] gives 6
        // element statements; sequences read their length from the data instead.
        int arraySize = 1;
        if (isArray) {
            for (Integer size : arrayVariable.getArraySize()) {
                arraySize *= size;
            }
        }

        String arrayVariableName = sampleName + "." + arrayVariable.getVariableName();

        // The initialization line comes first so that the indexed assignments and append calls
        // that follow have a container to act on.
        arrayDefinition.append(arrayVariable.getArrayInitialization(sampleName) + "\n");

        switch (arrayVariable.getContainedType()) {
            case STRING:
                String value = null;

                // For sequences the loop condition stays true, so the loop ends only through the
                // break on RETCODE_NO_DATA; arrays stop after arraySize elements.
                for (int i = 0; !isArray || i < arraySize; i++) {
                    // String items are addressed by a "name[i]" path for both arrays and
                    // sequences. Sequence items are read until RETCODE_NO_DATA past the last index.
                    try {
                        value = escapePythonString(dynamicData.get_string(arrayVariable.getVariableName() + "[" + i + "]", 0));
                    } catch (RETCODE_NO_DATA e) {
                        break;
                    }

                    // A null element is skipped, so no statement is written for that index.
                    if (value != null) {
                        if (isArray) {
                            arrayDefinition
                                    .append(arrayVariableName + (isAliased ? ".value" : "") + "[" + i
                                            + "]" + " = " + "\"" + value + "\"");
                            arrayDefinition.append("\n");
                        } else {
                            arrayDefinition.append(arrayVariableName + (isAliased ? ".value" : "")
                                    + ".append(" + "\"" + value + "\"" + ")");
                            arrayDefinition.append("\n");
                        }
                    }

                }

                break;
            case BOOLEAN:
                if (isArray) {
                    // The buffer is sized from the declared dimensions before the DynamicData
                    // copies the array into it.
                    boolean[] arrayContent = new boolean[arraySize];
                    dynamicData.get_boolean_array(arrayContent, arrayVariable.getVariableName(), 0);

                    for (int i = 0; i < arraySize; i++) {
                        arrayDefinition
                                .append(arrayVariableName + (isAliased ? ".value" : "") + "[" + i + "]"
                                        + " = " + (arrayContent[i] ? "True" : "False"));
                        arrayDefinition.append("\n");
                    }
                } else {
                    BooleanSeq sequenceContent = new BooleanSeq();
                    dynamicData.get_boolean_seq(sequenceContent, arrayVariable.getVariableName(), 0);

                    // Sequences are read whole into a BooleanSeq, and one append is written per
                    // element in order.
                    for (int i = 0; i < sequenceContent.size(); i++) {
                        arrayDefinition
                                .append(arrayVariableName + (isAliased ? ".value" : "") + ".append("
                                        + ((boolean) sequenceContent.get(i) ? "True" : "False") + ")");
                        arrayDefinition.append("\n");
                    }
                }
                break;
            case BYTE:
                if (isArray) {
                    byte[] arrayContent = new byte[arraySize];
                    dynamicData.get_byte_array(arrayContent, arrayVariable.getVariableName(), 0);

                    for (int i = 0; i < arraySize; i++) {
                        // Java bytes are signed, so a stored 0xC8 is written as -56.
                        arrayDefinition
                                .append(arrayVariableName + (isAliased ? ".value" : "") + "[" + i + "]"
                                        + " = " + arrayContent[i]);
                        arrayDefinition.append("\n");
                    }
                } else {
                    ByteSeq sequenceContent = new ByteSeq();
                    dynamicData.get_byte_seq(sequenceContent, arrayVariable.getVariableName(), 0);

                    for (int i = 0; i < sequenceContent.size(); i++) {
                        arrayDefinition
                                .append(arrayVariableName + (isAliased ? ".value" : "") + ".append("
                                        + sequenceContent.get(i) + ")");
                        arrayDefinition.append("\n");
                    }
                }
                break;
            case CHAR:
                if (isArray) {
                    char[] arrayContent = new char[arraySize];
                    dynamicData.get_char_array(arrayContent, arrayVariable.getVariableName(), 0);

                    for (int i = 0; i < arraySize; i++) {
                        // Array chars use the same NUL rule as single chars: NUL gives
                        // idl.to_char("") and any other char is quoted as-is.
                        if (arrayContent[i] != Character.MIN_VALUE) {
                            arrayDefinition.append(arrayVariableName + (isAliased ? ".value" : "")
                                    + "[" + i + "]" + " = " + "idl.to_char(\"$1\")"
                                            .replace("$1", arrayContent[i] != Character.MIN_VALUE ? "" + arrayContent[i] : ""));
                        } else {

                            arrayDefinition.append(arrayVariableName + (isAliased ? ".value" : "")
                                    + "[" + i + "]" + " = " + "idl.to_char(\"$1\")".replace("$1", ""));
                        }

                        arrayDefinition.append("\n");
                    }
                } else {
                    // Sequence chars use the same NUL rule, with append calls instead of indexed
                    // assignments.
                    CharSeq sequenceContent = new CharSeq();
                    dynamicData.get_char_seq(sequenceContent, arrayVariable.getVariableName(), 0);

                    for (int i = 0; i < sequenceContent.size(); i++) {
                        arrayDefinition
                                .append(arrayVariableName + (isAliased ? ".value" : "") + ".append("
                                        + "idl.to_char(\"$1\")"
                                                .replace("$1",
                                                        (char) sequenceContent
                                                                .get(i) != Character.MIN_VALUE
                                                                        ? ""
                                                                                + sequenceContent
                                                                                        .get(i)
                                                                        : "")
                                        + ")");

                        arrayDefinition.append("\n");
                    }
                }
                break;
            case DOUBLE:
                if (isArray) {
                    double[] arrayContent = new double[arraySize];
                    dynamicData.get_double_array(arrayContent, arrayVariable.getVariableName(), 0);

                    // Each array element is written with Java's double formatting, like single
                    // DOUBLE members.
                    for (int i = 0; i < arraySize; i++) {
                        arrayDefinition
                                .append(arrayVariableName + (isAliased ? ".value" : "") + "[" + i + "]"
                                        + " = " + arrayContent[i]);
                        arrayDefinition.append("\n");
                    }
                } else {
                    DoubleSeq sequenceContent = new DoubleSeq();
                    dynamicData.get_double_seq(sequenceContent, arrayVariable.getVariableName(), 0);

                    for (int i = 0; i < sequenceContent.size(); i++) {
                        arrayDefinition
                                .append(arrayVariableName + (isAliased ? ".value" : "") + ".append("
                                        + sequenceContent.get(i) + ")");
                        arrayDefinition.append("\n");
                    }
                }
                break;
            case FLOAT:
                if (isArray) {
                    float[] arrayContent = new float[arraySize];
                    dynamicData.get_float_array(arrayContent, arrayVariable.getVariableName(), 0);

                    for (int i = 0; i < arraySize; i++) {
                        arrayDefinition
                                .append(arrayVariableName + (isAliased ? ".value" : "") + "[" + i + "]"
                                        + " = " + arrayContent[i]);
                        arrayDefinition.append("\n");
                    }
                } else {
                    FloatSeq sequenceContent = new FloatSeq();
                    dynamicData.get_float_seq(sequenceContent, arrayVariable.getVariableName(), 0);

                    for (int i = 0; i < sequenceContent.size(); i++) {
                        arrayDefinition
                                .append(arrayVariableName + (isAliased ? ".value" : "") + ".append("
                                        + sequenceContent.get(i) + ")");
                        arrayDefinition.append("\n");
                    }
                }
                break;
            case LONG:
            case ULONG:
                if (isArray) {
                    // LONG and ULONG both use the int getters, so the values written are signed
                    // 32-bit decimals.
                    int[] arrayContent = new int[arraySize];
                    dynamicData.get_int_array(arrayContent, arrayVariable.getVariableName(), 0);

                    for (int i = 0; i < arraySize; i++) {
                        arrayDefinition
                                .append(arrayVariableName + (isAliased ? ".value" : "") + "[" + i + "]"
                                        + " = " + arrayContent[i]);
                        arrayDefinition.append("\n");
                    }
                } else {
                    IntSeq sequenceContent = new IntSeq();
                    dynamicData.get_int_seq(sequenceContent, arrayVariable.getVariableName(), 0);

                    for (int i = 0; i < sequenceContent.size(); i++) {
                        arrayDefinition
                                .append(arrayVariableName + (isAliased ? ".value" : "") + ".append("
                                        + sequenceContent.get(i) + ")");
                        arrayDefinition.append("\n");
                    }
                }
                break;
            case SHORT:
            case USHORT:
                if (isArray) {
                    short[] arrayContent = new short[arraySize];
                    dynamicData.get_short_array(arrayContent, arrayVariable.getVariableName(), 0);

                    for (int i = 0; i < arraySize; i++) {
                        arrayDefinition
                                .append(arrayVariableName + (isAliased ? ".value" : "") + "[" + i + "]"
                                        + " = " + arrayContent[i]);
                        arrayDefinition.append("\n");
                    }
                } else {
                    ShortSeq sequenceContent = new ShortSeq();
                    dynamicData.get_short_seq(sequenceContent, arrayVariable.getVariableName(), 0);

                    for (int i = 0; i < sequenceContent.size(); i++) {
                        arrayDefinition
                                .append(arrayVariableName + (isAliased ? ".value" : "") + ".append("
                                        + sequenceContent.get(i) + ")");
                        arrayDefinition.append("\n");
                    }
                }
                break;
            case ENUM:
                // The enum type is the element type of the array or sequence, taken from the alias
                // target when the variable is aliased; if that fails, the error is logged and
                // enumTypeCode stays null for the calls below.
                TypeCode enumTypeCode = null;
                try {
                    if (isAliased) {
                        enumTypeCode = PythonTypeCodeUtils
                                .getAliasContentType(arrayVariable.getTypeCode()).content_type();
                    } else {
                        enumTypeCode = arrayVariable.getTypeCode().content_type();
                    }
                } catch (BadKind e) {
                    logger.error("Error obtaining " + arrayVariableName + " python code");
                }

                // Each stored integer is turned into an enum expression by the utility, using the
                // element type found above.
                if (isArray) {
                    int[] arrayContent = new int[arraySize];
                    dynamicData.get_int_array(arrayContent, arrayVariable.getVariableName(), 0);

                    for (int i = 0; i < arraySize; i++) {
                        arrayDefinition.append(arrayVariableName + (isAliased ? ".value" : "") + "[" + i
                                + "]" + " = " + PythonTypeCodeUtils
                                        .getPythonCodeForEnumAssignation(arrayContent[i], enumTypeCode));
                        arrayDefinition.append("\n");
                    }
                } else {
                    IntSeq sequenceContent = new IntSeq();
                    dynamicData.get_int_seq(sequenceContent, arrayVariable.getVariableName(), 0);

                    for (int i = 0; i < sequenceContent.size(); i++) {
                        arrayDefinition
                                .append(arrayVariableName + (isAliased ? ".value" : "") + ".append("
                                        + PythonTypeCodeUtils.getPythonCodeForEnumAssignation(
                                                sequenceContent.getInt(i), enumTypeCode)
                                        + ")");
                        arrayDefinition.append("\n");
                    }
                }
                break;
            case STRUCT:
            case UNION:
                // Each array element is generated with the public overload, so every element gets
                // its own creation line before its field assignments.
                if (isArray) {
                    for (int i = 0; i < arraySize; i++) {
                        DynamicData childType = new DynamicData();
                        dynamicData.get_complex_member(childType,
                                arrayVariable.getVariableName() + "[" + i + "]", 0);

                        // The element path is "name[i]", with ".value" before the index for
                        // aliased variables, matching how fillComplexSequenceOrArray addresses the
                        // same elements.
                        arrayDefinition.append(this.generateSampleCode(childType,
                                arrayVariableName + (isAliased ? ".value" : "") + "[" + i + "]"));
                        arrayDefinition.append("\n");
                    }
                } else {
                    // Sequence length is not read up front; elements are fetched by index until
                    // get_complex_member throws RETCODE_NO_DATA.
                    boolean hasNext = true;
                    int index = 0;

                    while (hasNext) {
                        DynamicData childType = new DynamicData();
                        try {
                            dynamicData.get_complex_member(childType,
                                    arrayVariable.getVariableName() + "[" + index + "]", 0);

                            try {
                                String structTypeName;
                                if (isAliased) {
                                    structTypeName = PythonTypeCodeUtils
                                            .getAliasContentType(arrayVariable.getTypeCode())
                                            .content_type().name();
                                } else {
                                    structTypeName = arrayVariable.getTypeCode().content_type()
                                            .name();
                                }

                                // An append of a new instance of the element type comes before the
                                // element's field assignments, so "items[index]" exists when those
                                // assignments run.
                                arrayDefinition
                                        .append(arrayVariableName + (isAliased ? ".value" : "")
                                                + ".append(" + structTypeName + "())");

                                arrayDefinition.append("\n");
                                // Creation lines for nested struct members are turned on only when
                                // the element type is a union, as in
                                // generateComplextTypeExampleCode.
                                arrayDefinition.append(this.generateSampleCode(childType,
                                        arrayVariableName + (isAliased ? ".value" : "") + "[" + index
                                                + "]",
                                        false,
                                        arrayVariable.getContainedType()
                                                .equals(PythonDynamicDataSupportedTypes.UNION)));
                            } catch (BadKind e) {
                                // If the element type name cannot be found, only a warning is
                                // logged; that element is left out and the loop moves to the next
                                // index.
                                logger.warn(
                                        "Python type code generation failed adding sample " + "initialization"
                                                + e);
                            }

                        } catch (RETCODE_NO_DATA e) {
                            hasNext = false;
                        }

                        index++;
                    }
                }
                break;
            case ARRAY:
                // Nested containers produce no statements beyond the initialization line already
                // written.
                logger.error("Array of arrays or sequences of arrays are not supported yet");
                break;
            case LONGLONG:
            case ULONGLONG:
                if (isArray) {
                    long[] arrayContent = new long[arraySize];
                    dynamicData.get_long_array(arrayContent, arrayVariable.getVariableName(), 0);

                    for (int i = 0; i < arraySize; i++) {
                        arrayDefinition
                                .append(arrayVariableName + (isAliased ? ".value" : "") + "[" + i + "]"
                                        + " = " + arrayContent[i]);
                        arrayDefinition.append("\n");
                    }
                } else {
                    LongSeq sequenceContent = new LongSeq();
                    dynamicData.get_long_seq(sequenceContent, arrayVariable.getVariableName(), 0);

                    for (int i = 0; i < sequenceContent.size(); i++) {
                        arrayDefinition
                                .append(arrayVariableName + (isAliased ? ".value" : "") + ".append("
                                        + sequenceContent.get(i) + ")");
                        arrayDefinition.append("\n");
                    }
                }
                break;
            case SEQUENCE_ARRAY:
                logger.error("Error: Sequence array not supported");
                break;
            default:
                logger.error(
                        "Error genearting python array content for " + arrayVariable.getVariableName());
        }

        return arrayDefinition.toString();
    }

    /**
     * Adds a code execution listener and notifies it of the current state.
     *
     * @param listener the listener
     */
    public void addCodeExecutionListener(CodeExecutorListener listener) {
        // Duplicates are ignored by contains (equals), and a new listener is told the current
        // state and message at once, so it does not wait for the next change.
        if (!this.codeExecutorListeners.contains(listener)) {
            this.codeExecutorListeners.add(listener);
            // The state message can be null here if the last change came from a notify method that
            // passed null.
            listener.notifyCodeExecutorState(this.codeExecutorState, this.currentStateMessage);
        }
    }

    /**
     * Removes a code execution listener.
     *
     * @param listener the listener
     */
    public void removeCodeExecutionListener(CodeExecutorListener listener) {
        // Removing a listener that is not registered has no effect.
        this.codeExecutorListeners.remove(listener);
    }

    /**
     * Fill short array.
     *
     * @param pythonVariable the python variable
     * @param dynamicData    the dynamic data
     * @param data           the data
     */
    private void fillShortArray(PythonArrayVariable pythonVariable, DynamicData dynamicData,
            List<Object> data) {
        // Used for USHORT arrays; shortValue keeps the low 16 bits, so 65535 is stored as -1.
        short[] arrayData = new short[data.size()];
        for (int i = 0; i < data.size(); i++) {
            arrayData[i] = ((Number) data.get(i)).shortValue();
        }
        dynamicData.set_short_array(pythonVariable.getVariableName(), 0, arrayData);
    }

    /**
     * Fill int array.
     *
     * @param pythonVariable the python variable
     * @param dynamicData    the dynamic data
     * @param data           the data
     */
    private void fillIntegerArray(PythonArrayVariable pythonVariable,
            DynamicData dynamicData, List<Object> data) {

        // Used for ULONG arrays; intValue keeps the low 32 bits, so 4294967295 is stored as -1.
        int[] arrayData = new int[data.size()];
        for (int i = 0; i < data.size(); i++) {
            arrayData[i] = ((Number) data.get(i)).intValue();
        }
        dynamicData.set_int_array(pythonVariable.getVariableName(), 0, arrayData);
    }

    /**
     * Fill long array.
     *
     * @param pythonVariable the python variable
     * @param dynamicData    the dynamic data
     * @param data           the data
     */
    private void fillLongArray(PythonArrayVariable pythonVariable,
            DynamicData dynamicData, List<Object> data) {

        // Used for ULONGLONG arrays; values are taken with longValue into a signed long[].
        long[] arrayData = new long[data.size()];
        for (int i = 0; i < data.size(); i++) {
            arrayData[i] = ((Number) data.get(i)).longValue();
        }
        dynamicData.set_long_array(pythonVariable.getVariableName(), 0, arrayData);
    }

    /**
     * Fill short sequence data.
     *
     * @param pythonVariable the python variable
     * @param dynamicData    the dynamic data
     * @param data           the data
     */
    private void fillShortSequenceData(PythonArrayVariable pythonVariable,
            DynamicData dynamicData, List<Object> data) {

        // Same narrowing as fillShortArray, but the values are wrapped in a ShortSeq so the
        // sequence length equals the number of values read.
        short[] arrayData = new short[data.size()];
        for (int i = 0; i < data.size(); i++) {
            arrayData[i] = ((Number) data.get(i)).shortValue();
        }
        ShortSeq shortSeq = new ShortSeq(arrayData);
        dynamicData.set_short_seq(pythonVariable.getVariableName(), 0, shortSeq);
    }

    /**
     * Fill int sequence data.
     *
     * @param pythonVariable the python variable
     * @param dynamicData    the dynamic data
     * @param data           the data
     */
    private void fillIntSequenceData(PythonArrayVariable pythonVariable,
            DynamicData dynamicData, List<Object> data) {

        // Same narrowing as fillIntegerArray, wrapped in an IntSeq for sequence members.
        int[] arrayData = new int[data.size()];
        for (int i = 0; i < data.size(); i++) {
            arrayData[i] = ((Number) data.get(i)).intValue();
        }
        IntSeq intSeq = new IntSeq(arrayData);
        dynamicData.set_int_seq(pythonVariable.getVariableName(), 0, intSeq);
    }

    /**
     * Fill long sequence data.
     *
     * @param pythonVariable the python variable
     * @param dynamicData    the dynamic data
     * @param data           the data
     */
    private void fillLongSequenceData(PythonArrayVariable pythonVariable,
            DynamicData dynamicData, List<Object> data) {

        // Same conversion as fillLongArray, wrapped in a LongSeq for sequence members.
        long[] arrayData = new long[data.size()];
        for (int i = 0; i < data.size(); i++) {
            arrayData[i] = ((Number) data.get(i)).longValue();
        }
        LongSeq longSeq = new LongSeq(arrayData);
        dynamicData.set_long_seq(pythonVariable.getVariableName(), 0, longSeq);
    }

    /**
     * Fill string sequence or array.
     *
     * @param pythonVariable the python variable
     * @param dynamicData    the dynamic data
     * @param data           the data
     */
    private void fillStringSequenceOrArray(PythonArrayVariable pythonVariable,
            DynamicData dynamicData, List<Object> data) {

        // Strings are set one element at a time under "name[i]"; an element that is not a Java
        // String throws ClassCastException.
        for (int i = 0; i < data.size(); i++) {
            dynamicData.set_string(pythonVariable.getVariableName() + "[" + i + "]", 0,
                    (String) data.get(i));
        }
    }

    /**
     * Fill complex sequence or array.
     *
     * @param pythonVariable  the python variable
     * @param pythonVarName the python code variable name
     * @param dynamicData    the dynamic data
     * @param data           the data
     */
    private void fillComplexSequenceOrArray(PythonArrayVariable pythonVariable,
            String pythonVarName, DynamicData dynamicData, List<Object> data) {

        // Each element is converted on its own; an element whose type cannot be found is logged
        // and skipped while the rest are still filled.
        for (int i = 0; i < data.size(); i++) {

            try {
                TypeCode complexType = null;
                // For aliased variables the element type is found through the alias target, then
                // every further alias level is removed, so an alias to a sequence of an aliased
                // struct ends at the struct.
                if (pythonVariable.isAliased()) {
                    complexType = PythonTypeCodeUtils.getAliasContentType(pythonVariable.getTypeCode())
                            .content_type();

                    // Loops until the type is no longer an alias, so several stacked aliases are
                    // all resolved.
                    while (complexType.kind().equals(TCKind.TK_ALIAS)) {
                        complexType = PythonTypeCodeUtils.getAliasContentType(complexType);
                    }
                } else {
                    complexType = pythonVariable.getTypeCode().content_type();
                }

                // The element path, for example "sample.items.value[2]" for an aliased variable,
                // lets nested array reads inside the element address it in the interpreter.
                DynamicData childDynamicData = this.fillDynamicDataSample(complexType,
                        (PyObject) data.get(i),
                        pythonVarName + (pythonVariable.isAliased() ? ".value" : "") + "[" + i + "]");

                // Each child is set under the indexed member name, so element i of the Python list
                // becomes element i of the container.
                dynamicData.set_complex_member(pythonVariable.getVariableName() + "[" + i + "]", 0,
                        childDynamicData);
            } catch (BadKind e) {
                // Only this element is skipped; later indices are still filled.
                logger.error("Error filling data " + pythonVariable.getVariableName());
            }
        }

    }

    /**
     * Gets the config.
     *
     * @return the config
     */
    public CodeExecutorConfig getConfig() {
        return this.codeExecutorConfig;
    }

    /**
     * Equals.
     *
     * @param obj the obj
     * @return true, if successful
     */
    @Override
    public boolean equals(Object obj) {
        // Two executors count as equal when their interpreter wrappers are equal; the descriptor
        // and state are not compared.
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof PythonCodeExecutor)) {
            return false;
        }

        PythonCodeExecutor other = (PythonCodeExecutor) obj;

        // The comparison uses the wrapper's equals method.
        return this.interpreterWrapper.equals(other.interpreterWrapper);
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutor#dispose()
     */
    @Override
    public void dispose() {
        // The wrapper is disposed first; the flag is set only after that call returns, so
        // isCodeExecutorDisposed turns true only once wrapper disposal has finished.
        this.interpreterWrapper.dispose();
        this.isCodeExecutorDisposed.set(true);
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutor#isCodeExecutorDisposed()
     */
    @Override
    public boolean isCodeExecutorDisposed() {
        // Read through the AtomicBoolean, so a dispose on another thread is seen here once the
        // flag is set.
        return this.isCodeExecutorDisposed.get();
    }

    /**
     * Gets the code executor options.
     *
     * @return the code executor options
     */
    public CodeExecutorOptions getCodeExecutorOptions() {
        // Null until setCodeExecutorOptions is called; the constructor does not set it.
        return this.codeExecutorOptions;
    }

    /**
     * Sets the code executor options.
     *
     * @param codeExecutorOptions the code executor options
     */
    public void setCodeExecutorOptions(CodeExecutorOptions codeExecutorOptions) {
        // Stored as given; nothing else in this class reads the options.
        this.codeExecutorOptions = codeExecutorOptions;
    }
    
    /**
     * Escapes a value for use inside a double-quoted Python string literal.
     *
     * @param value the value
     * @return the escaped value
     */
    private static String escapePythonString(String value) {
        // A null value is passed through as null, so callers must handle it.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added by the later replacements
        // are not doubled again; the text a"b followed by a backslash becomes a\"b\\.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /** The logger. */
    private static final Logger logger = Logger.getLogger(PythonCodeExecutor.class);

}
