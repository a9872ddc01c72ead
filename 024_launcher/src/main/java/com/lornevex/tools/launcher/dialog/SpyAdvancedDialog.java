/*
 * Builds and runs the advanced-options window for the DDS Spy launcher and turns its contents into
 * command-line arguments. createContents lays out a two-column SWT form of verbosity, QoS,
 * partition, discovery and size fields. It hands the parent SpyUtilityDialog to each numeric
 * field's modify listener, and it registers one validation rule per numeric field; each rule
 * accepts either that field's placeholder tag or a non-negative int. Closing the window only hides
 * it, so the widgets outlive the close, and getDialogArguments reads them later through the
 * getters. setParentDialog and setShellIconPath must be called before open, because createContents
 * reads both fields. The remaining base-class overrides do nothing or return null.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.util.Constants;

import com.lornevex.tools.launcher.main.AppLookAndFeel;
import com.lornevex.tools.launcher.util.UtilsInstallation;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

public class SpyAdvancedDialog extends AdvancedDialog {
	
	/**
	 * Value handed back by open once the shell has been disposed.
	 */
	protected Object result;

	/**
	 * Read-only list of verbosity labels; getVerbosity maps the chosen label back to its number
	 * through verbosityMap.
	 */
	private Combo verbosityCombo;
	private Button firstPublicationQosCheckButton;
	private Text deadlineText;
	private Text timeBasedFilterText;
	private Text historyDepthText;
	private Text partitionsText;
	private Text discoveryPeersText;
	private Text discoveryTtlText;
	private Text applicationIdText;
	private Text participantIndexText;
	private Text typecodeSizeText;
	private Text receiveBufferText;
	private Text sharedMemoryBufferText;
	/**
	 * Label-to-level table for the verbosity combo. As a TreeMap it iterates keys in string order,
	 * and the leading digit of each label makes that order 0 through 5.
	 */
	private Map<String, Integer> verbosityMap;
	/**
	 * Read only in createContents, so a value set after open has no effect on the icon.
	 */
	private String iconResourcePath;
	/**
	 * Owner dialog given to the field listeners and asked to revalidate after each Discovery TTL
	 * edit; it must be set before open.
	 */
	private SpyUtilityDialog parentDialog;

	/**
	 * Create the dialog.
	 */
	public SpyAdvancedDialog(Shell parent) {
		super(parent);
		setText("RTI DDS Spy (advanced options)");
		verbosityMap = new TreeMap<String, Integer>();
		// Each label starts with its level, so "3 - STATUS LOCAL" maps to 3 and sorts after "2 -
		// WARNING".
		verbosityMap.put("0 - SILENT", 0);
		verbosityMap.put("1 - ERROR", 1);
		verbosityMap.put("2 - WARNING", 2);
		verbosityMap.put("3 - STATUS LOCAL", 3);
		verbosityMap.put("4 - STATUS REMOTE", 4);
		verbosityMap.put("5 - STATUS ALL", 5);
	}

	/**
	 * Open the dialog.
	 * @return the result
	 */
	public Object open() {
		// Builds a fresh shell and widget set on every call.
		createContents();
		shell.open();
		shell.layout();
		Display display = getParent().getDisplay();
		// SWT event loop: dispatches events and sleeps while idle until the shell is disposed.
		// Because the Close listener only hides the shell, closing the window does not end this
		// loop.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}

	/**
	 * Must be called before open: the listeners built in createContents take this reference when
	 * they are constructed, and the Discovery TTL listener calls it on its first event.
	 */
	public void setParentDialog(SpyUtilityDialog parentDialog) {
		this.parentDialog = parentDialog;
	}
	
	/**
	 * Create contents of the dialog.
	 */
	protected void createContents() {
		
		// CentOS 7 and RHEL 7 get a shell without parent
		UtilsInstallation.OSInfo osVersion = UtilsInstallation.getOsVersion();
		
		// Besides having no parent, this shell uses the default style rather than the DIALOG_TRIM,
		// MIN and RESIZE flags set in the other branch.
		if (osVersion.isCentos7() || osVersion.isRHEL7()){
			shell = new Shell();
		} else {
		 	shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.MIN | SWT.RESIZE);
		}
		
		// The minimum equals the initial size, so the window can grow but never shrink below 660
		// by 500.
		shell.setMinimumSize(new Point(660, 500));
		shell.setSize(660, 500);
		shell.setText("RTI DDS Spy (advanced options)");
		shell.setLayout(new FillLayout(SWT.HORIZONTAL));
		
		// Prevent dialog from disposing itself when it's closed
		shell.addListener (SWT.Close, new Listener () {
			public void handleEvent (Event event) {
				// Vetoing the close and hiding instead keeps the widgets alive, so the getters and
				// getDialogArguments still read the user's values after the window is closed.
				event.doit = false;
				shell.setVisible(false);
			}
		});
		
		// Set application icon
		InputStream icon = UtilsInstallation.findIconImage(iconResourcePath);
		// A null stream leaves the shell without an icon of its own.
		if (icon != null) {
			shell.setImage(new Image(Display.getCurrent(), icon));
		}

		// Monospace font for the two free-text list fields: the family of the first entry of
		// JFace's text font, at the size UtilsInstallation reports, in normal style. Each
		// createFont call below makes a separate Font from this descriptor.
		FontDescriptor fontDescriptor = FontDescriptor.createFrom(JFaceResources.getFontRegistry().getFontData("org.eclipse.jface.textfont")[0].getName(),UtilsInstallation.getInputMonospaceFontSize(), SWT.NORMAL);
		
		Composite composite = new Composite(shell, SWT.NONE);
		// Two equal-width columns: basic options on the left, networking options on the right.
		composite.setLayout(new GridLayout(2, true));
		
		Composite basicOptionsComposite = new Composite(composite, SWT.NONE);
		basicOptionsComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// Each row holds a label in the first column and its field in the second; widgets that
		// span two columns take a whole row.
		GridLayout basicOptionsGridLayout = new GridLayout(2, false);
		basicOptionsGridLayout.marginRight = 5;
		basicOptionsComposite.setLayout(basicOptionsGridLayout);
		
		Label verbosityLabel = new Label(basicOptionsComposite, SWT.NONE);
		verbosityLabel.setToolTipText("Sets verbosity level (default value 1 --> error; maximum value 5)");
		verbosityLabel.setText("Verbosity");
		
		verbosityCombo = new Combo(basicOptionsComposite, SWT.READ_ONLY);
		verbosityCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		for (String verbosity: verbosityMap.keySet()) {
			verbosityCombo.add(verbosity);
		}
		// Preselects level 1 so that getVerbosity finds a selection; the read-only style limits
		// the user to the listed labels.
		verbosityCombo.select(verbosityCombo.indexOf("1 - ERROR"));
		
		firstPublicationQosCheckButton = new Button(basicOptionsComposite, SWT.CHECK);
		firstPublicationQosCheckButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
		firstPublicationQosCheckButton.setText("Use first publication QoS");
		
		Label deadlineLabel = new Label(basicOptionsComposite, SWT.NONE);
		deadlineLabel.setToolTipText("Sets the Subscription Deadline QoS.\r\nUnits are seconds.\r\nLeave empty for default (infinite - no deadline).");
		deadlineLabel.setText("Deadline");
		
		deadlineText = new Text(basicOptionsComposite, SWT.BORDER);
		deadlineText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Deadline and time-based filter use INFINITE_TAG as their unset value. Their validation
		// rules below accept exactly that tag, so the tag passed here and the tag tested there
		// must stay the same.
		deadlineText.addModifyListener(new PositiveNumericModifyListener(INFINITE_TAG, parentDialog));
		// Set after the listener is attached, so any modify event raised by the initial value
		// reaches it.
		deadlineText.setText("");
		
		Label timeBasedFilterLabel = new Label(basicOptionsComposite, SWT.NONE);
		timeBasedFilterLabel.setText("Time-based Filter");
		timeBasedFilterLabel.setToolTipText("Sets the Subscription Time-based Filter QoS.\r\nUnits are seconds.\r\nLeave empty for default (infinite - no time-based filter).");
		
		timeBasedFilterText = new Text(basicOptionsComposite, SWT.BORDER);
		timeBasedFilterText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		timeBasedFilterText.addModifyListener(new PositiveNumericModifyListener(INFINITE_TAG, parentDialog));
		timeBasedFilterText.setText("");
		
		Label historyDepthLabel = new Label(basicOptionsComposite, SWT.NONE);
		historyDepthLabel.setToolTipText("Sets the Subscription History QoS.\r\nLeave empty for default (default is 8192).");
		historyDepthLabel.setText("History Depth");
		
		historyDepthText = new Text(basicOptionsComposite, SWT.BORDER);
		historyDepthText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// History depth and all later numeric fields use DEFAULT_TAG as their unset value instead.
		historyDepthText.addModifyListener(new PositiveNumericModifyListener(DEFAULT_TAG, parentDialog));
		historyDepthText.setText("");
		
		Group partitionsGroup = new Group(basicOptionsComposite, SWT.NONE);
		partitionsGroup.setText("Partitions (comma-separated)");
		FillLayout partitionsTextGroupFillLayout = new FillLayout(SWT.HORIZONTAL);
		partitionsTextGroupFillLayout.marginWidth = 5;
		partitionsTextGroupFillLayout.marginHeight = 5;
		partitionsGroup.setLayout(partitionsTextGroupFillLayout);
		GridData partitionsTextGridData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		// Fixed 98-pixel height hint; the discovery peers group on the right uses the same hint.
		partitionsTextGridData.heightHint = 98;
		partitionsGroup.setLayoutData(partitionsTextGridData);
		
		// Multi-line, wrapping, with no modify listener or validation rule; addListOption later
		// splits its text on commas.
		partitionsText = new Text(partitionsGroup, SWT.WRAP | SWT.MULTI);
		partitionsText.setBackground(SWTResourceManager.getColor(248, 248, 255));
		partitionsText.setForeground(SWTResourceManager.getColor(SWT.COLOR_DARK_BLUE));
		partitionsText.setFont(fontDescriptor.createFont(Display.getCurrent()));
		Composite networkingOptionsComposite = new Composite(composite, SWT.NONE);
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginLeft = 5;
		networkingOptionsComposite.setLayout(gridLayout);
		networkingOptionsComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		Group discoveryPeersGroup = new Group(networkingOptionsComposite, SWT.NONE);

		GridData discoveryPeersGridData = new GridData(SWT.FILL, SWT.FILL, false, true, 2, 1);
		discoveryPeersGridData.heightHint = 98;
		discoveryPeersGroup.setLayoutData(discoveryPeersGridData);
		discoveryPeersGroup.setText("Discovery peers (comma-separated)");
		FillLayout discoveryPeersFillLayout = new FillLayout(SWT.HORIZONTAL);
		discoveryPeersFillLayout.marginWidth = 5;
		discoveryPeersFillLayout.marginHeight = 5;
		discoveryPeersGroup.setLayout(discoveryPeersFillLayout);
		// Same colours and font as the partitions field; getDialogArguments emits one peer flag
		// per comma-separated entry.
		discoveryPeersText = new Text(discoveryPeersGroup, SWT.WRAP | SWT.MULTI);
		discoveryPeersText.setBackground(SWTResourceManager.getColor(248, 248, 255));
		discoveryPeersText.setForeground(SWTResourceManager.getColor(SWT.COLOR_DARK_BLUE));
		discoveryPeersText.setFont(fontDescriptor.createFont(Display.getCurrent()));

		Label discoveryTtlLabel = new Label(networkingOptionsComposite, SWT.NONE);
		discoveryTtlLabel.setToolTipText("Sets the TTL used for multicast discovery.\r\nLeave empty for default (default uses DDS's built-in settings).\r\nRange is 0 =>localhost to 255 => worldwide");
		discoveryTtlLabel.setText("Discovery TTL");
		
		discoveryTtlText = new Text(networkingOptionsComposite, SWT.BORDER);
		discoveryTtlText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Unlike the other numeric fields, this listener also enforces an upper bound, so a valid
		// value lies in 0 to 255.
		discoveryTtlText.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				Text currentText = (Text) e.widget;
				String input = currentText.getText();
				
				// An emptied field is refilled with DEFAULT_TAG. That setText raises a nested
				// modify event, and the tooltip and white background set after it are what remain.
				if (input.isEmpty()) {
					currentText.setText(DEFAULT_TAG);
					currentText.setToolTipText("Emtpy value indicates default for this field");
					currentText.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
				} else {
					// Strips the tag when the user types next to it. With the field holding
					// DEFAULT_TAG and "4" typed after it, input is the tag followed by 4; the
					// replace leaves "4", and the parse below reads the rewritten widget text.
					if (input.contains(DEFAULT_TAG) && !input.equals(DEFAULT_TAG)){
						input = input.replace(DEFAULT_TAG, "");
						currentText.setText(input);
					}
					
					try {
						// Trace: -1 gives the negative message, 256 the maximum message, and 64
						// clears the tooltip. Text such as "6a", or a number beyond int range,
						// throws and is marked not numeric.
						int numericValue = Integer.parseInt(currentText.getText());
						if (numericValue < 0) {
							currentText.setToolTipText("Cannot set negative number");
							currentText.setBackground(SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOUR));
						} else if (numericValue > 255) {
							currentText.setToolTipText("Value larger than maximum");
							currentText.setBackground(SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOUR));
						} 
						else {
							currentText.setToolTipText(null);
							currentText.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
						}
					} catch (NumberFormatException e2) {
						currentText.setToolTipText("Invalid value: not numeric");
						currentText.setBackground(SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOUR));
					}
				}
				
				// Runs after every edit, valid or not, so parentDialog must already be set when
				// the first event arrives.
				parentDialog.validateInputs();
			}
		});
		discoveryTtlText.setText("");
		
		// Full-width horizontal separator between the discovery settings and the identity fields.
		new Label(networkingOptionsComposite, SWT.SEPARATOR|SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
		
		Label applicationIdLabel = new Label(networkingOptionsComposite, SWT.NONE);
		applicationIdLabel.setToolTipText("Sets the application id (leave it empty or set to 0 for automatic application id)");
		applicationIdLabel.setText("Application ID");
		
		applicationIdText = new Text(networkingOptionsComposite, SWT.BORDER);
		applicationIdText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		applicationIdText.addModifyListener(new PositiveNumericModifyListener(DEFAULT_TAG, parentDialog));
		applicationIdText.setText("");
		
		Label participantIndexLabel = new Label(networkingOptionsComposite, SWT.NONE);
		participantIndexLabel.setToolTipText("Sets the participant index.\r\nLeave empty for default automatic behaviour");
		participantIndexLabel.setText("Participant Index");
		
		participantIndexText = new Text(networkingOptionsComposite, SWT.BORDER);
		participantIndexText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		participantIndexText.addModifyListener(new PositiveNumericModifyListener(DEFAULT_TAG, parentDialog));
		participantIndexText.setText("");
		
		Group maxSizesGroup = new Group(networkingOptionsComposite, SWT.NONE);
		maxSizesGroup.setText("Maximum sizes (bytes)");
		// Forces the group's background onto its labels and fields.
		maxSizesGroup.setBackgroundMode(SWT.INHERIT_FORCE);
		maxSizesGroup.setLayout(new GridLayout(2, false));
		// Spans both outer columns; inside it, a nested two-column grid pairs right-aligned labels
		// with their fields.
		maxSizesGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		
		Label typecodeMaxSizeLabel = new Label(maxSizesGroup, SWT.NONE);
		typecodeMaxSizeLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		typecodeMaxSizeLabel.setToolTipText("Maximum size in bytes of a type code.\r\nLeave empty for default (4096");
		typecodeMaxSizeLabel.setText("Typecode");
		
		typecodeSizeText = new Text(maxSizesGroup, SWT.BORDER);
		typecodeSizeText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		typecodeSizeText.addModifyListener(new PositiveNumericModifyListener(DEFAULT_TAG, parentDialog));
		typecodeSizeText.setText("");
		
		Label receiveBufferSizeLabel = new Label(maxSizesGroup, SWT.NONE);
		receiveBufferSizeLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		receiveBufferSizeLabel.setToolTipText("Set the maximum message size allowed for the transport.\r\nLeave empty for default transport settings.");
		receiveBufferSizeLabel.setText("Receive Buffer");
		
		receiveBufferText = new Text(maxSizesGroup, SWT.BORDER);
		receiveBufferText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		receiveBufferText.addModifyListener(new PositiveNumericModifyListener(DEFAULT_TAG, parentDialog));
		receiveBufferText.setText("");
		
		Label sharedMemoryReceiveBufferSizeLabel = new Label(maxSizesGroup, SWT.NONE);
		sharedMemoryReceiveBufferSizeLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		sharedMemoryReceiveBufferSizeLabel.setToolTipText("Set the shared memory receive buffer size.\r\nLeave empty for default transport settings.");
		sharedMemoryReceiveBufferSizeLabel.setText("Shared Memory Buffer");
		
		sharedMemoryBufferText = new Text(maxSizesGroup, SWT.BORDER);
		sharedMemoryBufferText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		sharedMemoryBufferText.addModifyListener(new PositiveNumericModifyListener(DEFAULT_TAG, parentDialog));
		sharedMemoryBufferText.setText("");
		
		// Each rule passes when the text is exactly the field's placeholder tag or parses as a
		// non-negative int. Trace: "5" passes, "-2" fails as negative, and "abc" or "" throws
		// NumberFormatException and fails as invalid.
		addValidationRule(new AbstractValidationRule() {
			
			@Override
			public boolean validate() {
				boolean validInput = true;
				String deadlineValue = deadlineText.getText();
				
				if (!deadlineValue.equals(INFINITE_TAG)){
					try {
						int intValue = Integer.parseInt(deadlineValue);
						if (intValue < 0) {
							validInput = false;
							currentErrorMessage = "Error: negative deadline value is invalid";
						}
					} catch (NumberFormatException e) {
						currentErrorMessage = "Error: invalid deadline value";
						validInput = false;
					}
				}
				
				if (validInput) {
					// Clearing the message only on success means that, after a call, it describes
					// this rule's failure or is empty.
					currentErrorMessage = "";
				}
				
				return validInput;
			}
		});
		
		addValidationRule(new AbstractValidationRule() {
			
			@Override
			public boolean validate() {
				boolean validInput = true;
				String timeBasedFilterValue = timeBasedFilterText.getText();
				
				// Only whole seconds parse, so "0.5" throws and is reported as an invalid
				// time-based filter.
				if (!timeBasedFilterValue.equals(INFINITE_TAG)){
					try {
						int intValue = Integer.parseInt(timeBasedFilterValue);
						if (intValue < 0) {
							validInput = false;
							currentErrorMessage = "Error: negative time-based filter value is invalid";
						}
					} catch (NumberFormatException e) {
						currentErrorMessage = "Error: invalid time-based filter value";
						validInput = false;
					}
				}
				
				if (validInput) {
					currentErrorMessage = "";
				}
				
				return validInput;
			}
		});
		
		addValidationRule(new AbstractValidationRule() {
			
			@Override
			public boolean validate() {
				boolean validInput = true;
				String historyDepthTextValue = historyDepthText.getText();
				
				if (!historyDepthTextValue.equals(DEFAULT_TAG)){
					
					try {
						int intValue = Integer.parseInt(historyDepthTextValue);
						// Zero passes, since only values below zero are rejected.
						if (intValue < 0) {
							validInput = false;
							currentErrorMessage = "Error: negative history depth value is invalid";
						}
					} catch (NumberFormatException e) {
						currentErrorMessage = "Error: invalid history depth value";
						validInput = false;
					}
				}
				
				if (validInput) {
					currentErrorMessage = "";
				}
				
				return validInput;
			}
		});
		
		addValidationRule(new AbstractValidationRule() {
			
			@Override
			public boolean validate() {
				boolean validInput = true;
				String typecodeSizeTextValue = typecodeSizeText.getText();
				
				if (!typecodeSizeTextValue.equals(DEFAULT_TAG)){
					
					try {
						// Integer.parseInt limits this field to int range: "3000000000" overflows,
						// throws, and is reported as an invalid size rather than as too large.
						int intValue = Integer.parseInt(typecodeSizeTextValue);
						if (intValue < 0) {
							validInput = false;
							currentErrorMessage = "Error: negative type-code size value is invalid";
						}
					} catch (NumberFormatException e) {
						currentErrorMessage = "Error: invalid type-code size value";
						validInput = false;
					}
				}
				
				if (validInput) {
					currentErrorMessage = "";
				}
				
				return validInput;
			}
		});
		
		addValidationRule(new AbstractValidationRule() {
			
			@Override
			public boolean validate() {
				boolean validInput = true;
				String receiveBufferTextValue = receiveBufferText.getText();
				
				if (!receiveBufferTextValue.equals(DEFAULT_TAG)){
					
					try {
						// Surrounding whitespace also throws: " 512" fails as invalid, because the
						// text is parsed untrimmed.
						int intValue = Integer.parseInt(receiveBufferTextValue);
						if (intValue < 0) {
							validInput = false;
							currentErrorMessage = "Error: negative receive buffer size value is invalid";
						}
					} catch (NumberFormatException e) {
						currentErrorMessage = "Error: invalid receive buffer size value";
						validInput = false;
					}
				}
				
				if (validInput) {
					currentErrorMessage = "";
				}
				
				return validInput;
			}
		});
		
		addValidationRule(new AbstractValidationRule() {
			
			@Override
			public boolean validate() {
				boolean validInput = true;
				String sharedMemoryBufferTextValue = sharedMemoryBufferText.getText();
				
				if (!sharedMemoryBufferTextValue.equals(DEFAULT_TAG)){
					
					try {
						int intValue = Integer.parseInt(sharedMemoryBufferTextValue);
						if (intValue < 0) {
							validInput = false;
							currentErrorMessage = "Error: negative shared memory buffer size value is invalid";
						}
					} catch (NumberFormatException e) {
						currentErrorMessage = "Error: invalid shared memory buffer size value";
						validInput = false;
					}
				}
				
				if (validInput) {
					currentErrorMessage = "";
				}
				
				return validInput;
			}
		});
		
		addValidationRule(new AbstractValidationRule() {
			
			@Override
			public boolean validate() {
				boolean validInput = true;
				String discoveryTtlTextValue = discoveryTtlText.getText();
				
				if (!discoveryTtlTextValue.equals(DEFAULT_TAG)){
					try {
						int intValue = Integer.parseInt(discoveryTtlTextValue);
						if (intValue < 0) {
							validInput = false;
							currentErrorMessage = "Error: negative discovery TTL value is invalid";
						}
					} catch (NumberFormatException e) {
						currentErrorMessage = "Error: invalid discovery TTL value";
						validInput = false;
					}
				}
				
				if (validInput) {
					currentErrorMessage = "";
				}
				
				return validInput;
			}
		});
		
		addValidationRule(new AbstractValidationRule() {
			
			@Override
			public boolean validate() {
				boolean validInput = true;
				String applicationIdTextValue = applicationIdText.getText();
				
				// 0, which the label's tooltip describes as automatic, passes here, since only
				// negatives are rejected.
				if (!applicationIdTextValue.equals(DEFAULT_TAG)){
					try {
						int intValue = Integer.parseInt(applicationIdTextValue);
						if (intValue < 0) {
							validInput = false;
							currentErrorMessage = "Error: negative application ID value is invalid";
						}
					} catch (NumberFormatException e) {
						currentErrorMessage = "Error: invalid application ID value";
						validInput = false;
					}
				}
				
				if (validInput) {
					currentErrorMessage = "";
				}
				
				return validInput;
			}
		});
		
		
		addValidationRule(new AbstractValidationRule() {
			
			@Override
			public boolean validate() {
				boolean validInput = true;
				String participantIndexTextValue = participantIndexText.getText();
				
				if (!participantIndexTextValue.equals(DEFAULT_TAG)){
					try {
						int intValue = Integer.parseInt(participantIndexTextValue);
						if (intValue < 0) {
							validInput = false;
							currentErrorMessage = "Error: negative participant index value is invalid";
						}
					} catch (NumberFormatException e) {
						currentErrorMessage = "Error: invalid participant index value";
						validInput = false;
					}
				}
				
				if (validInput) {
					currentErrorMessage = "";
				}
				
				return validInput;
			}
		});
		
	}

	/**
	 * Null before open; after the window is closed it stays undisposed, because the Close listener
	 * hides it.
	 */
	public Shell getShell() {
		return shell;
	}
	
	public boolean getUseFirstPublicationQos() {
		// The getters read the widgets directly, so createContents must have run first. Each text
		// getter returns the raw text, placeholder tags included.
		return firstPublicationQosCheckButton.getSelection();
	}
	
	public String getHistoryDepth() {
		return historyDepthText.getText();
	}

	public String getTimeBasedFilter() {
		return timeBasedFilterText.getText();
	}

	public String getDeadline() {
		return deadlineText.getText();
	}

	public String getPartitions() {
		return partitionsText.getText();
	}
	
	/**
	 * Maps the selected label back to its level, e.g. "4 - STATUS REMOTE" gives 4. getItem would
	 * throw on index -1, which the preselection in createContents avoids.
	 */
	public Integer getVerbosity() {
		int selectionIndex = verbosityCombo.getSelectionIndex();
		String selectedLevelStr = verbosityCombo.getItem(selectionIndex);
		return verbosityMap.get(selectedLevelStr);
	}

	public String getDiscoveryPeers() {
		return discoveryPeersText.getText();
	}

	public String getDiscoveryTTL() {
		return discoveryTtlText.getText();
	}

	public String getTypecodeMaxSize() {
		return typecodeSizeText.getText();
	}

	public String getReceiveBufferSize() {
		return receiveBufferText.getText();
	}

	public String getSharedMemoryReceiveBufferSize() {
		return sharedMemoryBufferText.getText();
	}

	public String getApplicationId() {
		return applicationIdText.getText();
	}
	
	public String getParticipantIndex() {
		return participantIndexText.getText();
	}
	
	@Override
	protected DialogSettings getDialogSettings() {
		// Dummy
		return null;
	}

	@Override
	protected void createAdvancedDialog() {
		// Dummy
		
	}

	@Override
	protected BaseDialog getAdvancedDialog() {
		// Dummy
		return null;
	}

	@Override
	protected ArrayList<String> getAdvancedDialogArgs() {
		// Dummy
		return null;
	}

	@Override
	protected void run() {
		// Dummy
	}

	/**
	 * Read only by createContents, so it must be set before open to affect the icon.
	 */
	public void setShellIconPath(String shellIconPath) {
		this.iconResourcePath = shellIconPath;
	}

	@Override
	protected String getWorkingDirectory() {
		// Dummy
		return null;
	}

	/** Adds "flag value" unless the value is empty or the field's placeholder tag. */
	private static void addOption(ArrayList<String> arguments, String flag, String value) {
		// A value is dropped when it is null, empty or either placeholder tag; otherwise the flag
		// and value go in as two separate elements, e.g. "-deadline" then "5".
		if (value != null && !value.isEmpty() && !value.equals(DEFAULT_TAG) && !value.equals(INFINITE_TAG)) {
			arguments.add(flag);
			arguments.add(value);
		}
	}

	/** Adds one "flag entry" pair per entry of a comma-separated list. */
	private static void addListOption(ArrayList<String> arguments, String flag, String list) {
		// split drops trailing empty pieces and addOption skips empty inner ones: " a, b,,c,"
		// yields -partition a, -partition b, -partition c. trim removes newlines at an entry's
		// edges, but two lines with no comma between them stay one entry.
		for (String entry : list.split(",")) {
			addOption(arguments, flag, entry.trim());
		}
	}

	/**
	 * The advanced options as command-line arguments; fields left at their placeholder add none.
	 */
	@Override
	public ArrayList<String> getDialogArguments() {
		// A new list is built on every call, so callers may modify it freely.
		ArrayList<String> arguments = new ArrayList<String>();
		// Before open, or once the shell is disposed, there are no widgets to read and the list
		// stays empty; a window that is merely closed still yields its values.
		if (shell == null || shell.isDisposed()) {
			return arguments;
		}
		// Verbosity comes first, as the number getVerbosity returns, turned into a string.
		addOption(arguments, Constants.VERBOSITY, String.valueOf(getVerbosity()));
		// This flag takes no value, so it is added directly rather than through addOption.
		if (getUseFirstPublicationQos()) {
			arguments.add("-useFirstPublicationQos");
		}
		addOption(arguments, "-deadline", getDeadline());
		addOption(arguments, "-timeFilter", getTimeBasedFilter());
		addOption(arguments, "-historyDepth", getHistoryDepth());
		// Each partition and each discovery peer becomes its own flag-and-value pair.
		addListOption(arguments, "-partition", getPartitions());
		addListOption(arguments, Constants.PEER, getDiscoveryPeers());
		addOption(arguments, Constants.DISCOVERY_TTL, getDiscoveryTTL());
		addOption(arguments, "-appId", getApplicationId());
		addOption(arguments, "-participantIndex", getParticipantIndex());
		addOption(arguments, Constants.TC_MAX_SIZE, getTypecodeMaxSize());
		addOption(arguments, Constants.MSG_MAX_SIZE, getReceiveBufferSize());
		addOption(arguments, Constants.SHM_RCV_SIZE, getSharedMemoryReceiveBufferSize());
		return arguments;
	}
}
