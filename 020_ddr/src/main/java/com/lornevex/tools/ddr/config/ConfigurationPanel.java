/*
 * Builds a control strip of four toggle image buttons (settings, topics, schedule, info) and a
 * hidden error notice that opens the log file when clicked. Each button's observer first disposes
 * whatever panel is open, then, if the button became selected, clears the other buttons and
 * creates its own panel spanning all seven grid columns below the strip. Opening a panel calls
 * configurationStarted, which grows the grandparent composite to the larger of the last user
 * height and highEnough. Deselecting calls configurationComplete, which remembers the current
 * height and shrinks back to baseHeight. setEnabled forwards only to child panels that exist and
 * are not disposed.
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

import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * Provides a panel with toggle buttons for configuring and modifying current settings.
 */
public class ConfigurationPanel extends Composite {
	
	private static final Logger logger = Logger.getLogger(ConfigurationPanel.class);

	/**
	 * Panel fields stay null until their button first opens them and keep a disposed reference
	 * after dismissal, which is why every use checks both null and isDisposed.
	 */
	private RecordingConfigurationPanel recordingConfigurationPanel = null;
	private ReplayConfigurationPanel replayConfigurationPanel = null;
	private RecordingConfigurationPanelAdvanced recordingConfigurationPanelAdvanced = null;
	private ReplayConfigurationPanelAdvanced replayConfigurationPanelAdvanced = null;
	private SchedulePanel schedulePanel = null;

	private ImageButton settingsButton;
	private ImageButton scheduleConfigButton;
	private ImageButton topicsButton;
	private ImageButton infoButton;
	private Composite gui;
	private ApplicationControl applicationControl;
	private SettingsPanel settingsPanel;
	private TopicPanel topicsPanel;
	private InfoPanel infoPanel;
	
	/**
	 * Only read inside the constructor, so changing it later does not alter tooltips already set.
	 */
	private boolean showToolTips = true;
	
	/**
	 * Grandparent height recorded when the last panel closed; while it is 0, Math.max in
	 * configurationStarted falls back to highEnough.
	 */
	private int userDefinedHeight = 0;
	/**
	 * Closed height, starting at guiSize.y; configurationComplete only ever raises it.
	 */
	private int baseHeight = ApplicationControl.guiSize.y;
	/**
	 * Minimum open height, 377 pixels above the closed base; if guiSize.y were 100, an open panel
	 * would get at least 477.
	 */
	private int baseOpenHeight = baseHeight + 377;
	/**
	 * Target open height: showSettingPanels resets it and adds room for advanced panels, while the
	 * topic, schedule and info panels reuse whatever value it last held.
	 */
	private int highEnough = baseOpenHeight;
	private StyledText noticeLabel;
	/**
	 * Created once and shown over the notice label, marking it as clickable.
	 */
	final Cursor handCursor = new Cursor(getDisplay(), SWT.CURSOR_HAND);
	
