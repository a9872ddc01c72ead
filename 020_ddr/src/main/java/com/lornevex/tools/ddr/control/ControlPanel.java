/*
 * Builds the transport-style panel of a recording and replay tool: an LCD readout, six image
 * buttons, a vertical playback-rate slider and a progress bar with start and end limiters. Button
 * presses and slider drags are forwarded to ApplicationControl and to its replay service; the
 * caller pushes state back through setters such as setPlayingState, setProgress, setRate and
 * setTime. Conversions between slider ratios and wall-clock times all use the recording's first
 * timestamp and its length in milliseconds. The state methods keep button selections, slider look,
 * LCD text and tray icon in step with each mode.
 */
package com.lornevex.tools.ddr.control;

import com.lornevex.tools.common.Fonts;
import com.lornevex.tools.common.ImageUtils;
import com.lornevex.tools.common.Settings;
import com.lornevex.tools.common.widgets.ImageButton;
import com.lornevex.tools.common.widgets.ImageSlider;
import com.lornevex.tools.recorder.datamodel.RTITimeStamp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class ControlPanel extends Composite {
	private static final Logger logger=Logger.getLogger(ControlPanel.class);
	
	private Composite controlButtonsPanel;

	private ImageButton recImageButton;
	private ImageButton stopImageButton;
	private ImageButton pauseImageButton;
	private ImageButton stepImageButton;
	private ImageButton playImageButton;
	private ImageButton ffImageButton;
	
	private Label currentTimeLabel;
		
	private ImageSlider progressBar;

	private SimpleDateFormat dateFormat= new SimpleDateFormat("  MM-dd-yyyy  HH:mm:ss.SSS  "); 

	private ApplicationControl applicationControl;
	
	private Label startTimeLabel;
	private Label endTimeLabel;
	/**
	 * Holds the last text sent to the LCD state line; starting as an empty string lets
	 * setTimeDisplayMsg compare against it from the first call.
	 */
	private String displayText="";
	@SuppressWarnings("unused")
	private String displayCurrentTime="";
	private boolean showToolTips=true;
	private LCDDisplay lcd;
	private ImageSlider rateScale;
	/**
	 * Playback rate and pause state captured when the fast-forward button is pressed, so they can
	 * be restored on release.
	 */
	protected double currentRateMemory;
	protected boolean currentPauseStateMemory;
	/**
	 * True only between a mouse-down and mouse-up on the rate slider; while set, setRate ignores
	 * rates pushed from outside so the LCD shows the value under the user's knob.
	 */
	private boolean draggingSpeedKnob=false;
	
	public ControlPanel(Composite parent, int style, ApplicationControl applicationControl) {
		super(parent, style|SWT.DOUBLE_BUFFERED);
		this.applicationControl=applicationControl;

		// Five columns: the two left spacers, the rate slider and the right spacer each span two
		// rows, so on the second row the buttons panel falls into the middle column under the LCD;
		// the third row holds start label, a three-column progress bar and end label.
		GridLayout gridLayout=new GridLayout(5, false);
		gridLayout.marginWidth=10;
		gridLayout.marginTop=0;

		gridLayout.verticalSpacing=2;
		gridLayout.horizontalSpacing=5;	
		
		setLayout(gridLayout);

		new SimpleDateFormat("\n MM-dd-yyyy  HH:mm:ss.SSS  ");
		Calendar calendar=Calendar.getInstance();
		
		//dummy label
		Label dummyleft=new Label(this, SWT.NONE);
		GridData dummyleftGD=new GridData(SWT.FILL, SWT.FILL, false, true, 1, 2);
		dummyleft.setLayoutData(dummyleftGD);
		
		//dummy
		Label dummyleft2=new Label(this, SWT.NONE);
		GridData dummyleft2GD=new GridData(SWT.FILL, SWT.FILL, true, true, 1, 2);
		dummyleft2GD.heightHint=100;
		dummyleft2GD.widthHint=20;
		dummyleft2.setLayoutData(dummyleft2GD);
		
		
		//LCD
		lcd=new LCDDisplay(this, SWT.NO_FOCUS);
		lcd.setStateText("initializing...");
		GridData lcdGD=new GridData(SWT.NONE, SWT.FILL, false, true, 1, 1);		
		lcdGD.widthHint=362;
		lcdGD.heightHint=82;
		lcdGD.horizontalAlignment=SWT.CENTER;
		lcd.setLayoutData(lcdGD);

		
		//rate scale
		rateScale=new ImageSlider(this, SWT.VERTICAL);
		GridData rateScaleGD=new GridData(SWT.FILL, SWT.FILL, true, true, 1, 2);
		rateScaleGD.horizontalAlignment=SWT.LEFT;
		rateScale.setLayoutData(rateScaleGD);
		rateScale.setLimitersVisible(false);
		rateScaleGD.heightHint=100;
		rateScaleGD.widthHint=20;
		rateScale.setVisible(false);
		
		// Maps slider progress p in 0..1 to a rate of 10^(6*(p-0.5)): p=0 gives 0.001, p=0.5 gives
		// 1 and p=1 gives 1000. During a drag only the LCD is updated; the rate is not yet sent to
		// the replay service.
		rateScale.addListener(SWT.MouseMove, new Listener(){
			@Override
			public void handleEvent(Event event) {
				double rate=Math.pow(10., 6*(rateScale.getProgress()-.5));
				if(draggingSpeedKnob){
					setRateLcd(rate);
				}
			}});
		
		rateScale.addListener(SWT.MouseDown, new Listener(){
			@Override
			public void handleEvent(Event event) {
				draggingSpeedKnob=true;
				
			}});
		
		// Commits the rate on release, recomputed from the final knob position; the replay service
		// is optional here, so a null one only skips the set.
		rateScale.addListener(SWT.MouseUp, new Listener(){
			@Override
			public void handleEvent(Event event) {
				final double rate=Math.pow(10., 6*(rateScale.getProgress()-.5));
				setRateLcd(rate);
				draggingSpeedKnob=false;
				logger.info( " Speed set to: "+rate);
				if(applicationControl.getReplayServiceControl()!=null){
					applicationControl.getReplayServiceControl().setPlaybackRate(rate);				
				}
				
			}});
		
		
		//dummy label
		Label dummyRight2=new Label(this, SWT.NONE);
		GridData dummyRight2GD=new GridData(SWT.FILL, SWT.FILL, false, true, 1, 2);
		dummyRight2.setLayoutData(dummyRight2GD);
		
		
		//Buttons panel
		controlButtonsPanel=new Composite(this, SWT.NO_FOCUS){
			// Disabling the buttons panel hides every child button and shows a dark background
			// image instead; re-enabling makes the buttons visible again but leaves the background
			// image as it was.
			@Override
			public void setEnabled(boolean enabled) {
				super.setEnabled(enabled);
				for (Control control : getChildren()) {
					control.setVisible(enabled);
				}
				if(!enabled){
					setBackgroundImage(ImageUtils.getImage("darkButtons.png"));
				}
			}
		};
		
		
		// Six equal-width columns with no spacing, one per button; all buttons share the same
		// 60x40 GridData.
		GridLayout buttonsPanelLayout=new GridLayout(6, true);
		buttonsPanelLayout.marginHeight=10;
		buttonsPanelLayout.marginWidth=0;
		buttonsPanelLayout.verticalSpacing=0;
		buttonsPanelLayout.horizontalSpacing=0;
		controlButtonsPanel.setLayout(buttonsPanelLayout);
		controlButtonsPanel.setBackground(new Color(null, 0, 0, 0));
		GridData gridData=new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1); 

		gridData.widthHint=60;
		gridData.heightHint=40;
		recImageButton=new ImageButton(controlButtonsPanel, 
				SWT.NO_FOCUS|SWT.TOGGLE, true,
				ImageUtils.getImage("ddr/controls/recDisabled.jpg"),
				ImageUtils.getImage("ddr/controls/rec.jpg"),
				ImageUtils.getImage("ddr/controls/recHover.jpg"),
				ImageUtils.getImage("ddr/controls/recReact.jpg"),
				ImageUtils.getImage("ddr/controls/recActive.jpg"));
		recImageButton.getControl().setLayoutData(gridData);

		recImageButton.addObserver(new Observer(){
			@Override
			public void update(Observable arg0, Object arg1) {
				applicationControl.record();	
			}
		});
		
		stopImageButton=new ImageButton(controlButtonsPanel, 
				SWT.NO_FOCUS|SWT.PUSH, false,
				ImageUtils.getImage("ddr/controls/stopDisabled.jpg"),
				ImageUtils.getImage("ddr/controls/stop.jpg"),
				ImageUtils.getImage("ddr/controls/stopHover.jpg"),
				ImageUtils.getImage("ddr/controls/stopReact.jpg"),
				ImageUtils.getImage("ddr/controls/stopActive.jpg"));
		stopImageButton.getControl().setLayoutData(gridData);
		stopImageButton.addObserver(new Observer(){
					@Override
					public void update(Observable arg0, Object arg1) {
						applicationControl.stop();
					}});
		
		pauseImageButton=new ImageButton(controlButtonsPanel, 
				SWT.NO_FOCUS|SWT.TOGGLE, false,
				ImageUtils.getImage("ddr/controls/pauseDisabled.jpg"),
				ImageUtils.getImage("ddr/controls/pause.jpg"),
				ImageUtils.getImage("ddr/controls/pauseHover.jpg"),
				ImageUtils.getImage("ddr/controls/pauseReact.jpg"),
				ImageUtils.getImage("ddr/controls/pauseActive.jpg"));
		pauseImageButton.getControl().setLayoutData(gridData);
		pauseImageButton.addObserver(new Observer(){
					@Override
					public void update(Observable arg0, Object arg1) {
						applicationControl.pauseResume();
					}});
		
		
		stepImageButton=new ImageButton(controlButtonsPanel, 
				SWT.NO_FOCUS|SWT.PUSH, false,
				ImageUtils.getImage("ddr/controls/stepDisabled.jpg"),
				ImageUtils.getImage("ddr/controls/step.jpg"),
				ImageUtils.getImage("ddr/controls/stepHover.jpg"),
				ImageUtils.getImage("ddr/controls/stepReact.jpg"),
				ImageUtils.getImage("ddr/controls/stepActive.jpg"));
		stepImageButton.getControl().setLayoutData(gridData);
		stepImageButton.addObserver(new Observer(){
					@Override
					public void update(Observable arg0, Object arg1) {
						applicationControl.playSingleStep();
					}});
		
		playImageButton=new ImageButton(controlButtonsPanel, 
				SWT.NO_FOCUS|SWT.TOGGLE, true,
				ImageUtils.getImage("ddr/controls/playDisabled.jpg"),
				ImageUtils.getImage("ddr/controls/play.jpg"),
				ImageUtils.getImage("ddr/controls/playHover.jpg"),
				ImageUtils.getImage("ddr/controls/playReact.jpg"),
				ImageUtils.getImage("ddr/controls/playActive.jpg"));
		playImageButton.getControl().setLayoutData(gridData);
		// Play clears the fast-forward and pause buttons before asking ApplicationControl to play,
		// so those toggles don't stay lit.
		playImageButton.addObserver(new Observer(){
					@Override
					public void update(Observable arg0, Object arg1) {
						ffImageButton.release();
						pauseImageButton.release();
						applicationControl.play();
					}});
		
		
		ffImageButton=new ImageButton(controlButtonsPanel, 
				SWT.NO_FOCUS|SWT.PUSH, true,
				ImageUtils.getImage("ddr/controls/ffDisabled.jpg"),
				ImageUtils.getImage("ddr/controls/ff.jpg"),
				ImageUtils.getImage("ddr/controls/ffHover.jpg"),
				ImageUtils.getImage("ddr/controls/ffReact.jpg"),
				ImageUtils.getImage("ddr/controls/ffActive.jpg"));
		ffImageButton.getControl().setLayoutData(gridData);
		// Fast-forward acts only while held: the press saves the current rate and pause state and
		// starts a search, the release writes the saved rate back to the service and to the rate
		// slider. If replay was paused before the press, pauseResume is called once on release.
		ffImageButton.getControl().addMouseListener(new MouseListener(){

			@Override
			public void mouseDoubleClick(MouseEvent e) {
				
			}

			@Override
			public void mouseDown(MouseEvent e) {
				currentRateMemory=applicationControl.getReplayServiceControl().getPlaybackRate();
				currentPauseStateMemory=applicationControl.getReplayServiceControl().isReplayPaused();
				applicationControl.search();
			}

			@Override
			public void mouseUp(MouseEvent e) {
				applicationControl.getReplayServiceControl().setPlaybackRate(currentRateMemory);
				setRateScale(currentRateMemory);
				if(currentPauseStateMemory){
					applicationControl.pauseResume();
				}
			}});;
		
		
		
		//control buttons panel
		GridData controlButtonsPanelGD=new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
		controlButtonsPanelGD.widthHint=362;
		controlButtonsPanelGD.heightHint=60;
		controlButtonsPanelGD.horizontalAlignment=SWT.CENTER;
		
		controlButtonsPanel.setLayoutData(controlButtonsPanelGD);
		
		// Paints a dark frame behind the LCD and the buttons panel below it. The LCD bounds are
		// grown by 63 px to cover the buttons, then by a 1 px margin on each side; for an LCD of
		// 362x82 at (x,y) the filled rectangle is (x-1, y-1, 364, 147).
		addPaintListener(new PaintListener(){
			@Override
			public void paintControl(PaintEvent e) {
				GC gc=e.gc;
				Color frameColor= new Color(null, 50, 50, 50);
				gc.setBackground(frameColor);
				int margin=1;
				
				Rectangle area=lcd.getBounds();				
				area.height+=63; //including buttons height
				Rectangle rect= new Rectangle(area.x-margin, area.y-margin, area.width+2*margin, area.height+2*margin);
			
				gc.fillRectangle(rect);
				
			}});
	
		
		startTimeLabel= new Label(this, SWT.NONE);
		if (showToolTips){
			startTimeLabel.setToolTipText("Recording Start Time");
		} else{
			startTimeLabel.setToolTipText(null);
		}
		SimpleDateFormat timeStampsFormat;
		timeStampsFormat=new SimpleDateFormat(" MM-dd-yyyy \n hh:mm:ss.SSS a  ");
		GridData startTimeLabelGD=new GridData(SWT.FILL,SWT.FILL,false, false, 1, 1);
		startTimeLabel.setLayoutData(startTimeLabelGD);
		startTimeLabel.setAlignment(SWT.CENTER);
		startTimeLabelGD.horizontalAlignment=SWT.CENTER;
		startTimeLabel.setForeground(new Color(null, 0,0,0));
		
		startTimeLabel.setFont(Fonts.getSmallTextFont(getDisplay()));
		// Starts with the blank start-time text; no replay limit is set if the replay service does
		// not exist yet.
		setStartTimeDisplay(null);
		
		progressBar=new ImageSlider(this, SWT.NONE);
		// Moving a limiter or the progress selection pushes the new start, end and position times
		// to the replay service through updateLimits.
		progressBar.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event event) {
				updateLimits();
			}});
		
		// A click jumps playback to the time under the pointer: the click point becomes a 0..1
		// ratio, then a date along the recording.
		progressBar.addListener(SWT.MouseDown, new Listener(){
			public void handleEvent(Event event) {
				double ratio=progressBar.calcProgressForLocation(new Point(event.x, event.y));
				applicationControl.getReplayServiceControl().setPlaybackPosition(calcTimeFromRecordingRatio(ratio));
			}});
		
		GridData progressBarGD=new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1);
		progressBarGD.widthHint=480;
		progressBarGD.heightHint=28;
		progressBarGD.minimumWidth=100;
		progressBarGD.verticalAlignment=SWT.CENTER;
		progressBarGD.verticalIndent=5;
		
		progressBar.setLayoutData(progressBarGD);
		progressBar.setKnobVisible(false);
		progressBar.setLimitersVisible(true);		
		
		endTimeLabel= new Label(this, SWT.NONE);
		if (showToolTips){
			endTimeLabel.setToolTipText("Recording End Time");
		} else{
			endTimeLabel.setToolTipText(null);
		}
		endTimeLabel.setFont(Fonts.getSmallTextFont(getDisplay()));
		// Until limits are known, the end label shows the time at which the panel was built.
		endTimeLabel.setText(timeStampsFormat.format(calendar.getTime()));
		GridData endTimeLabelGD=new GridData(SWT.FILL,SWT.FILL,false,false, 1, 1);
		endTimeLabelGD.horizontalAlignment=SWT.CENTER;
		endTimeLabel.setLayoutData(endTimeLabelGD);
		endTimeLabel.setAlignment(SWT.CENTER);
		endTimeLabel.setForeground(new Color(null, 0, 0, 0));
		
		this.layout();
	}
		
	/**
	 * Converts the slider's current progress, start limiter and end limiter from ratios into dates
	 * and hands them to the replay service, then refreshes both labels and the LCD. The elapsed
	 * time shown is start limit minus the recording's first timestamp; if either lookup fails, the
	 * LCD time is cleared and elapsed shows zeros. Nothing happens for an empty recording.
	 */
	public void updateLimits(){
		if(applicationControl.getRecordingManagement().isEmpty()){
			return;
		}
		
		
		applicationControl.getReplayServiceControl().setPlaybackStartPosition(calcTimeFromRecordingRatio(progressBar.getProgress()));
		applicationControl.getReplayServiceControl().setPlaybackStartLimit(calcTimeFromRecordingRatio(progressBar.getStartPosition()));
		applicationControl.getReplayServiceControl().setPlaybackEndLimit(calcTimeFromRecordingRatio(progressBar.getEndPosition()));
		setStartTimeDisplay(calcTimeFromRecordingRatio(progressBar.getStartPosition()));
		setEndTimeDisplay(calcTimeFromRecordingRatio(progressBar.getEndPosition()));
		try {
			long elapsed=applicationControl.getReplayServiceControl().getPlaybackStartLimit().getTime()-
				applicationControl.getRecordingManagement().getFirstTimeStampInRecording().getTime();
			setTime(applicationControl.getReplayServiceControl().getPlaybackStartLimit(), elapsed);
			
		} catch (Exception e) {
			setTime(null, (RTITimeStamp) null);
		}
	}
	
	/**
	 * Limiters are pinned when playback is configured from a file, the recording is empty, or it
	 * is still being analyzed; for file configuration they are also reset.
	 */
	public void updateLimitsPinned(){
		progressBar.setPinLimiters(Settings.instance().isPlaybackConfiguredFromFile()||applicationControl.getRecordingManagement().isEmpty()
				|| applicationControl.getRecordingManagement().isAnalyzing());
		//for configured from file - reset the slider
		if(Settings.instance().isPlaybackConfiguredFromFile()){
			progressBar.resetLimiters();
		}
	}
	
	/**
	 * Returns first timestamp + length * ratio in epoch milliseconds, truncating the fraction;
	 * with a 60000 ms recording and ratio 0.25 the result is first + 15000. Without a first
	 * timestamp the result is 0.
	 */
	private long calcMSTimeFromRecordingRatio(double ratio){
		long recordingLength=applicationControl.getRecordingManagement().getRecodingLengthMS();
		Date firstTimeStampInRecording=applicationControl.getRecordingManagement().getFirstTimeStampInRecording();
		if(firstTimeStampInRecording==null){
			return 0;
		}
		long timeForRatio=(long)(recordingLength*ratio)+firstTimeStampInRecording.getTime();
		return timeForRatio;
	}

	private Date calcTimeFromRecordingRatio(double ratio){
		return new Date(calcMSTimeFromRecordingRatio(ratio));
	}

	
	/**
	 * Inverse of calcMSTimeFromRecordingRatio: (time - first) / length, e.g. first + 15000 in a
	 * 60000 ms recording gives 0.25. Being double division, a zero length yields an infinite or
	 * NaN ratio rather than an exception.
	 */
	private double calcRecordingRatioFromMSTime(long time){
		long recordingLength=applicationControl.getRecordingManagement().getRecodingLengthMS();
		Date firstTimeStampInRecording=applicationControl.getRecordingManagement().getFirstTimeStampInRecording();
		if(firstTimeStampInRecording==null){
			return 0;
		}
		double ratioForTime=(double)(time - firstTimeStampInRecording.getTime())/(double)recordingLength;
		return ratioForTime;
	}

	@SuppressWarnings("unused")
	private double calcTimeFromRecordingRatio(Date time){
		return calcRecordingRatioFromMSTime(time.getTime());
	}

	/**
	 * A null time clears the LCD clock line; a null elapsed stamp shows the all-zero elapsed text.
	 */
	public void setTime(Date time, RTITimeStamp elapsedTime){
		if (time==null){
			lcd.setTime("");
			
		} else{
			SimpleDateFormat timeStampsFormat=new SimpleDateFormat("hh:mm:ss aa zzz  EEE, MMM. d, yyyy");
			String formattedCurrentTime =timeStampsFormat.format(time);
			lcd.setTime(formattedCurrentTime);
		}
		if(elapsedTime==null){

			lcd.setElapsedTime("000:00:00:00.000");

		}else{
			lcd.setElapsedTime(getFormatedElapsedTime(elapsedTime));
		}

	}
	
	/**
	 * Same as the stamp variant but elapsed is in milliseconds; zero or negative shows the
	 * all-zero text with milliseconds.
	 */
	public void setTime(Date time, long elapsedTimeInMiliSec){
		if (time==null){
			lcd.setTime("");
			
		} else{
			SimpleDateFormat timeStampsFormat=new SimpleDateFormat("hh:mm:ss aa zzz  EEE, MMM. d, yyyy");
			String formattedCurrentTime =timeStampsFormat.format(time);
			lcd.setTime(formattedCurrentTime);
		}
		if(elapsedTimeInMiliSec<=0){
			lcd.setElapsedTime("000:00:00:00.000");

		}else{
			lcd.setElapsedTime(getFormatedElapsedTime(elapsedTimeInMiliSec, true));
		}

	}
	
	
	/**
	 * Splits whole seconds into days, hours, minutes and seconds and takes milliseconds from the
	 * nanosecond part. For sec 90061 this gives 1 day, 1 h, 1 min, 1 s, so "001:01:01:01.mmm";
	 * days wider than three digits simply widen the field.
	 */
	private String getFormatedElapsedTime(RTITimeStamp elapsedTime) {
		long elapsedSeconds=elapsedTime.sec;
		long elapsedDays=elapsedSeconds/(24*60*60);
		elapsedSeconds=elapsedSeconds%(24*60*60);
		long elapsedHours=elapsedSeconds/(60*60);
		elapsedSeconds=elapsedSeconds%(60*60);
		long elapsedMinutes=elapsedSeconds/60;
		elapsedSeconds=elapsedSeconds%60;
		long elapsedNanosec=elapsedTime.nanosec;
		long elapsedMilisec=elapsedNanosec/ApplicationControl.NanosecPerMillisec;
		String formattedElapsedTime="";
		formattedElapsedTime=String.format("%03d:%02d:%02d:%02d.%03d",elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds, elapsedMilisec);
        return formattedElapsedTime;
	}
	
	/**
	 * For 3723500 ms: 3723 s gives 0 days, 1 h, 2 min, 3 s and 500 ms remain, so
	 * "000:01:02:03.500". Without milliseconds the format has four fields and String.format
	 * ignores the extra argument.
	 */
	private String getFormatedElapsedTime(long elapsedTimeMilliSec, boolean includeMilisec) {
		if (elapsedTimeMilliSec<=0){
			if(includeMilisec){
				return "000:00:00:00.000";
			} else{
				return "000:00:00:00";
			}
		} else {
			long elapsedSeconds=elapsedTimeMilliSec/ApplicationControl.MillisecPerSec;
			long elapsedDays=elapsedSeconds/(24*60*60);
			elapsedSeconds=elapsedSeconds%(24*60*60);
			long elapsedHours=elapsedSeconds/(60*60);
			elapsedSeconds=elapsedSeconds%(60*60);
			long elapsedMinutes=elapsedSeconds/60;
			elapsedSeconds=elapsedSeconds%60;
			long elapsedMilisec=elapsedTimeMilliSec%ApplicationControl.MillisecPerSec;
			String formattedElapsedTime="";
			String formatString="%03d:%02d:%02d:%02d";
			if (includeMilisec){
				formatString=formatString+".%03d";
			}
			formattedElapsedTime=String.format(formatString, elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds, elapsedMilisec);
			return formattedElapsedTime;
		}
	}
	
	/**
	 * Set the Time Display to display the provided string.
	 * 
	 * @param shortMessage - the string to be displayed
	 */
	public void setTimeDisplayMsg(String shortMessage) {
		// shortMessage must be non-null; text of 35 or more characters is cut to its first 35, and
		// an unchanged message is not resent to the LCD.
		String msgTextString=shortMessage;
		if (shortMessage.length()>=35){ 
			msgTextString=shortMessage.substring(0, 35);
		}
		if (displayText!=null && displayText.equals(msgTextString)){
			return;
		}
		
		if(!displayText.equals(msgTextString)){
			displayText=msgTextString;
			lcd.setStateText(displayText);
		}
	}
	
	/**
	 * Also pushes the time to the replay service as its start limit when that service exists; a
	 * null time shows a run of spaces in the label rather than empty text.
	 */
	public void setStartTimeDisplay(Date time){
		if(applicationControl.getReplayServiceControl()!=null){
			applicationControl.getReplayServiceControl().setPlaybackStartLimit(time);
		}
		if (time==null){
			startTimeLabel.setText("                        ");
		} else {
			startTimeLabel.setText(getFormattedTimeStamp(time));
		}
	}
	
	public void setEndTimeDisplay(Date time){
		if(applicationControl.getReplayServiceControl()!=null){
			applicationControl.getReplayServiceControl().setPlaybackEndLimit(time);
		}
		if (time==null){
			endTimeLabel.setText("                        ");
		} else {
			endTimeLabel.setText(getFormattedTimeStamp(time));
		}
	}
	
	/**
	 * A null time yields a zeroed placeholder in the same two-line shape. Otherwise the last
	 * character is cut, which removes one of the pattern's two trailing spaces.
	 */
	private String getFormattedTimeStamp(Date time) {
		if (time==null){
			String timeString="00:00:00  AM  ";
			String dateString="00-00-0000";
			String zeroTime=" "+dateString+" \n "+ timeString+" ";
			return zeroTime;
		}
		SimpleDateFormat timeStampsFormat;
		timeStampsFormat=new SimpleDateFormat(" MM-dd-yyyy \n hh:mm:ss a  ");
		String formattedCurrentTime =timeStampsFormat.format(time);
		formattedCurrentTime=formattedCurrentTime.substring(0, formattedCurrentTime.length()-1);
		return formattedCurrentTime;
	}
	/**
	 * Forwarding to the buttons panel triggers its override, so disabling the whole panel also
	 * hides the buttons.
	 */
	public void setEnabled(boolean enabled){
		super.setEnabled(enabled);
		controlButtonsPanel.setEnabled(enabled);
	}
	
	public void setRecordEnabled(boolean enabled){
		recImageButton.enable(enabled);
	}
	public void setPlaybakEnabled(boolean enabled){
		playImageButton.enable(enabled);
	}
	public void setPlaySingleStepEnabled(boolean enabled){
		stepImageButton.enable(enabled);
	}
	public void setFastForwardEnabled(boolean enabled){
		ffImageButton.enable(enabled);
	}
	public void setStoppingEnabled(boolean enabled){
		stopImageButton.enable(enabled);
	}
	public void setPausingEnabled(boolean enabled){
		pauseImageButton.enable(enabled);
	}

	/**
	 * Recording mode: red progress bar with reset, pinned limiters and no skip-to, record lit,
	 * play and pause cleared, single-step disabled. The LCD message and tray tooltip name the
	 * recording domain unless recording is configured from file.
	 */
	public void setRecordingState() {
		lcd.setState(LCDDisplay.State.RECORDING);
		progressBar.setKnobVisible(false);
		progressBar.resetLimiters();
		progressBar.setPinLimiters(true);
		progressBar.setSkipToEnabled(false);
		progressBar.setProgressIndicatorImage(ImageUtils.getImage("ddr/controls/sliderBackgroundFullRed.png"));
		recImageButton.enable(true);
		if(!recImageButton.getSelection()){
			recImageButton.setSelection(true);
		}
		if(playImageButton.getSelection()){
			playImageButton.setSelection(false);
		}
		if(pauseImageButton.getSelection()){
			pauseImageButton.release();
		}
		setPlaySingleStepEnabled(false);
		
		if(Settings.instance().isRecordingConfiguredFromFile()){
			setTimeDisplayMsg("Recording (configured by file)");	
			applicationControl.setSystemTrayIcon(ImageUtils.getImage("ddr/trayIcons/trayIconRec48x48.png"), 
						"Recording (configured by file)" );
		} else{
			setTimeDisplayMsg("Recording on domain "+Settings.instance().getRecordingDomainId());	
			applicationControl.setSystemTrayIcon(ImageUtils.getImage("ddr/trayIcons/trayIconRec48x48.png"), 
					"Recording on domain "+Settings.instance().getRecordingDomainId() );
		}
			
		
	}

	/**
	 * Replay mode: green progress bar with skip-to enabled, the rate slider shown, play lit and
	 * record and pause cleared; single-step is disabled only if it was enabled.
	 */
	public void setPlayingState() {
		lcd.setState(LCDDisplay.State.REPLAYING);
		progressBar.setKnobVisible(false);
		progressBar.setLimitersVisible(true);
		progressBar.setPinLimiters(true);
		progressBar.setSkipToEnabled(true);
		progressBar.setProgressIndicatorImage(ImageUtils.getImage("ddr/controls/sliderBackgroundFullGreen.png"));
		rateScale.setVisible(true);
		playImageButton.enable(true);
		if(!playImageButton.getSelection()){
			playImageButton.setSelection(true);
		}
		if(recImageButton.getSelection()){
			recImageButton.setSelection(false);
		}
		if(pauseImageButton.getSelection()){
			pauseImageButton.release();
		}
		if(stepImageButton.getEnable()){
			setPlaySingleStepEnabled(false);
		}
		if(Settings.instance().isPlaybackConfiguredFromFile()){
			setTimeDisplayMsg("Replaying (configured by file)");
			applicationControl.setSystemTrayIcon(ImageUtils.getImage("ddr/trayIcons/trayIconPlay48x48.png"),
					"Replaying (configured by file)"+Settings.instance().getReplayDomainId());
		} else{
			setTimeDisplayMsg("Replaying on domain "+Settings.instance().getReplayDomainId());
			applicationControl.setSystemTrayIcon(ImageUtils.getImage("ddr/trayIcons/trayIconPlay48x48.png"),
					"Replaying on domain "+
					Settings.instance().getReplayDomainId());
		}
		
	}

	
	public void setDisplayImage(Image image) {
		if (currentTimeLabel!=null && currentTimeLabel.getBackgroundImage()!=image){
			currentTimeLabel.setBackgroundImage(image);
		}
	}

	public void setProgress(double progressRatio) {
		progressBar.setProgress(progressRatio);
	}
	
	/**
	 * Paused mode: orange progress bar and pause lit. Single-step is enabled only when replay is
	 * active; during recording it stays disabled and the message says storing is paused.
	 */
	public void setPausedState() {
		lcd.setState(LCDDisplay.State.PAUSED);
		progressBar.setKnobVisible(false);
		progressBar.setProgressIndicatorImage(ImageUtils.getImage("ddr/controls/sliderBackgroundFullOrange.png"));
		pauseImageButton.enable(true);
		if(!pauseImageButton.getSelection()){
			pauseImageButton.setSelection(true);
		}
		String stateString="Paused";
		
		if(applicationControl.isReplayActive()){
			stateString="Playback Paused";
			setPlaySingleStepEnabled(true);
		} else if(applicationControl.isRecordingActive()){
			stateString="Recording - Storing data is paused";
			setPlaySingleStepEnabled(false);
		}
		
		setTimeDisplayMsg(stateString);
		applicationControl.setSystemTrayIcon(ImageUtils.getImage("ddr/trayIcons/trayIconPaused48x48.png"), stateString);
	}

	/**
	 * Idle mode: stops any running progress animation, resets progress to 0, hides the rate
	 * slider, disables and clears play and leaves record enabled but not selected. Limiters are
	 * pinned only for file-configured playback.
	 */
	public void setStandbyState() {
		lcd.setState(LCDDisplay.State.STANDBY);
		progressBar.stopIntermediateAnimation();
		progressBar.setKnobVisible(false);
		progressBar.setLimitersVisible(true);
		progressBar.setSkipToEnabled(false);
		progressBar.setPinLimiters(
				Settings.instance().isPlaybackConfiguredFromFile());
		progressBar.setProgressIndicatorImage(ImageUtils.getImage("ddr/controls/sliderBackgroundFullStandby.png"));
		applicationControl.setSystemTrayIcon(ImageUtils.getImage("ddr/trayIcons/trayIconReady48x48.png"), "Ready");
		setProgress(0);
		rateScale.setVisible(false);
		
		playImageButton.enable(false);
		playImageButton.setSelection(false);
		recImageButton.enable(true);
		recImageButton.setSelection(false);
		setPlaySingleStepEnabled(false);
	}
	
	/**
	 * Only the LCD, progress and rate slider change; button states are left as they are.
	 */
	public void setOffState() {
		lcd.setState(LCDDisplay.State.OFF);
		setProgress(0);
		rateScale.setVisible(false);
	}

	/**
	 * Releases play, record and fast-forward; pause is only deselected.
	 */
	public void resetStickyButtons() {
		playImageButton.release();
		recImageButton.release();
		ffImageButton.release();
		pauseImageButton.setSelection(false);
	}
	
	/**
	 * Opens the panel alone in a 750x400 shell and runs the SWT event loop until the shell is
	 * closed, then disposes the display.
	 */
	public static void main(String[] args) {
		logger.debug("Record and Replay Composite test");
		Display display=new Display();
		Shell shell=new Shell(display);
		shell.setText("Sample Capture Console");
			
		GridLayout shellGridLayout=new GridLayout(1, false);
		shellGridLayout.horizontalSpacing=0;
		shellGridLayout.verticalSpacing=0;
		shellGridLayout.marginHeight=0;
		shellGridLayout.marginWidth=0;
		shell.setLayout(shellGridLayout);
		
		ControlPanel controlPanel = new ControlPanel(shell, SWT.NONE, new ApplicationControl(shell));
		GridData controlPanelGD = new GridData(SWT.FILL, SWT.FILL, true, true, 1,1);
		controlPanel.setLayoutData(controlPanelGD);
					
		shell.setSize(750, 400);
			
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
		
	}

	public void setRecordingFileSize(String size) {
		lcd.setSizeText(size);		
	}

	/**
	 * Rates pushed from outside are dropped while the user drags the rate knob.
	 */
	public void setRate(double rate){
		if(draggingSpeedKnob){
			return;
		}
		setRateLcd(rate);
	}

	/**
	 * Negative rates and file-configured playback show five spaces, an empty recording an empty
	 * string. Rates of 1 or more show the integer part (2.7 becomes "x2"); smaller ones are cut to
	 * six characters, so 0.0316227 becomes "x0.031" and 0.5 stays "x0.5".
	 */
	public void setRateLcd(double rate) {
		if(rate<0){
			lcd.setRate("     ");
			return;
		}
		if(Settings.instance().isPlaybackConfiguredFromFile()){
			lcd.setRate("     ");
			return;
		}
		if(applicationControl.getRecordingManagement().isEmpty()){
			lcd.setRate("");
			return;
		}
		String speedText="x";
		if(rate>=1){
			speedText+=String.valueOf((int)rate);
		} else {
			speedText+=String.valueOf(rate);
			if(speedText.length()>6){
				speedText=speedText.substring(0, 6);
			}
			
		}
		lcd.setRate(speedText);
	}

	/**
	 * Inverse of the slider mapping: ratio = log10(rate)/6 + 0.5, so rate 10 gives about 0.667 and
	 * rate 1 gives 0.5.
	 */
	public void setRateScale(double rate) {
		double rateRatio=Math.log10(rate)/6 + .5;
		rateScale.setProgress(rateRatio);
		setRateLcd(rate);
	}

	public void setRecordingTotalLength(String totalLength) {
		lcd.setTotalTimeText(totalLength);
	}

	/**
	 * Shows the total length without milliseconds after a "/ " prefix; a zero length leaves the
	 * previous text in place.
	 */
	public void updateRecordingLength() {
		if(applicationControl.getRecordingManagement().getRecodingLengthMS()!=0){
			lcd.setTotalTimeText("/ "+getFormatedElapsedTime( 
					applicationControl.getRecordingManagement().getRecodingLengthMS(), false));
		}		
	}

	/**
	 * The repeat indicator is forced off for file-configured playback or an empty recording,
	 * whatever value is passed.
	 */
	public void setRepeatEnabled(boolean playbackRepeatEnabled) {
		if(Settings.instance().isPlaybackConfiguredFromFile()){
			lcd.setRepeat(false);
			return;
		}
		if(applicationControl.getRecordingManagement().isEmpty()){
			lcd.setRepeat(false);
			return;
		}
		
		lcd.setRepeat(playbackRepeatEnabled);
	}

	/**
	 * Resetting the limiters does not by itself reach the replay service, so updateLimits is
	 * called to push the new range.
	 */
	public void resetLimters() {
		progressBar.resetLimiters();
		updateLimits();
	}
	
	

}
