/*
 * Shows a blocking window on the caller's shell that asks for a file path and reports what the
 * user picked. `open` sets the title, lets `createContents` build the widgets and then runs an
 * event loop until the shell is disposed. Browse fills the text field from a file dialog, and
 * Apply copies that field into `fileLocation` before closing. Exit, or closing the window any
 * other way, leaves `fileLocation` null. Read `getFileLocation` only after `open` returns.
 */
package com.lornevex.tools.console.license;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The shell handed to the constructor is used directly as the window, and `getParent` returns that
 * same shell.
 */
public class FileLocator extends Dialog	{

	private Shell shell;
	private String dialogTitle;
	private String instructions;
	private String message;
	private final String browsingStartLocation;
	private final String[] fileTypes;
	/**
	 * The result: null from construction until Apply is pressed, then the field's text; Exit puts
	 * it back to null.
	 */
	String fileLocation;

	
	FileLocator(Shell shell, String dialogTitle, String instructions, String message, String browsingStartLocation, String fileFilterTitle, String[] fileTypes) {
		super(shell, SWT.DIALOG_TRIM | SWT.RESIZE);	
		this.shell = shell;
		this.dialogTitle = dialogTitle;
		this.instructions = instructions;
		this.message = message;
		this.browsingStartLocation = browsingStartLocation;
		this.fileTypes =  fileTypes;
		fileLocation = null; //explicitly set this to null
	}
	
	/**
	 * Blocks until the shell is disposed. Apply and Exit both call `shell.close()`, which disposes
	 * the shell and so ends the loop.
	 */
	public void open() {
		
		shell.setText(dialogTitle);
		createContents(shell);
	
		shell.pack();
		shell.open();
		Display display = getParent().getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
	}

	public void createContents(final Shell shell) {

		//Set the layout
		GridLayout gridLayout = new GridLayout(5, true);
		gridLayout.marginLeft = 20; 
		gridLayout.marginRight = 10; 
		gridLayout.marginBottom = 10; 
		gridLayout.marginTop = 10; 
		shell.setLayout(gridLayout);
		
		shell.setMinimumSize(250, 300);
		
		//Create instructions label
		Label instructionsLabel = new Label(shell, SWT.CENTER);				
		// The blank lines before and after give the text some vertical padding.
		instructionsLabel.setText("\n"+message+"\n"+instructions+"\n");
		
		GridData dataInstructions = new GridData (GridData.FILL_HORIZONTAL);
		dataInstructions.horizontalSpan = 5;
		instructionsLabel.setLayoutData(dataInstructions);
		
		//Create File Name Label
		Label filePath = new Label(shell, SWT.LEFT);			
		filePath.setText("File Path:");	

		GridData filePathGrid = new GridData(GridData.FILL_HORIZONTAL);
		filePathGrid.horizontalSpan = 5;
		filePath.setLayoutData(filePathGrid);
		
		//Create the text
		final Text fileName = new Text(shell, SWT.BORDER);
		GridData fileNameGrid = new GridData(GridData.FILL_HORIZONTAL);
		fileNameGrid.horizontalSpan = 4;
		fileName.setLayoutData(fileNameGrid);

		//Create open button
		final Button open = new Button(shell, SWT.PUSH| SWT.RIGHT);			
		open.setText("Browse...");
		open.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// Filters by `fileTypes` and starts in `browsingStartLocation`. `open` returns
				// null on cancel, so the field keeps its old text.
				FileDialog dlg = new FileDialog(shell, SWT.OPEN);
				dlg.setFilterExtensions(fileTypes);
				dlg.setText(dialogTitle);
				dlg.setFilterPath(browsingStartLocation);
				String fn = dlg.open();
				if (fn != null) {
					fileName.setText(fn);
				}
			}
		});	
		
		//This is a dummy label
		Label foo1 = new Label(shell,  SWT.RIGHT);
		// An empty label that takes up a full row, putting space between the path row and the
		// buttons.
		foo1.setLayoutData(filePathGrid);
		
		//Create extra label
		GridData fooGrid = new GridData(GridData.FILL_HORIZONTAL);
		// Spans 3 columns, which pushes Apply and Exit into columns 4 and 5.
		fooGrid.horizontalSpan = 3;
		Label applyLicenseLabel = new Label(shell, SWT.RIGHT);
		applyLicenseLabel.setLayoutData(fooGrid);

		//Create Apply button and add handler
		Button apply = new Button(shell, SWT.PUSH| SWT.RIGHT);			
		apply.setText(" Apply License ");
		apply.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {

				// Whatever is in the field is taken as typed, even if it is empty or not a real
				// file.
				fileLocation = fileName.getText();	
				shell.close();
			}
		});		

		//Create Exit button	
		Button exit = new Button(shell, SWT.PUSH| SWT.RIGHT);			
		exit.setText(" Exit Admin Console ");
		exit.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
					
				// Exit means that no file was chosen.
				fileLocation = null;			
				shell.close();
			}
		});

		
	}


	public String getFileLocation() {
		
		return fileLocation;
	}

}