	/**
	 * Constructor
	 * @param parent -- parent composite
	 * @param style -- SWT style
	 * @param applicationControl -- application controller 
	 */
	public ConfigurationPanel(Composite parent, int style, ApplicationControl applicationControl) {
		// Double buffering is added to whatever style the caller passes.
		super(parent, style|SWT.DOUBLE_BUFFERED);
		this.applicationControl = applicationControl;
		
		// Alias of this so the anonymous observers can hand the panel itself to new child panels
		// as their parent.
		gui = this;
		
		// Seven columns: three one-cell buttons, the notice label and the info button spanning
		// three, so each panel created with span 7 takes a full row beneath them.
		GridLayout layout = new GridLayout(7, false);
		layout.marginWidth = 7;
		layout.marginHeight = 7;
		layout.verticalSpacing = 10;
		layout.horizontalSpacing = 5;
		
		this.setLayout(layout);
		
		// settings button
		settingsButton = new ImageButton(
				this,
				SWT.NO_FOCUS|SWT.TOGGLE,
				false,
				ImageUtils.getImage("ddr/controls/settingsDisabled.png"),
				ImageUtils.getImage("ddr/controls/settings.png"),
				ImageUtils.getImage("ddr/controls/settingsHover.png"),
				ImageUtils.getImage("ddr/controls/settingsReact.png"),
				ImageUtils.getImage("ddr/controls/settingsActive.png"));
		// No grab flags, so the buttons keep their natural image size.
		GridData prefsConfigButtonGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
		prefsConfigButtonGD.verticalAlignment = SWT.CENTER; 
		settingsButton.getControl().setLayoutData(prefsConfigButtonGD);
		if (showToolTips) {
			settingsButton.getControl().setToolTipText("Click to configure");
		} else {
			settingsButton.getControl().setToolTipText(null);
		}
		
		// topics button
		topicsButton = new ImageButton(
				this,
				SWT.NO_FOCUS|SWT.TOGGLE,
				false,
				ImageUtils.getImage("ddr/controls/topicsDisabled.png"),
				ImageUtils.getImage("ddr/controls/topics.png"),
				ImageUtils.getImage("ddr/controls/topicsHover.png"),
				ImageUtils.getImage("ddr/controls/topicsReact.png"),
				ImageUtils.getImage("ddr/controls/topicsActive.png"));
		GridData topicsButtonGD = 
			new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
		topicsButtonGD.verticalAlignment = SWT.CENTER;
		topicsButton.getControl().setLayoutData(topicsButtonGD);
		if (showToolTips) {
			topicsButton.getControl().setToolTipText("Click to see recorded topics");
		} else {
			topicsButton.getControl().setToolTipText(null);
		}
		
		// schedule button
		scheduleConfigButton = new ImageButton(
				this,
				SWT.NO_FOCUS|SWT.TOGGLE,
				false,
				ImageUtils.getImage("ddr/controls/timerDisabled.png"),
				ImageUtils.getImage("ddr/controls/timer.png"),
				ImageUtils.getImage("ddr/controls/timerHover.png"),
				ImageUtils.getImage("ddr/controls/timerReact.png"),
				ImageUtils.getImage("ddr/controls/timerActive.png"));
		GridData schduleConfigButtonGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
		schduleConfigButtonGD.verticalAlignment = SWT.CENTER;
		scheduleConfigButton.getControl().setLayoutData(schduleConfigButtonGD);
		if (showToolTips) {
			scheduleConfigButton.getControl().setToolTipText("Click to schedule");
		} else {
			scheduleConfigButton.getControl().setToolTipText(null);
		}
		
		// notice label
		noticeLabel = new StyledText(this, SWT.NO_FOCUS);
		noticeLabel.setText("  * Errors found, please check the log  ");
		// The notice grabs the spare horizontal space, which pushes the info button to the right
		// edge.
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
		noticeLabel.addMouseListener(new MouseListener() {
			@Override
			public void mouseDoubleClick(MouseEvent arg0) {
			}

			@Override
			public void mouseDown(MouseEvent arg0) {
			}

			// On release, opens the log file named in Settings with the system's associated
			// program, then hides the notice until setNoticeVisible(true) shows it again.
			@Override
			public void mouseUp(MouseEvent arg0) {
				Program.launch(Settings.instance().getLogFileName());
				noticeLabel.setVisible(false);
			}
			
		});
		
		// First range paints the whole text white; the link range below then overrides only its
		// three characters.
		StyleRange noticeStyle = new StyleRange();
		final int lengthOfNoticeString = noticeLabel.getText().length();
		noticeStyle.start = 0;
		noticeStyle.length = lengthOfNoticeString;
		noticeStyle.foreground = Colors.white;
		noticeLabel.setStyleRange(noticeStyle);
		
		// underline the word "log", which is followed by two trailing spaces
		StyleRange linkStyle = new StyleRange();
		int lengthOfLogString = new String("log").length();
		// The text is 40 characters long, so start is 40 - 3 - 2 = 35, covering indices 35 to 37;
		// editing the text without keeping exactly two trailing spaces after "log" shifts the
		// underline.
		linkStyle.start = noticeLabel.getText().length() - lengthOfLogString - 2;
		linkStyle.length = lengthOfLogString;
		linkStyle.underline = true;
		linkStyle.foreground = Colors.linkColorStronger;
		final Font linkFont = Fonts.getLinkFont(Display.getCurrent());
		linkStyle.font = linkFont;
		noticeLabel.setStyleRange(linkStyle);
		// Hidden at startup; only setNoticeVisible or a click changes this.
		noticeLabel.setVisible(false);
		
		// info button
		infoButton = new ImageButton(
				this,
				SWT.NO_FOCUS|SWT.TOGGLE,
				false,
				ImageUtils.getImage("ddr/controls/infoDisabled.png"),
				ImageUtils.getImage("ddr/controls/info.png"),
				ImageUtils.getImage("ddr/controls/infoHover.png"),
				ImageUtils.getImage("ddr/controls/infoReact.png"),
				ImageUtils.getImage("ddr/controls/infoActive.png"));
		// Spans the last three columns and is right-aligned with a 10-pixel indent.
		GridData infoButtonGD = new GridData(SWT.NONE, SWT.NONE, false, false, 3, 1);
		infoButtonGD.horizontalAlignment = SWT.RIGHT;
		infoButtonGD.verticalAlignment = SWT.CENTER;
		infoButtonGD.horizontalIndent = 10;
		infoButton.getControl().setLayoutData(infoButtonGD);
		if (showToolTips) {
			infoButton.getControl().setToolTipText("Click for info");
		} else {
			infoButton.getControl().setToolTipText(null);
		}
		
		// Runs on each toggle: dismissPanels comes first so both branches start with no panel, and
		// resetButtons clears every button before this one is reselected, keeping at most one
		// selected.
		scheduleConfigButton.addObserver(new Observer(){
			@Override
			public void update(Observable o, Object arg) {
				dismissPanels();
				if (scheduleConfigButton.getSelection()) {
					resetButtons();
					scheduleConfigButton.setSelection(true);
					// A fresh SchedulePanel is built on each open, since the previous one was
					// disposed just above.
					schedulePanel = new SchedulePanel(gui, SWT.NO_FOCUS, applicationControl);
					GridData schedulePanelGD = new GridData(SWT.FILL, SWT.FILL, true, true, 7, 1);
					schedulePanel.setLayoutData(schedulePanelGD);
					configurationStarted();
				} else {
					configurationComplete();
				}
			}
		});	
		
		topicsButton.addObserver(new Observer(){
			@Override
			public void update(Observable o, Object arg) {
				dismissPanels();
				if (topicsButton.getSelection()) {
					resetButtons();
					topicsButton.setSelection(true);
					topicsPanel = new TopicPanel(gui, SWT.NONE, applicationControl);
					GridData topicPanelGD = new GridData(SWT.FILL, SWT.FILL, true, true, 7, 1);
					topicsPanel.setLayoutData(topicPanelGD);
					configurationStarted();
					// Layout, update and redraw are forced so the new topic panel is painted
					// before updateTopics runs under the busy indicator.
					layout();
					ConfigurationPanel.this.update();
					redraw();
					// The overridden setEnabled greys the child panels while recording or replay
					// is active.
					ConfigurationPanel.this.setEnabled(!applicationControl.isRecordingActive() && !applicationControl.isReplayActive());
					Runnable topicUpdater = new Runnable() {
						@Override
						public void run() {
							topicsPanel.updateTopics();
						}
					};
					// BusyIndicator.showWhile runs the updater synchronously on the UI thread
					// while showing a busy cursor.
					BusyIndicator.showWhile(getDisplay(), topicUpdater);
				} else {
					configurationComplete();
				}
			}
		});	
		
		settingsButton.addObserver(new Observer(){
			@Override
			public void update(Observable o, Object arg) {
				dismissPanels();
				if (settingsButton.getSelection()) {
					resetButtons();
					settingsButton.setSelection(true);
					// showSettingPanels builds the recording and replay panels and already applies
					// the open height itself.
					showSettingPanels();
					configurationStarted();
					// Applied after the panels exist, so the freshly created ones are disabled
					// during an active recording or replay.
					ConfigurationPanel.this.setEnabled(!applicationControl.isRecordingActive() && !applicationControl.isReplayActive());
				} else {
					configurationComplete();
				}
			}
		});
		
		infoButton.addObserver(new Observer(){
			@Override
			public void update(Observable o, Object arg) {
				dismissPanels();
				if (infoButton.getSelection()) {
					resetButtons();
					infoButton.setSelection(true);
					infoPanel = new InfoPanel(gui, SWT.NO_FOCUS);
					GridData infoPanelGD = new GridData(SWT.FILL, SWT.FILL, true, true, 7, 1);
					infoPanel.setLayoutData(infoPanelGD);
					configurationStarted();
				} else {
					configurationComplete();
				}
			}
		});	
	}
	
