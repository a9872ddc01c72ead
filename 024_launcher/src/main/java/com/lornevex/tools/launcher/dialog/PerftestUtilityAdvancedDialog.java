/*
 * Builds the advanced-options window for a perftest launch and turns its four numeric fields into
 * command-line arguments. createContents lays out a publisher group (subscriber count, publisher
 * ID) and a subscriber group (publisher count, subscriber ID), registers one validation rule per
 * field, then asks the parent PerftestUtilityDialog which role is selected and enables only that
 * group through enablePublisherOptions. The rules and getDialogArguments look only at enabled
 * fields, so the role toggle decides both what is checked and what is emitted. A field whose text
 * equals its default adds nothing to the command line.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.util.UtilsInstallation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTUtils;

/**
 * The four Text fields stay null until createContents creates them, so every method that reads
 * them needs createContents to have run first.
 */
public class PerftestUtilityAdvancedDialog extends AdvancedDialog {

    /**
     * Flag names written by getDialogArguments; each flag is followed by its field's text as a
     * separate list element.
     */
    public final static String PID_MULTI = "-pidMultiPubTest";
    public final static String NUM_SUBSCRIBERS = "-numSubscribers";
    public final static String SID_MULTI = "-sidMultiPubTest";
    public final static String NUM_PUBLISHERS = "-numPublishers";
    /**
     * Defaults placed in the fields at creation and compared as exact strings in
     * getDialogArguments: counts start at 1 and IDs at 0, and a field still holding its default
     * adds no flag.
     */
    public final static String DEFAULT_SUBS_AND_PUBS = "1";
    public final static String DEFAULT_PID_AND_SID = "0";

    private Text pidMultiText;
    private Text numSubscribersText;
    private Text sidMultiText;
    private Text numPublishersText;

    public PerftestUtilityAdvancedDialog(Shell parent) {
        super(parent);
    }

    public PerftestUtilityAdvancedDialog(Shell parent, String titleName) {
        this(parent);
    }

