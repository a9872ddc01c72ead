/*
 * Embeds the data-types table in an SWT composite: an FXCanvas filling the parent hosts a JavaFX
 * scene whose VBox lets the table take all vertical space. The DataTypesTable is built on the
 * parent composite, so its update timer stops once that composite is disposed; dispose passes
 * through to the table.
 */
package com.lornevex.tools.console.views.system.data_types;

import com.lornevex.tools.console.graph.yfilesutils.FXUtilFunctions;
import com.lornevex.tools.console.utils.Disposable;

import javafx.embed.swt.FXCanvas;
import javafx.scene.Scene;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class DataTypesView implements Disposable {
		
	private final FXCanvas fxCanvas;
	
	private final DataTypesTable dataTypesTable;

	public DataTypesView(Composite parent) {
		
		fxCanvas = new FXCanvas(parent, SWT.FILL);
		fxCanvas.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		FXUtilFunctions.fixGestureDetectionLinux(fxCanvas);
		
		dataTypesTable = new DataTypesTable(parent);
		
		final VBox vbox = new VBox();
		vbox.getChildren().add(dataTypesTable.getDataTypesTable());
		// Priority.ALWAYS makes the table absorb any extra height of the VBox instead of keeping
		// its preferred height.
		VBox.setVgrow(dataTypesTable.getDataTypesTable(), Priority.ALWAYS);		
		final Scene scene = new Scene(vbox);
		fxCanvas.setScene(scene);
		
	}

	@Override
	public void dispose() {
		
		if (dataTypesTable != null) {
			dataTypesTable.dispose();
		}
		
	}
		
}
