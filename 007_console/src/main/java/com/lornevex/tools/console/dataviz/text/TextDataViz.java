/*
 * Shows the samples of a user-data subscription as read-only text that grows at the end and is
 * trimmed at the front. A listener registered in the constructor gets each sample. A valid sample
 * is printed to a temporary file and read back as text. An invalid sample adds a line saying its
 * instance was unregistered or disposed. The new text is appended to the current document, cut to
 * its last MAX_LENGTH characters, and given to a SwtThreadWidgetRunnable on the text widget, which
 * sets the document. Disposing the widget removes the listener from the subscription.
 */
package com.lornevex.tools.console.dataviz.text;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.InstanceStateKind;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.tools.console.entitymodel.userdata.SampleListener;
import com.lornevex.tools.console.entitymodel.userdata.UserDataSubscription;
import com.lornevex.tools.console.utils.InstanceHandleUtils;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;

import org.apache.log4j.Logger;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;

public class TextDataViz {

    private class DataListener implements SampleListener<DynamicData>{

        /**
         * Stays null when the temporary file cannot be created, and sampleArrived then drops every
         * notification.
         */
        private File logFile;
        /**
         * Holds the text of the last sample read back from logFile. It is cleared at the start of
         * each read.
         */
        private final StringBuilder singleSampleBuffer;
        /**
         * Reused on each call to build the full new document text, so it is cleared before use.
         */
        private final StringBuilder documentBuffer;

        public DataListener(){
            try {
                logFile = File.createTempFile("ddLogFile", ".txt");
            } catch (IOException e) {
                logger.error("Couldn't create temporary file", e);
            }

            singleSampleBuffer = new StringBuilder();
            documentBuffer = new StringBuilder();
        }

        public void sampleArrived(int domainId, String topicName,
                DynamicData sample, SampleInfo sampleInfo) {

            // Without a file no sample can be rendered, so unregister and dispose notices are
            // dropped as well.
            if (logFile == null) {
                return;
            }

            documentBuffer.setLength(0);
            // Starts from the text already shown, so new output is appended after it.
            documentBuffer.append(document.get());

            if (sampleInfo.valid_data){
                // The file is emptied first so that it holds only this sample when read back. If
                // it cannot be emptied, the sample is skipped and the document is still set to its
                // old text.
                if(truncateFile(logFile)) {
                    sample.print(logFile, 0);
                    readLogFile();
                    documentBuffer.append(singleSampleBuffer.toString());
                }
            } else {
                documentBuffer.append("Instance : ");
                documentBuffer.append(InstanceHandleUtils.instanceHandleToString(sampleInfo.instance_handle));
                // Only NOT_ALIVE_NO_WRITERS is reported as unregistered. Every other state of an
                // invalid sample is reported as disposed.
                if (sampleInfo.instance_state == InstanceStateKind.NOT_ALIVE_NO_WRITERS_INSTANCE_STATE){
                    documentBuffer.append(" was unregistered.\n");
                }else{
                    documentBuffer.append(" was disposed.\n");
                }

            }

            int size = documentBuffer.length();
            // Keeps only the newest MAX_LENGTH characters, even when this cuts a line in the
            // middle. For example, 1100 characters lose their first 76, which leaves 1024.
            if (size > MAX_LENGTH){
                documentBuffer.replace(0, size - MAX_LENGTH, "");
            }

            updateDocument(documentBuffer.toString());
        }

        private void updateDocument(final String text) {
            // The runnable is built and not kept. Its updateWidget replaces the whole document
            // text with the given string.
            new SwtThreadWidgetRunnable(textViewer.getTextWidget()) {
                @Override
                protected void updateWidget() {
                    TextDataViz.this.document.set(text);
                }
            };

        }

        /**
         * Opening a FileOutputStream without append cuts the file to zero length. Returns false if
         * either opening or the automatic close throws IOException.
         */
        private boolean truncateFile(File logFile) {
            try (FileOutputStream fos = new FileOutputStream(logFile)){
                return true;
            } catch (IOException e) {
                // the file could not be emptied
            }
            return false;
        }

        /**
         * Each line is added with "\n", whatever line ending the file used. On a read error, the
         * lines read so far stay in the buffer.
         */
        private void readLogFile(){
            singleSampleBuffer.setLength(0);

            LineNumberReader reader = null;
            try {
                reader = new LineNumberReader(new FileReader(logFile));
                String line = null;
                while((line = reader.readLine()) != null){
                    singleSampleBuffer.append(line).append("\n");
                }
            } catch (IOException e) {
                logger.error("Trouble reading log file : " + logFile, e);
            } finally{
                if(reader!=null){
                    try {
                        reader.close();
                    } catch (IOException e) {
                        logger.error("Trouble closing log file : " + logFile, e);
                    }
                }
            }
        }
    }

    private static final Logger logger = Logger.getLogger(TextDataViz.class);
    /**
     * Upper limit, in characters, on the text kept in the document.
     */
    public static final int MAX_LENGTH = 1024;

    private final TextViewer textViewer;
    private final DataListener dataListener;
    private final IDocument document;

    public TextDataViz(Composite parent, int style, final UserDataSubscription subscription) {
        // READ_ONLY is added to whatever style the caller passes.
        textViewer = new TextViewer(parent, style | SWT.READ_ONLY);
        document = new Document();
        textViewer.setDocument(document);

        // The listener reads dataListener only when the widget is disposed, after the constructor
        // has assigned the field below.
        textViewer.getTextWidget().addDisposeListener(new DisposeListener() {

            @Override
            public void widgetDisposed(DisposeEvent e) {
                subscription.removeSampleListener(dataListener);
            }
        });

        // Creating the listener also creates its temporary file.
        dataListener = new DataListener();
        subscription.addSampleListener(dataListener);

    }
}
