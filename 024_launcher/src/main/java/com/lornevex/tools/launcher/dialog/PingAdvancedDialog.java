/*
 * Builds a window of advanced options for a ping command line: QoS check boxes, number fields,
 * subscriber-only fields, discovery peers and buffer sizes. createContents lays out the widgets
 * and registers one validation rule per numeric field plus one for multicast. The field listeners
 * and the multicast check box report back to the parent PingUtilityDialog, and createContents
 * reads the parent and the icon path, so setParentDialog and setShellIconPath have to be called
 * before open. open runs an event loop until the shell is disposed, while the window's close
 * button only hides it, so the entered text stays readable afterwards. The parent reads values
 * through the getters, or as a finished argument list from getDialogArguments, which uses the
 * enabled state set by setComponentsEnabled to decide whether subscriber-only flags are included.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.util.Constants;

import com.lornevex.tools.launcher.util.UtilsInstallation;

import java.io.InputStream;
import java.util.ArrayList;

import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * Holds its widgets as fields so that the getters can read them at any time after createContents
 * has run; until then the fields are null and every getter would fail.
 */
public class PingAdvancedDialog extends AdvancedDialog {

	protected Object result;
	
	private Button volatileDurabilityCheckButton;
	private Text deadlineText;
	private Text timeBasedFilterText;
	private Text historyDepthText;
	private Text discoveryPeersText;
	private Text discoveryTtlText;
	private Text typecodeSizeText;
	private Text receiveBufferText;
	private Text sharedMemoryBufferText;
	private Button reliabilityCheckButton;
	private Text subscriptionTimeoutText;
	private Text multicastAddressText;
	/**
	 * Resource path passed to UtilsInstallation.findIconImage while the shell is built; changing
	 * it later does not alter a shell that already exists.
	 */
	private String iconResourcePath;
	private Button useMulticastCheckButton;
	/**
	 * Parent whose validateInputs runs when the multicast box changes; createContents hands this
	 * same reference to every modify listener as it builds them.
	 */
	private PingUtilityDialog parentDialog;
	
	/**
	 * Create the dialog.
	 * @param parent
	 */
	public PingAdvancedDialog(Shell parent) {
		
		super(parent);
		setText("RTI DDS Spy (advanced options)");
	}
	
	// needed for validation with the other dialog
	
	public void setParentDialog(PingUtilityDialog parentDialog) {
		// Must run before open, because createContents captures the current value of this field in
		// each listener, so a later call leaves those listeners with the earlier value.
		this.parentDialog = parentDialog;
	}