    /**
     * Create contents of the dialog.
     */
    @Override
    protected void createContents() {
        super.createContents();

        // Minimum and initial size are the same, so the window opens at its smallest allowed size
        // of 370 by 234 and can only grow.
        this.shell.setMinimumSize(new Point(370, 234));
        this.shell.setSize(370, 234);
        this.shell.setText("RTI Perftest (advanced options)");
        this.shell.setLayout(new FillLayout(SWT.HORIZONTAL));

        // Try-with-resources closes the icon stream; if opening or closing it throws IOException,
        // the stack trace is printed and building the dialog continues.
        try (InputStream iconStream = UtilsInstallation.findIconImageDefault(iconResourcePath)) {
            this.shell.setImage(SWTUtils.getImage(iconStream));
        } catch (IOException e) {
            e.printStackTrace();
        }

        Composite composite = new Composite(this.shell, SWT.NONE);
        // Two equal-width columns; both groups below span two columns, so they stack one above the
        // other across the full width.
        composite.setLayout(new GridLayout(2, true));

        /* Publish-specific options */
        Group publishGroup = new Group(composite, SWT.NONE);
        // Inside each group a two-column grid puts a label on the left and its text field on the
        // right, one row per option.
        publishGroup.setLayout(new GridLayout(2, false));
        publishGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        publishGroup.setBackgroundMode(SWT.INHERIT_DEFAULT);
        publishGroup.setText("Publisher Specific Options");

        String numSubscribersTooltip = "The number of subscribers running in test";

        Label numSubscribersLabel = new Label(publishGroup, SWT.NONE);
        numSubscribersLabel.setText("Number of Subscribers");
        numSubscribersLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
        numSubscribersLabel.setToolTipText(numSubscribersTooltip);

        this.numSubscribersText = new Text(publishGroup, SWT.BORDER);
        this.numSubscribersText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
        // Starting at 1 means an untouched field passes its rule (1 is not below 1) and adds no
        // argument.
        this.numSubscribersText.setText(PerftestUtilityAdvancedDialog.DEFAULT_SUBS_AND_PUBS);
        this.numSubscribersText.setToolTipText(numSubscribersTooltip);

        String pidMultiTooltip = "The id of the publisher in a multi-publisher test.\n Only publisher 0 sends latency pings";

        Label pidMultiPubLabel = new Label(publishGroup, SWT.NONE);
        pidMultiPubLabel.setText("Publisher ID");
        pidMultiPubLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
        pidMultiPubLabel.setToolTipText(pidMultiTooltip);

        this.pidMultiText = new Text(publishGroup, SWT.BORDER);
        this.pidMultiText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
        // Starts at 0, the lowest ID the publisher-ID rule accepts, so an untouched field is valid
        // and emits nothing.
        this.pidMultiText.setText(PerftestUtilityAdvancedDialog.DEFAULT_PID_AND_SID);

        /* Subscribe-specific options */
        Group subscriberGroup = new Group(composite, SWT.NONE);
        subscriberGroup.setLayout(new GridLayout(2, false));
        subscriberGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        subscriberGroup.setBackgroundMode(SWT.INHERIT_DEFAULT);
        subscriberGroup.setText("Subscriber Specific Options");

        String numPublishersTooltip = "The number of publishers running in test";

        Label numPublishersLabel = new Label(subscriberGroup, SWT.NONE);
        numPublishersLabel.setText("Number of Publishers");
        numPublishersLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
        numPublishersLabel.setToolTipText(numPublishersTooltip);

        this.numPublishersText = new Text(subscriberGroup, SWT.BORDER);
        this.numPublishersText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
        this.numPublishersText.setText(PerftestUtilityAdvancedDialog.DEFAULT_SUBS_AND_PUBS);
        this.numPublishersText.setToolTipText(numPublishersTooltip);

        String sidMultiTooltip = "The id of the subscriber in a multi-subscriber test.";

        Label sidMultiPubLabel = new Label(subscriberGroup, SWT.NONE);
        sidMultiPubLabel.setText("Subscriber ID");
        sidMultiPubLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
        sidMultiPubLabel.setToolTipText(sidMultiTooltip);

        this.sidMultiText = new Text(subscriberGroup, SWT.BORDER);
        this.sidMultiText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
        this.sidMultiText.setText(PerftestUtilityAdvancedDialog.DEFAULT_PID_AND_SID);
        this.sidMultiText.setToolTipText(sidMultiTooltip);

        // Rules are registered only after all four fields exist, since each rule reads its field's
        // enabled state and text when it runs.
        defineValidationRules();
        // The cast requires the parent dialog to be a PerftestUtilityDialog, or it throws
        // ClassCastException here; the enabled states set now decide which side the rules check
        // and getDialogArguments reads.
        enablePublisherOptions(((PerftestUtilityDialog) this.parentDialog).isPublisherSelected());
    }

    // Overridden methods.

