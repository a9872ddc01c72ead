package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.main.AppLookAndFeel;
import com.lornevex.tools.launcher.util.CommandHistory;
import com.lornevex.tools.launcher.util.FilePathValidator;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * This class abstracts functionality common to all dialogs.
 * 
 */
public abstract class BaseDialog extends Dialog {
	
	/* These and provided getters allow derived classes to access these objects */
	/** The composite with the header: title, icon and helpAndDocsMenuFactory buttons **/
	protected Composite titleComposite;
	/** The label for the title, in titleComposite **/ 
	protected Label titleLabel;
	/** Canvas used to paint the icon **/
	protected Canvas iconCanvas;
	/** Button that provides a dropdown menu for accessing docs **/
	protected Button helpAndDocsButton;
	/** Checkbox used to ask user to confirm command before executing **/
	protected Button confirmCheckButton;
	/** Button used to open advanced dialog **/
	protected Button advancedOptionsButton;
	/** Button used to execute the command **/
	protected Button runButton;
	/** Image used for displaying warnings when validation fails **/
	protected Label warningImage;
	/** The composite that encloses the run button, confirm checkbox and advanced button */
	protected Composite runComposite;
	
	/** Separator between the run buttons and the rest of the dialog */
	protected Label separator;
	/** List of validation rules applied to this dialog **/
	List<IValidationRule> validationRules;
	
	/** Map of transport names to transport integer ids **/
	private Map<String, Integer> transportMap;
	
	/** A tag used to represent the default command-line argument value **/
	protected static String DEFAULT_TAG="<default>";
	/** A tag used to represent an unlimited value for some numeric arguments **/
	protected static String UNLIMITED_TAG="<unlimited>";
	/** A tag used to represent an infinite value for some numeric arguments **/
	protected static String INFINITE_TAG="<infinite>";
	
	/** True once the run composite (which shows validation warnings) has been created */
	private boolean hasRunComposite=false;

	/** The dialog's shell, created by createContents() */
	protected Shell shell;
	/** The result returned by open() */
	protected Object result;
	/** Messages of the rules that failed in the last validateInputs() */
	protected StringBuilder validationMessage = new StringBuilder();

	/**
	 * Create dialog with style.
	 * 
	 * @param parentShell
	 */
	public BaseDialog(Shell parentShell, int style) {
		super(parentShell, style);
		transportMap=null;
		this.validationRules = new ArrayList<IValidationRule>();
	}

	/**
	 * Create dialog.
	 * 
	 * @param parentShell
	 */
	public BaseDialog(Shell parentShell) {
		super(parentShell);
		transportMap=null;
		this.validationRules = new ArrayList<IValidationRule>();
	}
	
	
	/** 
	 * Creates a map of strings to integers of the allowable transports.
	 * 
	 * The map permits looking up an integer value, to store in a dialog
	 * attribute, for example.
	 * 
	 */
	protected void createTransportsMap() {
		// The map stays null until this is called, and getTransportsMap returns null before then.
		// TreeMap iterates the names in alphabetical order, not in insertion order.
		transportMap = new TreeMap<String,Integer>();
		transportMap.put("UDP v4 + Shared Memory", 3);
		transportMap.put("UDP v4", 1);
		transportMap.put("Shared Memory", 2);
		transportMap.put("UDP v6 + Shared Memory", 10);
		transportMap.put("UDP v6", 8);
	}

	/**
	 * Returns the transports map. Subclasses should only read it, not modify it.
	 * 
	 * @return Map of strings to transport integer ids.
	 */
	protected Map<String, Integer> getTransportsMap() {
		// The live map is returned, not a copy, so changes made by a caller are visible to this
		// dialog.
		return this.transportMap;
	}

