/*
 * A JFace dialog for editing one publication sample as code, shown as a JavaFX text area inside an
 * FXCanvas. When the form is built, the text area is filled with code that the code executor
 * generates from the model's current sample, on a background in the given SWT colour. On OK, the
 * sample name, the model's index property and the edited text go to the executor's
 * runSampleUpdate, and then the dialog closes. Cancel leaves the sample unchanged.
 */
package com.lornevex.tools.console.views.publication.dialogs;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.tools.console.publicationservice.sampleproviders.CodeExecutor;
import com.lornevex.tools.console.views.publication.PublicationSampleModel;

import javafx.embed.swt.FXCanvas;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class SampleEditorDialog extends Dialog {

    private FXCanvas          fxCanvas;
    private TextArea codeEditionTextArea;

    private final String sampleName;
    /**
     * SWT colour turned into a CSS hex background when the scene is built.
     */
    private final RGB backgroundColor;
    
    private final CodeExecutor<DynamicData> codeExecutor;
    private final PublicationSampleModel publicationSampleModel;
    
    public SampleEditorDialog(Shell parentShell, String sampleName, RGB backgrounColor,
            CodeExecutor<DynamicData> codeExecutor,
            PublicationSampleModel publicationSampleModel) {
        
        super(parentShell);
        this.sampleName = sampleName;
        this.backgroundColor = backgrounColor;
        this.codeExecutor = codeExecutor;
        this.publicationSampleModel = publicationSampleModel;
    }

    @Override
    public void create() {
        super.create();
        getShell().setText("Sample editor");
    }
    
    @Override
    protected Control createDialogArea(Composite parent) {
    
        Composite container = (Composite) super.createDialogArea(parent);
        fxCanvas = new FXCanvas(container, SWT.FILL);
        fxCanvas.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        
        createSampleEditionDialog();
        return container;
    }

    @Override
    protected void okPressed() {
        
        // The update runs before super.okPressed closes the dialog, using the text area's current
        // contents.
        codeExecutor.runSampleUpdate(sampleName, publicationSampleModel.getIndexProperty(), codeEditionTextArea.getText());
        super.okPressed();
    };

    private void createSampleEditionDialog() {

        final BorderPane containerPane = new BorderPane();

        // Each channel is written as two lowercase hex digits; for example, RGB(255, 10, 0)
        // becomes #ff0a00.
        containerPane.setStyle("-fx-background-color: #" 
                + String.format("%02x", backgroundColor.red) 
                + String.format("%02x", backgroundColor.green)
                + String.format("%02x", backgroundColor.blue)); 
        
        // -- Title section
        //
        HBox titleContainerBox = new HBox(10);
        titleContainerBox.setAlignment(Pos.CENTER);
        titleContainerBox.setPadding(new Insets(10));

        Label titleLabel = new Label("Edit sample: " + sampleName);
        titleLabel.setFont(new Font (15));

        titleContainerBox.getChildren().add(titleLabel);

        containerPane.setTop(titleContainerBox);
        
        // -- Sample edition zone
        //
        VBox codeEditionAreaContainer = new VBox(5);
        codeEditionAreaContainer.setPadding(new Insets(10));
        
        codeEditionTextArea = new TextArea();
        // The code is generated once, when the dialog is built; later changes to the sample do not
        // refresh it.
        codeEditionTextArea.setText(codeExecutor.generateSampleCode(publicationSampleModel.getPublicationSample(), sampleName));
        // A minimum height keeps the editor usable when the dialog packs to its preferred size.
        codeEditionTextArea.setMinHeight(350);
        
        codeEditionAreaContainer.getChildren().add(codeEditionTextArea);
        
        containerPane.setCenter(codeEditionAreaContainer);
        
        Scene dialogScene = new Scene(containerPane);
        fxCanvas.setScene(dialogScene);
    }
}
