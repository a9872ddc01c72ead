/*
 * Draws an LCD-style status panel whose background image follows a State and whose labels show a
 * size, clock and elapsed or total times, an info line, a repeat flag and a rate. Callers pass
 * preformatted strings through the setters. Each setter turns null into blanks and skips setText
 * when the text is unchanged, so it can be called on every refresh without relabelling. setState
 * likewise ignores repeats and repaints at once when the state does change.
 */
package com.lornevex.tools.ddr.control;

import com.lornevex.tools.common.Colors;
import com.lornevex.tools.common.Fonts;
import com.lornevex.tools.common.ImageUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class LCDDisplay extends Composite {
	
	/**
	 * Each value selects its own background image in setState. OFF is the initial value and
	 * matches the image the constructor sets, so a first setState(OFF) changes nothing.
	 */
	public enum State {
		OFF,
		STANDBY,
		RECORDING,
		REPLAYING,
		PAUSED
	}

	// Data
	private State state = State.OFF;
	
	// Controls
	private Label sizeLabel;
	private Label timeLabel;	
	private Label stateLabel;	
	private Label elapsedLabel;
	private Label totalTimeLabel;	
	private Label infoLabel;
	private Label repeatLabel;
	private Label rateLabel;

	/**
	 * @param parent
	 * @param style
	 */
	public LCDDisplay(Composite parent, int style) {
		// The caller's style is combined with double buffering and paint flags, which reduce
		// flicker when labels change on every refresh.
		super(parent, style | SWT.DOUBLE_BUFFERED | SWT.NO_MERGE_PAINTS | SWT.NO_REDRAW_RESIZE);
		
		// layout
		GridLayout gridLayout = new GridLayout(6, false);
		// Six columns filled by three rows: size (1) + time (5), elapsed (4) + total (2), and info
		// (4) + repeat (1) + rate (1). Each row sums to 6, so adding a label needs a matching span
		// change.
		gridLayout.marginTop = 0;
		gridLayout.marginWidth = 10;
		gridLayout.verticalSpacing = 10;
		setLayout(gridLayout);
		
		
		// set the background
		setBackgroundImage(ImageUtils.getImage("ddr/backgrounds/LCDBackgroundOff.png"));
		// INHERIT_DEFAULT lets the labels show the panel's background image behind their text.
		setBackgroundMode(SWT.INHERIT_DEFAULT);
		
		// top left label
		sizeLabel = new Label(this, SWT.NO_MERGE_PAINTS | SWT.NO_REDRAW_RESIZE);
		// Sample texts give pack() realistic widths to size the grid from; the setters at the end
		// of the constructor then blank them.
		sizeLabel.setText("100,438 MB");		
		sizeLabel.setForeground(Colors.lcdTextColor);
		sizeLabel.setFont(Fonts.getSmallLcdFont(getDisplay()));
		GridData sizeLabelGD = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		sizeLabel.setLayoutData(sizeLabelGD);
		
		// top right label
		timeLabel = new Label(this, SWT.NO_MERGE_PAINTS | SWT.NO_REDRAW_RESIZE);
		timeLabel.setText("10:12:37 AM PST, Feb. 16, 2012");
		timeLabel.setForeground(Colors.lcdTextColor);
		timeLabel.setAlignment(SWT.RIGHT);
		timeLabel.setFont(Fonts.getSmallLcdFont(getDisplay()));
		GridData timeLabelGD = new GridData(SWT.FILL, SWT.FILL, true, false, 5, 1);
		timeLabel.setLayoutData(timeLabelGD);
		
		// Elapsed Time
		elapsedLabel = new Label(this, SWT.NO_MERGE_PAINTS | SWT.NO_REDRAW_RESIZE);
		elapsedLabel.setText("00:01:56:12.241");
		elapsedLabel.setForeground(Colors.lcdTextColor);
		elapsedLabel.setAlignment(SWT.RIGHT);
		elapsedLabel.setFont(Fonts.getLcdLargeFont(getDisplay()));
		GridData elapsedLabelGD = new GridData(SWT.FILL, SWT.FILL, false, false, 4, 1);
		elapsedLabelGD.verticalAlignment = SWT.CENTER;
		elapsedLabel.setLayoutData(elapsedLabelGD);
		
		// Total time
		totalTimeLabel = new Label(this, SWT.NO_MERGE_PAINTS | SWT.NO_REDRAW_RESIZE);
		totalTimeLabel.setText("/ 03:27:41.221");
		totalTimeLabel.setForeground(Colors.lcdTextColor);
		totalTimeLabel.setAlignment(SWT.CENTER);
		totalTimeLabel.setFont(Fonts.getSmallLcdFont(getDisplay()));
		GridData totalTimeLabelGD = new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1);
		totalTimeLabelGD.verticalAlignment = SWT.CENTER;
		totalTimeLabel.setLayoutData(totalTimeLabelGD);

		// Info label
		infoLabel = new Label(this, SWT.NO_MERGE_PAINTS | SWT.NO_REDRAW_RESIZE);
		infoLabel.setText("Ready to record");
		infoLabel.setForeground(Colors.lcdTextColor);
		infoLabel.setFont(Fonts.getSmallLcdFont(getDisplay()));
		GridData infoLabelGD = new GridData(SWT.FILL, SWT.FILL, true, false, 4, 1);
		infoLabel.setLayoutData(infoLabelGD);

		// repeat
		repeatLabel = new Label(this, SWT.NO_MERGE_PAINTS | SWT.NO_REDRAW_RESIZE);
		repeatLabel.setText("repeat   ");
		repeatLabel.setForeground(Colors.lcdTextColor);
		repeatLabel.setAlignment(SWT.LEFT);
		repeatLabel.setFont(Fonts.getSmallLcdFont(getDisplay()));
		GridData repeatLabelGD = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		repeatLabel.setLayoutData(repeatLabelGD);

		// rate
		rateLabel = new Label(this, SWT.NO_MERGE_PAINTS | SWT.NO_REDRAW_RESIZE);
		rateLabel.setText("x10000");
		rateLabel.setForeground(Colors.lcdTextColor);
		rateLabel.setAlignment(SWT.LEFT);
		rateLabel.setFont(Fonts.getSmallLcdFont(getDisplay()));
		GridData rateLabelGD = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		rateLabel.setLayoutData(rateLabelGD);
		
		// initial packing
		pack();
		layout();
		
		// populate the values
		setSizeText(null);
		setTime(null);
		setElapsedTime(null);
		setTotalTimeText(null);
		setRepeat(false);
		setRate(null);
		setInfoText("initalizing...");
		
	}
	
	/**
	 * Asking for the current state returns before any repaint. A null argument passes the equality
	 * test and then throws NullPointerException at the switch. update() flushes the pending
	 * repaint so the new background appears immediately.
	 */
	public void setState(State state) {
		if (this.state.equals(state)) {
			// same state - no change
			return;
		}
		this.state = state;
		switch(state) {
		case OFF:
			setBackgroundImage(ImageUtils.getImage("ddr/backgrounds/LCDBackgroundOff.png"));
			break;			
		case STANDBY:
			setBackgroundImage(ImageUtils.getImage("ddr/backgrounds/LCDBackgroundStandby.png"));	
			break;
		case RECORDING:
			setBackgroundImage(ImageUtils.getImage("ddr/backgrounds/LCDBackgroundRecording.png"));		
			break;
		case REPLAYING:
			setBackgroundImage(ImageUtils.getImage("ddr/backgrounds/LCDBackgroundPlaying.png"));
			break;
		case PAUSED:
			setBackgroundImage(ImageUtils.getImage("ddr/backgrounds/LCDBackgroundPaused.png"));		
			break;
		default:
			setBackgroundImage(ImageUtils.getImage("ddr/backgrounds/LCDBackgroundStandby.png"));	
			break;			
		}
		update();
	}

	/**
	 * Null becomes a run of spaces because SWT's Label.setText rejects null. Equal text returns
	 * early, which avoids a relabel and a repaint.
	 */
	public void setSizeText(String sizeText) {
		if(sizeText == null) {
			sizeText = "          ";
		}
		if (sizeLabel.getText().equals(sizeText)) {
			return; // no change
		}		
		sizeLabel.setText(sizeText);
	}
	
	public void setInfoText(String infoText) {
		if(infoText == null) {
			infoText = "               ";
		}
		if (infoLabel.getText().equals(infoText)) {
			return; // no change
		}		
		infoLabel.setText(infoText);
	}
	
	/**
	 * State text goes to the info label and replaces whatever info text it held.
	 */
	public void setStateText(String stateText) {
		setInfoText(stateText);
	}
	
	/**
	 * Same null-to-blanks and unchanged-text checks as setSizeText; the other string setters below
	 * follow this pattern too.
	 */
	public void setElapsedTime(String elapsedTimeText) {
		if(elapsedTimeText == null) {
			elapsedTimeText = "               ";
		}
		if (elapsedLabel.getText().equals(elapsedTimeText)) {
			return; // no change
		}		
		elapsedLabel.setText(elapsedTimeText);		
	}
	
	public void setTotalTimeText(String totalTimeText) {
		if(totalTimeText == null) {
			totalTimeText = "              ";
		}
		if (totalTimeLabel.getText().equals(totalTimeText)) {
			return; // no change
		}		
		totalTimeLabel.setText(totalTimeText);		
	}
	
	public void setTime(String timeText) {
		if(timeText == null) {
			timeText = "                              ";
		}
		if (timeLabel.getText().equals(timeText)) {
			return; // no change
		}		
		timeLabel.setText(timeText);		
	}
	
	public void setRate(String rateText) {
		if(rateText == null) {
			rateText = "      ";
		}
		if (rateLabel.getText().equals(rateText)) {
			return; // no change
		}		
		rateLabel.setText(rateText);		
	}
	
	/**
	 * Shows "repeat" or an empty label, and each branch returns early when the label already holds
	 * its target text.
	 */
	public void setRepeat(boolean repeatEnabled) {
		if (repeatEnabled) {
			if (repeatLabel.getText().equals("repeat")) {
				return;  // no change
			}
			repeatLabel.setText("repeat");
		} else {
			if (repeatLabel.getText().equals("")) {
				return;  // no change
			}			
			repeatLabel.setText("");
		}		
	}

	/*
	 * Test the widget manually
	 */
	public static void main(String[] args) {
		// Manual test harness: shows the display in its own shell and runs the SWT event loop
		// until the shell is disposed.
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText("Table Unit Test");
		shell.setLayout(new FillLayout());

		@SuppressWarnings("unused")
		LCDDisplay widgetToTest = new LCDDisplay(shell, SWT.NONE);

		shell.pack();
		shell.open();

		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		// finished
		display.dispose();
	}
	

}