	/**
	 * Disposes the five settings-related panels and rebuilds them through showSettingPanels, which
	 * reads the current Settings flags to choose plain or advanced variants; topic, schedule and
	 * info panels are left untouched.
	 */
	public void updateSettingPanels() {
		
		if (settingsPanel != null && !settingsPanel.isDisposed()) {
			settingsPanel.dispose();
		}
		if (replayConfigurationPanel != null && !replayConfigurationPanel.isDisposed()) {
			replayConfigurationPanel.dispose();
		}
		if (recordingConfigurationPanel != null && !recordingConfigurationPanel.isDisposed()) {
			recordingConfigurationPanel.dispose();
		}
		if (replayConfigurationPanelAdvanced != null && !replayConfigurationPanelAdvanced.isDisposed()) {
			replayConfigurationPanelAdvanced.dispose();
		}
		if (recordingConfigurationPanelAdvanced != null && !recordingConfigurationPanelAdvanced.isDisposed()) {
			recordingConfigurationPanelAdvanced.dispose();
		}

		showSettingPanels();
	}
	
	private void showSettingPanels() {
		// Reset first so the extra heights do not pile up across calls; with both advanced
		// variants the target becomes baseOpenHeight + 38.
		highEnough = baseOpenHeight;
		if (Settings.instance().isRecordingConfiguredFromFile()) {
			recordingConfigurationPanelAdvanced = 
				new RecordingConfigurationPanelAdvanced(gui, SWT.NONE, applicationControl.getRecordingServiceControl());
			GridData recordingConfigurationPanelAdvanedGD = new GridData(SWT.FILL, SWT.FILL, true, true, 7, 1);
			recordingConfigurationPanelAdvanced.setLayoutData(recordingConfigurationPanelAdvanedGD);
			highEnough += 20;
		} else {
			recordingConfigurationPanel = 
				new RecordingConfigurationPanel(gui, SWT.NONE, applicationControl.getRecordingServiceControl());
			GridData recordingConfigurationPanelGD = new GridData(SWT.FILL, SWT.FILL, true, true, 7, 1);
			recordingConfigurationPanel.setLayoutData(recordingConfigurationPanelGD);
		}
		if (Settings.instance().isPlaybackConfiguredFromFile()) {
			replayConfigurationPanelAdvanced = 
				new ReplayConfigurationPanelAdvanced(gui, SWT.NONE, applicationControl.getReplayServiceControl());
			GridData replayConfigurationPanelAdvancedGD = new GridData(SWT.FILL, SWT.FILL, true, true, 7, 1);
			replayConfigurationPanelAdvanced.setLayoutData(replayConfigurationPanelAdvancedGD);
			highEnough += 18;
		} else {
			replayConfigurationPanel = 
				new ReplayConfigurationPanel(gui, SWT.NONE, applicationControl.getReplayServiceControl());
			GridData replayConfigurationPanelGD = new GridData(SWT.FILL, SWT.FILL, true, true, 7, 1);
			replayConfigurationPanel.setLayoutData(replayConfigurationPanelGD);
		}
		
		configurationStarted();
	}
	
