/*
 * An SWT panel where the user sets the replay domain, the playback speed and auto-repeat, and can
 * switch playback to file-based configuration through a combo or by dropping an XML file onto it.
 * The constructor builds the widgets and reads their starting values from the shared Settings
 * singleton. Each edit marks its field yellow and calls updateSettings, which reschedules one
 * shared Runnable on the display timer. That Runnable validates under a busy cursor: it parses the
 * domain, passes a valid id to the replay control, stores the repeat flag and the speed from
 * getSelectedRate, and colours each field white or red. setEnabled recolours the children, and
 * main shows the panel alone in a shell.
 */
package com.lornevex.tools.ddr.control.replay;

import com.lornevex.tools.common.Colors;
import com.lornevex.tools.common.Fonts;
import com.lornevex.tools.common.ImageUtils;
import com.lornevex.tools.common.Settings;
import com.lornevex.tools.common.widgets.ImageButton;
import com.lornevex.tools.ddr.config.ConfigurationPanel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The constructor expects its parent to be a ConfigurationPanel, because the file-mode combo and
 * the drop handler cast it to one.
 */
public class ReplayConfigurationPanel extends Composite {
    private static final Logger logger = Logger.getLogger(ReplayConfigurationPanel.class);
    /**
     * Receives only the validated domain id. Speed and repeat go to Settings instead.
     */
    private ReplayControlInterface replayServiceControl = null;
    private Combo speedCombo = null;
    private Button repeateCheckButton = null;
    private Text domainText = null;
    /**
     * One shared instance, so updateSettings can cancel a pending run by passing this same object
     * to timerExec.
     */
    private Runnable applySettingsTask;
    /**
     * Kept as a field so setEnabled can give the title its green colour back.
     */
    private Label titleLabel = null;

    public ReplayConfigurationPanel(Composite parent, int style, ReplayControlInterface replayServiceControl) {
        super(parent, style | SWT.DOUBLE_BUFFERED);
        this.replayServiceControl = replayServiceControl;

        GridLayout gridLayout = new GridLayout(5, false);
        gridLayout.marginWidth = 30;
        gridLayout.marginTop = 10;
        gridLayout.verticalSpacing = 15;
        gridLayout.horizontalSpacing = 30;
        this.setLayout(gridLayout);

        setBackgroundImage(ImageUtils.getImage("ddr/backgrounds/backgroundReplayConfig.png"));
        // INHERIT_DEFAULT lets the child widgets show the panel's background image behind them.
        setBackgroundMode(SWT.INHERIT_DEFAULT);

        this.titleLabel = new Label(this, SWT.NONE);
        titleLabel.setText("Playback configuration");
        titleLabel.setFont(Fonts.getTitleFont(getDisplay()));
        titleLabel.setForeground(Colors.green);
        // Spans 3 of the 5 grid columns, and the file-mode combo takes the other 2, so the first
        // row is full.
        GridData titleLabelGD = new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1);
        titleLabel.setLayoutData(titleLabelGD);