	/**
	 * Open the dialog.
	 * @return the result
	 */
	public Object open() {
		
		// Each call builds a fresh shell and a fresh set of widgets and replaces the shell field
		// with the new shell.
		createContents();
		
		shell.open();
		shell.layout();
		Display display = getParent().getDisplay();
		
		// Blocks the caller until the shell is disposed; since the close listener only hides the
		// shell, pressing the window's close button does not end this loop.
		while (!shell.isDisposed()) {
			
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}

	/**
	 * Create contents of the dialog.
	 */
	protected void createContents()
	{
		UtilsInstallation.OSInfo osVersion = UtilsInstallation.getOsVersion();
		
		// CentOS 7 and RHEL 7 get a top-level shell with no parent and default style; on every
		// other system the shell is a child of the parent, with a title bar, a minimise button and
		// resizing.
		if (osVersion.isCentos7() || osVersion.isRHEL7()) {
			shell = new Shell();
		} else {
			shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.MIN | SWT.RESIZE);
		}
		
		// The minimum equals the initial size, so the window can grow but can never shrink below
		// 670 by 384 pixels.
		shell.setMinimumSize(new Point(670, 384));			
		
		shell.setSize(670, 384);
		shell.setText("RTI DDS Ping (advanced options)");
		
		shell.setLayout(new FillLayout(SWT.HORIZONTAL));
		
		// Cancelling the close event keeps the widgets alive, so the getters and
		// getDialogArguments still return the entered values after the user dismisses the window.
		shell.addListener(SWT.Close, new Listener() {
			// closing with the 'X' will just hide the shell
			public void handleEvent(Event e) {
					e.doit = false;
					shell.setVisible(false);
			}
		});
		
		// If no icon is found, the shell keeps the platform's default image and building
		// continues.
		InputStream shellIconData = UtilsInstallation.findIconImage(iconResourcePath);
		
		if (shellIconData != null) {
			shell.setImage(new Image(Display.getCurrent(), shellIconData));
		}
		
		// Input fields use the family of the JFace text font at the size UtilsInstallation picks;
		// each createFont call below produces a separate Font.
		FontDescriptor inputFontDescr = FontDescriptor.createFrom(
				JFaceResources.getFontRegistry().getFontData(JFaceResources.TEXT_FONT)[0].getName(), 
				UtilsInstallation.getInputMonospaceFontSize(), 
				SWT.NORMAL);
		
		Composite compositeOverall = new Composite(shell, SWT.NONE);
		// Two equal-width columns: the left holds the QoS and subscription fields, the right holds
		// discovery and maximum sizes.
		compositeOverall.setLayout(new GridLayout(2, true));
		
		Composite compositeTop = new Composite(compositeOverall, SWT.NONE);
		compositeTop.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		GridLayout gl_compositeTop = new GridLayout(2, false);
		gl_compositeTop.marginRight = 5;
		compositeTop.setLayout(gl_compositeTop);
		
		// Check boxes span both grid columns so that each sits on its own row, above the label and
		// field pairs.
		reliabilityCheckButton = new Button(compositeTop, SWT.CHECK);
		reliabilityCheckButton.setToolTipText("Use RELIABLE Reliability QoS settings (default is BEST EFFORT)");
		reliabilityCheckButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 2, 1));
		reliabilityCheckButton.setText("Use reliability");
		
		volatileDurabilityCheckButton = new Button(compositeTop, SWT.CHECK);
		volatileDurabilityCheckButton.setToolTipText("Use VOLATILE Durability QoS settings (default is TRANSIENT LOCAL)");
		volatileDurabilityCheckButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, true, 2, 1));
		volatileDurabilityCheckButton.setText("Volatile durability");
		
		Label deadlineLabel = new Label(compositeTop, SWT.NONE);
		GridData gd_deadlineLabel = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
		gd_deadlineLabel.verticalIndent = 5;
		deadlineLabel.setLayoutData(gd_deadlineLabel);
		deadlineLabel.setToolTipText("Sets the Subscription Deadline QoS.\r\nUnits are seconds.\r\nLeave empty for default (infinite - no deadline).");
		deadlineLabel.setText("Deadline");
				
		deadlineText = new Text(compositeTop, SWT.BORDER);
		GridData gd_deadlineText = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_deadlineText.verticalIndent = 5;
		deadlineText.setLayoutData(gd_deadlineText);
		// Each numeric field's listener gets the same tag that its validation rule below compares
		// against: INFINITE_TAG for the time values, DEFAULT_TAG for depth, TTL and sizes.
		deadlineText.addModifyListener(new PositiveNumericModifyListener(INFINITE_TAG, parentDialog)); 
		deadlineText.setText("");
		
		Label timeBasedFilterLabel = new Label(compositeTop, SWT.NONE);
		timeBasedFilterLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		timeBasedFilterLabel.setText("Time-based Filter");
		timeBasedFilterLabel.setToolTipText("Sets the Subscription Time-based Filter QoS.\r\nUnits are seconds.\r\nLeave empty for default (infinite - no time-based filter).");
				
		timeBasedFilterText = new Text(compositeTop, SWT.BORDER);
		timeBasedFilterText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		timeBasedFilterText.addModifyListener(new PositiveNumericModifyListener(INFINITE_TAG, parentDialog)); 
		timeBasedFilterText.setText("");
		
		Label historyDepthLabel = new Label(compositeTop, SWT.NONE);
		historyDepthLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		historyDepthLabel.setToolTipText("Sets the Subscription History QoS.\r\nLeave empty for default (default is 8192).");
		historyDepthLabel.setText("History Depth");
		
		historyDepthText = new Text(compositeTop, SWT.BORDER);
		historyDepthText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		historyDepthText.addModifyListener(new PositiveNumericModifyListener(DEFAULT_TAG, parentDialog)); 
		historyDepthText.setText("");
		
		Label separatorLabel = new Label(compositeTop, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData gd_separatorLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1);
		gd_separatorLabel.verticalIndent = 5;
		separatorLabel.setLayoutData(gd_separatorLabel);
		
		Label subscriptionTimeoutLabel = new Label(compositeTop, SWT.NONE);
		subscriptionTimeoutLabel.setToolTipText("Sets a timeout to exit if no data received within the specified time.\r\nLeave empty for default behaviour (infinite time - no timeout).\r\nOnly available when used in subscription mode.");
		GridData gd_subscriptionTimeoutLabel = new GridData(SWT.RIGHT, SWT.CENTER, false, true, 1, 1);
		gd_subscriptionTimeoutLabel.verticalIndent = 5;
		subscriptionTimeoutLabel.setLayoutData(gd_subscriptionTimeoutLabel);
		subscriptionTimeoutLabel.setText("Subscription timeout");
		
		subscriptionTimeoutText = new Text(compositeTop, SWT.BORDER);
		GridData gd_subscriptionTimeoutText = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_subscriptionTimeoutText.verticalIndent = 5;
		subscriptionTimeoutText.setLayoutData(gd_subscriptionTimeoutText);
		subscriptionTimeoutText.addModifyListener(new PositiveNumericModifyListener(INFINITE_TAG, parentDialog)); 
		subscriptionTimeoutText.setText("");
		
		useMulticastCheckButton = new Button(compositeTop, SWT.CHECK);
		useMulticastCheckButton.setToolTipText("Check to enable multicast (disabled by default).\r\nThe multicast address below will be used.");
		useMulticastCheckButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 2, 1));
		useMulticastCheckButton.setText("Subscribe using multicast");
		// Selecting the box enables the address field and asks the parent to check every input
		// again, because the multicast rule depends on this box as well as on the address.
		useMulticastCheckButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				
				Button cb = (Button)e.widget;
				multicastAddressText.setEnabled(cb.getSelection());
				parentDialog.validateInputs(); // triggers validation
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				
				// Default selection is handled exactly like a normal click.
				widgetSelected(e);
			}
		});
		
		Label multicastAddressLabel = new Label(compositeTop, SWT.NONE);
		multicastAddressLabel.setToolTipText("Provide a multicast address when multicast is enabled");
		multicastAddressLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		multicastAddressLabel.setText("Multicast address");
		
		multicastAddressText = new Text(compositeTop, SWT.BORDER);
		multicastAddressText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		multicastAddressText.setBackground(SWTResourceManager.getColor(248, 248, 255));
		multicastAddressText.setForeground(SWTResourceManager.getColor(SWT.COLOR_DARK_BLUE));
		multicastAddressText.setFont(inputFontDescr.createFont(Display.getCurrent()));
		multicastAddressText.addModifyListener(new MulticastAddressModifyListener(parentDialog));
		// Starts disabled to match the unchecked box; setComponentsEnabled applies the same rule
		// when the mode changes.
		multicastAddressText.setEnabled(false);
		
		Composite compositeTopRight = new Composite(compositeOverall, SWT.NONE);
		
		GridLayout gl_compositeTopRight = new GridLayout(2, false);
		gl_compositeTopRight.marginLeft = 5;
		compositeTopRight.setLayout(gl_compositeTopRight);
		
		compositeTopRight.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		Group grpDiscoveryPeers = new Group(compositeTopRight, SWT.NONE);
		GridData gd_grpDiscoveryPeers = new GridData(SWT.FILL, SWT.FILL, false, true, 2, 1);
		// The height hint gives the multi-line peers box a preferred height of 98 pixels instead
		// of one taken from its text.
		gd_grpDiscoveryPeers.heightHint = 98;
		grpDiscoveryPeers.setLayoutData(gd_grpDiscoveryPeers);
		grpDiscoveryPeers.setText("Discovery peers (comma-separated)");
		FillLayout fillLayout = new FillLayout(SWT.HORIZONTAL);
		fillLayout.marginWidth = 5;
		fillLayout.marginHeight = 5;
		grpDiscoveryPeers.setLayout(fillLayout);
		
		// Peers get no modify listener or validation rule; getDialogArguments splits this text on
		// commas and trims each entry.
		discoveryPeersText = new Text(grpDiscoveryPeers, SWT.MULTI | SWT.WRAP);
		discoveryPeersText.setBackground(SWTResourceManager.getColor(248, 248, 255));
		discoveryPeersText.setForeground(SWTResourceManager.getColor(SWT.COLOR_DARK_BLUE));
		discoveryPeersText.setFont(inputFontDescr.createFont(Display.getCurrent()));
		
		Label discoveryTTLLabel = new Label(compositeTopRight, SWT.NONE);
		discoveryTTLLabel.setToolTipText("Sets the TTL used for multicast discovery.\r\nLeave empty for default (default uses DDS's built-in settings).\r\nRange is 0 =>localhost to 255 => worldwide");
		discoveryTTLLabel.setText("Discovery TTL");
		
		discoveryTtlText = new Text(compositeTopRight, SWT.BORDER);
		discoveryTtlText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		discoveryTtlText.addModifyListener(new PositiveNumericModifyListener(DEFAULT_TAG, parentDialog));
		discoveryTtlText.setText("");
		
		Group grpMaximumSizesbytes = new Group(compositeTopRight, SWT.NONE);
		grpMaximumSizesbytes.setText("Maximum sizes (bytes)"); 
		// Labels and fields in the group take the group's background.
		grpMaximumSizesbytes.setBackgroundMode(SWT.INHERIT_FORCE);
		grpMaximumSizesbytes.setLayout(new GridLayout(2, false));
		grpMaximumSizesbytes.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		
		Label typecodeSizeLabel = new Label(grpMaximumSizesbytes, SWT.NONE);
		typecodeSizeLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		typecodeSizeLabel.setToolTipText("Maximum size in bytes of a type code.\r\nLeave empty for default (4096)");
		typecodeSizeLabel.setText("Typecode");
		
		typecodeSizeText = new Text(grpMaximumSizesbytes, SWT.BORDER);
		typecodeSizeText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		typecodeSizeText.addModifyListener(new PositiveNumericModifyListener(DEFAULT_TAG, parentDialog));
		typecodeSizeText.setText("");
		
		Label receiveBufferLabel = new Label(grpMaximumSizesbytes, SWT.NONE);
		receiveBufferLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		receiveBufferLabel.setToolTipText("Set the maximum message size allowed for the transport.\r\nLeave empty for default transport settings.");
		receiveBufferLabel.setText("Receive Buffer");
		
		receiveBufferText = new Text(grpMaximumSizesbytes, SWT.BORDER);
		receiveBufferText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		receiveBufferText.addModifyListener(new PositiveNumericModifyListener(DEFAULT_TAG, parentDialog));
		receiveBufferText.setText("");
		
		Label sharedMemoryBufferLabel = new Label(grpMaximumSizesbytes, SWT.NONE);
		sharedMemoryBufferLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		sharedMemoryBufferLabel.setToolTipText("Set the shared memory receive buffer size.\r\nLeave empty for default transport settings.");
		sharedMemoryBufferLabel.setText("Shared Memory Buffer");
		
		sharedMemoryBufferText = new Text(grpMaximumSizesbytes, SWT.BORDER);
		sharedMemoryBufferText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		sharedMemoryBufferText.addModifyListener(new PositiveNumericModifyListener(DEFAULT_TAG, parentDialog));
		sharedMemoryBufferText.setText("");
		
		// Each numeric rule follows one pattern: text equal to the field's tag passes, anything
		// else must parse as a non-negative int. For example, "-3" parses and fails with the
		// negative message, while "2.5", "abc" or a number beyond the int range throws
		// NumberFormatException and fails with the invalid message.
		addValidationRule(new AbstractValidationRule() { // deadline 

			@Override
			public boolean validate() {
				
				boolean isValid = true;
				
				String deadlineSeconds = deadlineText.getText();
				
				// Only an exact match skips parsing; text is not trimmed, so " 5" reaches parseInt
				// and is rejected as invalid.
				if (!deadlineSeconds.equals(INFINITE_TAG)) {
					
					try {
						
						int deadline = Integer.parseInt(deadlineSeconds);
								
						// Zero is accepted; only values below zero fail.
						if (deadline < 0) {
							isValid = false;
							currentErrorMessage = "Error: negative deadline value is invalid";
						}
					} catch (NumberFormatException nfe) {
						currentErrorMessage = "Error: invalid deadline value";
						isValid = false;
					}
				}
				// The message is cleared only on success, so after each call it holds either this
				// rule's error or an empty string.
				if (isValid) {
					currentErrorMessage = "";
				}
				return isValid;
			}			
		});
		
		addValidationRule(new AbstractValidationRule() { // time-based filter 
			
			@Override
			public boolean validate() {

				boolean isValid = true;
				
				String timeBasedFilterSeconds = timeBasedFilterText.getText();
				
				// Same check as the deadline rule, against INFINITE_TAG, with messages naming the
				// time-based filter.
				if (!timeBasedFilterSeconds.equals(INFINITE_TAG)) {
					
					try {
						
						int timeBasedFilterSecs = Integer.parseInt(timeBasedFilterSeconds);
								
						if (timeBasedFilterSecs < 0) {
							isValid = false;
							currentErrorMessage = "Error: negative time-based filter value is invalid";
						}
					} catch (NumberFormatException nfe) {
						currentErrorMessage = "Error: invalid time-based filter value";
						isValid = false;
					}
				}
				if (isValid) {
					currentErrorMessage = "";
				}
				return isValid;
	
			}
		});
		
		addValidationRule(new AbstractValidationRule() { // history depth QoS
			
			@Override
			public boolean validate() {

				boolean isValid = true;
				
				String historyDepth = historyDepthText.getText();
				
				// Compared against DEFAULT_TAG rather than INFINITE_TAG, matching the listener
				// this field was given.
				if (!historyDepth.equals(DEFAULT_TAG)) {
					
					try {
						
						int histDepth = Integer.parseInt(historyDepth);
								
						if (histDepth < 0) {
							isValid = false;
							currentErrorMessage = "Error: negative history depth value is invalid";
						}
					} catch (NumberFormatException nfe) {
						currentErrorMessage = "Error: invalid history depth value";
						isValid = false;
					}
				}
				if (isValid) {
					currentErrorMessage = "";
				}
				return isValid;
			}
		});

		addValidationRule(new AbstractValidationRule() { // subscription timeout 
			
			@Override
			public boolean validate() {

				boolean isValid = true;
				
				String subscriptionTimeout = subscriptionTimeoutText.getText();
				
				// Checked even when the field is disabled in publisher mode, so stale invalid text
				// in it still fails validation.
				if (!subscriptionTimeout.equals(INFINITE_TAG)) {
					
					try {
						
						int quitTimeout = Integer.parseInt(subscriptionTimeout);
								
						if (quitTimeout < 0) {
							isValid = false;
							currentErrorMessage = "Error: negative subscription timeout value is invalid";
						}
					} catch (NumberFormatException nfe) {
						currentErrorMessage = "Error: invalid subscription timeout value";
						isValid = false;
					}
				}
				if (isValid) {
					currentErrorMessage = "";
				}
				return isValid;
			}
		});
		
		addValidationRule(new AbstractValidationRule() { // maximum typecode size
			
			@Override
			public boolean validate() {

				boolean isValid = true;
				
				String typecodeMaxSize = typecodeSizeText.getText();
				
				// The three size rules compare against DEFAULT_TAG and differ only in the field
				// read and the wording of the error.
				if (!typecodeMaxSize.equals(DEFAULT_TAG)) {
					
					try {
						
						int tcMaxSize = Integer.parseInt(typecodeMaxSize);
								
						if (tcMaxSize < 0) {
							isValid = false;
							currentErrorMessage = "Error: negative type-code size value is invalid";
						}
					} catch (NumberFormatException nfe) {
						currentErrorMessage = "Error: invalid type-code size value";
						isValid = false;
					}
				}
				if (isValid) {
					currentErrorMessage = "";
				}
				return isValid;
			}
		});

		addValidationRule(new AbstractValidationRule() { // maximum receive buffer size
			
			@Override
			public boolean validate() {

				boolean isValid = true;
				
				String receiveBufferSize = receiveBufferText.getText();
				
				if (!receiveBufferSize.equals(DEFAULT_TAG)) {
					
					try {
						
						int receiveBufSize = Integer.parseInt(receiveBufferSize);
								
						if (receiveBufSize < 0) {
							isValid = false;
							currentErrorMessage = "Error: negative receive buffer size value is invalid";
						}
					} catch (NumberFormatException nfe) {
						currentErrorMessage = "Error: invalid receive buffer size value";
						isValid = false;
					}
				}
				if (isValid) {
					currentErrorMessage = "";
				}
				return isValid;
			}
		});
		
		addValidationRule(new AbstractValidationRule() { // maximum shmem receive buffer size
			
			@Override
			public boolean validate() {

				boolean isValid = true;
				
				String shmemReceiveBufferSize = sharedMemoryBufferText.getText();
				
				if (!shmemReceiveBufferSize.equals(DEFAULT_TAG)) {
					
					try {
						
						int shmemReceiveBufSize = Integer.parseInt(shmemReceiveBufferSize);
								
						if (shmemReceiveBufSize < 0) {
							isValid = false;
							currentErrorMessage = "Error: negative shared memory buffer size value is invalid";
						}
					} catch (NumberFormatException nfe) {
						currentErrorMessage = "Error: invalid shared memory buffer size value";
						isValid = false;
					}
				}
				if (isValid) {
					currentErrorMessage = "";
				}
				return isValid;
			}
		});

		// The address matters only while the box is checked; with multicast off, any text in the
		// address field passes this rule.
		addValidationRule(new AbstractValidationRule() { // multicast enabled, but address invalid
			
			@Override
			public boolean validate() {

				boolean isValid = true;
				// The address rule is built on every call so that it sees the current text of the
				// field.
				MulticastValidationRule mvr = new MulticastValidationRule(multicastAddressText.getText());
				
				if (useMulticastCheckButton.getSelection() && !mvr.validate()) {
					isValid = false;
					currentErrorMessage = "Error: multicast enabled but invalid multicast address provided";
				}
				if (isValid) {
					currentErrorMessage = "";
				}
				return isValid;
			}
		});
		
		addValidationRule(new AbstractValidationRule() { // discovery TTL 
			
			@Override
			public boolean validate() {

				boolean isValid = true;
				
				String discoveryTtlSize = discoveryTtlText.getText();
				
				// TTL text is checked with the same non-negative int pattern as the other numeric
				// fields.
				if (!discoveryTtlSize.equals(DEFAULT_TAG)) {
					
					try {
						
						int discoveryTtl = Integer.parseInt(discoveryTtlSize);
								
						if (discoveryTtl < 0) {
							isValid = false;
							currentErrorMessage = "Error: negative discovery TTL value is invalid";
						}
					} catch (NumberFormatException nfe) {
						currentErrorMessage = "Error: invalid discovery TTL value";
						isValid = false;
					}
				}
				if (isValid) {
					currentErrorMessage = "";
				}
				return isValid;
			}
		});
	}

	
	@Override
	public Shell getShell() {

		// Returns the shell built by the most recent createContents call.
		return shell;
	}
	
	/**
	 * Reads the same check box as volatileDurability.
	 */
	public boolean getUseFirstPublicationQos() {
		
		return volatileDurabilityCheckButton.getSelection();
	}

	/**
	 * Getters return the raw field text, untrimmed and possibly equal to a tag; getDialogArguments
	 * filters tags and empty text through addOption.
	 */
	public String getHistoryDepth() {
		
		return historyDepthText.getText();
	}
	
	public String getTimeBasedFilter() {
		
		return timeBasedFilterText.getText();
	}
	
	public String getDeadline() {
		
		return deadlineText.getText();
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
	
	/**
	 * This dialog has no saved settings, nested dialog or process of its own, so these overrides
	 * return null or do nothing.
	 */
	@Override
	protected DialogSettings getDialogSettings() {

		return null;
	}

	@Override
	protected void createAdvancedDialog() {}

	@Override
	protected BaseDialog getAdvancedDialog() { return null; }

	@Override
	protected ArrayList<String> getAdvancedDialogArgs() {

		return null;
	}

	@Override
	protected void run() {}
	
	/**
	 * Read only by createContents, so it takes effect only when set before open.
	 */
	public void setShellIconPath(String iconResourcePath) {
		
		this.iconResourcePath = iconResourcePath;
	}
	
	public String getSubscriptionTimeout() {
		
		return subscriptionTimeoutText.getText();
	}
	
	/**
	 * Reports the box's state even while setComponentsEnabled has disabled it; getDialogArguments
	 * therefore checks subscriber mode before using it.
	 */
	public boolean useMulticast() {
		
		return useMulticastCheckButton.getSelection();
	}
	
	public String getMulticastAddress() {
		
		return multicastAddressText.getText();
	}
	
	public boolean useReliability() {
		
		return reliabilityCheckButton.getSelection();
	}

	public boolean volatileDurability() {
		
		return volatileDurabilityCheckButton.getSelection();
	}
	
	@Override
	protected String getWorkingDirectory() { return null; }	

	/** Adds "flag value" unless the value is empty or the field's placeholder tag. */
	private static void addOption(ArrayList<String> arguments, String flag, String value) {
		// Skips null, empty text and any of the three tags, so a flag is never added without its
		// value; for example, flag "-deadline" with value "5" adds two entries, "-deadline" then
		// "5".
		if (value != null && !value.isEmpty() && !value.equals(DEFAULT_TAG) && !value.equals(INFINITE_TAG)
				&& !value.equals(UNLIMITED_TAG)) {
			arguments.add(flag);
			arguments.add(value);
		}
	}

	/**
	 * Enables the options that only a subscriber uses (the dialog calls this with true in
	 * subscriber mode).
	 */
	public void setComponentsEnabled(boolean enabled) {
		// Returns early before the first open and after disposal; since each open builds new
		// widgets that start enabled, this has to be called again after open.
		if (shell == null || shell.isDisposed()) {
			return;
		}
		timeBasedFilterText.setEnabled(enabled);
		subscriptionTimeoutText.setEnabled(enabled);
		useMulticastCheckButton.setEnabled(enabled);
		// The address field follows both the mode and the check box, as the box's own selection
		// listener does.
		multicastAddressText.setEnabled(enabled && useMulticastCheckButton.getSelection());
	}

	/**
	 * The advanced options as command-line arguments; fields left at their placeholder add none.
	 */
	@Override
	public ArrayList<String> getDialogArguments() {
		ArrayList<String> arguments = new ArrayList<String>();
		// With no live shell, the widgets can't be read, so the list comes back empty.
		if (shell == null || shell.isDisposed()) {
			return arguments;
		}
		if (useReliability()) {
			arguments.add("-reliable");
		}
		if (volatileDurability()) {
			arguments.add("-volatile");
		}
		addOption(arguments, "-deadline", getDeadline());
		addOption(arguments, "-historyDepth", getHistoryDepth());
		// The enabled state of the time filter field serves as the subscriber-mode marker set by
		// setComponentsEnabled; widgets start enabled, so these flags are included until that
		// method disables them.
		if (timeBasedFilterText.isEnabled()) {
			addOption(arguments, "-timeFilter", getTimeBasedFilter());
			addOption(arguments, "-timeout", getSubscriptionTimeout());
			// The multicast flag needs both subscriber mode and the check box; its value is the
			// raw address text, passed through addOption.
			if (useMulticast()) {
				addOption(arguments, "-multicast", getMulticastAddress());
			}
		}
		// For example, "a, b,,c" splits into "a", " b", "" and "c"; trimming and addOption give
		// three PEER pairs and drop the empty entry, and empty peer text adds nothing.
		for (String peer : getDiscoveryPeers().split(",")) {
			addOption(arguments, Constants.PEER, peer.trim());
		}
		// Flag names come from Constants, and each one is added only when its field holds a value
		// other than empty text or a tag.
		addOption(arguments, Constants.DISCOVERY_TTL, getDiscoveryTTL());
		addOption(arguments, Constants.TC_MAX_SIZE, getTypecodeMaxSize());
		addOption(arguments, Constants.MSG_MAX_SIZE, getReceiveBufferSize());
		addOption(arguments, Constants.SHM_RCV_SIZE, getSharedMemoryReceiveBufferSize());
		return arguments;
	}
}
