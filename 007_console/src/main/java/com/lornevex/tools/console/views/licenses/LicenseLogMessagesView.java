/*
 * Shows the license-related log messages of one selected process as an HTML page in a WebView.
 * setProcessModel moves a property-change listener onto the new process's distributed logger
 * model. Both the selection change and each "licenseMessageAdded" event schedule a full re-render
 * on the JavaFX application thread. Each render rebuilds the whole page from the current message
 * list, escaping the process name and message text and colouring each line by log level.
 */
package com.lornevex.tools.console.views.licenses;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dl.LogMessage;
import com.lornevex.tools.console.entitymodel.DistributedLoggerLevel;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.utils.TimeUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.web.WebView;

/**
 * Implements the "License Log Messages" view
 * 
 */
public class LicenseLogMessagesView {

    /**
     * getNode returns this same WebView for the view's lifetime; only its loaded content changes.
     */
    private final WebView webView = new WebView();
    /**
     * A single listener instance is shared, so removal finds the same object that was registered.
     */
    private final Listener listener = new Listener();

    private ProcessModel currentProcessModel;

    public LicenseLogMessagesView() {
    }

    public Node getNode() {
        return webView;
    }

    public void setProcessModel(ProcessModel processModel) {
        // The listener is detached from the old process only when the selection changes to a
        // different model.
        if (currentProcessModel != null && !currentProcessModel.equals(processModel)) {
            removeListener();
        }

        // Passing null clears the selection: no listener is added and the refresh loads an empty
        // page.
        currentProcessModel = processModel;

        addListener();

        // The refresh is deferred with runLater because the WebView engine may only be used on the
        // JavaFX application thread.
        Platform.runLater(() -> refreshLogMessages());
    }

    private void refreshLogMessages() {
        if (currentProcessModel != null) {
            webView.getEngine().loadContent(formatLogMessagesToHtml(currentProcessModel,
                    currentProcessModel.getDistributedLoggerModel().getLicenseRelatedLogMessages()));
        } else {
            webView.getEngine().loadContent("");
        }
    }

    private void addListener() {
        if (currentProcessModel != null) {
            currentProcessModel.getDistributedLoggerModel()
            .addPropertyChangeListener("licenseMessageAdded", listener);
        }
    }

    private void removeListener() {
        if (currentProcessModel != null) {
            currentProcessModel.getDistributedLoggerModel()
            .removePropertyChangeListener("licenseMessageAdded", listener);
        }
    }

    private class Listener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent event) {
            // Property-change events can arrive on other threads, so the re-render is posted to
            // the FX thread. It reads currentProcessModel when it runs, not the model that was
            // current when the event fired.
            Platform.runLater(() -> refreshLogMessages());
        }
    }

    public static String formatLogMessagesToHtml(ProcessModel process, List<Sample<LogMessage>> logMessages) {
        return String.format("<html>\n" + 
                "<body>\n" + 
                "<h3>License-related log messages for: %s</h3>\n" + 
                "%s\n" + 
                "</body>\n" + 
                "</html>\n", 
                escapeHtml(process.getName()),
                logMessages.stream().map(logMessage -> formatLogMessageToHtml(logMessage)).collect(Collectors.joining("\n")));
    }

    public static String formatLogMessageToHtml(Sample<LogMessage> logMessage) {

        // Each message becomes one paragraph: level colour, level description, source timestamp,
        // then the escaped text.
        return String.format("<p style='font-size: small; color:%s;'>%s %s %s</p>\n",
                colorForLevel(logMessage.getData().level),
                DistributedLoggerLevel.enumForLevel(logMessage.getData().level).getDescription(),
                TimeUtils.toDate(logMessage.getInfo().source_timestamp),
                escapeHtml(logMessage.getData().message));
    }

    public static String colorForLevel(int logLevel) {
        // Levels are compared numerically with inclusive bounds: 300 or less uses the error
        // colour, 301 to 400 the warning colour, and anything higher black. For example, 350 gives
        // the warning colour.
        if (logLevel <= 300) {
            return String.format("rgb(%s, %s, %s)",
                    Resources.INSTANCE.getErrorColor().getRed(),
                    Resources.INSTANCE.getErrorColor().getGreen(),
                    Resources.INSTANCE.getErrorColor().getBlue());
        } else if (logLevel <= 400) {
            return String.format("rgb(%s, %s, %s)",
                    Resources.INSTANCE.getWarningColor().getRed(),
                    Resources.INSTANCE.getWarningColor().getGreen(),
                    Resources.INSTANCE.getWarningColor().getBlue());
        } else {
            return "black";
        }
    }

    /**
     * Escapes text received from remote processes before it is put into the HTML page.
     */
    private static String escapeHtml(String text) {
        // A null text returns null, which String.format prints as the word "null".
        if (text == null) {
            return null;
        }
        // Ampersands are replaced first, because replacing them later would turn the ampersands of
        // "&lt;" and the other inserted entities into "&amp;".
        return text.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&#39;");
    }
}
