/*
 * Saves lists of DynamicData samples either as a ZIP sample archive or as a generated Python
 * script. The dialog variants ask for a path with an SWT save dialog and confirm overwrites before
 * calling the writer methods. Problems are reported to the user through message dialogs, not
 * thrown. The Python variants that take topic and type names look up a code executor for the type
 * code, or create one. They dispose of it afterwards only when it was created here. The SWT
 * dialogs here require the UI thread.
 */
package com.lornevex.tools.console.util;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.publicationservice.PublicationDescriptor;
import com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutor;
import com.lornevex.tools.console.pythonwrapper.sampleproviders.PythonExecutionService;
import com.lornevex.tools.console.utils.ui.SWTUtils;
import com.lornevex.tools.sample_archive.SampleArchiveWriter;
import com.lornevex.tools.sample_archive.SampleArchiveWriterBuilder;
import com.lornevex.tools.sample_archive.infrastructure.ArchiveStorageFormat;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.zip.Deflater;

import org.apache.commons.lang3.tuple.Pair;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;

public class SamplesStorageUtils {

    public static void saveSamplesInZipFileWithDialog(String proposedFileName,
                                                       List<DynamicData> samples,
                                                       int domainId,
                                                       String topicName,
                                                       String typeName,
                                                       TypeCode type) {

        FileDialog saveScriptDialog = new FileDialog(SWTUtils.getShell(), SWT.SAVE);
        // Suggests the proposed name with ".zip"; the user may pick any other name.
        saveScriptDialog.setFileName(proposedFileName + ".zip");
        String fileToSave = saveScriptDialog.open();

        // Null means the user cancelled the dialog.
        if (fileToSave == null) {
            return;
        }

        final File zipFile = new File(fileToSave);
        if (zipFile.exists()) {
            boolean overwrite = MessageDialog.openQuestion(
                    SWTUtils.getShell(),
                    "Overwrite?",
                    "The file : " + fileToSave + " : already exists.\n\n" +
                            "Overwrite it?");
            if (!overwrite) {
                return;
            }
            // The existing file is removed before the archive writer is built, so the archive is
            // written from scratch.
            zipFile.delete();
        }
        saveSamplesInZipFormat(zipFile, samples, domainId, topicName, typeName, type);
    }

    public static void saveSamplesInZipFormat(File zipFile, List<DynamicData> samples, int domainId, String topicName, String typeName, TypeCode type){
        // Configures a ZIP archive at Deflater.BEST_SPEED (level 1), trading size for speed. The
        // try-with-resources closes the writer even when writing fails.
        try (SampleArchiveWriter<DynamicData> writer = SampleArchiveWriterBuilder.newInstance().
                fileOrDirectory(zipFile).
                domainId(domainId).
                archiveStorageFormat(ArchiveStorageFormat.ZIP).
                topicName(topicName).
                typeName(typeName).
                typeCode(type).
                compressionLevel(Deflater.BEST_SPEED).
                build()) {
            // All samples are written in one call, with an empty list as the second argument.
            writer.writeSamples(samples, Collections.emptyList());
        } catch (IOException e) {
            MessageDialog.openError(SWTUtils.getShell(), "Error saving sample file",
                    "The file " + zipFile.getAbsolutePath() + " could not be created." +
                            "\nError creating samples file.");
        }
    }

    public static void saveSamplesListInPythonWithDialog(String proposedFileName,
                                                         String topicName,
                                                         String typeName,
                                                         TypeCode typeCode,
                                                         List<DynamicData> samplesToStore){
        // The Pair key is true when the executor was created by the lookup below, not found
        // already valid.
        final Pair<Boolean, CodeExecutor<DynamicData>> validCodeExecutor = findOrCreateValidCodeExecutor(topicName, typeName, typeCode);
        // Returns with no message to the user; compare the overload below, which shows an error
        // for a null executor.
        if(validCodeExecutor == null) return; // Cannot find a code executor, return
        saveSamplesListInPythonWithDialog(proposedFileName, validCodeExecutor.getValue(), samplesToStore);

        // Dispose CodeExecutor if we created it to generate the script
        if(validCodeExecutor.getKey() && validCodeExecutor.getValue() != null){
            validCodeExecutor.getValue().dispose();
        }
    }

    public static void saveSamplesListInPythonWithDialog(String proposedFileName,
                                                         CodeExecutor<DynamicData> codeExecutor,
                                                         List<DynamicData> samplesToStore){
        // Show an error if codeExecutor has not been correctly initialized
        if(codeExecutor == null){
            MessageDialog.openError(SWTUtils.getShell(), "Error generating Python script",
                    "Samples could not be stored. Invalid code executor");
            return;
        }

        // Null here covers a cancelled dialog, a declined overwrite and a failed file creation;
        // only the last one has already shown an error.
        final File  scriptFile = showPythonFileDialog(proposedFileName);
        if(scriptFile != null) {
            savePythonSamples(scriptFile, codeExecutor, samplesToStore);
        }
    }