        final Combo configurationTypeCombo = new Combo(this, SWT.READ_ONLY);
        GridData configurationTypeComboGD = new GridData(SWT.NONE, SWT.FILL, true, false, 2, 1);
        configurationTypeComboGD.horizontalAlignment = SWT.RIGHT;
        configurationTypeComboGD.verticalIndent = 10;
        configurationTypeCombo.setLayoutData(configurationTypeComboGD);
        String[] configOptions = { "Configured without a file", "Configure by file" };
        configurationTypeCombo.setItems(configOptions);
        configurationTypeCombo.select(0);
        configurationTypeCombo.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }

            public void widgetSelected(SelectionEvent e) {
                // Only index 1 does anything. Choosing index 0 again changes neither Settings nor
                // the parent.
                if (configurationTypeCombo.getSelectionIndex() == 1) {
                    Settings.instance().setPlaybackConfiguredFromFile(true);
                    ((ConfigurationPanel) parent).updateSettingPanels();
                }
            }
        });

        Label domainLabel = new Label(this, SWT.NONE);
        domainLabel.setFont(Fonts.getTextFont(getDisplay()));
        domainLabel.setForeground(Colors.labelColor);
        domainLabel.setText("Specify a domain for playback : ");
        GridData domainLabelGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
        domainLabel.setLayoutData(domainLabelGD);
        domainText = new Text(this, SWT.BORDER);
        domainText.setFont(Fonts.getTextFont(getDisplay()));
        int playDomain = Settings.instance().getReplayDomainId();
        // Accepted range is 0 to 232 inclusive. The -1 that the reconfigurer stores for a bad
        // entry lands here on the next build, leaving the field empty and red.
        if (playDomain >= 0 && playDomain <= 232) {
            domainText.setText(String.valueOf(playDomain));
        } else {
            domainText.setBackground(Colors.red);
        }
        domainText.setToolTipText("Enter a value between 0 and 232");
        domainText.setFocus();
        // Spans the remaining 4 columns, so the domain row is complete.
        GridData domainTextGD = new GridData(SWT.NONE, SWT.NONE, false, false, 4, 1);
        domainTextGD.widthHint = 40;
        domainText.setLayoutData(domainTextGD);

        Label speedLabel = new Label(this, SWT.NONE);
        speedLabel.setForeground(Colors.labelColor);
        speedLabel.setText("Specify playback speed : ");
        GridData speedLabelGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
        speedLabel.setLayoutData(speedLabelGD);
        speedLabel.setFont(Fonts.getTextFont(getDisplay()));
        speedCombo = new Combo(this, SWT.BORDER);
        speedCombo.setFont(Fonts.getTextFont(getDisplay()));
        String speeds[] = { "x0.01     Very slow", "x0.1       Slow", "x0.5       Half speed", "x1          Normal speed",
                "x2          Double speed", "x10        Fast", "x60        One recorded minute per second",
                "x100      Very fast", "x360      One recorded hour per second", "x1000    Super fast!",
                "x86400   One recorded day per second" };
        speedCombo.setItems(speeds);
        speedCombo.select(3);
        double playbackRate = Settings.instance().getPlaybackSpeed();
        // Whole rates are shown without a decimal point: 2.0 % 2 is 0, so the text is "2". For 0.5
        // the cast gives 0 and 0.5 % 0 is NaN, which is not 0, so the text is "0.5". The text is a
        // bare number and not one of the list entries, so getSelectedRate may have to parse it.
        if (playbackRate % (int) playbackRate == 0) {
            speedCombo.setText(String.valueOf((int) playbackRate));
        } else {
            speedCombo.setText(String.valueOf(playbackRate));
        }
        speedCombo.setToolTipText("Hint: you can type in here too...");
        GridData speedComboGD = new GridData(SWT.NONE, SWT.NONE, false, false, 2, 1);
        speedComboGD.widthHint = 50;
        speedCombo.setLayoutData(speedComboGD);
        speedCombo.pack();

        Label repeatPlayLabel = new Label(this, SWT.NONE);
        repeatPlayLabel.setFont(Fonts.getTextFont(getDisplay()));
        repeatPlayLabel.setForeground(Colors.labelColor);
        repeatPlayLabel.setText("Auto repeat?");
        GridData repeatPlayLabelGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
        repeatPlayLabel.setLayoutData(repeatPlayLabelGD);

        // NO_FOCUS keeps the checkbox from taking focus when clicked.
        repeateCheckButton = new Button(this, SWT.CHECK | SWT.NO_FOCUS);
        repeateCheckButton.setFont(Fonts.getTextFont(getDisplay()));
        repeateCheckButton.setSelection(Settings.instance().getPlaybackRepeatEnabled());
        GridData repeateCheckButtonGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
        repeateCheckButtonGD.horizontalAlignment = SWT.LEFT;
        repeateCheckButton.setLayoutData(repeateCheckButtonGD);

        domainText.addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent event) {
                // Vetoes by default and checks only the typed character, so only digits and
                // backspace get through.
                event.doit = false;
                char myChar = event.character;
                if (Character.isDigit(myChar)) {
                    event.doit = true;
                }
                if (myChar == '\b') {
                    event.doit = true;
                }
            }
        });
        domainText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // Yellow marks an edit that is waiting to be applied. The reconfigurer later turns
                // the field white or red.
                domainText.setBackground(Colors.yellow);
                updateSettings(0);
            }
        });

        speedCombo.addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent event) {
                // Inserts longer than one character pass without any check, so pasted text may
                // hold anything. If it cannot be parsed, getSelectedRate returns -1 and the field
                // turns red.
                event.doit = false;
                /*  Accept digits, '.', backspace, the leading 'x' and pasted text */
                char myChar = event.character;
                if (Character.isDigit(myChar)) {
                    event.doit = true;
                }
                if (myChar == '\b') {
                    event.doit = true;
                }
                if (myChar == '.') {
                    event.doit = true;
                }
                if ((myChar == 'x') || (myChar == 'X')) {
                    event.doit = true;
                }
                String string = event.text;
                if (string.length() > 1) {
                    event.doit = true;
                }
            }
        });

        speedCombo.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
            }

            public void widgetSelected(SelectionEvent e) {
                int sm = e.stateMask;
                // Applies only selections made without modifier keys. forceFocus moves focus to
                // the parent, off the combo's edit field.
                if (sm == 0) {
                    speedCombo.getParent().forceFocus();
                    speedCombo.setBackground(Colors.yellow);
                    updateSettings(0);
                }
            }
        });

        speedCombo.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent e) {
                // Yellow is set on key press, and the update is scheduled on release. Each release
                // cancels the run still pending from the one before, so fast typing leads to a
                // single apply.
                speedCombo.setBackground(Colors.yellow);
            }

            public void keyReleased(KeyEvent e) {
                updateSettings(0);
            }
        });

        repeateCheckButton.addSelectionListener(new SelectionListener() {
            // Both plain and default selection apply the new checkbox state.
            public void widgetDefaultSelected(SelectionEvent e) {
                updateSettings(0);
            }

            public void widgetSelected(SelectionEvent e) {
                updateSettings(0);
            }
        });

        applySettingsTask = new Runnable() {
            // Does the actual validation and storing. It runs on the UI thread through
            // BusyIndicator.
            Runnable reconfigurer = new Runnable() {
                public void run() {
                    int domainId;
                    try {
                        // Empty text, for example after deleting every digit, throws here. The
                        // domain then turns red and -1 is stored.
                        domainId = Integer.valueOf(domainText.getText());
                    } catch (NumberFormatException e) {
                        domainText.setBackground(Colors.red);
                        Settings.instance().setReplayDomainId(-1);
                        logger.info("Error parsing playback domain id");
                        return;
                    }
                    // Same range as in the constructor. Both error paths return early, so the
                    // repeat flag and the speed are only stored when the domain is valid.
                    if (domainId < 0 || domainId > 232) {
                        Settings.instance().setReplayDomainId(-1);
                        domainText.setBackground(Colors.red);
                        return;
                    }
                    logger.info("Setting replay domain id to:" + domainId);
                    replayServiceControl.setReplayDomainId(domainId);
                    domainText.setBackground(Colors.white);
                    if (repeateCheckButton.getSelection()) {
                        logger.info("Setting replay repeate mode to: on (loop)");
                    } else {
                        logger.info("Setting replay repeate mode to: off (no-loop)");
                    }
                    Settings.instance().setPlaybackRepeate(repeateCheckButton.getSelection());
                    logger.info("Setting replay speed configuration to: " + getSelectedRate());
                    double selectedRate = getSelectedRate();
                    // Rates of zero or below are rejected, including the -1 error value from
                    // getSelectedRate, and the stored speed stays as it was. For example, "x0"
                    // parses to 0.0, so the field turns red.
                    if (selectedRate > 0.0) {
                        Settings.instance().setPlaybackSpeed(selectedRate);
                        speedCombo.setBackground(Colors.white);
                    } else {
                        speedCombo.setBackground(Colors.red);
                    }
                }
            };

            public void run() {
                // The timer can fire after the panel or the display has been disposed, and
                // touching widgets then would throw.
                if (isDisposed() || getDisplay() == null || getDisplay().isDisposed()) {
                    return;
                } else {
                    BusyIndicator.showWhile(getDisplay(), reconfigurer);
                }
            }
        };

        // Start with playback not configured from file
        Settings.instance().setPlaybackConfiguredFromFile(false);

        // Drag and drop
        DropTarget dt = new DropTarget(this, DND.DROP_COPY);
        // Only file lists are accepted as drop data.
        dt.setTransfer(new Transfer[] { FileTransfer.getInstance() });
        dt.addDropListener(new DropTargetAdapter() {
            public void dragEnter(DropTargetEvent event) {
                event.detail = DND.DROP_COPY;
            }

            public void drop(DropTargetEvent event) {
                String[] fileList = null;
                FileTransfer ft = FileTransfer.getInstance();
                if (ft.isSupportedType(event.currentDataType)) {
                    fileList = ((String[]) event.data);
                    // Only the first dropped file is used. The test is a case-insensitive
                    // substring match, so "Run.XML" passes, and so does any path that merely
                    // contains "xml".
                    String filePath = fileList[0];
                    if (filePath != null && filePath.toLowerCase().contains("xml")) {
                        Settings.instance().setPlaybackConfigurationFilePath(filePath);
                        Settings.instance().setPlaybackConfiguredFromFile(true);
                        ((ConfigurationPanel) parent).updateSettingPanels();
                        logger.info("File dragged into replay configuratiokn panel: " + filePath);
                    }
                }
            }
        });
    }

    private void updateSettings(int delayMSec) {
        // Passing -1 cancels any pending run of the same Runnable before it is scheduled again. A
        // burst of events therefore collapses into one apply after the given delay.
        getDisplay().timerExec(-1, applySettingsTask);
        getDisplay().timerExec(delayMSec, applySettingsTask);
    }

    private double getSelectedRate() {
        // Indices 0 to 10 follow the order of the speeds array. Typed text that matches no list
        // item falls to default.
        switch (speedCombo.getSelectionIndex()) {
        case 0:
            return 0.01;
        case 1:
            return 0.1;
        case 2:
            return 0.5;
        case 3:
            return 1.0;
        case 4:
            return 2.;
        case 5:
            return 10.;
        case 6:
            return 60.0;
        case 7:
            return 100.0;
        case 8:
            return 360.0;
        case 9:
            return 1000.0;
        case 10:
            return 86400.0;
        default:
            try {
                // A plain number such as "2.5" parses directly to 2.5.
                return Double.valueOf(speedCombo.getText());
            } catch (NumberFormatException e) {
                // firstChar stays '0' unless the text has at least two characters, so "x2" gives
                // 2.0 through substring(1). A lone "x" skips the prefix branch and returns -1.0.
                char firstChar = '0';
                String comboTextString = speedCombo.getText();
                if (comboTextString != null && comboTextString.length() > 1)
                    firstChar = speedCombo.getText().charAt(0);
                if ((firstChar == 'x') || (firstChar == 'X')) {
                    try {
                        return Double.valueOf(speedCombo.getText().substring(1));
                    } catch (NumberFormatException e1) {
                        logger.warn("Error parsing playback speed");
                        return -1.0;
                    }
                }
            }
            return -1.0;
        }
    }

    /**
     * Disables the composite itself and restyles the children to match.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (Control control : getChildren()) {
            // DateTime children are only switched on or off and are not recoloured.
            if (control instanceof DateTime) {
                control.setEnabled(enabled);
                continue;
            }
            // Children that carry an ImageButton under the "ImageButton" data key have the change
            // passed to that button.
            Object imageButtonObj = control.getData("ImageButton");
            if (imageButtonObj instanceof ImageButton) {
                ImageButton imageButton = (ImageButton) imageButtonObj;
                imageButton.enable(enabled);
            } else {
                if (enabled) {
                    if (control instanceof Label) {
                        control.setForeground(Colors.labelColor);
                    } else {
                        control.setForeground(Colors.textColor);
                    }
                    // Runs on every loop pass while enabling. The title is itself a Label and gets
                    // labelColor first, and this line puts its green back.
                    titleLabel.setForeground(Colors.green);
                } else {
                    // When disabling, the other children only change foreground colour. They are
                    // not disabled one by one.
                    control.setForeground(Colors.disabledLabelColor);
                }
            }
        }
    }

    /**
     * Standalone harness that shows the panel in its own shell, with a ReplayControl built from a
     * null argument.
     */
    public static void main(String[] args) {
        logger.debug("Record and Replay Composite test");
        Display display = new Display();
        Shell shell = new Shell(display);
        shell.setText("RTI Recording Console");
        GridLayout shellGridLayout = new GridLayout(1, false);
        shellGridLayout.horizontalSpacing = 0;
        shellGridLayout.verticalSpacing = 0;
        shellGridLayout.marginHeight = 0;
        shellGridLayout.marginWidth = 0;
        shell.setLayout(shellGridLayout);

        ReplayConfigurationPanel replayConfigurationPanel = new ReplayConfigurationPanel(shell, SWT.NONE, new ReplayControl(null));
        GridData replayConfigurationPanelGD = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        replayConfigurationPanel.setLayoutData(replayConfigurationPanelGD);

        // pack runs after setSize, so the shell ends at its computed preferred size and not at 750
        // by 400.
        shell.setSize(750, 400);
        shell.open();
        shell.pack();
        // Standard SWT event loop. It sleeps when no events are waiting and disposes the display
        // once the shell closes.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        display.dispose();
    }
}