	/**
	 * Create the area for the headerComposite and helpAndDocsMenuFactory buttons.
	 */
	protected void createTitleComposite() {
		
		// title composite creation
		titleComposite = new Composite(getShell(), SWT.NONE);
		titleComposite.setLayout(new GridLayout(3, false));
		// A mode value of 2 is SWT.INHERIT_FORCE, so child widgets paint with the composite's
		// background.
		titleComposite.setBackgroundMode(SWT.INHERIT_FORCE);
		titleComposite.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));
		// The title area spans three columns of the shell grid and is fixed at 48 pixels high.
		GridData gd_titleComposite = new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1);
		gd_titleComposite.heightHint = 48;
		gd_titleComposite.minimumHeight = 48;
		gd_titleComposite.verticalSpan = 1;
		gd_titleComposite.horizontalSpan = 3;
		titleComposite.setLayoutData(gd_titleComposite);

		// icon canvas creation
		iconCanvas = new Canvas(titleComposite, SWT.NONE);
		GridData gd_iconCanvas = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
		gd_iconCanvas.heightHint = 32;
		gd_iconCanvas.minimumHeight = 32;
		gd_iconCanvas.minimumWidth = 32;
		gd_iconCanvas.widthHint = 32;
		iconCanvas.setLayoutData(gd_iconCanvas);

		// icon is stored as the resource path in dialog settings for this dialog
		InputStream imageStream = UtilsInstallation.findIconImage(getDialogSettings().iconResource32Path);

		// A missing icon leaves the canvas blank at 32x32 and only logs a message. The title and
		// buttons are still built.
		if (imageStream != null) {
			
			// The image is created once and drawn on every repaint at the canvas origin. The
			// canvas is sized 32x32 for a 32-pixel icon.
			final Image iconImage = new Image(Display.getCurrent(), imageStream);
			// create callback to paint the fetched image in this Canvas
			PaintListener paintListener = new PaintListener() {
				public void paintControl(PaintEvent e) {
					e.gc.drawImage(iconImage, 0, 0);
				}
			};
			
			iconCanvas.addPaintListener(paintListener);
		}
		else{
		    UtilsLaunch.logText("Failed to find icon image for service");
		}

		// title label creation
		titleLabel = new Label(titleComposite, SWT.NONE);
		GridData gd_label = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
		gd_label.horizontalIndent = 5;
		titleLabel.setLayoutData(gd_label);
		titleLabel.setFont(SWTResourceManager.getFont("Segoe UI", 16, SWT.NORMAL));
		titleLabel.setText(getDialogSettings().title);

		// docs button creation
		helpAndDocsButton = new Button(titleComposite, SWT.RIGHT);
		// center - align the text of the button
		helpAndDocsButton.setAlignment(SWT.CENTER);

		GridData gd_buttonDocs = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
		gd_buttonDocs.minimumWidth = 120;
		gd_buttonDocs.widthHint = 120;
		helpAndDocsButton.setLayoutData(gd_buttonDocs);
		helpAndDocsButton.setText("Help and Docs");
		// Without a menu factory, the button stays in the grid but is hidden, so the three-column
		// title layout keeps its shape.
		if(getDialogSettings().helpAndDocsMenuFactory!=null){
		  getDialogSettings().helpAndDocsMenuFactory.createFor(helpAndDocsButton);
		  
	        // mouse listener that shows the docs menu of the button
	        helpAndDocsButton.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseUp(MouseEvent e) {
			    ((Button) e.widget).getMenu().setVisible(true);
			    
			}
			
			@Override
			public void mouseDown(MouseEvent e) {
			}
			
			@Override
			public void mouseDoubleClick(MouseEvent e) {
			    ((Button) e.widget).getMenu().setVisible(true);
			}
		    });
		}
		else{
		    helpAndDocsButton.setVisible(false);
		}


		
		// this label serves as a separator line between the title and the main widgets
		Label l = new Label(getShell(), SWT.SEPARATOR | SWT.HORIZONTAL);
		l.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
	}
	
	/**
	 * Create the run, confirm and advanced options composite.
	 */
	protected void createRunComposite(){
		
        // this label serves as a separator line between the main widgets and the run buttons
		separator = new Label(getShell(), SWT.SEPARATOR | SWT.HORIZONTAL);
        GridData gd_sep = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
        gd_sep.verticalIndent=5;
        separator.setLayoutData(gd_sep);
        
        // runButtons creation
        runComposite = new Composite(getShell(), SWT.NONE);
        runComposite.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
        runComposite.setBackgroundMode(SWT.INHERIT_FORCE);
        // There are four columns: run button, warning image, confirm checkbox and advanced button,
        // in creation order.
        runComposite.setLayout(new GridLayout(4, false));
        GridData gd_executeComposite = new GridData(SWT.FILL, SWT.FILL, false, false, 3, 1);
        gd_executeComposite.heightHint = 40;
        gd_executeComposite.minimumHeight = 40;
        gd_executeComposite.verticalSpan = 1;
        gd_executeComposite.horizontalSpan = 3;   
        runComposite.setLayoutData(gd_executeComposite);

        
        
        // run button
        runButton = new Button(runComposite, SWT.NONE);
        runButton.setToolTipText("Execute the service with the selected configuration");

        GridData gd_btnExecute = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_btnExecute.minimumWidth = 100;
        gd_btnExecute.widthHint = 100;
        runButton.setLayoutData(gd_btnExecute);
        runButton.setText("Run");
        
        // selection listener for setting up on the button
        runButton.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                run();
            }
            
            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
        });
        
        // warning image
        warningImage=new Label(runComposite, SWT.NONE);
        GridData gd_lblWarning = new GridData(SWT.CENTER, SWT.CENTER, 
                false, false, 1, 1);
        gd_lblWarning.minimumWidth = 30;
        gd_lblWarning.widthHint = 30;
        gd_lblWarning.minimumHeight= 30;
        gd_lblWarning.heightHint=30;
        warningImage.setLayoutData(gd_lblWarning);
        
        // initially the image is null
        warningImage.setImage(null);
        
        // confirm check button
        confirmCheckButton = new Button(runComposite, SWT.CHECK);
        confirmCheckButton.setToolTipText("Review the service execution command before executing it");
        confirmCheckButton.setText("Confirm command");
        
        // advanced button
        advancedOptionsButton = new Button(runComposite, SWT.NONE);
        // grabExcessHorizontalSpace with RIGHT alignment pushes the advanced button to the far
        // right of the footer.
        GridData gd_btnAdvanced = new GridData(SWT.RIGHT, SWT.CENTER, true, false, 1, 1);
        gd_btnAdvanced.minimumWidth = 150;
        gd_btnAdvanced.widthHint = 150;
        advancedOptionsButton.setLayoutData(gd_btnAdvanced);
        // if the dialog settings define no advanced dialog, hide button
        advancedOptionsButton.setText("Advanced Options");
        // When the settings define no advanced dialog, the button is hidden and gets no listener,
        // so createAdvancedDialog is never called from here.
        if(!getDialogSettings().advancedDialog){
            advancedOptionsButton.setVisible(false);
        }
        else{
            advancedOptionsButton.addSelectionListener(new SelectionListener() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    // The first click creates and opens the advanced dialog. Later clicks reuse
                    // the same instance and bring its shell back, so values entered there persist
                    // between openings.
                    if(getAdvancedDialog()==null){
                        createAdvancedDialog();
                        getAdvancedDialog().open();
                    }
                    else{
                        // re-activate the dialog
                        getAdvancedDialog().getShell().setVisible(true);
                        getAdvancedDialog().getShell().forceActive();
                    }
                }
                @Override
                public void widgetDefaultSelected(SelectionEvent e) {
                    widgetSelected(e);
                }
            });
        }
		// Set last, so validateInputs updates the footer only after every footer widget exists.
		hasRunComposite=true;
	}
	
	/**
	 * Enable/disable the state of the Run button and the confirm check.
	 * 
	 * @param enable State of the run checkboxes.
	 */
	protected void enableRunButtons(boolean enable){
		// Both buttons must already exist, so this may only be called after createRunComposite.
		this.runButton.setEnabled(enable);
		this.confirmCheckButton.setEnabled(enable);
	}

	
    /**
     * Get the shell of this dialog
     */
    public Shell getShell() {
        return shell;
    }

    /**
     * Open this dialog: builds its contents; subclasses open the shell.
     */
    public Object open() {
        createContents();
        return result;
    }

    /**
     * Create the shell of the dialog. Subclasses add their widgets after calling this.
     */
    protected void createContents() {
        int style = getStyle();
        // dialogs made without trim style bits open as plain resizable windows, not modal ones
        if ((style & SWT.DIALOG_TRIM) == 0) {
            style = SWT.DIALOG_TRIM | SWT.MIN | SWT.RESIZE;
        }
        shell = new Shell(getParent(), style);
        shell.setText(getText());
    }

    /** Add the listeners of the widgets; called once the contents exist. */
    protected void addListeners() {
    }

    /** Register the validation rules of the dialog. */
    protected void defineValidationRules() {
    }

    /** Bring the dialog back to the front, with its inputs revalidated. */
    public void updateDialog() {
        if (shell != null && !shell.isDisposed()) {
            shell.setVisible(true);
            shell.forceActive();
        }
    }

    /** The command-line arguments the dialog's fields give. */
    public ArrayList<String> getDialogArguments() {
        return new ArrayList<String>();
    }

    /**
     * Let files and folders be dropped on a text field: the dropped path replaces its text.
     */
    protected void addDropTarget(final Text text) {
        org.eclipse.swt.dnd.DropTarget target = new org.eclipse.swt.dnd.DropTarget(text,
                org.eclipse.swt.dnd.DND.DROP_COPY | org.eclipse.swt.dnd.DND.DROP_DEFAULT);
        target.setTransfer(new org.eclipse.swt.dnd.Transfer[] { org.eclipse.swt.dnd.FileTransfer.getInstance() });
        target.addDropListener(new org.eclipse.swt.dnd.DropTargetAdapter() {
            @Override
            public void dragEnter(org.eclipse.swt.dnd.DropTargetEvent event) {
                event.detail = org.eclipse.swt.dnd.DND.DROP_COPY;
            }

            @Override
            public void drop(org.eclipse.swt.dnd.DropTargetEvent event) {
                if (event.data instanceof String[] && ((String[]) event.data).length > 0) {
                    text.setText(((String[]) event.data)[0]);
                }
            }
        });
    }
    
	/**
	 * Override the method in BaseDialog to provide the dialog settings
	 * 
	 * @return DialogSettings instance
	 */
	protected DialogSettings getDialogSettings() {
		return null;
	}


	/**
	 * Create the advanced dialog
	 */
	protected void createAdvancedDialog() {
	}
	
	/**
	 * Get the advanced dialog, previously created
	 * 
	 * @return The advanced dialog inside this dialog, or null
	 */
	protected BaseDialog getAdvancedDialog() {
		return null;
	}
	
	/**
	 * Get arguments in the advanced dialog
	 * 
	 * @return list of strings with the command line arguments
	 */
	protected ArrayList<String> getAdvancedDialogArgs() {
		return new ArrayList<String>();
	}

	/**
	 * Obtain the command according to dialog settings
	 * 
	 * @return String with the command to use
	 */
	protected String getCommand(){
		// The path comes from the dialog settings on every call, so changes to the settings apply
		// to the next command.
		return UtilsInstallation.assertExecutable(getDialogSettings().commandPath, null);
	}
	
	/**
	 * Get working directory
	 *  
	 * @return Working directory to use under which the command must be executed.
	 */
	protected String getWorkingDirectory() {
		return null;
	}

	/**
	 * Add a rule for input validation.
	 * 
	 * @param rule Validation rule that implements @c IValidationRule interface.
	 */
	protected void addValidationRule(IValidationRule rule){
		this.validationRules.add(rule);
	}
	
	/**
	 * Get validation rules defined for dialog.
	 * 
	 * @return List of @c ValidationRule instances representing all rules for
	 * this dialog.
	 */
	protected List<IValidationRule> getValidationRules(){
		return this.validationRules;
	}
	
	/**
	 * Validate inputs on this dialog.
	 * 
	 * Note that this function visits both this dialog and the advanced dialog
	 * to compute the final result of validation.
	 * 
	 * @return Whether the validation was successful or not.
	 */
	public boolean validateInputs(){
		boolean validationResult=true;
		StringBuilder messageBuilder = validationMessage = new StringBuilder();
		// The && short-circuits, so once validationResult is false the later rules are not
		// evaluated for it. The separate validate() call in the if still runs every rule, so each
		// failing rule adds its message. Both loops call validate() twice per rule, so rules must
		// not depend on being called only once.
		for(IValidationRule rule : this.validationRules){
			validationResult = validationResult && rule.validate();
			if(!rule.validate()){
				messageBuilder.append(rule.validationErrorMessage());
				messageBuilder.append("\n");
			}
		}
		// check for advanced dialog if it is not null
		if(getAdvancedDialog()!=null){
			for(IValidationRule rule : getAdvancedDialog().getValidationRules()){
				validationResult = validationResult && rule.validate();
				if(!rule.validate()){
					messageBuilder.append("[advanced dialog] ");
					messageBuilder.append(rule.validationErrorMessage());
					messageBuilder.append("\n");
				}
			}
		}
		
		// The listeners can call validateInputs before createRunComposite has run. Without this
		// guard, enableRunButtons and updateWarningIcon would touch runButton and warningImage
		// while they are still null.
		if(hasRunComposite){
			this.enableRunButtons(validationResult);
			updateWarningIcon(validationResult, messageBuilder);
		}
			
		
		return validationResult;
	}

	/**
	 * Update the warning icon image according to validation result.
	 * 
	 * This is only called in case the dialog has the warningImage field.
	 *  
	 * @param validationResult result of the validation.
	 * @param messageBuilder string with explanation.
	 */
	private void updateWarningIcon(boolean validationResult,
			StringBuilder messageBuilder) {
		Image previousIcon=warningImage.getImage();
		if(!validationResult){
			// The system warning icon is scaled to 30x30 to match the 30-pixel size hints of
			// warningImage. A new Image is created on every failed validation.
			Image warningIcon=Display.getCurrent().getSystemImage(SWT.ICON_WARNING);
			Image resizedWarningIcon=new Image(Display.getCurrent(), warningIcon.
					getImageData().scaledTo(30, 30));
			warningImage.setImage(resizedWarningIcon);
			// The tooltip lists one failing rule per line, below a fixed header line.
			warningImage.setToolTipText("Validation for dialog failed:\n"+
					messageBuilder.toString());
		}
		else{
			// remove image when validation passed
			warningImage.setImage(null);
			warningImage.setToolTipText(null);
		}
		if(previousIcon!=null && !previousIcon.isDisposed()){
			previousIcon.dispose();
		}
		
		
	}
    
    /**
     * Implementation of the running of the tool
     */
    protected void run() {
    }


	/**
	 * Default implementation of the @c getFooterComposite that returns the run buttons. 
	 * Subclasses may override this.
	 * 
	 * @return Composite for the footer.
	 */
	protected Composite getFooterComposite() {
		return this.runComposite;
	}

	/**
	 * Modification listener for multicast address
	 * 
	 *  
	 */
	protected final class MulticastAddressModifyListener implements ModifyListener{
		
		/** Dialog that must be validated **/
		private BaseDialog validationDialog;
		/** Rule for validating multicast address **/
		private MulticastValidationRule validationRule;
		
		/**
		 * Receives as parameter the dialog that needs to be validated when this field
		 * changes
		 * 
		 * @param validationDialog Dialog that needs to be validated
		 */
		public MulticastAddressModifyListener(BaseDialog validationDialog){
			this.validationDialog=validationDialog;
		}
		
		
		@Override
		public void modifyText(ModifyEvent e) {
			Text t = (Text) e.widget;
			
			// A new rule is built from each edit. It only drives this field's colour and tooltip
			// and is not added to validationRules.
			validationRule = new MulticastValidationRule(t.getText());
			// check if field must be highlighted
			if(validationRule.validate()){
				t.setToolTipText(null);
				t.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			}
			else{
				t.setToolTipText("Invalid multicast address");
				t.setBackground(SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOUR));
			}
			// The whole dialog is revalidated on every keystroke, so the Run state stays in step
			// with the other fields.
			validationDialog.validateInputs();
		}
	}

	/**
	 * Utility class that implements a modifyListener for checking that a
	 * floating point number is positive. 
	 */
	protected final class PositiveFloatModifyListener implements ModifyListener{

		/** String used when setting the field to empty as placeholder. **/
		private String emptyText;
		/** Dialog that must be validated **/
		private BaseDialog validationDialog;
		
		/**
		 * Construct a listener that highlights the field according to rules.
		 * 
		 * @param emptyText String used when setting the field to empty this or floating value are valid.
		 * @param validationDialog Dialog that needs to be validated.
		 */
		public PositiveFloatModifyListener(String emptyText,
				BaseDialog validationDialog) {
			this.emptyText=emptyText;
			this.validationDialog=validationDialog;
		}
		
		@Override
		public void modifyText(ModifyEvent e) {
			// Calling setText on the Text inside modifyText fires modifyText again on the same
			// listener, so this method re-enters itself. For example, clearing the field sets
			// emptyText. The nested call then sees a value equal to emptyText, marks the field
			// valid and returns, and the outer call goes on to validate again.
			Text t = (Text) e.widget;
			String value=t.getText();
			if(value.isEmpty()){
				t.setText(this.emptyText);
				t.setToolTipText("Empty value indicates default for this field");
				t.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			}
			else{
				// if the text contains the tag, then get rid of it
				if(value.contains(this.emptyText)){
					if(value.equals(this.emptyText)){
						t.setToolTipText(null);
						t.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
						validationDialog.validateInputs();
						return;
					}
					else{
						t.setText(value.replace(this.emptyText, ""));
					}
				}
					
				try{
					float floatValue = Float.parseFloat(t.getText());
					// Zero passes; only values below 0 are flagged. The field is only coloured and
					// given a tooltip. Whether Run is enabled depends only on the registered
					// validation rules.
					if(floatValue<0){
						t.setToolTipText("Negative values are invalid");
						t.setBackground(SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOUR));
					}
					else{
						t.setToolTipText(null);
						t.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
					}
				}
				catch(NumberFormatException n){
					t.setToolTipText("Value cannot be interpreted as a floating point value");
					t.setBackground(SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOUR));
					validationDialog.validateInputs();
				}
			}
			validationDialog.validateInputs();
		}
		
	}

	/**
	 * Utility class that implements a modifyListener for checking that a
	 * numeric value is positive. 
	 * 
	 * The value must also not match a given string, typically <default> or similar.
	 * 
	 */
	protected class PositiveNumericModifyListener implements ModifyListener{


		/**String used when setting the field to empty as placeholder. **/
		private String emptyTag;
		/** Dialog that must be validated when the modification occurs **/
		private BaseDialog validationDialog;
		
		/**
		 * Construct a listener that highlights the field according to predefined rules. 
		 * 
		 * @param emptyTag String used when setting the field to empty this or numeric value are allowed.
		 * @param validationDialog Dialog that must be validated when this field changes
		 */
		public PositiveNumericModifyListener(String emptyTag,
				BaseDialog validationDialog) {
			this.emptyTag=emptyTag;
			this.validationDialog=validationDialog;
		}
		
		@Override
		public void modifyText(ModifyEvent e) {
			Text t = (Text) e.widget;
			String value=t.getText();
			// Same re-entrant flow as PositiveFloatModifyListener: an empty field is replaced by
			// emptyTag, and the nested call accepts the bare tag.
			if(value.isEmpty()){
				t.setText(this.emptyTag);
				t.setToolTipText("Empty value indicates default for this field");
				t.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			}
			else{
				// if the text contains the tag, then get rid of it
				if(value.contains(this.emptyTag)){
					if(value.equals(this.emptyTag)){
						t.setToolTipText(null);
						t.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
						validationDialog.validateInputs();
						return;
					}
					else{
						t.setText(value.replace(this.emptyTag, ""));
					}
				}
					
				try{
					// Integer.parseInt rejects decimals and values outside the int range, for
					// example "1.5" or "3000000000". Both are marked "not numeric".
					int intValue = Integer.parseInt(t.getText());
					if(intValue<0){
						t.setToolTipText("Negative values are invalid");
						t.setBackground(SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOUR));
					}
					else{
						t.setToolTipText(null);
						t.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
					}
				}
				catch(NumberFormatException n){
					t.setToolTipText("Invalid entry (not numeric)");
					t.setBackground(SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOUR));
					validationDialog.validateInputs();
				}
			}
			validationDialog.validateInputs();
		}
		
	}
	
    /**
     * Listener for modifications to integer values, where both a non-empty string
     * and a default tag are allowed.
     * 
     * The user then has the option to enter nothing or a default string to indicate
     * that the default value is to be used.
     * 
     */
    protected final class PositiveNumericAndDefaultModifyListener implements ModifyListener{
        /** String used when setting the field to empty as placeholder. **/
        private String emptyString;
        /** Dialog to validate for this modification **/
        private BaseDialog validationDialog;
        
        /**
         * Construct a listener that highlights the field according to embedded rules.
         * 
         * Empty values or default tags are allowed.
         * 
         * @param emptyString String used when setting the field to empty this or numeric value are allowed.
         * @param validationDialog Dialog to validate when this field changes.
         */
        public PositiveNumericAndDefaultModifyListener(String emptyString,
                BaseDialog validationDialog) {
            this.emptyString=emptyString;
            this.validationDialog = validationDialog;
        }
        
        @Override
        public void modifyText(ModifyEvent e) {
            Text t = (Text) e.widget;
            String value=t.getText();
            
            // Empty input is replaced by emptyString, which fires this listener again on the tag
            // text.
            if(value.isEmpty()){
                t.setText(this.emptyString);
                t.setToolTipText("Empty value indicates default for this field");
                t.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
            }
            else{
                // if the text contains the tag, then get rid of it, if the
                // text is not only the default tag itself
                if(value.contains(this.emptyString) &&
                        !value.equals(this.emptyString)){
                    t.setText(value.replace(this.emptyString, ""));
                }
                
                try{
                    int intValue = Integer.parseInt(t.getText());
                    // check if the value is less than zero. -1 is only allowed
                    if(intValue<-1){
                        t.setToolTipText("Cannot set negative number different than -1");
                        t.setBackground(SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOUR));
                    }
                    else if(intValue==-1){
                        t.setToolTipText("Value -1 is equivalent to default");
                        t.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
                    }
                    else{
                        t.setToolTipText(null);
                        t.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
                    }
                }
                catch(NumberFormatException n){
                    t.setToolTipText("Invalid value: not numeric");
                    t.setBackground(SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOUR));
                    validationDialog.validateInputs();
                }
            }
            validationDialog.validateInputs();
        }
        
    }

	/**
	 * Marks a text field valid (white) or invalid (INVALID_COLOR, with the reason as tooltip)
	 * and revalidates the dialog. Shared by the listeners below.
	 */
	private static void markField(Text t, String invalidReason, BaseDialog validationDialog) {
		t.setToolTipText(invalidReason);
		t.setBackground(invalidReason == null ? SWTResourceManager.getColor(AppLookAndFeel.COLOR_WHITE)
				: SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));
		if (validationDialog != null) {
			validationDialog.validateInputs();
		}
	}

	/**
	 * Replaces an emptied field by its default tag and removes the tag once the user types.
	 *
	 * @return the text to check, or null when the field shows the default tag (or was refilled)
	 */
	private static String textWithoutDefault(Text t, String defaultTag) {
		String value = t.getText();
		if (defaultTag == null) {
			return value;
		}
		if (value.isEmpty()) {
			t.setText(defaultTag);
			return null;
		}
		if (value.equals(defaultTag)) {
			return null;
		}
		if (value.contains(defaultTag)) {
			t.setText(value.replace(defaultTag, ""));
			return null;
		}
		return value;
	}

	/**
	 * Modify listener for a file or directory name that may be left at a default tag: any
	 * non-blank name is accepted.
	 */
	protected class FileNameAndDefaultModifyListener implements ModifyListener {
		private String defaultTag;
		private BaseDialog validationDialog;

		public FileNameAndDefaultModifyListener(String defaultTag, BaseDialog validationDialog) {
			this.defaultTag = defaultTag;
			this.validationDialog = validationDialog;
		}

		@Override
		public void modifyText(ModifyEvent e) {
			Text t = (Text) e.widget;
			String value = textWithoutDefault(t, defaultTag);
			if (value == null) {
				markField(t, null, validationDialog);
				return;
			}
			markField(t, value.trim().isEmpty() ? "Invalid file name" : null, validationDialog);
		}
	}

	/**
	 * Modify listener for an output directory with a default tag: the directory is checked by
	 * the validator and the button (e.g. "open directory") is enabled only for a valid one.
	 */
	protected class FileNameAndDefaultButtonModifyListener implements ModifyListener {
		private String defaultTag;
		private FilePathValidator validator;
		private BaseDialog validationDialog;
		private Button button;

		public FileNameAndDefaultButtonModifyListener(String defaultTag, FilePathValidator validator,
				BaseDialog validationDialog, Button button) {
			this.defaultTag = defaultTag;
			this.validator = validator;
			this.validationDialog = validationDialog;
			this.button = button;
		}

		@Override
		public void modifyText(ModifyEvent e) {
			Text t = (Text) e.widget;
			String value = textWithoutDefault(t, defaultTag);
			boolean valid = value != null && validator.validateOutputDirectory(t);
			if (!button.isDisposed()) {
				button.setEnabled(valid);
			}
			if (value == null) {
				markField(t, null, validationDialog);
			} else if (validationDialog != null) {
				validationDialog.validateInputs();
			}
		}
	}

	/**
	 * Modify listener for a domain ID (0 to 232); a null default tag means the field is required.
	 */
	protected class DomainIdsModifyListener extends PositiveNumericModifyListenerCustomizable {
		public DomainIdsModifyListener(String defaultTag, BaseDialog validationDialog) {
			super(defaultTag, validationDialog, 0, 232);
		}
	}

	/**
	 * Modify listener for an integer between a minimum and a maximum, or a default tag.
	 */
	protected class PositiveNumericModifyListenerCustomizable implements ModifyListener {
		private String defaultTag;
		private BaseDialog validationDialog;
		private int min;
		private int max;

		public PositiveNumericModifyListenerCustomizable(String defaultTag, BaseDialog validationDialog, int min,
				int max) {
			this.defaultTag = defaultTag;
			this.validationDialog = validationDialog;
			this.min = min;
			this.max = max;
		}

		@Override
		public void modifyText(ModifyEvent e) {
			Text t = (Text) e.widget;
			String value = textWithoutDefault(t, defaultTag);
			if (value == null) {
				markField(t, null, validationDialog);
				return;
			}
			String reason = null;
			try {
				int intValue = Integer.parseInt(value.trim());
				if (intValue < min) {
					reason = "Value smaller than minimum (" + min + ")";
				} else if (intValue > max) {
					reason = "Value larger than maximum (" + max + ")";
				}
			} catch (NumberFormatException n) {
				reason = "Invalid entry (not numeric)";
			}
			markField(t, reason, validationDialog);
		}
	}

	/**
	 * Dialog for command confirmation.
	 * 
	 * This dialog displays the working directory and the command about to
	 * be executed.
	 * 
	 */
	protected class ConfirmCommandDialog extends org.eclipse.jface.dialogs.Dialog{

		/** Command to confirm by the user **/
		private String command;
		/** Command arguments **/
		private ArrayList<String> arguments;
		
		/**
		 * Create dialog with command and arguments
		 * @param shell Parent shell
		 * @param command Command to run
		 * @param arguments Arguments of the command
		 */
		protected ConfirmCommandDialog(Shell shell, String command, ArrayList<String> arguments) {
			super(shell);
			this.command = command;
			// create copy of arguments list
			this.arguments = new ArrayList<String>(arguments);
			// The style is modeless and resizable, so the user can move or resize the window while
			// deciding.
			setShellStyle(SWT.CLOSE | SWT.MODELESS | SWT.TITLE|SWT.RESIZE);
		}
	
		@Override
		protected void configureShell(Shell shell) {
			super.configureShell(shell);
			shell.setText("The following command will be executed");
			InputStream imageStream = UtilsInstallation.findIconImage("execute.png");
			if(imageStream!=null){
			    shell.setImage(new Image(Display.getDefault(), imageStream));
			}
		}
		
	
		@Override
		protected Control createDialogArea(Composite parent) {
	
			Composite container = (Composite) super.createDialogArea(parent);
			GridLayout containerLayout = new GridLayout(2, false);
			containerLayout.marginRight = 5;
			containerLayout.marginLeft = 10;
			container.setLayout(containerLayout);
			

			Label l1=new Label(container, SWT.NONE);
			l1.setText("Working directory:");
	           Text workingDirText=new Text(container, SWT.BORDER| SWT.READ_ONLY| SWT.WRAP);
	            workingDirText.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
	            workingDirText.setFont(JFaceResources.getFont(JFaceResources.TEXT_FONT));
	            workingDirText.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_BLUE));
	            
	            String workingDirectory=BaseDialog.this.getWorkingDirectory();
	            // Text.setText does not accept null, so a missing working directory is shown as an
	            // empty field.
	            if(workingDirectory==null){
	                workingDirectory="";
	            }
	    		workingDirText.setText(workingDirectory);
	            
	            workingDirText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, 
	                    false, 1, 1));
	            
	            Text cmdText=new Text(container, SWT.BORDER|
	                    SWT.READ_ONLY|SWT.WRAP);
	            cmdText.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
	            cmdText.setFont(JFaceResources.getFont(JFaceResources.TEXT_FONT));
	            cmdText.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_BLUE));
	            // The displayed line is built by UtilsLaunch.getFullCommandString from the same
	            // command and arguments that are executed after confirmation.
	            cmdText.setText(UtilsLaunch.getFullCommandString(command, arguments));
	            cmdText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));

			return container;
		}
	
		// overriding this method allows you to set the
		// execute and cancel button text
		@Override
		protected void createButtonsForButtonBar(Composite parent) {
			// OK_ID is relabelled "Execute" and made the default button, so pressing Enter
			// confirms the command.
			createButton(parent, IDialogConstants.OK_ID, "Execute",
					true);
			createButton(parent, IDialogConstants.CANCEL_ID,
					IDialogConstants.CANCEL_LABEL, false);
		}
	
		@Override
		protected Point getInitialSize() {
			// The dialog opens at 650x300 regardless of how long the command text is. The command
			// text wraps and fills the space.
			return new Point(650, 300);
		}
	}

	/**
	 * Show the confirm dialog for the command in case the 'confirm commandDialog'
	 * checkbox is enabled.
	 * 
	 * Otherwise, execute the command on terminal emulator.
	 * 
	 * @param arguments 
	 *            List of arguments for command to run
	 * @param description 
	 *            Description for command history
	 */
	protected void showConfirmDialogAndRun(ArrayList<String> arguments, String description) {
		CommandHistory commandHistory = getDialogSettings().commandHistory;
		boolean terminalLaunchSuccess=true;
		
		// The confirm checkbox decides the path. When checked, nothing runs until the user accepts
		// the confirmation dialog. When unchecked, the command runs at once. Either way, a failed
		// launch ends in the error box below.
		if (confirmCheckButton.getSelection()) {
			// construct a confirm dialog and run after it is confirmed
			int result = new ConfirmCommandDialog(getParent(), getCommand(), arguments)
					.open();
		
			// run only if the confirm dialog was confirmed
			if ((result != -1) && (result == 0)) {
				// getCommand() is evaluated again for each call here and in the error message.
				// Each call goes back through UtilsInstallation.assertExecutable with the current
				// settings.
				terminalLaunchSuccess = UtilsLaunch.executeTerminalCommand(getWorkingDirectory(), getCommand(), arguments
						.toArray(new String[arguments.size()]), commandHistory,
						description);
			}
		} else { // not necessary to ask confirmation, just execute
			terminalLaunchSuccess=UtilsLaunch.executeTerminalCommand(getWorkingDirectory(), getCommand(),
					arguments.toArray(new String[arguments.size()]),
					commandHistory, description);
		}
		// terminalLaunchSuccess starts as true, so a cancelled confirmation shows no error box.
		// Only a launch that was tried and failed shows one.
		if(!terminalLaunchSuccess){
		    MessageBox messageBox = new MessageBox(getShell());
		    messageBox.setText("Error launching command on terminal");
		    messageBox.setMessage("An error happened while launching command: "+ getCommand());
		    messageBox.open();
		}
	}

}
