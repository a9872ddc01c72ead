/*
 * Shows a row of toggle buttons for settings, topics, schedule and info, with at most one content
 * panel below them, and resizes the grandparent composite to fit whichever panel is open. Each
 * button listener first disposes every open panel through dismissPanels. If the button ended up
 * selected, the listener clears the other toggles, builds its panel across all seven grid columns
 * and calls configurationStarted to grow the height. Deselecting calls configurationComplete,
 * which records the current height and shrinks back. A hidden error notice appears through
 * setNoticeVisible; clicking it opens the log file and hides it again.
 */
package com.lornevex.tools.ddr.config;

import com.lornevex.tools.common.Colors;
import com.lornevex.tools.common.Fonts;
import com.lornevex.tools.common.ImageUtils;
import com.lornevex.tools.common.Settings;
import com.lornevex.tools.common.widgets.ImageButton;
import com.lornevex.tools.ddr.control.ApplicationControl;
import com.lornevex.tools.ddr.control.recording.RecordingConfigurationPanel;
import com.lornevex.tools.ddr.control.recording.RecordingConfigurationPanelAdvanced;
import com.lornevex.tools.ddr.control.replay.ReplayConfigurationPanel;
import com.lornevex.tools.ddr.control.replay.ReplayConfigurationPanelAdvanced;
import com.lornevex.tools.ddr.scheduler.SchedulePanel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class ConfigurarionPanel extends Composite {
    private static final Logger logger = Logger.getLogger(ConfigurarionPanel.class);

    /**
     * At most one of the basic and advanced variants of each recording and replay panel is built
     * per showSettingPanels call, chosen by the Settings flags. The references stay set after
     * disposal, so every use first checks isDisposed.
     */
    private RecordingConfigurationPanel recordingConfigurationPanel = null;

    private ReplayConfigurationPanel replayConfigurationPanel = null;

    private RecordingConfigurationPanelAdvanced recordingConfigurationPanelAdvanced = null;

    private ReplayConfigurationPanelAdvanced replayConfigurationPanelAdvanced = null;

    private SchedulePanel schedulePanel = null;

    /**
     * Only one of these toggles stays selected at a time, because each listener calls resetButtons
     * and then re-selects its own button.
     */
    private ImageButton playConfigButton, recConfigButton, settingsButton, schduleConfigButton, topicsButton, infoButton;

    /**
     * Alias for this, so the anonymous listeners can pass the panel as the parent of new child
     * panels.
     */
    private Composite gui;

    private ApplicationControl applicationControl;

    private SettingsPanel settingsPanel;

    private TopicPanel topicsPanel;

    private InfoPanel infoPanel;

    private Rectangle originalApplicationBounds;

    private Point bestSize, initialSize;

    /**
     * Read only in the constructor, so each tooltip is fixed when its button is created.
     */
    private boolean showToolTips = true;

    /**
     * Height bookkeeping. baseHeight starts at ApplicationControl.guiSize.y and is the closed
     * height. baseOpenHeight adds 377 for an open panel. highEnough is the target open height.
     * userDefinedHeight stays 0 until the first close, so Math.max first picks highEnough.
     */
    private int userDefinedHeight = 0, baseHeight = ApplicationControl.guiSize.y,
            baseOpenHeight = baseHeight + 377, highEnough = baseOpenHeight;

    private StyledText noticeLabel;

    /**
     * Hand pointer shown while hovering the notice label, hinting that it can be clicked.
     */
    final Cursor handCursor = new Cursor(getDisplay(), SWT.CURSOR_HAND);
 

    /**
     * Builds the toolbar row and wires the listeners; no panel is open until a button is pressed.
     */
    public ConfigurarionPanel(Composite parent, int style, ApplicationControl applicationControl) {

        // DOUBLE_BUFFERED is added to whatever style the caller passes.
        super(parent, style | SWT.DOUBLE_BUFFERED);

        this.applicationControl = applicationControl;

        gui = this;

        // The seven columns are filled as settings, topics, schedule, notice and then info
        // spanning three (1+1+1+1+3 = 7). Any panel later given a horizontal span of 7 therefore
        // starts on a new row and takes the full width.
        GridLayout layout = new GridLayout(7, false);
        layout.marginWidth = 7;
        layout.marginHeight = 7;
        layout.verticalSpacing = 10;
        layout.horizontalSpacing = 5;
        setLayout(layout);

        // The image arguments give the disabled and normal images, followed by the hover, react
        // and active ones.
        settingsButton = new ImageButton(this, SWT.TOGGLE | SWT.NO_FOCUS, false, ImageUtils
                .getImage("ddr/controls/settingsDisabled.png"), ImageUtils.getImage("ddr/controls/settings.png"),
                ImageUtils.getImage("ddr/controls/settingsHover.png"), // hover
                ImageUtils.getImage("ddr/controls/settingsReact.png"), // react
                ImageUtils.getImage("ddr/controls/settingsActive.png") // active
                );
        GridData prefsConfigButtonGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
        prefsConfigButtonGD.verticalAlignment = SWT.CENTER;
        settingsButton.setLayoutData(prefsConfigButtonGD);
        if (showToolTips) {
            settingsButton.setToolTipText("Click to configure");
        } else {
            settingsButton.setToolTipText(null);
        }

        topicsButton = new ImageButton(this, SWT.TOGGLE | SWT.NO_FOCUS, false, ImageUtils
                .getImage("ddr/controls/topicsDisabled.png"), ImageUtils.getImage("ddr/controls/topics.png"),
                ImageUtils.getImage("ddr/controls/topicsHover.png"), // hover
                ImageUtils.getImage("ddr/controls/topicsReact.png"), // react
                ImageUtils.getImage("ddr/controls/topicsActive.png") // active
                );
        GridData topicsButtonGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
        topicsButtonGD.verticalAlignment = SWT.CENTER;
        topicsButton.setLayoutData(topicsButtonGD);
        if (showToolTips) {
            topicsButton.setToolTipText("Click to see recorded topics");
        } else {
            topicsButton.setToolTipText(null);
        }

        schduleConfigButton = new ImageButton(this, SWT.TOGGLE | SWT.NO_FOCUS, false, ImageUtils
                .getImage("ddr/controls/timerDisabled.png"), ImageUtils.getImage("ddr/controls/timer.png"),
                ImageUtils.getImage("ddr/controls/timerHover.png"), // hover
                ImageUtils.getImage("ddr/controls/timerReact.png"), // react
                ImageUtils.getImage("ddr/controls/timerActive.png") // active
                );
        GridData schduleConfigButtonGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
        schduleConfigButtonGD.verticalAlignment = SWT.CENTER;
        schduleConfigButton.setLayoutData(schduleConfigButtonGD);
        if (showToolTips) {
            schduleConfigButton.setToolTipText("Click to schedule");
        } else {
            schduleConfigButton.setToolTipText(null);
        }

        // Used as a clickable status line rather than an editable field; it stays hidden until
        // setNoticeVisible(true).
        noticeLabel = new StyledText(this, SWT.NO_FOCUS);
        noticeLabel.setText("  * Errors found, please check the log  ");

        GridData noticeLabelGD = new GridData(SWT.FILL, SWT.NONE, true, false, 1, 1);
        noticeLabelGD.verticalAlignment = SWT.CENTER;
        noticeLabelGD.horizontalAlignment = SWT.LEFT;
        noticeLabel.setLayoutData(noticeLabelGD);
        if (showToolTips) {
            noticeLabel.setToolTipText("Click to access the log");
        } else {
            noticeLabel.setToolTipText(null);
        }
        noticeLabel.setCursor(handCursor);
        // Acts on mouseUp only. Program.launch opens the log file name with the platform's
        // associated program, and the notice then hides until setNoticeVisible(true) shows it
        // again.
        noticeLabel.addMouseListener(new MouseListener() {

            @Override
            public void mouseUp(MouseEvent e) {
                Program.launch(Settings.instance().getLogFileName());
                noticeLabel.setVisible(false);
            }

            @Override
            public void mouseDown(MouseEvent e) {
            }

            @Override
            public void mouseDoubleClick(MouseEvent e) {
            }
        });

        // Sets white text over the whole notice; the link range below then overrides part of it.
        StyleRange noticeStyle = new StyleRange();
        int lengthOfNoticeString = noticeLabel.getText().length();
        noticeStyle.start = 0;
        noticeStyle.length = lengthOfNoticeString;
        noticeStyle.foreground = Colors.white;
        noticeLabel.setStyleRange(noticeStyle);

        // Styles the word "log" as an underlined link.
        StyleRange linkStyle = new StyleRange();
        // The text is 36 characters and ends in "log" plus two spaces, so the start is 36 - 3 - 2
        // = 31 and covers exactly "log". Changing the trailing spaces or the wording breaks this
        // offset.
        int lengthOfLogString = new String("log").length();
        linkStyle.start = noticeLabel.getText().length() - lengthOfLogString - 2;
        linkStyle.length = lengthOfLogString;
        linkStyle.underline = true;
        linkStyle.foreground = Colors.linkColorStronger;
        linkStyle.font = Fonts.getLinkFont(Display.getCurrent());
        // Applied after the white range, so it restyles only those three characters.
        noticeLabel.setStyleRange(linkStyle);
        noticeLabel.setVisible(false);

        infoButton = new ImageButton(this, SWT.TOGGLE | SWT.NO_FOCUS, false, ImageUtils.getImage("ddr/controls/infoDisabled.png"),
                ImageUtils.getImage("ddr/controls/info.png"), ImageUtils.getImage("ddr/controls/infoHover.png"), // hover
                ImageUtils.getImage("ddr/controls/infoReact.png"), // react
                ImageUtils.getImage("ddr/controls/infoActive.png") // active
                );
        // Spans the remaining three columns and sits right-aligned, so the button is pinned to the
        // right edge.
        GridData infoButtonGD = new GridData(SWT.NONE, SWT.NONE, false, false, 3, 1);
        infoButtonGD.horizontalAlignment = SWT.RIGHT;
        infoButtonGD.verticalAlignment = SWT.CENTER;
        infoButton.setLayoutData(infoButtonGD);

        if (showToolTips) {
            infoButton.setToolTipText("Click for info");
        } else {
            infoButton.setToolTipText(null);
        }

        // The order matters. dismissPanels runs first so two panels never share the row.
        // resetButtons also clears this button, so its selection is set again before the panel is
        // built.
        schduleConfigButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                super.widgetSelected(e);
                dismissPanels();
                if (schduleConfigButton.getSelection()) {
                    resetButtons();
                    schduleConfigButton.setSelection(true);
                    // The new panel is appended after the toolbar widgets, so the grid places it
                    // on its own row.
                    schedulePanel = new SchedulePanel(gui, SWT.NO_FOCUS, applicationControl);
                    GridData settingsPanelGD = new GridData(SWT.FILL, SWT.FILL, true, true, 7, 1);
                    schedulePanel.setLayoutData(settingsPanelGD);
                    configurationStarted();
                } else {
                    configurationComplete();
                }
            }
        });

        // Like the schedule listener, but it forces a layout and paint before loading topics, so
        // the empty panel is visible while the load runs.
        topicsButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                super.widgetSelected(e);
                dismissPanels();
                if (topicsButton.getSelection()) {
                    resetButtons();
                    topicsButton.setSelection(true);
                    topicsPanel = new TopicPanel(gui, SWT.NONE, applicationControl);
                    GridData topicPanelGD = new GridData(SWT.FILL, SWT.FILL, true, true, 7, 1);
                    topicsPanel.setLayoutData(topicPanelGD);
                    configurationStarted();
                    layout();
                    update();
                    redraw();
                    // Calls this class's override, which only touches child panels. Panels are
                    // disabled while a recording or replay is active.
                    setEnabled(!(applicationControl.isRecordingActive() || applicationControl.isReplayActive()));

                    Runnable topicUpdater = new Runnable() {
                        @Override
                        public void run() {
                            topicsPanel.updateTopics();
                        }
                    };

                    // updateTopics runs synchronously on the UI thread with a busy cursor shown,
                    // so the UI is blocked until it returns.
                    BusyIndicator.showWhile(getDisplay(), topicUpdater);

                } else {
                    configurationComplete();
                }
            }
        });

        // showSettingPanels builds the recording and replay panels. They are then disabled if a
        // recording or replay is running.
        settingsButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                super.widgetSelected(e);
                dismissPanels();
                if (settingsButton.getSelection()) {
                    resetButtons();
                    settingsButton.setSelection(true);
                    showSettingPanels();
                    configurationStarted();
                    setEnabled(!(applicationControl.isRecordingActive() || applicationControl.isReplayActive()));
                } else {
                    configurationComplete();
                }
            }

        });

        // The info panel gets no enable/disable handling; setEnabled does not cover it.
        infoButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                super.widgetSelected(e);
                dismissPanels();
                if (infoButton.getSelection()) {
                    resetButtons();
                    infoButton.setSelection(true);
                    infoPanel = new InfoPanel(gui, SWT.NO_FOCUS);

                    GridData settingsPanelGD = new GridData(SWT.FILL, SWT.FILL, true, true, 7, 1);

                    infoPanel.setLayoutData(settingsPanelGD);
                    configurationStarted();
                } else {
                    configurationComplete();
                }
            }

        });
    }

    /**
     * Rebuilds only the settings, recording and replay panels, leaving topics, schedule and info
     * alone, so the basic/advanced choice is re-evaluated against the current Settings.
     */
    public void updateSettingPanels() {

        if ((settingsPanel != null) && !settingsPanel.isDisposed()) {
            settingsPanel.dispose();
        }
        if ((replayConfigurationPanel != null) && !replayConfigurationPanel.isDisposed()) {
            replayConfigurationPanel.dispose();
        }
        if ((recordingConfigurationPanel != null) && !recordingConfigurationPanel.isDisposed()) {
            recordingConfigurationPanel.dispose();
        }
        if ((replayConfigurationPanelAdvanced != null) && !replayConfigurationPanelAdvanced.isDisposed()) {
            replayConfigurationPanelAdvanced.dispose();
        }
        if ((recordingConfigurationPanelAdvanced != null) && !recordingConfigurationPanelAdvanced.isDisposed()) {
            recordingConfigurationPanelAdvanced.dispose();
        }

        showSettingPanels();
    }

    /**
     * highEnough is reset before adding the per-variant extras, so repeated calls do not
     * accumulate. With both flags set, the target becomes baseHeight + 377 + 20 + 18 = baseHeight
     * + 415. The recording panel is created first, so it sits above the replay panel.
     */
    private void showSettingPanels() {
        highEnough = baseOpenHeight;

        if (Settings.instance().isRecordingConfiguredFromFile()) {
            recordingConfigurationPanelAdvanced = new RecordingConfigurationPanelAdvanced(gui, SWT.NONE,
                    applicationControl.getRecordingServiceControl());

            GridData recordingConfigurationPanelAdvanedGD = new GridData(SWT.FILL, SWT.FILL, true, true, 7, 1);

            recordingConfigurationPanelAdvanced.setLayoutData(recordingConfigurationPanelAdvanedGD);
            highEnough = highEnough + 20;

        } else {
            recordingConfigurationPanel = new RecordingConfigurationPanel(gui, SWT.NONE,
                    applicationControl.getRecordingServiceControl());

            GridData recordingConfigurationPanelGD = new GridData(SWT.FILL, SWT.FILL, true, true, 7, 1);
            recordingConfigurationPanel.setLayoutData(recordingConfigurationPanelGD);

        }

        if (Settings.instance().isPlaybackConfiguredFromFile()) {

            replayConfigurationPanelAdvanced = new ReplayConfigurationPanelAdvanced(gui, SWT.NONE,
                    applicationControl.getReplayServiceControl());

            GridData replayConfigurationPanelAdvancedGD = new GridData(SWT.FILL, SWT.FILL, true, true, 7, 1);
            replayConfigurationPanelAdvanced.setLayoutData(replayConfigurationPanelAdvancedGD);
            highEnough = highEnough + 18;

        } else {
            replayConfigurationPanel = new ReplayConfigurationPanel(gui, SWT.NONE,
                    applicationControl.getReplayServiceControl());

            GridData replayConfigurationPanelGD = new GridData(SWT.FILL, SWT.FILL, true, true, 7, 1);
            replayConfigurationPanel.setLayoutData(replayConfigurationPanelGD);
        }

        // Re-lays out and resizes using the highEnough just computed.
        configurationStarted();
    }

    /**
     * Does not call super, so this composite and its toolbar buttons keep their state. The flag is
     * forwarded only to child panels that exist and are not disposed.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if ((recordingConfigurationPanel != null) && !recordingConfigurationPanel.isDisposed()) {
            recordingConfigurationPanel.setEnabled(enabled);
        }
        if ((replayConfigurationPanel != null) && !replayConfigurationPanel.isDisposed()) {
            replayConfigurationPanel.setEnabled(enabled);
        }
        if ((recordingConfigurationPanelAdvanced != null) && !recordingConfigurationPanelAdvanced.isDisposed()) {
            recordingConfigurationPanelAdvanced.setEnabled(enabled);
        }
        if ((replayConfigurationPanelAdvanced != null) && !replayConfigurationPanelAdvanced.isDisposed()) {
            replayConfigurationPanelAdvanced.setEnabled(enabled);
        }
        if ((settingsPanel != null) && !settingsPanel.isDisposed()) {
            settingsPanel.setEnabled(enabled);
        }
        if ((topicsPanel != null) && !topicsPanel.isDisposed()) {
            topicsPanel.setEnabled(enabled);
        }
    }

    /**
     * Clears all four toggles; callers re-select the pressed one afterwards.
     */
    private void resetButtons() {
        settingsButton.setSelection(false);
        infoButton.setSelection(false);
        schduleConfigButton.setSelection(false);
        topicsButton.setSelection(false);

    }

    /**
     * Disposes every panel that exists and is not already disposed, including the topics, schedule
     * and info panels. The fields keep the disposed references.
     */
    private void dismissPanels() {
        if ((settingsPanel != null) && !settingsPanel.isDisposed()) {
            settingsPanel.dispose();
        }
        if ((replayConfigurationPanel != null) && !replayConfigurationPanel.isDisposed()) {
            replayConfigurationPanel.dispose();
        }
        if ((recordingConfigurationPanel != null) && !recordingConfigurationPanel.isDisposed()) {
            recordingConfigurationPanel.dispose();
        }
        if ((replayConfigurationPanelAdvanced != null) && !replayConfigurationPanelAdvanced.isDisposed()) {
            replayConfigurationPanelAdvanced.dispose();
        }
        if ((recordingConfigurationPanelAdvanced != null) && !recordingConfigurationPanelAdvanced.isDisposed()) {
            recordingConfigurationPanelAdvanced.dispose();
        }
        if ((topicsPanel != null) && !topicsPanel.isDisposed()) {
            topicsPanel.dispose();
        }
        if ((schedulePanel != null) && !schedulePanel.isDisposed()) {
            schedulePanel.dispose();
        }
        if ((infoPanel != null) && !infoPanel.isDisposed()) {
            infoPanel.dispose();
        }
    }

    /**
     * Lays out first so a newly created panel gets grid space. Unless the shell is maximized, only
     * the grandparent's height changes, to max(userDefinedHeight, highEnough). For example, if the
     * user left it at 900 and highEnough is 600, it stays 900.
     */
    public void configurationStarted() {
        gui.layout(true);

        if (!getShell().getMaximized()) {

            gui.getParent().getParent()
                    .setSize(gui.getParent().getParent().getSize().x, Math.max(userDefinedHeight, highEnough));
        }

    }

    /**
     * Unless maximized, the current height is saved as userDefinedHeight before shrinking, so the
     * next open restores at least that height. baseHeight only ever grows, to the grandparent's
     * preferred height, and computeSize with true flushes cached sizes first.
     */
    public void configurationComplete() {

        if (!getShell().getMaximized()) {

            userDefinedHeight = gui.getParent().getParent().getSize().y;
            baseHeight = Math.max(baseHeight, gui.getParent().getParent().computeSize(SWT.DEFAULT, SWT.DEFAULT, true).y);
            gui.getParent().getParent().setSize(gui.getParent().getParent().getSize().x, baseHeight);
        }

        gui.layout(true);
    }

    /**
     * May return null before the topics button is first used, or a disposed panel once it has been
     * closed.
     */
    public TopicPanel getTopicsPanel() {
        return topicsPanel;
    }

    /**
     * The disposed check lets callers use this even after the panel has been torn down.
     */
    public void setNoticeVisible(boolean visible) {

        if (!noticeLabel.isDisposed()) {
            noticeLabel.setVisible(visible);
        }
    }

    /**
     * Has an empty body, so running this class directly does nothing.
     */
    public static void main(String[] args) {

    }

}
