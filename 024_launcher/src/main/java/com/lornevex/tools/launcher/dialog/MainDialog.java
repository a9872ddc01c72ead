/*
 * Abstract SWT/JFace dialog that launches a configured command: it builds a title bar (icon,
 * title, optional help menu button) and a footer run bar (Run button, warning icon, confirm
 * checkbox, optional advanced-options button). Subclasses supply the settings, working directory
 * and advanced dialog. open() delegates to the base class, then validates and registers listeners.
 * The Run button goes through run(), which validates, collects arguments and calls
 * showConfirmDialogAndRun(). That method either executes directly or lets the user edit the
 * arguments in ConfirmCommandDialog first. validateInputs() uses runButton, confirmCheckButton and
 * warningImage, so createRunComposite() must already have built them.
 */
package com.lornevex.tools.launcher.dialog;

import com.lornevex.tools.launcher.main.AppLookAndFeel;
import com.lornevex.tools.launcher.util.CommandHistory;
import com.lornevex.tools.launcher.util.EnvironmentalOptions;
import com.lornevex.tools.launcher.util.UtilsInstallation;
import com.lornevex.tools.launcher.util.UtilsLaunch;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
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
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;
import org.eclipse.wb.swt.SWTUtils;

/**
 * Main dialog that provides an environment for launching a command. It extends the base dialog
 * with a title area, a run area with a button to launch the command, an optional dialog to
 * review the command and arguments that are going to be executed, and optional advanced options
 * provided by the extending classes.
 */
public abstract class MainDialog extends BaseDialog {
    protected Composite titleComposite;
    protected Label titleLabel;
    protected Canvas iconCanvas;
    protected Button helpAndDocsButton;
    /**
     * Stays null until a subclass's createAdvancedDialog() assigns it. While null,
     * validateInputs() checks no advanced rules and the advanced button falls back to
     * getAdvancedDialog().
     */
    protected AdvancedDialog advancedDialog;
    protected Button confirmCheckButton;
    protected Button advancedOptionsButton;
    protected Button runButton;
    protected Label warningImage;
    protected Composite runComposite;

    /**
     * Passed into EnvironmentalOptions for every launch; nothing in this class assigns it, so it
     * is null unless a subclass sets it.
     */
    protected String selectedTarget = null;

    /**
     * Null until createTransportsMap() runs.
     */
    private Map<String, Integer> transportMap;

    public MainDialog(Shell parent) {
        super(parent);
    }

    public MainDialog(Shell parent, int style) {
        super(parent, style);
    }

    /**
     * This method causes the opened advanced dialog (the instance of {@link AdvancedDialog}) to not
     * show anymore.
     */
    public void hideAdvancedDialog() {
        // Only hides the window and does not close it, so updateDialog() can show it again with
        // its state intact.
        if (advancedDialog != null)
            advancedDialog.setVisible(false);
    }

    /**
     * Shows this MainDialog instance. If it has the advanced dialog opened then it also
     * restores that dialog.
     */
    @Override
    public void updateDialog() {
        // A closed advanced dialog is not revived; one that is only hidden is shown and brought to
        // the front before the main dialog is updated.
        if ((advancedDialog != null) && !advancedDialog.isDialogClosed()) {
            advancedDialog.setVisible(true);
            advancedDialog.getShell().forceActive();
        }
        super.updateDialog();
    };

    /**
     * Each call replaces the map with a new one. A TreeMap keeps the transport names in
     * alphabetical order when iterated, whatever order they are inserted in.
     */
    protected void createTransportsMap() {
        /*
         * Map transport names to their numeric transport values.
         */
        transportMap = new TreeMap<String, Integer>();

        transportMap.put("UDP v4 + Shared Memory", 3);
        transportMap.put("UDP v4", 1);
        transportMap.put("Shared Memory", 2);
        transportMap.put("UDP v6 + Shared Memory", 10);
        transportMap.put("UDP v6", 8);
    }

    /**
     * Returns the live map, not a copy, and returns null if createTransportsMap() was never
     * called.
     */
    protected Map<String, Integer> getTransportsMap() {
        return transportMap;
    }

