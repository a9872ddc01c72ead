/*
 * Builds an SWT panel where the user picks a scheduled action (stop, record or replay) with a
 * start date and time and, for record and replay, an optional stop date and time. The constructor
 * fills the controls from the Scheduler held by ApplicationControl, then adds listeners that write
 * each change straight back into that Scheduler. After a change, updateAvailableComponents shows
 * only the controls that fit the action. validateSchedule then puts a single message in the
 * warning label, judged mostly from the Scheduler's state rather than from the widgets.
 */
package com.lornevex.tools.ddr.scheduler;

import com.lornevex.tools.common.Colors;
import com.lornevex.tools.common.Fonts;
import com.lornevex.tools.common.ImageUtils;
import com.lornevex.tools.ddr.control.ApplicationControl;

import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class SchedulePanel extends Composite
{
	private static final Logger logger = Logger.getLogger(SchedulePanel.class);
	
		
	/**
	 * Time pickers supply hours and minutes and calendar pickers supply the day; getSelectedDate
	 * joins one of each into the Date sent to the Scheduler, so start and stop each use a pair.
	 */
	private DateTime startingTime;
	private DateTime startingDate;
	private DateTime stoppingTime; 
	private DateTime stoppingDate;
	private Combo actionCombo;
	private Button deactivateCheckButton;
	private Label stopLabel;
	private Label stopAtLabel;
	
	/**
	 * Holds the schedule itself; the widgets mirror it, and validateSchedule reads dates and flags
	 * from it rather than from the pickers.
	 */
	private Scheduler scheduler;
	
	/**
	 * Shows at most one message, chosen by validateSchedule, and is hidden when no check matches.
	 */
	private Label warningLabel;
	private ApplicationControl applicationControl;

	private Label startAtLabel;

	public SchedulePanel(Composite parent, int style, ApplicationControl applicationControl)
	{
		// DOUBLE_BUFFERED is added to whatever style the caller passes, so painting over the
		// background image is double buffered.
		super(parent, style | SWT.DOUBLE_BUFFERED);	
		
		this.applicationControl = applicationControl;
		scheduler = applicationControl.getScheduler();
		
		// create the layout for the panel
		GridLayout gridLayout = new GridLayout(11, false);
		gridLayout.marginLeft = 20;
		gridLayout.marginRight = 10;
		gridLayout.marginHeight = 15;
		gridLayout.verticalSpacing = 20;
		gridLayout.horizontalSpacing = 10;
		// Every row below fills exactly the 11 columns, e.g. the second row is combo 2 + at 1 +
		// time 1 + spacer 2 + checkbox 1 + Ends 2 + at 1 + time 1 = 11; changing a span pushes
		// later widgets onto the wrong row.
		setLayout(gridLayout);
		setBackgroundImage(ImageUtils.getImage("ddr/backgrounds/backgroundSchedule.png"));
		// INHERIT_DEFAULT lets child controls without their own background draw the panel's image
		// behind them.
		setBackgroundMode(SWT.INHERIT_DEFAULT);
		
		
		// the title
		Label titleLabel = new Label(this, SWT.NONE);
		titleLabel.setText("Activity Schedule");
		titleLabel.setForeground(Colors.labelColor);
		titleLabel.setFont(Fonts.getTitleFont(getDisplay()));
		// The title takes 5 columns and the warning label the other 6, completing the first row.
		GridData titleLabelGD = new GridData(SWT.NONE, SWT.NONE, false, false, 5, 1);
		titleLabel.setLayoutData(titleLabelGD);
		
		warningLabel = new Label(this, SWT.NONE);
		warningLabel.setForeground(new Color(null, 0, 0, 0));
		warningLabel.setFont(Fonts.getWarningFont(getDisplay()));
		warningLabel.setAlignment(SWT.CENTER);
		GridData warningLabelGD;
			warningLabelGD = new GridData(SWT.FILL, SWT.NONE, true, false, 6, 1);
			// The hint gives the label a preferred width of 350 pixels even while its text is
			// still empty.
			warningLabelGD.widthHint = 350;
		warningLabel.setLayoutData(warningLabelGD);	
		// Stays hidden until validateSchedule picks a message.
		warningLabel.setVisible(false);
		
		actionCombo = new Combo(this, SWT.READ_ONLY);
		actionCombo.setFont(Fonts.getTextFont(getDisplay()));
		// These strings are also what the Scheduler stores; "select..." means nothing scheduled,
		// and later substring tests ("stop", "lay", "ecord") rely on these exact words.
		String[] actions = {"select...", "stop", "record", "replay"};
		actionCombo.setItems(actions);
		actionCombo.select(0);
		GridData actionComboGD = new GridData(SWT.NONE, SWT.NONE, false, false, 2, 1);
		actionCombo.setLayoutData(actionComboGD);
		actionCombo.pack();
		// Restores the Scheduler's stored action, which starts as "select..." so the first item
		// stays chosen.
		if (scheduler != null && scheduler.getScheduledAction() != null)
			actionCombo.setText(scheduler.getScheduledAction());


		
		startAtLabel = new Label(this, SWT.NONE);
		startAtLabel.setFont(Fonts.getTextFont(getDisplay()));
		startAtLabel.setForeground(new Color(null, 220, 220, 220));
		startAtLabel.setFont(Fonts.getTextFont(getDisplay()));
		startAtLabel.setText(" at ");
		GridData atLabelGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
		startAtLabel.setLayoutData(atLabelGD);

		startingTime = new DateTime(this, SWT.TIME | SWT.SHORT | SWT.BORDER);
		startingTime.setFont(Fonts.getTextFont(getDisplay()));
		GridData startingTimeGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
		startingTime.setLayoutData(startingTimeGD);
		// Only hours and minutes are copied from the stored start; without one the control keeps
		// its own initial value.
		if (scheduler != null && scheduler.getScheduledStartTime() != null){
			Date scheduledStartTime = scheduler.getScheduledStartTime();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(scheduledStartTime);
			startingTime.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), 0);
		}
		
		// Empty 2-column spacer whose 120-pixel indent pushes the stop controls to the right of
		// the start controls.
		Label indentLabel = new Label(this, SWT.NONE);
		indentLabel.setFont(Fonts.getTextFont(getDisplay()));
		GridData indentLabelGD = new GridData(SWT.FILL, SWT.NONE, false, false, 2, 1);
		indentLabelGD.horizontalIndent = 120;
		indentLabel.setLayoutData(indentLabelGD);
		
	
		

		// Mirrors Scheduler.isStopEnabled and writes back through setStopEnabled.
		deactivateCheckButton = new Button(this, SWT.CHECK | SWT.NO_FOCUS);
		GridData deactivateCheckButtonGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
		deactivateCheckButton.setLayoutData(deactivateCheckButtonGD);
		if (scheduler != null)
			deactivateCheckButton.setSelection(scheduler.isStopEnabled());
	    
		stopLabel = new Label(this, SWT.NONE);
		stopLabel.setFont(Fonts.getTextFont(getDisplay()));
		stopLabel.setForeground(new Color(null, 220, 220, 220));
		stopLabel.setForeground(Colors.labelColor);
		stopLabel.setFont(Fonts.getTextFont(getDisplay()));
		stopLabel.setText("Ends");
		GridData stopLabelGD = new GridData(SWT.NONE, SWT.NONE, false, false, 2, 1);
		stopLabel.setLayoutData(stopLabelGD);
		
		stopAtLabel = new Label(this, SWT.NONE);
		stopAtLabel.setFont(Fonts.getTextFont(getDisplay()));
		stopAtLabel.setForeground(new Color(null, 220, 220, 220));
		stopAtLabel.setForeground(Colors.labelColor);
		stopAtLabel.setFont(Fonts.getTextFont(getDisplay()));
		stopAtLabel.setText(" at ");
		GridData stopAtLabelGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
		stopAtLabel.setLayoutData(stopAtLabelGD);
		
		stoppingTime = new DateTime(this, SWT.TIME | SWT.SHORT | SWT.BORDER);
		stoppingTime.setFont(Fonts.getTextFont(getDisplay()));
		GridData stoppingTimeGD = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
		stoppingTime.setLayoutData(stoppingTimeGD);
		// As for the start time, only hours and minutes of the stored stop are shown.
		if (scheduler != null && scheduler.getScheduledStopTime() != null){
			Date scheduledStopTime = scheduler.getScheduledStopTime();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(scheduledStopTime);
			stoppingTime.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), 0);
		}

		Label indentLabel2 = new Label(this, SWT.NONE);
		GridData indentLabel2GD = new GridData(SWT.FILL, SWT.NONE, false, false, 2, 1);
		indentLabel2.setLayoutData(indentLabel2GD);
		

		
		

		// Third row: spacer 2 + start date 3 + spacer 2 + stop date 4 = 11 columns; END alignment
		// pulls the start calendar to the right edge of its cells.
		startingDate = new DateTime(this, SWT.CALENDAR | SWT.BORDER);
		startingDate.setFont(Fonts.getTextFont(getDisplay()));
		GridData startingDateGD = new GridData(SWT.NONE, SWT.NONE, false, false, 3, 1);
		startingDateGD.horizontalAlignment = SWT.END;
		startingDate.setLayoutData(startingDateGD);
		// Year, month and day come from the same stored start Date as the time above; Calendar and
		// DateTime both count months from 0, so MONTH passes across unchanged.
		if (scheduler != null && scheduler.getScheduledStartTime() != null) {
			Date scheduledStartDate = scheduler.getScheduledStartTime();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(scheduledStartDate);
			startingDate.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		}

		Label indentLabel3 = new Label(this, SWT.NONE);
		GridData indentLabel3GD = new GridData(SWT.FILL, SWT.NONE, false, false, 2, 1);
		indentLabel3.setLayoutData(indentLabel3GD);

		stoppingDate = new DateTime(this, SWT.CALENDAR | SWT.BORDER);
		stoppingDate.setFont(Fonts.getTextFont(getDisplay()));
		GridData stoppingDateGD = new GridData(SWT.NONE, SWT.NONE, false, false, 4, 1);
		stoppingDate.setLayoutData(stoppingDateGD);
		if (scheduler != null && scheduler.getScheduledStopTime() != null) {
			Date scheduledStopDate = scheduler.getScheduledStopTime();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(scheduledStopDate);
			stoppingDate.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		}

		
		// Runs once before listeners exist so initial visibility and warning match the restored
		// schedule; updateAvailableComponents already ends with validateSchedule, so the next call
		// repeats the same check.
		updateAvailableComponents();
		validateSchedule();
		
		
		// add listeners
		actionCombo.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				action();
			}
			
			public void widgetDefaultSelected(SelectionEvent e)
			{
				action();
			}
			
			// Choosing "record" first asks ApplicationControl; on refusal the combo reverts to the
			// Scheduler's action and nothing is stored. Otherwise the Scheduler takes the new
			// action, which re-arms its timers, and the controls and warning are refreshed.
			private void action() {
				if (actionCombo.getText().equals("record")) {
					if (applicationControl.checkIfOkToRecordOverFile() == false) {
						actionCombo.setText(scheduler.getScheduledAction());
						return;
					}
				}
				scheduler.setScheduledAction(actionCombo.getText());
				updateAvailableComponents();
				validateSchedule();
			}
		});
		
		startingTime.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Both start pickers send the combined date; the Scheduler ignores a Date equal to
				// the one it holds.
				scheduler.setStartTimerDate(getSelectedDate(startingTime, startingDate));
				validateSchedule();
			}
			
			public void widgetDefaultSelected(SelectionEvent e)
			{
				scheduler.setStartTimerDate(getSelectedDate(startingTime, startingDate));
				validateSchedule();
			}
		});
		
		startingDate.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				scheduler.setStartTimerDate(getSelectedDate(startingTime, startingDate));
				validateSchedule();
			}
			
			public void widgetDefaultSelected(SelectionEvent e)
			{
				scheduler.setStartTimerDate(getSelectedDate(startingTime, startingDate));
				validateSchedule();
			}
		});
		
		
		deactivateCheckButton.addSelectionListener(new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Enabling arms the stop timer at once from the stored stop date; disabling
				// cancels it.
				scheduler.setStopEnabled(deactivateCheckButton.getSelection());
				validateSchedule();
			}
			
			public void widgetDefaultSelected(SelectionEvent e)
			{
				scheduler.setStopEnabled(deactivateCheckButton.getSelection());
				validateSchedule();
			}
		});

		
		stoppingTime.addSelectionListener(new SelectionListener()
		{
			
			public void widgetSelected(SelectionEvent e)
			{
				// Both stop pickers send the combined stop date; the Scheduler re-arms only while
				// stopping is enabled.
				scheduler.setStopTimerDate(getSelectedDate(stoppingTime, stoppingDate));
				validateSchedule();
			}
			
			public void widgetDefaultSelected(SelectionEvent e)
			{
				scheduler.setStopTimerDate(getSelectedDate(stoppingTime, stoppingDate));
				validateSchedule();
			}
		});
		
		stoppingDate.addSelectionListener(new SelectionListener()
		{
			
			public void widgetSelected(SelectionEvent e)
			{
				scheduler.setStopTimerDate(getSelectedDate(stoppingTime, stoppingDate));
				validateSchedule();
			}
			
			public void widgetDefaultSelected(SelectionEvent e)
			{
				scheduler.setStopTimerDate(getSelectedDate(stoppingTime, stoppingDate));
				validateSchedule();
			}
		});
		
	}

	/**
	 * Checks run in priority order and the first match wins: nothing scheduled, start not in the
	 * future, stop missing or before start, record overwrite, replay of an empty recording.
	 * Example: action "record", start tomorrow at 10:00, stop enabled at 09:00 that day fails the
	 * third check, so the overwrite warning waits until the stop time is moved past the start.
	 */
	private void validateSchedule() {
		
		
		// Returning here skips every later check.
		if (scheduler.isStartEnabled() == false) {
			
			warningLabel.setText("No activity scheduled");
			warningLabel.setBackground(Colors.infoBackgroundColor);
			warningLabel.setVisible(true);
			return;
			
		} else if (scheduler.isStartEnabled() == true 
				&& (scheduler.getScheduledStartTime() == null 
						|| scheduler.getScheduledStartTime().before(Calendar.getInstance().getTime()))){
			
			warningLabel.setText("Scheduled time needs to be in the future.");
			warningLabel.setBackground(Colors.noticeBackgroundColor);
			warningLabel.setVisible(true);
			
		} else if (scheduler.isStopEnabled() == true
				&& (scheduler.getScheduledStartTime() == null 
						|| scheduler.getScheduledStopTime() == null 
						|| scheduler.getScheduledStopTime().before(scheduler.getScheduledStartTime()))) {
			
			// A missing start or stop date is reported the same way as a stop before the start.
			warningLabel.setText("Scheduled to stop before starting time.");
			warningLabel.setBackground(Colors.noticeBackgroundColor);
			warningLabel.setVisible(true);
			
		} else if (actionCombo.getText().contains("ecord")) {
			
			// Matches "record" by substring, so this shows whenever recording is chosen and the
			// dates pass the checks above.
			warningLabel.setText("Existing file content will be erased!");
			warningLabel.setBackground(Colors.warningBackgroundColor);
			warningLabel.setVisible(true);
			
		} else if (actionCombo.getText().contains("lay") && applicationControl.getRecordingManagement().isEmpty()) {
			
			// Matches "replay"; shown only when ApplicationControl's recording management reports
			// it is empty.
			warningLabel.setText("File is empty, nothing to replay.");
			warningLabel.setBackground(Colors.noticeBackgroundColor);
			warningLabel.setVisible(true);
			
		} else {
			
			warningLabel.setVisible(false);
			
		}
	}
	
	// this method enables controls that make sense for the selected action
	public void updateAvailableComponents() {
		
		// get the current selection
		String selection = actionCombo.getText();
		logger.debug("selection: " + selection);
		
		// Three layouts: "stop" shows only the start label and pickers; "record" and "replay" also
		// show the stop checkbox, labels and pickers; anything else, such as "select...", hides
		// all of them. The checkbox is disabled whenever it is hidden.
		if (selection.contains("stop")) {
			
			startAtLabel.setVisible(true);
			startingTime.setVisible(true);
			startingDate.setVisible(true);
			
			deactivateCheckButton.setEnabled(false);
			deactivateCheckButton.setVisible(false);
			stoppingDate.setVisible(false);
			stoppingTime.setVisible(false);
			
			stopLabel.setVisible(false);
			stopAtLabel.setVisible(false);
			
		} else if (selection.contains("lay") || selection.contains("ecord")) {
			
			startAtLabel.setVisible(true);
			startingTime.setVisible(true);
			startingDate.setVisible(true);
			
			deactivateCheckButton.setEnabled(true);
			deactivateCheckButton.setVisible(true);
			stoppingDate.setVisible(true);
			stoppingTime.setVisible(true);
			
			stopLabel.setVisible(true);
			stopAtLabel.setVisible(true);
			
		} else {
			
			startAtLabel.setVisible(false);
			startingTime.setVisible(false);
			startingDate.setVisible(false);
			
			deactivateCheckButton.setEnabled(false);
			deactivateCheckButton.setVisible(false);
			stoppingDate.setVisible(false);
			stoppingTime.setVisible(false);
			
			stopLabel.setVisible(false);
			stopAtLabel.setVisible(false);
			
		}
		
		// Ends by refreshing the warning, so each caller gets both updates.
		validateSchedule();
	}

	/**
	 * Takes year, month and day from the calendar picker and hours and minutes from the time
	 * picker, with seconds 0, in the default time zone. Milliseconds are not set and keep their
	 * value from the current moment. Example: a picked day with 09:30 in the time picker gives
	 * 09:30:00 on that day.
	 */
	private Date getSelectedDate (DateTime timeControl, DateTime dateControl) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(dateControl.getYear(), dateControl.getMonth(), dateControl.getDay(), timeControl.getHours(), timeControl.getMinutes(), 0);
		return calendar.getTime();
	}
	
	/**
	 * Stand-alone launch that opens the panel in its own shell and runs the SWT event loop until
	 * the shell is closed.
	 */
	public static void main(String[] args)
	{
		logger.debug("Record and Replay Composite test");
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText("RTI DDR Schedule");
		GridLayout shellGridLayout = new GridLayout(1, false);
		shellGridLayout.horizontalSpacing = 0;
		shellGridLayout.verticalSpacing = 0;
		shellGridLayout.marginHeight = 0;
		shellGridLayout.marginWidth = 0;
		shell.setLayout(shellGridLayout);
		
		SchedulePanel schedulePanel = new SchedulePanel(shell, SWT.NONE, null);
		GridData schedulePanelGD = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		schedulePanel.setLayoutData(schedulePanelGD);
		
		
		shell.setSize(750, 400);
		shell.pack();
		shell.open();
		// Dispatches pending events and sleeps when there are none, until the shell is disposed,
		// then releases the Display.
		while (!shell.isDisposed())
		{
		      if (!display.readAndDispatch())
		      {
		    	  display.sleep();
		      }
		}
		display.dispose();
	}
	
	
}