    /**
     * Returns an existing, empty file, or null. Because the file is created empty,
     * savePythonSamples sees length 0 and does not ask about overwriting a second time.
     */
    public static File showPythonFileDialog(String proposedFileName){
        FileDialog saveScriptDialog = new FileDialog(SWTUtils.getShell(), SWT.SAVE);
        saveScriptDialog.setFileName(proposedFileName + ".py");
        String fileToSave = saveScriptDialog.open();

        if (fileToSave == null) {
            return null;
        }

        final File scriptFile = new File(fileToSave);
        if (scriptFile.exists()) {
            boolean overwrite = MessageDialog.openQuestion(
                    SWTUtils.getShell(),
                    "Overwrite?",
                    "The file : " + fileToSave + " : already exists.\n\n" +
                            "Overwrite it?");
            if (!overwrite) {
                return null;
            }
            // Removed so that createNewFile below starts an empty file.
            scriptFile.delete();
        }

        try {
            // Creating the file here makes a path that cannot be written fail before any script is
            // generated.
            scriptFile.createNewFile();
        } catch (IOException ex) {
            MessageDialog.openError(SWTUtils.getShell(), "Error saving script",
                    "The file " + scriptFile + " could not be created." +
                            "\nError creating sample script file.");
            return null;
        }
        return scriptFile;
    }

    /**
     * Writes to the given file with no path dialog, with the same executor lookup and dispose rule
     * as the dialog variant.
     */
    public static void savePythonSamples(File scriptFile, String topicName, String typeName, TypeCode typeCode, List<DynamicData> samplestoStore){
        final Pair<Boolean, CodeExecutor<DynamicData>> validCodeExecutor = findOrCreateValidCodeExecutor(topicName, typeName, typeCode);
        if(validCodeExecutor == null) return; // Cannot find a code executor, return
        savePythonSamples(scriptFile, validCodeExecutor.getValue(), samplestoStore);

        // Dispose CodeExecutor if we created it to generate the script
        if(validCodeExecutor.getKey() && validCodeExecutor.getValue() != null){
            validCodeExecutor.getValue().dispose();
        }
    }

    /**
     * A null file is a silent no-op. A non-empty existing file is replaced only after the user confirms.
     */
    public static void savePythonSamples(File scriptFile, CodeExecutor<DynamicData> codeExecutor, List<DynamicData> samplesToStore){

        try {
            if (scriptFile == null) {
                return;
            }

            // An empty existing file is written without asking, which is the case for files from
            // showPythonFileDialog.
            if (scriptFile.exists() && scriptFile.length() > 0) {
                boolean overwrite = MessageDialog.openQuestion(
                        SWTUtils.getShell(),
                        "Overwrite?",
                        "The file : " + scriptFile + " : already exists.\n\n" +
                                "Overwrite it?");
                if (!overwrite) {
                    return;
                }
                scriptFile.delete();
            }

            // Written as UTF-8; append mode adds nothing here because any earlier file was deleted
            // above or is empty.
            try (final BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(scriptFile, true), StandardCharsets.UTF_8))) {
                // The whole script is generated as one string from the executor and written in a
                // single call.
                bw.write(codeExecutor.generateSamplesCode(samplesToStore));
            }
        } catch (IOException ex) {
            // One message covers failures to open, write or close the file.
            MessageDialog.openError(SWTUtils.getShell(), "Error saving script",
                    "Error while saving script file " + scriptFile);
        }
    }

    /**
     * First looks for an executor already valid for the type code, with key false. Otherwise it
     * falls back to findOrCreateExecutor with a new PublicationDescriptor and sets the key true,
     * meaning callers must dispose of it. Returns null when neither step gives an executor.
     */
    private static Pair<Boolean, CodeExecutor<DynamicData>> findOrCreateValidCodeExecutor(String topicName, String typeName, TypeCode typeCode){
        boolean clearCodeExecutor =false;
        CodeExecutor<DynamicData>  codeExecutor = PythonExecutionService.INSTANCE.findValidCodeExecutorByTypeCode(typeCode);
        if (codeExecutor == null) {
            // A valid CodeExecutor for the type has not been found,
            // create a new one to generate the script
            clearCodeExecutor = true;
            codeExecutor = PythonExecutionService.INSTANCE.findOrCreateExecutor(new PublicationDescriptor(0,topicName,typeName,typeCode));
        }
        // Callers treat null as "no executor" and return.
        if(codeExecutor == null)
            return null;
        return Pair.of(clearCodeExecutor, codeExecutor);
    }
}