	/**
	 * Does not call super, so the composite and its buttons stay enabled; only the child panels
	 * that exist and are not disposed are switched.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		if (recordingConfigurationPanel != null && !recordingConfigurationPanel.isDisposed()) {
			recordingConfigurationPanel.setEnabled(enabled);
		}
		if (replayConfigurationPanel != null && !replayConfigurationPanel.isDisposed()) {
			replayConfigurationPanel.setEnabled(enabled);
		}
		if (recordingConfigurationPanelAdvanced != null && !recordingConfigurationPanelAdvanced.isDisposed()) {
			recordingConfigurationPanelAdvanced.setEnabled(enabled);
		}
		if (replayConfigurationPanelAdvanced != null && !replayConfigurationPanelAdvanced.isDisposed()) {
			replayConfigurationPanelAdvanced.setEnabled(enabled);
		}
		if (settingsPanel != null && !settingsPanel.isDisposed()) {
			settingsPanel.setEnabled(enabled);
		}
		if (topicsPanel != null && !topicsPanel.isDisposed()) {
			topicsPanel.setEnabled(enabled);
		}
	}
	
	/**
	 * Clears all four toggles; callers reselect the one that was pressed right after.
	 */
	private void resetButtons() {
		settingsButton.setSelection(false);
		infoButton.setSelection(false);
		scheduleConfigButton.setSelection(false);
		topicsButton.setSelection(false);
	}
	
