/*
 * A JFace dialog that shows a JavaFX form in an FXCanvas for editing one topic's code-execution
 * options. createDialogArea builds the form with values taken from currentOptions. okPressed reads
 * every control into a new CodeExecutorOptions, passes it to the publication view and then closes
 * the dialog. Whether the trim controls are enabled depends on the queue-size spinner compared
 * with queueSize, checked when the form is built and again on each change.
 */
package com.lornevex.tools.console.views.publication.dialogs;

import com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutorOptions;
import com.lornevex.tools.console.views.publication.PublicationView;

import javafx.collections.FXCollections;
import javafx.embed.swt.FXCanvas;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.control.Spinner;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class CodeExecutorSettingsDialog extends Dialog {

    /**
     * $1 is replaced by the topic name in create.
     */
    private static final String CODE_EXECUTOR_EDITOR_TITLE = "$1: Code execution options";
    private static final String PUBLISH_SAMPLE_OPTION = "Publish sample after each execution";
    private static final String CACHE_SAMPLE_OPTION = "Cache sample after each execution";
    private static final String EXECUTE_PERIODICALLY_OPTION = "Execute code periodically";

    private FXCanvas fxCanvas;

    private CheckBox publishCheckbox;
    private CheckBox cacheCheckbox;
    private CheckBox executePeriodicallyCheckbox;
    private Spinner<Integer> periodSpinner;
    private Spinner<Integer> samplesInQueueSpinner;

    private ComboBox<String> trimComboBox;
    private Label trimSectionLabel;

    /**
     * Entry 0 means trimming from the start of the queue; okPressed turns the chosen text back
     * into a boolean by comparing it with this entry.
     */
    private String[] trimOptions = {"Trim first elements from the queue", "Trim last elements from the queue"};
    
    private final CodeExecutorOptions currentOptions;
    private final String topicName;
    /**
     * The current queue size, compared with the spinner value to decide whether the trim controls
     * are enabled.
     */
    private int queueSize;
    private final PublicationView publicationView;

    public CodeExecutorSettingsDialog(Shell parentShell, String topicName,
            CodeExecutorOptions currentOptions, int queueSize, PublicationView publicationView) {
        super(parentShell);
        this.topicName = topicName;
        this.currentOptions = currentOptions;
        this.queueSize = queueSize;
        this.publicationView = publicationView;
    }

    @Override
    public void create() {
        // The shell exists only after super.create, so the title is set afterwards.
        super.create();
        getShell().setText(CODE_EXECUTOR_EDITOR_TITLE.replace("$1", topicName));
    }
    
    @Override
    protected Control createDialogArea(Composite parent) {
    
        Composite container = (Composite) super.createDialogArea(parent);
        // The JavaFX scene sits in an SWT canvas that fills the dialog's grid-layout area.
        fxCanvas = new FXCanvas(container, SWT.FILL);
        fxCanvas.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        
        createSampleEditionDialog();
        return container;
    }

    @Override
    protected void okPressed() {
        
        // Arguments follow the constructor's order: publish, cache, periodic, period in ms, queue
        // size, trim-at-start flag.
        CodeExecutorOptions newOptions = new CodeExecutorOptions(
            publishCheckbox.isSelected(),
            cacheCheckbox.isSelected(),
            executePeriodicallyCheckbox.isSelected(),
            periodSpinner.getValue(),
            samplesInQueueSpinner.getValue(),
            trimComboBox.getValue().equals(trimOptions[0])
        );
        // The view gets the new options before super.okPressed closes the dialog.
        publicationView.updateCodeExecutorOptions(newOptions);
        super.okPressed();
    };

    private void createSampleEditionDialog() {

        final BorderPane containerPane = new BorderPane();
        containerPane.setPadding(new Insets(5));
        containerPane.setMinWidth(400);

        // -- Code execution options
        //
        
        VBox codeExecutorOptionsArea = new VBox(10);
        
        codeExecutorOptionsArea.setPadding(new Insets(10));
        codeExecutorOptionsArea.setAlignment(Pos.CENTER_LEFT);
        
        this.publishCheckbox = new CheckBox(PUBLISH_SAMPLE_OPTION);
        this.publishCheckbox.setSelected(currentOptions.mustPublishSample());
        codeExecutorOptionsArea.getChildren().add(publishCheckbox);

        this.cacheCheckbox = new CheckBox(CACHE_SAMPLE_OPTION);
        this.cacheCheckbox.setSelected(currentOptions.mustCacheSample());
        codeExecutorOptionsArea.getChildren().add(cacheCheckbox);

        this.executePeriodicallyCheckbox = new CheckBox(EXECUTE_PERIODICALLY_OPTION);
        this.executePeriodicallyCheckbox.setSelected(currentOptions.mustExecutePeriodically());
        codeExecutorOptionsArea.getChildren().add(executePeriodicallyCheckbox);
        
        // -- Period spinner
        //
        
        HBox periodSpinnerSection = new HBox(10);
        periodSpinnerSection.setAlignment(Pos.CENTER_LEFT);
        // Accepts 10 to 10,000 ms and starts at the current period; it is editable, so values can
        // also be typed.
        this.periodSpinner = new Spinner<Integer>(10, 10_000, currentOptions.getExecutionPeriod());
        periodSpinner.setEditable(true);
        periodSpinner.setMaxWidth(120);
        periodSpinnerSection.getChildren().add(periodSpinner);
        
        Label periodLabel = new Label("ms period");
        periodSpinnerSection.getChildren().add(periodLabel);
        
        codeExecutorOptionsArea.getChildren().add(periodSpinnerSection);
        
        // -- Top samples table configuration
        //
        Separator horizontalSeparator = new Separator();
        horizontalSeparator.setOrientation(Orientation.HORIZONTAL);
        codeExecutorOptionsArea.getChildren().add(horizontalSeparator);
        HBox tableConfigurationSection = new HBox(10);
        tableConfigurationSection.setAlignment(Pos.CENTER_LEFT);
        
        Label sampleslabel = new Label("Samples Queue size");
        tableConfigurationSection.getChildren().add(sampleslabel);

        // Queue size from 1 to 10,000, starting from the current maximum number of table samples.
        samplesInQueueSpinner = new Spinner<Integer>(1, 10_000, currentOptions.getMaxTableSamples());
        samplesInQueueSpinner.setEditable(true);
        samplesInQueueSpinner.setMaxWidth(120);
        tableConfigurationSection.getChildren().add(samplesInQueueSpinner);
        
        codeExecutorOptionsArea.getChildren().add(tableConfigurationSection);

        // -- Trim options
        //
        
        VBox trimSection = new VBox(10);
        
        trimSectionLabel = new Label("Sample queue size requires to trim the current sample queue.\nPlease indicate how to trim the queue");
        trimSectionLabel.setTextFill(Color.RED);
        trimComboBox = new ComboBox<>(FXCollections.observableArrayList(trimOptions));
        // Maps the stored boolean to one of the two option strings: true selects entry 0.
        trimComboBox.valueProperty().setValue(currentOptions.mustTrimQueueAtBeginning() ? trimOptions[0] : trimOptions[1]);        
        trimSection.getChildren().add(trimSectionLabel);
        trimSection.getChildren().add(trimComboBox);

        codeExecutorOptionsArea.getChildren().add(trimSection);
        
        // Because false is passed for a value below queueSize, the trim controls are enabled only
        // when the queue would shrink. For example, with queueSize 50, a value of 20 enables them
        // and 50 disables them.
        if(samplesInQueueSpinner.getValue() < queueSize) {
            setTrimSectionVisibility(false);
        } else {
            setTrimSectionVisibility(true);
        }

        // -- Listener for Trim option visibility
        //
        samplesInQueueSpinner.accessibleTextProperty().addListener((observable, oldValue, newValue) -> {

            // Reacts to changes in the accessible text. Integer.valueOf throws
            // NumberFormatException if that text is not a number.
            if(Integer.valueOf(newValue) < queueSize) {
                setTrimSectionVisibility(false);
            } else {
                setTrimSectionVisibility(true);
            }
        });
        
        samplesInQueueSpinner.valueProperty().addListener((observable, oldValue, newValue) -> {

            // Applies the same rule to committed spinner values, so arrow clicks and confirmed
            // typed values also update the trim controls.
            if(newValue < queueSize) {
                setTrimSectionVisibility(false);
            } else {
                setTrimSectionVisibility(true);
            }
        });

        containerPane.setCenter(codeExecutorOptionsArea);

        Scene dialogScene = new Scene(containerPane);
        fxCanvas.setScene(dialogScene);
    }

    /**
     * The parameter is passed directly to setDisable, so true greys out the controls and false
     * enables them.
     */
    private void setTrimSectionVisibility(boolean disabled) {
        trimSectionLabel.setDisable(disabled);
        trimComboBox.setDisable(disabled);
    }
}