    @Override
    protected void defineValidationRules() {

        /* Validation Rule: numSubscribersText should be a valid number */
        addValidationRule(new AbstractValidationRule() {
            // A disabled field returns true and leaves currentErrorMessage as it was. Enabled:
            // empty text fails; text Integer.parseInt rejects, such as 2.5 or 3000000000 (past int
            // range), fails as invalid; a value below 1, e.g. 0 or -4, fails with the
            // negative-nor-0 message. Only 1 and up pass, e.g. 4.
            @Override
            public boolean validate() {
                boolean valid = true;
                if (PerftestUtilityAdvancedDialog.this.numSubscribersText.getEnabled()) {
                    String valueString = PerftestUtilityAdvancedDialog.this.numSubscribersText.getText();
                    String executionMsg = "number of subscribers";

                    if (valueString.isEmpty()) {
                        valid = false;
                        this.currentErrorMessage = "Error: " + executionMsg + " cannot be empty";
                    } else {
                        try {
                            int value = Integer.parseInt(valueString);

                            if (value < 1) {
                                this.currentErrorMessage = "Error: " + executionMsg + " cannot be negative nor 0";
                                valid = false;
                            }
                        } catch (NumberFormatException nfe) {
                            this.currentErrorMessage = "Error: invalid " + executionMsg;
                            valid = false;
                        }
                    }

                    // Clearing on success stops an earlier failure message from lingering once the
                    // text is corrected.
                    if (valid) {
                        this.currentErrorMessage = "";
                    }
                }

                return valid;
            }
        });

        /* Validation Rule: pidMultiText should be valid */
        addValidationRule(new AbstractValidationRule() {
            // Same shape as the subscriber-count rule, but the lower limit is 0, so 0 passes here
            // while -1 fails with the cannot-be-negative message.
            @Override
            public boolean validate() {
                boolean valid = true;
                if (PerftestUtilityAdvancedDialog.this.pidMultiText.getEnabled()) {
                    String valueString = PerftestUtilityAdvancedDialog.this.pidMultiText.getText();
                    String executionMsg = "publisher ID";

                    if (valueString.isEmpty()) {
                        valid = false;
                        this.currentErrorMessage = "Error: " + executionMsg + " cannot be empty";
                    } else {
                        try {
                            int value = Integer.parseInt(valueString);

                            if (value < 0) {
                                this.currentErrorMessage = "Error: " + executionMsg + " cannot be negative";
                                valid = false;
                            }
                        } catch (NumberFormatException nfe) {
                            this.currentErrorMessage = "Error: invalid " + executionMsg;
                            valid = false;
                        }
                    }

                    if (valid) {
                        this.currentErrorMessage = "";
                    }
                }

                return valid;
            }
        });

        /* Validation Rule: numPublishersText should be a valid number */
        addValidationRule(new AbstractValidationRule() {
            // Mirrors the subscriber-count rule for the subscriber-side field: disabled means
            // valid, and an enabled value must parse as an int of at least 1.
            @Override
            public boolean validate() {
                boolean valid = true;
                if (PerftestUtilityAdvancedDialog.this.numPublishersText.getEnabled()) {
                    String valueString = PerftestUtilityAdvancedDialog.this.numPublishersText.getText();
                    String executionMsg = "number of publishers";

                    if (valueString.isEmpty()) {
                        valid = false;
                        this.currentErrorMessage = "Error: " + executionMsg + " cannot be empty";
                    } else {
                        try {
                            int value = Integer.parseInt(valueString);

                            if (value < 1) {
                                this.currentErrorMessage = "Error: " + executionMsg + " cannot be negative nor 0";
                                valid = false;
                            }
                        } catch (NumberFormatException nfe) {
                            this.currentErrorMessage = "Error: invalid " + executionMsg;
                            valid = false;
                        }
                    }

                    if (valid) {
                        this.currentErrorMessage = "";
                    }
                }

                return valid;
            }
        });

        /* Validation Rule: sidMultiText should be valid */
        addValidationRule(new AbstractValidationRule() {
            // Mirrors the publisher-ID rule: an enabled subscriber ID must parse as an int of 0 or
            // more, so 0 passes and -2 fails.
            @Override
            public boolean validate() {
                boolean valid = true;
                if (PerftestUtilityAdvancedDialog.this.sidMultiText.getEnabled()) {
                    String valueString = PerftestUtilityAdvancedDialog.this.sidMultiText.getText();
                    String executionMsg = "subscriber ID";

                    if (valueString.isEmpty()) {
                        valid = false;
                        this.currentErrorMessage = "Error: " + executionMsg + " cannot be empty";
                    } else {
                        try {
                            int value = Integer.parseInt(valueString);

                            if (value < 0) {
                                this.currentErrorMessage = "Error: " + executionMsg + " cannot be negative";
                                valid = false;
                            }
                        } catch (NumberFormatException nfe) {
                            this.currentErrorMessage = "Error: invalid " + executionMsg;
                            valid = false;
                        }
                    }

                    if (valid) {
                        this.currentErrorMessage = "";
                    }
                }

                return valid;
            }
        });

    }

