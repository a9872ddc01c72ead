/*
 * Builds an SWT dialog that collects options for a perftest run and turns them into a list of
 * command-line arguments. open first builds every widget in createContents, then attaches the
 * listeners, then shows the shell. createContents lays out a shared four-column grid and a
 * "Publisher Specific Options" group, registers one validation rule per text field, and runs a
 * first validation. The listeners change which fields are enabled. The rules and
 * getDialogArguments both read that enabled state, so it is what ties them together.
 * getDialogArguments writes a flag only when its value differs from the default string, and it
 * appends the advanced dialog's arguments last.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.main.AppLookAndFeel;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;
import org.eclipse.wb.swt.SWTUtils;

/**
 * Main Dialog for perftest utility
 *
 * It provides options to configure the basic information/options to run 
 * the perftest utility.
 */
public class PerftestUtilityDialog extends MainDialog {

	/**
	 * Command-line flags that getDialogArguments writes. Each value flag is followed by the text
	 * of its field as a separate list entry.
	 */
	public static final String PUBLISHER = "-pub";

    public static final String SUBSCRIBER = "-sub";

    public static final String DOMAIN_ID = "-domain";

    public static final String DATALEN = "-dataLen";

    public static final String BEST_EFFORT = "-bestEffort";

    public static final String KEYED = "-keyed";

    public static final String NUM_INSTANCES = "-instances";

    public static final String GOVERNANCE_FILE = "-secureGovernanceFile";

    public static final String LATENCY_TEST = "-latencyTest";

    public static final String EXECUTION_TIME = "-executionTime";

    public static final String NO_PRINT_INTERVALS = "-noPrintIntervals";

    public static final String BATCHING = "-batchSize";
    
    public static final String PUB_RATE = "-pubRate";

    /**
     * Default strings. getDialogArguments compares them with exact string equality, so "100" is
     * omitted but "0100" is emitted even though it is the same number. Four of them are also
     * passed as the empty tag to the modify listeners.
     */
    public static final String DEFAULT_PAYLOAD = "100";

    public static final String DEFAULT_INSTANCES = "8";
    
    public static final String DEFAULT_BATCHING = "8192";
    
    public static final String DEFAULT_EXECUTION_TIME = "0";
    
    /**
     * Uses the same <samples/s>:<method> format that the publication-rate rule and listener parse:
     * 0 samples/s with the "spin" method.
     */
    public static final String DEFAULT_PUB_RATE = "0:spin";
    
	/**
	 * DataLenModifyListener enables batching only for payloads strictly below this value. For
	 * example, 4095 enables it and 4096 disables it.
	 */
	public static final int MAX_PAYLOAD = 4096;
    
    /**
     * Holds the constructor argument, cast to the service type. It supplies the title, the icon
     * path and the working directory, and in testing mode it receives this dialog.
     */
    private ServiceDialogSettings dialogSettings;         

    /* Basic fields */
    private Text domainIdText;

    private Text dataLenText;

    private Text executionTimeText;

    private Text batchingSizeText;
    
    private Text pubRateText;

    private Text numberOfInstancesText;
    
    /* Radio buttons */
    private Button publishRadioButton;

    private Button subscribeRadioButton;

    /* Check buttons */
    private Button latencyRadioButton;

    private Button bestEffortCheck;

    private Button noPrintIntervalsCheck;

    private Button useKeysCheckButton;


    /**
     * <b>Constructor</b>
     */
	public PerftestUtilityDialog(Shell parent, DialogSettings settings) {
    	super(parent);
        // The cast throws ClassCastException if the caller passes any other DialogSettings
        // subtype.
        dialogSettings = (ServiceDialogSettings)settings;
    }
	
    /**
     * Builds the widgets before adding listeners because addListeners dereferences the widget
     * fields, which stay null until createContents runs. It returns the inherited result field
     * without changing it here.
     */
    public Object open() {
        // Add the dialog contents
        createContents();
        // Add the listeners that handles the events in the dialog
        addListeners();

        // Open the dialog
    	shell.open();
    	shell.layout();
        return result;
    }

