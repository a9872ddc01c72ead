/*
 * Shows a modal JavaFX dialog asking which archive format to save a sample queue in, and returns
 * the choice. Two radio buttons feed a result converter that runs when the dialog closes.
 * showAndWait blocks until then, and its value is copied through an AtomicReference into the
 * returned Optional, which is empty on cancel.
 */
package com.lornevex.tools.console.util.dialogs;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;

public class SamplesStoreFormatSelectorDialog {

    private static final String STORE_DIALOG_TITLE = "Save sample queue";
    /**
     * The $1 marker is replaced by the caller's descriptor; for example "queue A" gives "Choose
     * the format to store sample samples for queue A:".
     */
    private static final String DESCRIPTION_TEXT = "Choose the format to store sample samples for $1:";

    public enum SampleFormat {
        ZIP, PYTHON
    }

    public static Optional<SampleFormat> createSamplesStoreFormatSelectorDialog(String samplesOriginDescriptor) {
        final AtomicReference<SampleFormat> chosenSamplesFormat = new AtomicReference<SampleFormat>(null);

        Dialog<SampleFormat> dialog = new Dialog<SampleFormat>();
        // Create the custom dialog.
        dialog.setTitle(STORE_DIALOG_TITLE);
        dialog.setHeaderText(null);
        // Application modality blocks input to the application's other windows until this one
        // closes.
        dialog.initModality(Modality.APPLICATION_MODAL);

        // Set the button types.
        ButtonType okButtonType = new ButtonType("Ok", ButtonBar.ButtonData.OK_DONE);
        ButtonType cancelButtonType = new ButtonType("Cancel", ButtonBar.ButtonData.CANCEL_CLOSE);
        dialog.getDialogPane().getButtonTypes().addAll(okButtonType, cancelButtonType);

        // Create the description label and the format choices.
        VBox contentBox = new VBox(10);
        contentBox.setPadding(new Insets(10, 10, 10, 10));
        contentBox.setAlignment(Pos.CENTER_LEFT);

        // String.replace swaps the literal text $1, not a regex group, and throws
        // NullPointerException when the descriptor is null.
        Label descriptionLabel =
                new Label(DESCRIPTION_TEXT.replace("$1", samplesOriginDescriptor));
        descriptionLabel.setWrapText(false);
        descriptionLabel.setMaxWidth(Double.MAX_VALUE);
        contentBox.getChildren().add(descriptionLabel);

        ToggleGroup formatGroup = new ToggleGroup();
        RadioButton b1 = new RadioButton("Python archive");
        b1.setToggleGroup(formatGroup);
        // Preselecting the Python option means OK always has a selection to convert.
        b1.setSelected(true);
        RadioButton b2 = new RadioButton("ZIP Sample archive");
        b2.setToggleGroup(formatGroup);

        contentBox.getChildren().addAll(b1, b2);

        dialog.getDialogPane().setContent(contentBox);

        // Convert the result to a store format object when the OK button is clicked.
        dialog.setResultConverter(dialogButton -> {
            if (dialogButton == okButtonType) {
                if (b2.isSelected()) {
                    return SampleFormat.ZIP;
                }
                else if (b1.isSelected()) {
                    return SampleFormat.PYTHON;
                }
            }
            // Cancel and closing the window reach this null, which showAndWait reports as an empty
            // Optional.
            return null;
        });

        // showAndWait must be called on the JavaFX application thread and blocks until the dialog
        // closes.
        Optional<SampleFormat> result = dialog.showAndWait();
        result.ifPresent(chosenSamplesFormat::set);
        return Optional.ofNullable(chosenSamplesFormat.get());
    }
}