    @Override
    protected void addListeners() {

        // Each listener gets its field's default and the parent dialog; the two count fields also
        // pass bounds 1 and Integer.MAX_VALUE, matching the lower limit of 1 in their rules, while
        // the ID fields use the plain listener with default 0.
        this.numSubscribersText.addModifyListener(new BaseDialog.PositiveNumericModifyListenerCustomizable(
                PerftestUtilityAdvancedDialog.DEFAULT_SUBS_AND_PUBS, this.parentDialog, 1, Integer.MAX_VALUE));

        this.pidMultiText.addModifyListener(new BaseDialog.PositiveNumericModifyListener(
                PerftestUtilityAdvancedDialog.DEFAULT_PID_AND_SID, this.parentDialog));

        this.numPublishersText.addModifyListener(new BaseDialog.PositiveNumericModifyListenerCustomizable(
                PerftestUtilityAdvancedDialog.DEFAULT_SUBS_AND_PUBS, this.parentDialog, 1, Integer.MAX_VALUE));

        this.sidMultiText.addModifyListener(new BaseDialog.PositiveNumericModifyListener(
                PerftestUtilityAdvancedDialog.DEFAULT_PID_AND_SID, this.parentDialog));

    }

    @Override
    public ArrayList<String> getDialogArguments() {
        ArrayList<String> arguments = new ArrayList<>();

        /* Publish-Specific Options */
        if (this.numSubscribersText.isEnabled()) {
            String numSubscribers = this.numSubscribersText.getText();
            // Comparison is on exact text: 1 adds nothing, 4 adds -numSubscribers then 4, and 01
            // is emitted as typed because it differs from 1 as a string.
            if (!numSubscribers.equals(PerftestUtilityAdvancedDialog.DEFAULT_SUBS_AND_PUBS)) {
                arguments.add(PerftestUtilityAdvancedDialog.NUM_SUBSCRIBERS);
                arguments.add(numSubscribers);
            }
            String pidMulti = this.pidMultiText.getText();
            if (!pidMulti.equals(PerftestUtilityAdvancedDialog.DEFAULT_PID_AND_SID)) {
                arguments.add(PerftestUtilityAdvancedDialog.PID_MULTI);
                arguments.add(pidMulti);
            }
        }

        /* Subscribe-Specific Options */
        if (this.numPublishersText.isEnabled()) {
            String numPublishers = this.numPublishersText.getText();
            if (!numPublishers.equals(PerftestUtilityAdvancedDialog.DEFAULT_SUBS_AND_PUBS)) {
                arguments.add(PerftestUtilityAdvancedDialog.NUM_PUBLISHERS);
                arguments.add(numPublishers);
            }
            String sidMulti = this.sidMultiText.getText();
            if (!sidMulti.equals(PerftestUtilityAdvancedDialog.DEFAULT_PID_AND_SID)) {
                arguments.add(PerftestUtilityAdvancedDialog.SID_MULTI);
                arguments.add(sidMulti);
            }
        }

        // The list is empty when every enabled field still holds its default.
        return arguments;
    }

    /* Enables the publisher options and disables the subscriber ones, or the other way round. */
    public void enablePublisherOptions(boolean enabled) {
        // After each call exactly one group is enabled: true turns the publisher fields on and the
        // subscriber fields off, false does the reverse. It dereferences all four fields, so it
        // must not run before createContents.
        this.numSubscribersText.setEnabled(enabled);
        this.pidMultiText.setEnabled(enabled);
        this.numPublishersText.setEnabled(!enabled);
        this.sidMultiText.setEnabled(!enabled);
    }

}