    /**
     * Create contents of the dialog
     */
    protected void createContents(){
    	super.createContents();

        shell.setMinimumSize(new Point(686, 410));
    	shell.setSize(786, 350);
        shell.setText(dialogSettings.title);
    	shell.setLayout(new GridLayout(1, false));
    	
        /* Set test object */
        if (UtilsLaunch.testing) {
            // In testing mode, registers this dialog with the settings object so test code can
            // reach its widgets.
            dialogSettings.setDialogObject(this);
        }
        
        /* Image of the dialog */
        try (InputStream iconStream = UtilsInstallation.findIconImageDefault(dialogSettings.iconResource32Path)) {
        	// Try-with-resources closes the icon stream. An IOException only prints a stack trace,
        	// and the dialog opens without a custom icon.
        	shell.setImage(SWTUtils.getImage(iconStream));
        } catch (IOException e) {
        	e.printStackTrace();
        }
        
    	createTitleComposite();
    	
    	// The four columns are filled left to right in creation order. Row 1 holds the Domain ID
    	// label, its text, Publish and Subscribe. Row 2 holds the Payload label, its text, Best
    	// Effort and Don't print statistics. Row 3 holds Use keys, the instances label and the
    	// instances text, which spans two columns.
    	Composite mainComposite = new Composite(shell, SWT.NONE);
    	mainComposite.setLayout(new GridLayout(4, false));
    	mainComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

        /*** DDSDOMAINID ***/
        String domainTooltip = "RTI DDS Domain";
        /* Label */
        Label domainIdLabel = new Label(mainComposite, SWT.NONE);    
        GridData gd_domainIdLabel = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
        gd_domainIdLabel.minimumWidth = 100;
        gd_domainIdLabel.widthHint = 100;
        domainIdLabel.setLayoutData(gd_domainIdLabel);
        domainIdLabel.setToolTipText(domainTooltip);
        domainIdLabel.setText("Domain ID");      
    
        /* Text field */
        domainIdText = new Text(mainComposite, SWT.BORDER);
        GridData gd_domainIdText = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gd_domainIdText.widthHint = 113;
        domainIdText.setLayoutData(gd_domainIdText);
        domainIdText.setToolTipText(domainTooltip);
        // Starts at "1". getDialogArguments always writes -domain with this text, even when it is
        // unchanged.
        domainIdText.setText("1");     
                	
        /*** PUBLISH ***/
        /* Radio button for publish */
        publishRadioButton = new Button(mainComposite, SWT.RADIO);
        publishRadioButton.setToolTipText("Select to set the utility in publishing mode");
        GridData gd_publishRadioButton = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
        gd_publishRadioButton.horizontalIndent = 5;
        /* Align horizontally the radio buttons */
        gd_publishRadioButton.widthHint = 120;
        gd_publishRadioButton.minimumWidth = 120;
        // Publish starts selected, so the publisher-only fields start enabled. Publish and
        // Subscribe share a parent, so SWT treats them as one radio group.
        publishRadioButton.setSelection(true);
        publishRadioButton.setLayoutData(gd_publishRadioButton);
		publishRadioButton.setText("Publish");
        
        /*** SUBSCRIBE ***/
        /* Radio button for subscribe */
        subscribeRadioButton = new Button(mainComposite, SWT.RADIO);
        subscribeRadioButton.setToolTipText("Select to set the utility in subscribing mode");
        GridData gd_subscribeRadioButton = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
        gd_subscribeRadioButton.horizontalIndent = 5;
        subscribeRadioButton.setLayoutData(gd_subscribeRadioButton);
		subscribeRadioButton.setText("Subscribe");
		     
        
        /*** DATA LEN ***/
        /* Label */
        String dataLenTooltip = "The length of payload for each send";
        Label dataLenLabel = new Label(mainComposite, SWT.NONE);    
        GridData gd_dataLenLabel = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
        gd_dataLenLabel.minimumWidth = 100;
        gd_dataLenLabel.widthHint = 100;
        dataLenLabel.setLayoutData(gd_dataLenLabel);
        dataLenLabel.setText("Payload");
        dataLenLabel.setToolTipText(dataLenTooltip);
        
        /* Text */
		dataLenText = new Text(mainComposite, SWT.BORDER);
		GridData gd_dataLenText = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gd_dataLenText.widthHint = 113;
        dataLenText.setLayoutData(gd_dataLenText);
		dataLenText.setText(DEFAULT_PAYLOAD);
		dataLenLabel.setToolTipText(dataLenTooltip);

		/*** "BEST EFFORT" ***/
        /* Check button */
        bestEffortCheck = new Button(mainComposite, SWT.CHECK);
        GridData gd_bestEffortCheckButton = new GridData(SWT.LEFT, SWT.CENTER, true, true, 1, 1);
        gd_bestEffortCheckButton.horizontalIndent = 5;
        bestEffortCheck.setLayoutData(gd_bestEffortCheckButton);
		bestEffortCheck.setToolTipText("Run test in best effort mode. By default the test is run " +
				"in reliable mode.");
		bestEffortCheck.setText("Best Effort");
		
		/*** "NO PRINT INTERVALS" ***/
        /* Check button */
        noPrintIntervalsCheck = new Button(mainComposite, SWT.CHECK);
        noPrintIntervalsCheck.setToolTipText("Don't print statistics at intervals during the test");
        GridData gd_noPrintIntervalsCheckButton = new GridData(SWT.LEFT, SWT.CENTER, true, true, 1, 1);
        gd_noPrintIntervalsCheckButton.horizontalIndent = 5;
        noPrintIntervalsCheck.setLayoutData(gd_noPrintIntervalsCheckButton);
        noPrintIntervalsCheck.setText("Don't print statistics");	        
		

		/*** "KEYED" ***/
        /* Check button */
        useKeysCheckButton = new Button(mainComposite, SWT.CHECK);
        useKeysCheckButton.setToolTipText("Check to publish/subscribe to keyed data (default is " +
        		"to publish unkeyed data)");
        useKeysCheckButton.setText("Use keys");
        
        
        /*** NUM INSTANCES***/
        /* Label */
        String numberOfInstancesTooltip = "When publishing keyed data, this number represents the " +
        		"different values for the key.\n" + 
        		"This field only applies for publishing mode."; 
        Label numberOfInstancesLabel = new Label(mainComposite, SWT.NONE);
        GridData gd_numberOfInstancesLabel = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
        gd_numberOfInstancesLabel.horizontalIndent = 5;
        numberOfInstancesLabel.setLayoutData(gd_numberOfInstancesLabel);
        numberOfInstancesLabel.setToolTipText(numberOfInstancesTooltip);
        numberOfInstancesLabel.setText("Number of instances");
        
        numberOfInstancesText = new Text(mainComposite, SWT.BORDER);
        // Stays disabled until Use keys is checked. While it is disabled, the instances validation
        // rule passes without reading the text.
        numberOfInstancesText.setEnabled(false);
        numberOfInstancesText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 2, 1));
        numberOfInstancesText.setToolTipText(numberOfInstancesTooltip);
        numberOfInstancesText.setText(DEFAULT_INSTANCES);
        
        
		/*** SPECIFIC PUBLISHER SETTINGS ***/
		
		Group publishGroup = new Group(shell, SWT.NONE);
		// Four columns again. Row 1 is the latency check spanning all four. Row 2 holds Execution
		// Time and Batching Size, each as a label and text pair. Row 3 holds the Publication rate
		// label and a text spanning the remaining three columns.
		publishGroup.setLayout(new GridLayout(4, false));
		publishGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		publishGroup.setBackgroundMode(SWT.INHERIT_FORCE);
		publishGroup.setText("Publisher Specific Options");
		
		/*** LATENCY TEST ***/
        /* Check button */
        latencyRadioButton = new Button(publishGroup, SWT.CHECK);
        latencyRadioButton.setToolTipText("Run a latency test consisting of a "
        		+ "ping-pong synchronous communication.");
		
        GridData gd_latencyCheckButton = new GridData(SWT.LEFT, SWT.CENTER, true, true, 4, 1);
        gd_latencyCheckButton.horizontalIndent = 5;
        latencyRadioButton.setLayoutData(gd_latencyCheckButton);
		latencyRadioButton.setText("Latency test");
		
		/*** EXECUTION TIME ***/
        /* Label */
        String executionTimeTooltip = "Set a maximum duration for the test.\n" +
				"The first condition triggered will finish the test: number of sampes " +
				"or execution time.\n" +
				"Default 0 (don't set execution time)";
        Label executionTimeLabel = new Label(publishGroup, SWT.NONE);    
        GridData gd_executionTimeLabel = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
        gd_executionTimeLabel.minimumWidth = 120;
        gd_executionTimeLabel.widthHint = 120;
        executionTimeLabel.setLayoutData(gd_executionTimeLabel);
        executionTimeLabel.setText("Execution Time");
        executionTimeLabel.setToolTipText(executionTimeTooltip);
        
        /* Text field */
		executionTimeText = new Text(publishGroup, SWT.BORDER);
		GridData gd_executionTimeText = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gd_executionTimeText.widthHint = 113;
        executionTimeText.setLayoutData(gd_executionTimeText);
		executionTimeText.setText(DEFAULT_EXECUTION_TIME);
		executionTimeText.setToolTipText(executionTimeTooltip);
		
        /*** BATCH SIZE ***/
        /* Label */
        String batchingTooltip = "Size in bytes of batched message.\n" +
                                 "Disabled for LatencyTest mode or if dataLen > 4kb";
        Label batchingLabel = new Label(publishGroup, SWT.NONE);    
        GridData gd_batchingLabel = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
        gd_batchingLabel.minimumWidth = 100;
        gd_batchingLabel.widthHint = 100;
        batchingLabel.setLayoutData(gd_batchingLabel);
        batchingLabel.setText("Batching Size");
        batchingLabel.setToolTipText(batchingTooltip);
        
        /* Text field */
		batchingSizeText = new Text(publishGroup, SWT.BORDER);
		GridData gd_batchingSizeText = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gd_batchingSizeText.widthHint = 113;
        batchingSizeText.setLayoutData(gd_batchingSizeText);
        batchingSizeText.setText(DEFAULT_BATCHING);        
        batchingSizeText.setToolTipText(batchingTooltip);


        /*** PUBLICATION RATE ***/
        /* Label */
        String pubRateTooltip = "Limit the throughput to the specified number of samples/s. Default 0 (don't limit)\n" +
        						"Method to control the throughput can be: 'spin' or 'sleep'\nIf publication rate is set, " +
        						"batching should be set to 0.";
        Label pubRateLabel = new Label(publishGroup, SWT.NONE);    
        GridData gd_pubRateLabel = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1);
        gd_pubRateLabel.minimumWidth = 120;
        gd_pubRateLabel.widthHint = 120;
        pubRateLabel.setLayoutData(gd_pubRateLabel);
        pubRateLabel.setText("Publication rate");
        pubRateLabel.setToolTipText(pubRateTooltip);
        
        /* Text field */
		pubRateText = new Text(publishGroup, SWT.BORDER);
		GridData gd_pubRateText = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
        gd_pubRateText.widthHint = 113;
        pubRateText.setLayoutData(gd_pubRateText);
        pubRateText.setText(DEFAULT_PUB_RATE);
        pubRateText.setToolTipText(pubRateTooltip);

		/* Create the dialog run button */
		createRunComposite();
			
        // Now the dialog is complete, define the rules that validate some of our fields
        defineValidationRules();	

        // Runs once the rules exist, so the initial default values are checked before the user
        // edits anything.
        validateInputs();
    }        
    
	
    /**
     * Each anonymous rule returns whether its field is valid and writes the inherited
     * currentErrorMessage. A rule sets it to an error text on failure and to "" on success. The
     * rules for instances, execution time, batching and publication rate return true without
     * touching the message while their field is disabled.
     */
    @Override
    protected void defineValidationRules() {
	
    	/* Domain ID field */
    	addValidationRule(new AbstractValidationRule() {
    		public boolean validate() {
    			
    			boolean valid = true;
    			// Domain rule: the text must be non-empty and parse as an int from 0 to 232. For
    			// example, "233" and "-1" fail with range messages. "abc", and a number too large
    			// for int such as "99999999999", fail parsing and report an invalid value.
    			String domainIdTextValue = domainIdText.getText();
    			
    			/* Verify it is a number, not empty, and a positive number */
    			if (domainIdTextValue.isEmpty()) {
    				valid = false;
    				currentErrorMessage = "Error: domain ID cannot be empty";
    			}
    			else {
    				try {
    					int domainIdValue = Integer.parseInt(domainIdTextValue);
    					if (domainIdValue < 0) {
    						currentErrorMessage = "Error: domain ID cannot be negative";
    	    				valid = false;
    					}
                        else if (domainIdValue > 232) {
                            currentErrorMessage = "Error: domain ID cannot be greater than 232";
                            valid = false;
                        }                    					
    				} catch (NumberFormatException nfe) {
    					currentErrorMessage = "Error: invalid domain ID value";
	    				valid = false;
    				} 					
    			}

    			if (valid) {
    				currentErrorMessage = "";
    			}
    			
    			return valid;
    		}
    	});    	
      
    	/* Target payload */
    	addValidationRule(new AbstractValidationRule() {
    		public boolean validate() {
    			
    			boolean valid = true;
    			// Payload rule: checks only that the value is non-empty, numeric and not negative.
    			// There is no upper bound here, because payloads of 4096 and above only disable
    			// batching, through DataLenModifyListener.
    			String dataLenTextValue = dataLenText.getText();
    			String dataLenMsg = "the length of the payload";
    			
    			/* Verify it is a number, not empty, and a positive number */
    			if (dataLenTextValue.isEmpty()) {
    				valid = false;
    				currentErrorMessage = "Error: " + dataLenMsg + " cannot be empty";
    			}
    			else {
    				try {
    					int dataLenValue = Integer.parseInt(dataLenTextValue);
    					if (dataLenValue < 0) {
    						currentErrorMessage = "Error: " + dataLenMsg + " cannot be negative";
    	    				valid = false;
    					}
    				} catch (NumberFormatException nfe) {
    					currentErrorMessage = "Error: invalid payload value";
	    				valid = false;
    				} 					
    			}

    			if (valid) {
    				currentErrorMessage = "";
    			}
    			
    			return valid;
    		}
    	});
    	
    	addValidationRule(new AbstractValidationRule() {
    		public boolean validate() {
    			
    			boolean valid = true;
    			
    			// Reads the instances text only while the field is enabled, which happens only
    			// while Use keys is checked.
    			if (numberOfInstancesText.getEnabled()) {
	    			String instancesTextValue = numberOfInstancesText.getText();
	    			String instancesMsg = "the number of instances";
	    			
	    			/* Verify it is a number, not empty, and a positive number */
	    			if (instancesTextValue.isEmpty()) {
	    				valid = false;
	    				currentErrorMessage = "Error: " + instancesMsg + " cannot be empty";
	    			}
	    			else {
	    				try {
	    					int dataLenValue = Integer.parseInt(instancesTextValue);
	    					if (dataLenValue < 0) {
	    						currentErrorMessage = "Error: " + instancesMsg + " cannot be negative";
	    	    				valid = false;
	    					}
	    				} catch (NumberFormatException nfe) {
	    					currentErrorMessage = "Error: invalid instances value";
		    				valid = false;
	    				} 					
	    			}
	
	    			if (valid) {
	    				currentErrorMessage = "";
	    			}
    			}

    			return valid;
    		}
    	});
    	
    	addValidationRule(new AbstractValidationRule() {
    		public boolean validate() {
    			
    			boolean valid = true;
    			
    			// Same empty, numeric and non-negative checks as the payload rule. It is skipped
    			// while Subscribe has disabled the field.
    			if (executionTimeText.getEnabled()) {
	    			String executionTimeValue = executionTimeText.getText();
	    			String executionMsg = "the execution time";
	    			
	    			/* Verify it is a number, not empty, and a positive number */
	    			if (executionTimeValue.isEmpty()) {
	    				valid = false;
	    				currentErrorMessage = "Error: " + executionMsg + " cannot be empty";
	    			}
	    			else {
	    				try {
	    					int dataLenValue = Integer.parseInt(executionTimeValue);
	    					if (dataLenValue < 0) {
	    						currentErrorMessage = "Error: " + executionMsg + " cannot be negative";
	    	    				valid = false;
	    					}
	    				} catch (NumberFormatException nfe) {
	    					currentErrorMessage = "Error: invalid execution time value";
		    				valid = false;
	    				} 					
	    			}
	
	    			if (valid) {
	    				currentErrorMessage = "";
	    			}
    			}

    			return valid;
    		}
    	});
    	
    	addValidationRule(new AbstractValidationRule() {
    		public boolean validate() {
    			
    			boolean valid = true;
    			
    			// Batching can be disabled by Subscribe, by the latency check, or by a payload of
    			// 4096 or more. In all those cases this rule passes.
    			if (batchingSizeText.getEnabled()) {
	    			String batchingValue = batchingSizeText.getText();
	    			
	    			/* Verify it is a number, not empty, and a positive number */
	    			if (batchingValue.isEmpty()) {
	    				valid = false;
	    				currentErrorMessage = "Error: batching cannot be empty";
	    			}
	    			else {
	    				try {
	    					int dataLenValue = Integer.parseInt(batchingValue);
	    					if (dataLenValue < 0) {
	    						currentErrorMessage = "Error: batching cannot be negative";
	    	    				valid = false;
	    					} 
	    				} catch (NumberFormatException nfe) {
	    					currentErrorMessage = "Error: invalid batching value";
		    				valid = false;
	    				} 					
	    			}
	
	    			if (valid) {
	    				currentErrorMessage = "";
	    			}
    			}

    			return valid;
    		}
    	});
    	
    	addValidationRule(new AbstractValidationRule() {
    		public boolean validate() {
    			
    			boolean valid = true;
    			
    			/* Target samples/s */
    			if (pubRateText.getEnabled()) {
        			// Errors are collected in a local string first, so that a number error and a
        			// method error can be joined with a newline. Only then is the result copied to
        			// currentErrorMessage.
        			String errorPublicationRate = "";
	    			String publicationRateValue = pubRateText.getText();
	    			String publicationRateMsg = "the publication rate";
	    			
	    			/* Verify it has the format value:method, verify it is a number not empty, and a positive number */
	    			if (publicationRateValue.isEmpty()) {
	    				valid = false;
	    				errorPublicationRate = "Error: " + publicationRateMsg + " cannot be empty";
	    			}
	    			else {
	    				// split drops trailing empty parts. So "10:" has length 1 and gets the
	    				// format error, and "10:spin:x" has length 3 and gets it too.
	    				String[] split = publicationRateValue.split(":");
	    				if (split.length != 2) {
	    					errorPublicationRate = "Error: invalid publication rate value, the format is <samples/s>:<method>";
		    				valid = false;
	    				}
	    				else {
	    					try {
		    					// A non-numeric count does not stop the method check below. For
		    					// example, "x:wait" reports both the invalid-rate error and the
		    					// invalid-method error.
		    					int dataLenValue = Integer.parseInt(split[0]);
		    					if (dataLenValue < 0) {
		    						errorPublicationRate = "Error: " + publicationRateMsg + " cannot be negative";
		    	    				valid = false;
		    					} 
		    				} catch (NumberFormatException nfe) {
		    					errorPublicationRate = "Error: invalid publicaton rate value";
			    				valid = false;
		    				} 
	    					
	    					// The method comparison is case-sensitive, so "Spin" is rejected.
	    					if (!split[1].equals("spin") && !split[1].equals("sleep")) {
	    						errorPublicationRate = (errorPublicationRate.isEmpty() ? "" : errorPublicationRate + "\n") 
	    								+ "Error: Invalid method, supported values are 'spin' or 'sleep'";
	    	    				valid = false;
	    					}
	    				}
	    			}
	
	    			if (valid) {
	    				currentErrorMessage = "";
	    			} else {
	    				currentErrorMessage = errorPublicationRate;
	    			}
    			}

    			return valid;
    		}
    	});
    
    }

	/**
     * Add listeners to fields
     */
    protected void addListeners() {
        // Domain uses its own listener type with a null empty tag. Payload uses
        // DataLenModifyListener, which also toggles batching.
        domainIdText.addModifyListener(new DomainIdsModifyListener(null, this));
        dataLenText.addModifyListener(new DataLenModifyListener(DEFAULT_PAYLOAD, this));
        
        publishRadioButton.addSelectionListener(new SelectionListener() {
			
			// Re-enables the publisher-only fields, then revalidates only when this event leaves
			// Publish selected.
			public void widgetSelected(SelectionEvent e) {
				enablePublisherOptions(true);
				if (publishRadioButton.getSelection()) {
		            validateInputs();					
				}
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);				
			}
		});
        
        subscribeRadioButton.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				// Disables the publisher-only fields so their rules pass and getDialogArguments
				// skips them, then revalidates when Subscribe is now selected.
				enablePublisherOptions(false);
				if (subscribeRadioButton.getSelection()) {
		            validateInputs();					
				}
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);				
			}
		});       
		
        useKeysCheckButton.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				// Enables or disables the instances field to match the check. It revalidates only
				// when enabling, so a bad value left in the field is reported again.
				boolean selection = useKeysCheckButton.getSelection();
				numberOfInstancesText.setEnabled(selection);
				if (selection) {
		            validateInputs();					
				}
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);				
			}
		});                
        
        numberOfInstancesText.addModifyListener(new PositiveNumericModifyListener(DEFAULT_INSTANCES,
                                                                                  this));
        
        latencyRadioButton.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				// A checked latency test disables batching. Unchecking it re-enables batching
				// whatever the current payload is.
				boolean selection = latencyRadioButton.getSelection();
				enableBatching(!selection);
				if (selection) {
		            validateInputs();					
				}
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);				
			}
		});                
        
        executionTimeText.addModifyListener(new PositiveNumericModifyListener(DEFAULT_EXECUTION_TIME,
                                                                              this));
        
        batchingSizeText.addModifyListener(new PositiveNumericModifyListener(DEFAULT_BATCHING,
                                                                             this));
        
        pubRateText.addModifyListener(new PublicationRateModifyListener(DEFAULT_PUB_RATE,
                this));
        
    }

    /**
     * Modify Listener class for the data len field
     */
    private final class DataLenModifyListener extends PositiveNumericModifyListener {
    	
    	public DataLenModifyListener(String emptyTag, BaseDialog dialog) {
    		super(emptyTag, dialog);
    	}
    	
    	/**
    	 * Lets the base positive-numeric handling run first, then re-parses the payload to set
    	 * batching. For example, "5000" disables batching and "100" enables it. Text that does not
    	 * parse leaves batching as it was.
    	 */
    	public void modifyText( ModifyEvent e ) {
    		super.modifyText(e);
    		
    		try {
	    		boolean enable = Integer.parseInt(dataLenText.getText()) < MAX_PAYLOAD;
	    		enableBatching(enable);
    		}
    		catch (NumberFormatException e1) {
    			/* Ignore */
    		}
		}
    } 
    
    /**
     * Modify Listener class for the publication rate field
     */
    private final class PublicationRateModifyListener implements ModifyListener {
    	
    	/**
    	 * The default that replaces an empty field and that marks the unedited value.
    	 */
    	private String emptyTag;
    	/**
    	 * The dialog whose validateInputs is called after each edit.
    	 */
    	private BaseDialog validationDialog;

    	public PublicationRateModifyListener(String emptyTag, BaseDialog dialog) {
			super();
			this.emptyTag = emptyTag;
			this.validationDialog = dialog;
		}

		/**
		 * Handles three cases: empty text, text that begins with the empty tag, and anything else.
		 * Its own setText calls fire this listener again, so each rewrite is validated on the
		 * nested call.
		 */
		public void modifyText( ModifyEvent e ) {
			Text textField = (Text)e.widget;
			String textValue = textField.getText();
			
			if (textValue.isEmpty()) {
				// Clearing the field puts "0:spin" back. The nested modify event then takes the
				// equality branch below and validates.
				textField.setText(emptyTag);
			} else if (textValue.startsWith(emptyTag)) {
				if (textValue.equals(emptyTag)) {
					textField.setToolTipText(null);
					SWTUtils.setBackground(textField, SWTResourceManager.getColor(AppLookAndFeel.COLOR_WHITE));
					validationDialog.validateInputs();
				} else {
					// Typing after the default strips it. For example, "0:spin5" becomes "5" with
					// the caret at the end. The nested event then flags "5" as missing the
					// <samples/s>:<method> format.
					textField.setText(textValue.substring(emptyTag.length()));
					textValue = textField.getText();
					textField.setSelection(textValue.length());
				}
			} else {
				try {
					String[] split = textValue.split(":");
					if (split.length != 2) {
						textField.setToolTipText("Invalid value, the format is <samples/s>:<method>");
						SWTUtils.setBackground(textField, SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));
					} else {
						// A negative count sets its own tooltip. A valid count clears the tooltip,
						// so the method check below starts either from that message or from
						// nothing.
						int value = Integer.parseInt(split[0]);
						if (value < 0) {
							textField.setToolTipText("Negative values are invalid");
							SWTUtils.setBackground(textField, SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));
						} else {
							textField.setToolTipText(null);
							SWTUtils.setBackground(textField, SWTResourceManager.getColor(AppLookAndFeel.COLOR_WHITE));
						}
						// Appends the method error to any count error already in the tooltip. For
						// example, "-3:wait" shows both lines on a red background.
						if (!split[1].equals("spin") && !split[1].equals("sleep")) {
							String tooltip = textField.getToolTipText();
							textField.setToolTipText((tooltip != null && !tooltip.isEmpty() ? textField.getToolTipText()+ "\n" : "")
									+"Invalid method, supported values are 'spin' or 'sleep'" );
							SWTUtils.setBackground(textField, SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));
						}
					}
				} catch (NumberFormatException nfe) {
						// Reached when the count part is not an int, for example "abc:spin". This
						// message replaces any earlier tooltip.
						textField.setToolTipText("Invalid entry (not numeric)");
						SWTUtils.setBackground(textField, SWTResourceManager.getColor(AppLookAndFeel.Validation.INVALID_COLOR));
				}
				// Runs after every edit that is not the default, so the dialog-level rule and its
				// message follow the field's colouring.
				validationDialog.validateInputs();			
			}
		}

    } 
    
    /**
     * Create the advanced dialog for the perftest utility
     */
    protected void createAdvancedDialog() {
        // Sets the inherited advancedDialog field. Until this runs, getDialogArguments and
        // enablePublisherOptions skip the advanced dialog through their null checks.
        advancedDialog = new PerftestUtilityAdvancedDialog(getShell());  
        advancedDialog.setShellIconPath(dialogSettings.iconResource32Path);
        advancedDialog.setParentDialog(this);
    }
    

    /**
     * Returns the same object the constructor cast, typed as the base settings class.
     */
    public DialogSettings getDialogSettings() {
        return dialogSettings;
    }    
    
	protected String getWorkingDirectory() {
		// Reads the initial working directory path from the settings.
		return dialogSettings.initWorkingDirpath;
	}    
	
    /**
     * Build the command line arguments from the dialog fields
     */
    public ArrayList<String> getDialogArguments() {

        // Arguments are added in a fixed order: domain, payload, role with its publisher options,
        // best effort, no-print, keys, then advanced arguments. With all defaults and Publish
        // selected, the result is ["-domain", "1", "-pub"].
        ArrayList<String> arguments = new ArrayList<String>();

        /* -domain */
        arguments.add(DOMAIN_ID);
        String domain = domainIdText.getText();
        arguments.add(domain);
                   
        /* -dataLen */
        String datalen = dataLenText.getText();
        // A payload equal to "100" is left to the utility's own default and is not written.
        if (!datalen.equals(DEFAULT_PAYLOAD)) {
            arguments.add(DATALEN);
            arguments.add(datalen);
        }
        
        /* -pub|sub */
        if (publishRadioButton.getSelection()) {
        	// Publisher-only options are read only in this branch. For example, with Subscribe
        	// selected, payload "200" and Best Effort checked, the result is ["-domain", "1",
        	// "-dataLen", "200", "-sub", "-bestEffort"].
        	arguments.add(PUBLISHER);

        	/* -latencyTest */
        	if (latencyRadioButton.isEnabled() && latencyRadioButton.getSelection()) {
        		arguments.add(LATENCY_TEST);
        	}
        	else {
            	/* -batchSize */
            	String batching = batchingSizeText.getText();
            	// A batch size is written only if the field is enabled and differs from "8192". A
            	// disabled field is skipped even if it holds a non-default value.
            	if (batchingSizeText.isEnabled() && !batching.equals(DEFAULT_BATCHING)) {
            		arguments.add(BATCHING);
            		arguments.add(batching);
            	}
            	
            	/* -pubRate */
            	String pubRate = pubRateText.getText();
            	// The value is passed in its <samples/s>:<method> form, for example "-pubRate
            	// 500:sleep".
            	if (pubRateText.isEnabled() && !pubRate.equals(DEFAULT_PUB_RATE)) {
            		arguments.add(PUB_RATE);
            		arguments.add(pubRate);
            	}
        	}        	
        	
        	/* -executionTime */
        	String execution = executionTimeText.getText();
        	// Execution time applies to both the latency and throughput branches, but only in
        	// publisher mode.
        	if (executionTimeText.isEnabled() && !execution.equals(DEFAULT_EXECUTION_TIME)) {
        		arguments.add(EXECUTION_TIME);
        		arguments.add(execution);
        	}        	
        }
        else {
        	arguments.add(SUBSCRIBER);
        }
        
        /* -bestEffort */
        if (bestEffortCheck.getSelection()) {
        	arguments.add(BEST_EFFORT);
        }
        
        
        /* -noPrintIntervals */
        if (noPrintIntervalsCheck.getSelection()) {
        	arguments.add(NO_PRINT_INTERVALS);
        }       

        /* -keyed */
        if (useKeysCheckButton.getSelection()) {
        	// -keyed goes out whenever Use keys is checked. -instances follows only when the count
        	// differs from "8".
        	arguments.add(KEYED);
        	
            /* Number of instances */
            String numberOfInstances = numberOfInstancesText.getText();
            if (!numberOfInstances.equals(DEFAULT_INSTANCES)) {
                arguments.add(NUM_INSTANCES);
                arguments.add(numberOfInstances);
            }        	
        }
        
        /* Simple arguments from the advanced dialog */
        if (advancedDialog != null) {
            // Advanced arguments come last, so they follow every flag from this dialog.
            arguments.addAll(advancedDialog.getDialogArguments());
        }
        
        return arguments;
    }

	public boolean isPublisherSelected() {
		// Returns the Publish radio state. With two radio buttons, false means Subscribe is
		// selected.
		return (publishRadioButton.getSelection());
	}      
	
	private void enableBatching(boolean enabled) {
		// Changes only the batching field. The payload and latency listeners both call this, so
		// whichever ran last decides the state.
		batchingSizeText.setEnabled(enabled);
	}
	
	private void enablePublisherOptions(boolean enabled) {
		// Enabling sets all four publisher fields back to enabled, including batching, whatever
		// the latency or payload state.
		latencyRadioButton.setEnabled(enabled);
		executionTimeText.setEnabled(enabled);
		batchingSizeText.setEnabled(enabled);
		pubRateText.setEnabled(enabled);
		
		// The cast relies on createAdvancedDialog having built a PerftestUtilityAdvancedDialog.
		// The null check covers the case where it has not been created yet.
		if (advancedDialog != null) {
			((PerftestUtilityAdvancedDialog)advancedDialog).enablePublisherOptions(enabled);
		}
		
	}
}