	/**
	 * Disposes every kind of panel this class creates, so opening any button starts from an empty
	 * area below the strip.
	 */
	private void dismissPanels() {
		if (settingsPanel != null && !settingsPanel.isDisposed()) {
			settingsPanel.dispose();
		}
		if (replayConfigurationPanel != null && !replayConfigurationPanel.isDisposed()) {
			replayConfigurationPanel.dispose();
		} 
		if (recordingConfigurationPanel != null && !recordingConfigurationPanel.isDisposed()) {
			recordingConfigurationPanel.dispose();
		} 
		if (replayConfigurationPanelAdvanced != null && !replayConfigurationPanelAdvanced.isDisposed()) {
			replayConfigurationPanelAdvanced.dispose();
		} 
		if (recordingConfigurationPanelAdvanced != null && !recordingConfigurationPanelAdvanced.isDisposed()) {
			recordingConfigurationPanelAdvanced.dispose();
		}
		if (topicsPanel != null && !topicsPanel.isDisposed()) {
			topicsPanel.dispose();
		} 
		if (schedulePanel != null && !schedulePanel.isDisposed()) {
			schedulePanel.dispose();
		} 
		if (infoPanel != null && !infoPanel.isDisposed()) {
			infoPanel.dispose();
		} 
	}
	
	/**
	 * Keeps the grandparent's width and sets its height to max(userDefinedHeight, highEnough):
	 * with 0 and 500 it becomes 500, and after the user left it at 600 it reopens at 600.
	 */
	public void configurationStarted() {
		gui.getParent().getParent().setSize(gui.getParent().getParent().getSize().x, Math.max(userDefinedHeight, highEnough));
		gui.layout(true);
		gui.getParent().redraw();
	}
	
	public void configurationComplete() {
		// Stores the height before shrinking so the next configurationStarted can restore the size
		// the user chose.
		userDefinedHeight = gui.getParent().getParent().getSize().y;
		// Raises baseHeight to the grandparent's preferred height when that is larger, so the
		// closed strip never ends up smaller than its contents need.
		baseHeight  = Math.max(baseHeight, gui.getParent().getParent().computeSize(SWT.DEFAULT, SWT.DEFAULT, true).y);
		gui.getParent().getParent().setSize(gui.getParent().getParent().getSize().x, baseHeight);
		gui.layout(true);
	}

	/**
	 * May return null before the topics button is first used, or a disposed panel after it was
	 * dismissed.
	 */
	public TopicPanel getTopicsPanel() {
		return topicsPanel;
	}

	/**
	 * The disposal check keeps calls that arrive after the widget is gone from failing.
	 */
	public void setNoticeVisible(boolean visible) {
		if (!noticeLabel.isDisposed()) {
			noticeLabel.setVisible(visible);
		}
	}
	
}