    /**
     * Opens this dialog, validates its inputs and registers its listeners.
     * 
     * @return the result of this dialog
     */
    @Override
    public Object open() {
        super.open();
        // Validation runs after the base open so that the widgets it enables or disables and the
        // warning label already exist.
        validateInputs();
        addListeners();
        return result;
    }

    /**
     * Creates the title composite which contains the title, icon and ancillary buttons
     */
    protected void createTitleComposite() {
        // The composite spans three columns of the shell grid. INHERIT_FORCE makes the icon, label
        // and button share its highlight-shadow background.
        titleComposite = new Composite(getShell(), SWT.NONE);
        titleComposite.setLayout(new GridLayout(3, false));
        titleComposite.setBackgroundMode(SWT.INHERIT_FORCE);
        titleComposite.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));
        GridData gd_titleComposite = new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1);
        gd_titleComposite.heightHint = 48;
        gd_titleComposite.minimumHeight = 48;
        titleComposite.setLayoutData(gd_titleComposite);

        iconCanvas = new Canvas(titleComposite, SWT.NONE);
        GridData gd_iconCanvas = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
        gd_iconCanvas.heightHint = 32;
        gd_iconCanvas.minimumHeight = 32;
        gd_iconCanvas.minimumWidth = 32;
        gd_iconCanvas.widthHint = 32;
        iconCanvas.setLayoutData(gd_iconCanvas);
        // try-with-resources closes the stream once the Image has read it. If an IOException is
        // thrown, it is printed and the canvas stays blank.
        try (InputStream icon = UtilsInstallation.findIconImageDefault(getDialogSettings().iconResource32Path)) {
            Image iconImage = new Image(Display.getCurrent(), icon);
            iconCanvas.addPaintListener(new PaintListener() {
                @Override
                public void paintControl(PaintEvent e) {
                    // Draws at the canvas origin; the 32x32 size hints above match the 32-pixel
                    // icon resource.
                    e.gc.drawImage(iconImage, 0, 0);
                }
            });
        } catch (IOException e) {
            // Nothing for now
            e.printStackTrace();
        }

        titleLabel = new Label(titleComposite, SWT.NONE);
        GridData gd_titleLabel = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
        gd_titleLabel.horizontalIndent = 5;
        titleLabel.setLayoutData(gd_titleLabel);
        // A fixed 16-point font makes the title stand out against the default widget font.
        titleLabel.setFont(SWTResourceManager.getFont("Segoe UI", 16, SWT.NORMAL));
        titleLabel.setText(getDialogSettings().title);

        helpAndDocsButton = new Button(titleComposite, SWT.RIGHT);
        helpAndDocsButton.setAlignment(SWT.CENTER);
        GridData gd_helpAndDocsButton = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
        gd_helpAndDocsButton.minimumWidth = 120;
        gd_helpAndDocsButton.widthHint = 120;
        helpAndDocsButton.setLayoutData(gd_helpAndDocsButton);
        helpAndDocsButton.setText("Help and Docs");

        // When no menu factory is configured, the button is not wired up at all.
        if (getDialogSettings().helpAndDocsMenuFactory != null) {
            // The mouse listeners below expect createFor() to have attached a menu to the button,
            // because they call getMenu() on it.
            getDialogSettings().helpAndDocsMenuFactory.createFor(helpAndDocsButton);
            // Show the menu when clicking or double clicking
            helpAndDocsButton.addMouseListener(new MouseListener() {

                @Override
                public void mouseUp(MouseEvent e) {
                    Button button = (Button) e.widget;
                    // Opens the menu on release rather than on press, so a single click shows it.
                    button.getMenu().setVisible(true);

                }

                @Override
                public void mouseDown(MouseEvent e) {
                    // Do nothing
                }

                @Override
                public void mouseDoubleClick(MouseEvent e) {
                    Button button = (Button) e.widget;
                    button.getMenu().setVisible(true);
                }
            });
        } else {
            // Hidden rather than disposed, so it keeps its grid cell and the title row layout does
            // not shift.
            helpAndDocsButton.setVisible(false);
        }
        // Separator between the title bar and the content rows that follow.
        UtilsLaunch.createHorizontalSeparator(getShell(), 3, 1);
    }

    protected void createRunComposite() {
        // kept in BaseDialog's field: dialogs place their extra rows above it (moveAbove(separator))
        separator = UtilsLaunch.createHorizontalSeparator(getShell(), 3, 1);
        // The footer spans four columns and is forced white, so its children inherit that
        // background.
        runComposite = new Composite(getShell(), SWT.NONE);
        runComposite.setBackground(SWTResourceManager.getColor(AppLookAndFeel.COLOR_WHITE));
        runComposite.setBackgroundMode(SWT.INHERIT_FORCE);
        runComposite.setLayout(new GridLayout(5, false));
        GridData gd_runComposite = new GridData(SWT.FILL, SWT.FILL, false, false, 4, 1);
        gd_runComposite.heightHint = 40;
        gd_runComposite.minimumHeight = 40;
        runComposite.setLayoutData(gd_runComposite);

        runButton = new Button(runComposite, SWT.NONE);
        runButton.setToolTipText("Execute the service with the selected configuration");
        GridData gd_runButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_runButton.minimumWidth = 100;
        gd_runButton.widthHint = 100;
        runButton.setLayoutData(gd_runButton);
        runButton.setText("Run");
        runButton.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // Routes through run(), so a click re-validates before anything executes.
                MainDialog.this.run();
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                // Default selection (for example Enter on the button) behaves like a click.
                widgetSelected(e);
            }
        });

        warningImage = new Label(runComposite, SWT.NONE);
        GridData warningImageData = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
        warningImageData.minimumWidth = 30;
        warningImageData.widthHint = 30;
        warningImageData.minimumHeight = 30;
        warningImageData.heightHint = 30;
        warningImage.setLayoutData(warningImageData);
        // Starts empty; updateWarningIcon() sets an image only when validation fails.
        warningImage.setImage(null);

        confirmCheckButton = new Button(runComposite, SWT.CHECK);
        confirmCheckButton.setToolTipText("Review the service execution command before executing it");
        confirmCheckButton.setText("Confirm command");
        confirmCheckButton.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent event) {
                // The label switches to "Check" because a selected checkbox makes
                // showConfirmDialogAndRun() open the review dialog instead of executing
                // immediately.
                if (confirmCheckButton.getSelection()) {
                    runButton.setText("Check");
                } else {
                    runButton.setText("Run");
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent event) {
                // Nothing
            }
        });

        advancedOptionsButton = new Button(runComposite, SWT.NONE);
        GridData gd_advancedOptionsButton = new GridData(SWT.RIGHT, SWT.CENTER, true, false, 1, 1);
        gd_advancedOptionsButton.minimumWidth = 150;
        gd_advancedOptionsButton.widthHint = 150;
        advancedOptionsButton.setLayoutData(gd_advancedOptionsButton);
        advancedOptionsButton.setText("Advanced Options");
        // When the settings disable advanced options, the button is disposed right after creation
        // and never gets a listener.
        if (!getDialogSettings().advancedDialog) {
            advancedOptionsButton.dispose();
        } else {
            advancedOptionsButton.addSelectionListener(new SelectionListener() {

                @Override
                public void widgetSelected(SelectionEvent e) {
                    // The advanced dialog is created lazily on the first click. Later clicks reuse
                    // the same instance and only show it again, so its state is kept between
                    // openings.
                    // Dialogs whose advanced dialog is no AdvancedDialog (Queuing, Prototyper) keep
                    // it in their own field, reached through getAdvancedDialog().
                    BaseDialog ownAdvancedDialog = getAdvancedDialog();
                    // First branch: the advanced dialog belongs to a subclass's own field and
                    // already exists, so it is only reshown. Second branch: nothing exists yet, so
                    // it is created and opened. Third branch: an AdvancedDialog already exists and
                    // is reshown.
                    if (advancedDialog == null && ownAdvancedDialog != null) {
                        ownAdvancedDialog.getShell().setVisible(true);
                        ownAdvancedDialog.getShell().forceActive();
                    } else if (advancedDialog == null) {
                        // After creation, whichever of advancedDialog or getAdvancedDialog() was
                        // filled by the subclass is opened.
                        createAdvancedDialog();
                        (advancedDialog != null ? advancedDialog : getAdvancedDialog()).open();
                    } else {
                        advancedDialog.setVisible(true);
                        advancedDialog.getShell().forceActive();
                    }
                }

                @Override
                public void widgetDefaultSelected(SelectionEvent e) {
                    widgetSelected(e);
                }
            });
        }
    }

    /**
     * Only the run button and the confirm checkbox are toggled. The advanced options button stays
     * usable, so invalid advanced settings can still be corrected.
     */
    protected void enableRunButtons(boolean enable) {
        runButton.setEnabled(enable);
        // The disposal check lets this run without error once the checkbox widget is gone.
        if (!confirmCheckButton.isDisposed()) {
            confirmCheckButton.setEnabled(enable);
        }
    }

    /**
     * position selects the entry in commandPaths through getCommand(). selectedPlatform, together
     * with selectedTarget, feeds the environment used for the launch.
     */
    protected void showConfirmDialogAndRun(ArrayList<String> arguments, String selectedPlatform, int position) {
        CommandHistory history = getDialogSettings().commandHistory;
        // Starts true, so a cancelled confirmation counts as no failure and shows no error box.
        boolean commandSuccess = true;
        EnvironmentalOptions envOptions = new EnvironmentalOptions(selectedPlatform);
        envOptions.setSelectedTarget(selectedTarget);
        // The review step happens only when the checkbox still exists and is ticked.
        if (!confirmCheckButton.isDisposed() && confirmCheckButton.getSelection()) {
            ConfirmCommandDialog confirmDialog = new ConfirmCommandDialog(getShell(), getCommand(position),
                    arguments);
            int dialogResult = confirmDialog.open();
            if (dialogResult != -1) {
                // Only the Execute button (OK) launches. Any other result skips execution
                // silently.
                if (dialogResult == Dialog.OK) {
                    // Uses the argument text as edited in the review dialog, captured when its
                    // text widget was disposed.
                    commandSuccess = UtilsLaunch.executeTerminalCommand(getShell(), getWorkingDirectory(),
                            getCommand(position), confirmDialog.getArguments(), history, envOptions);
                }
            }
        } else {
            // The direct path turns the list into a string with the same parseArguments() call
            // that the review dialog uses for its initial text.
            commandSuccess = UtilsLaunch.executeTerminalCommand(getShell(), getWorkingDirectory(),
                    getCommand(position), UtilsLaunch.parseArguments(arguments), history, envOptions);
        }
        // The error box appears only when executeTerminalCommand() reports failure.
        if (!commandSuccess) {
            UtilsLaunch.createMessageBox(getShell(), "Error launching command on terminal",
                    "An error happened while launching command: " + getCommand(position)
                            + ". Check the log to know more information about what could be the cause of this error");
        }
    }

    /**
     * Called repeatedly for title, icon, help menu, command paths and history, so implementations
     * should return the same settings object each time.
     */
    public abstract DialogSettings getDialogSettings();

    /**
     * Implementations should assign advancedDialog, or make getAdvancedDialog() non-null, because
     * the caller opens whichever of the two is set.
     */
    protected abstract void createAdvancedDialog();

    /**
     * Returns null when no command paths are configured. Example: with two paths and position 5,
     * the size check 2 <= 5 holds, so the first path is used.
     */
    protected String getCommand(int position) {
        if (!getDialogSettings().commandPaths.isEmpty()) {
            // Fall back to the first command when the position is out of range
            if (getDialogSettings().commandPaths.size() <= position) {
                return UtilsInstallation.assertExecutable(getDialogSettings().commandPaths.get(0), null);
            }
            return UtilsInstallation.assertExecutable(getDialogSettings().commandPaths.get(position), null);
        }
        return null;
    }

    /**
     * May return null; the review dialog then shows an empty working-directory field.
     */
    protected abstract String getWorkingDirectory();

    /**
     * Validates all inputs of this dialog and of the advanced dialog, and enables the run buttons
     * accordingly.
     * 
     * @return <code>true</code> if this Main Dialog and the Advanced Dialog are valid (this
     *         doesn't imply they are properly configured)
     */
    @Override
    public boolean validateInputs() {
        // The base validation fills validationMessage; messages from failing advanced rules are
        // appended to it.
        boolean allRulesValidated = super.validateInputs();
        if (advancedDialog != null) {
            for (IValidationRule rule : advancedDialog.getValidationRules()) {
                // validate() is called before the result is combined, so every rule runs and
                // reports its message even after an earlier rule failed.
                boolean ruleValidated = rule.validate();
                allRulesValidated = allRulesValidated && ruleValidated;
                if (!ruleValidated) {
                    // The prefix tells the user which dialog the failing rule belongs to.
                    validationMessage.append("[advanced dialog] ");
                    validationMessage.append(rule.validationErrorMessage());
                    validationMessage.append("\n");
                }
            }
        }
        // Both the buttons and the warning icon follow the combined result, including the advanced
        // rules.
        enableRunButtons(allRulesValidated);
        updateWarningIcon(allRulesValidated, validationMessage);
        return allRulesValidated;
    }

    /**
     * Keeps the warning label and its tooltip in step with the validation result and owns the
     * scaled image it creates.
     */
    private void updateWarningIcon(boolean allRulesValidated, StringBuilder validationMessage) {
        if (!allRulesValidated) {
            Image systemWarningIcon = SWTUtils.getImage(SWT.ICON_WARNING);
            // If the platform provides no warning icon, the label and tooltip are left unchanged.
            if (systemWarningIcon != null) {
                // Scales to 30x30 to match the label's size hints; the result is a new Image that
                // this method must dispose later.
                Image fixedSizeIcon = new Image(Display.getCurrent(), systemWarningIcon.getImageData().scaledTo(30, 30));
                Image previousIcon = warningImage.getImage();
                warningImage.setImage(fixedSizeIcon);
                // The old image is disposed only after the new one is installed, so the label
                // never holds a disposed image.
                if (previousIcon != null && !previousIcon.isDisposed()) {
                    previousIcon.dispose();
                }
                warningImage
                        .setToolTipText("Validation for dialog failed:\n" + validationMessage.toString());
            }
        } else {
            // On success the icon and tooltip are cleared, and any scaled image from an earlier
            // failure is released.
            Image previousIcon = warningImage.getImage();
            warningImage.setImage(null);
            if (previousIcon != null && !previousIcon.isDisposed()) {
                previousIcon.dispose();
            }
            warningImage.setToolTipText(null);
        }
    }

    protected void run() {
        if (validateInputs()) {
            List<String> arguments = getDialogArguments();
            // A null argument list means the dialog could not produce arguments, and nothing is
            // launched.
            if (arguments != null) {
                // Passes no platform and position 0, so the first configured command path is used.
                showConfirmDialogAndRun(getDialogArguments(), null, 0);
            }
        }
    }

    /**
     * Null until createRunComposite() has run.
     */
    protected Composite getFooterComposite() {
        return runComposite;
    }

    /**
     * Inner class, so it reads the enclosing dialog's working directory when it builds its
     * contents.
     */
    protected class ConfirmCommandDialog extends Dialog {
        private String executable;
        /**
         * Holds the parsed argument string at first and is replaced by the user's edited text when
         * the text widget is disposed.
         */
        private String arguments;

        /**
         * Creates a dialog that shows the command and its arguments so they can be reviewed
         * before the command is executed
         * 
         * @param parentShell the parent's shell of this dialog
         * @param executable the path of the executable that's going to be run
         * @param argumentList the arguments that are going to be run
         */
        protected ConfirmCommandDialog(Shell parentShell, String executable, ArrayList<String> argumentList) {
            super(parentShell);
            this.executable = executable;
            arguments = UtilsLaunch.parseArguments(argumentList);
            // Adds a resize handle so long argument lines can be widened.
            setShellStyle(SWT.TITLE | SWT.CLOSE | SWT.RESIZE);
        }

        @Override
        protected void configureShell(Shell newShell) {
            // Copies the title and icon from the parent shell so the review window looks like part
            // of the same tool.
            super.configureShell(newShell);
            Shell parentShell = getParentShell();
            if (parentShell != null) {
                // set the title to the same as the parent shell
                newShell.setText(parentShell.getText());
                // set the icon to the same as the parent shell
                Image image = parentShell.getImage();
                if (image != null) {
                    newShell.setImage(image);
                }
            }
        }

        /**
         * Before the dialog area is disposed this returns the initial parse; after closing it
         * returns the edited text.
         */
        public String getArguments() {
            return arguments;
        }

        @Override
        protected Control createDialogArea(Composite parent) {
            Composite container = (Composite) super.createDialogArea(parent);
            // Two columns: a caption on the left and its text field on the right.
            GridLayout layout = new GridLayout(2, false);
            layout.marginRight = 5;
            layout.marginLeft = 10;
            container.setLayout(layout);

            Label workingDirectoryLabel = new Label(container, SWT.NONE);
            workingDirectoryLabel.setText("Working directory");

            // Read-only, because the working directory comes from getWorkingDirectory() and cannot
            // be changed here.
            Text workingDirText = new Text(container, SWT.BORDER | SWT.WRAP | SWT.READ_ONLY);
            workingDirText.setFont(JFaceResources.getFont(JFaceResources.TEXT_FONT));
            workingDirText.setForeground(Display.getCurrent().getSystemColor(AppLookAndFeel.COLOR_BLUE));
            String workingDirectory = getWorkingDirectory();
            workingDirText.setText(workingDirectory == null ? "" : workingDirectory);
            workingDirText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

            UtilsLaunch.createHorizontalSeparator(container, 3, 1);

            Label scriptLabel = new Label(container, SWT.NONE);
            scriptLabel.setText("Command");
            Text scriptText = new Text(container, SWT.BORDER | SWT.WRAP | SWT.READ_ONLY);
            scriptText.setFont(JFaceResources.getFont(JFaceResources.TEXT_FONT));
            scriptText.setForeground(Display.getCurrent().getSystemColor(AppLookAndFeel.COLOR_BLUE));
            scriptText.setText(executable);
            scriptText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

            Label argumentsLabel = new Label(container, SWT.NONE);
            argumentsLabel.setText("Command-line options");
            // The only editable field; it grabs the extra vertical space and scrolls for long
            // option lists.
            Text argumentsText = new Text(container, SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
            argumentsText.setFont(JFaceResources.getFont(JFaceResources.TEXT_FONT));
            argumentsText.setForeground(Display.getCurrent().getSystemColor(AppLookAndFeel.COLOR_BLUE));
            argumentsText.setText(arguments);
            argumentsText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
            // Keep the edited arguments once the dialog is closed
            argumentsText.addDisposeListener(new DisposeListener() {

                @Override
                public void widgetDisposed(DisposeEvent event) {
                    // Reads the text while the widget is still valid during disposal, which is the
                    // last chance to capture it after the dialog closes. This also happens on
                    // Cancel, but then the caller ignores it.
                    arguments = argumentsText.getText();
                }
            });

            UtilsLaunch.createHorizontalSeparator(container, 3, 1);

            return container;
        }

        /**
         * Uses an Execute button and a Cancel button
         * 
         * @param parent the parent composite for the button bar.
         */
        @Override
        protected void createButtonsForButtonBar(Composite parent) {
            // Execute is the default button, so pressing Enter in the dialog triggers it.
            createButton(parent, Dialog.OK, "Execute", true);
            createButton(parent, Dialog.CANCEL, IDialogConstants.CANCEL_LABEL, false);
        }

        @Override
        protected Point getInitialSize() {
            // A fixed starting size wide enough for long command lines; the shell stays resizable.
            return new Point(650, 300);
        }
    }
}
