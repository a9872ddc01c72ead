/*
 * Shows topics in a filterable, checkable table and turns user actions into calls on the
 * ApplicationControl passed in. Checkbox clicks and the two buttons mark topics selected or
 * unselected in the recording management, then updateTopics rebuilds the table from that state.
 * Clicks in the first- or last-record-time columns move the replay position while replay is
 * running. Typing in the search field filters the table by name. While recording,
 * setRecordingState empties the table and hides checkmarks, and updateTopics(List) refills it with
 * the names currently being recorded.
 */
package com.lornevex.tools.ddr.config;

import com.lornevex.tools.common.Colors;
import com.lornevex.tools.common.Fonts;
import com.lornevex.tools.common.ImageUtils;
import com.lornevex.tools.common.TopicInfo;
import com.lornevex.tools.common.widgets.ImageButton;
import com.lornevex.tools.common.widgets.SmartTable;
import com.lornevex.tools.ddr.control.ApplicationControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class TopicPanel extends Composite {

	SmartTable 			topicTable;
	private Text filterTextfield;
	/**
	 * Source of the recording management, replay control and the recording/replay flags; the
	 * listeners read it when an event arrives, not at construction.
	 */
	private ApplicationControl applicationControl;
	private ImageButton chooseAllButton;
	private ImageButton chooseNoneButton;

	
	public TopicPanel(Composite parent, int style, ApplicationControl applicationControl) {
		super(parent, style);
		this.applicationControl = applicationControl;
		
		// Set the layout of the main page panel.
		GridLayout gridLayout = new GridLayout(4, false);
    	gridLayout.marginLeft = 20;
    	gridLayout.marginRight = 10;
    	gridLayout.marginHeight = 15;
    	gridLayout.verticalSpacing = 10;
    	gridLayout.horizontalSpacing = 30;
		// Four columns: the title and table span all four, and the bottom row holds the two
		// buttons and the search field, which takes the spare width.
		setLayout(gridLayout);
		
		// Create the title label;
		Label titleLabel = new Label(this, SWT.NONE);
		titleLabel.setText("Recorded Topics");
		titleLabel.setForeground(Colors.labelColor);
		titleLabel.setFont(Fonts.getTitleFont(getDisplay()));
		GridData titleLabelGD = new GridData(SWT.FILL, SWT.FILL, true, false, 4, 1);
		titleLabel.setLayoutData(titleLabelGD);
		setBackgroundImage(ImageUtils.getImage("ddr/backgrounds/backgroundTopics.png"));
		
		setForeground(Colors.labelColor);
		setBackgroundMode(SWT.DEFAULT);
		
		// Create the table.
		topicTable = new SmartTable(this, SWT.NONE);
		GridData tableGD= new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1);
		topicTable.setLayoutData(tableGD);
		topicTable.setBackgroundImage(ImageUtils.getImage("ddr/controls/tableBackground.png"));
		topicTable.addListener(SWT.Selection, new Listener() {
			
			@Override
			public void handleEvent(Event event) {

				// Events that carry no TopicInfo are ignored.
				if(event.data != null) {
					TopicInfo topicInfo = (TopicInfo)event.data;
					int selectedColumn = event.index;
					String topicName = topicInfo.getName();
					// The row's isSelected value is taken as the state to apply, so column 0
					// pushes that state to the recording management unchanged.
					boolean itemChecked = topicInfo.isSelected();
					
					// The management methods take a list, so the single toggled topic is wrapped
					// in a one-element list.
					if(selectedColumn == 0) {
						List<String> topicList = new ArrayList<String>();
						topicList.add(topicName);
						
						if(itemChecked) {
							applicationControl.getRecordingManagement().setSelectedTopics(topicList);
						} else {
							applicationControl.getRecordingManagement().setUnselectedTopics(topicList);
						}
					} else if (selectedColumn == 2 || selectedColumn == 3) {
						// Jump the replay to the topic's first or last record time.
						if(itemChecked && applicationControl.isReplayActive()) {
							// This runs only for checked topics while replay is active; clicks on
							// unchecked rows or with replay stopped do nothing, and columns other
							// than 0, 2 and 3 are ignored.
							if(selectedColumn == 2) {
								applicationControl.getReplayServiceControl().setPlaybackPosition(topicInfo.getFirstRecordTime());
							} else if (selectedColumn == 3) {
								applicationControl.getReplayServiceControl().setPlaybackPosition(topicInfo.getLastRecordTime());
							}
						}
					}
				}
			}
		});
		
		// For the buttons.
		chooseAllButton = new ImageButton(this, SWT.PUSH, false, 
				ImageUtils.getImage("ddr/controls/buttonSelectAllDisabled.png"),
				ImageUtils.getImage("ddr/controls/buttonSelectAll.png"),
				ImageUtils.getImage("ddr/controls/buttonSelectAllHover.png"),
				ImageUtils.getImage("ddr/controls/buttonSelectAllActive.png"),
				ImageUtils.getImage("ddr/controls/buttonSelectAllReact.png"));
		GridData chooseAllButtonGD = new GridData(SWT.NONE, SWT.FILL, false, false, 1, 1);
    	chooseAllButtonGD.minimumHeight = 40;
    	chooseAllButtonGD.heightHint = 40;
    	// Width and height hints equal their minimums (98 by 40), so the image button keeps a
    	// fixed size as the panel resizes.
    	chooseAllButtonGD.minimumWidth = 98;
    	chooseAllButtonGD.widthHint = 98;
		chooseAllButton.getControl().setLayoutData(chooseAllButtonGD);
		chooseAllButton.addObserver(new Observer() {
			
			@Override
			public void update(Observable observable, Object arg1) {
				// Marks every table item selected in the recording management, then updateTopics
				// redraws the checkmarks from the management state.
				applicationControl.getRecordingManagement().setSelectedTopics(topicTable.getItems());
				updateTopics();
				
			}
		});
		
		// Select none.
		chooseNoneButton = new ImageButton(this, SWT.PUSH, false,
				ImageUtils.getImage("ddr/controls/buttonClearSelectionsDisabled.png"),
				ImageUtils.getImage("ddr/controls/buttonClearSelections.png"),
				ImageUtils.getImage("ddr/controls/buttonClearSelectionsHover.png"),
				ImageUtils.getImage("ddr/controls/buttonClearSelectionsActive.png"),
				ImageUtils.getImage("ddr/controls/buttonClearSelectionsReact.png"));
		GridData chooseNoneButtonGD = new GridData(SWT.NONE, SWT.FILL, false, false, 1, 1);
		chooseNoneButtonGD.minimumHeight = 40;
    	chooseNoneButtonGD.heightHint = 40;
    	chooseNoneButtonGD.minimumWidth = 148;
    	chooseNoneButtonGD.widthHint = 148;
		chooseNoneButton.getControl().setLayoutData(chooseNoneButtonGD);
		chooseNoneButton.addObserver(new Observer() {
			
			@Override
			public void update(Observable observable, Object arg1) {
				// Same flow as select-all but unselects every table item before refreshing.
				applicationControl.getRecordingManagement().setUnselectedTopics(topicTable.getItems());
				updateTopics();
			}
		});
		
		// Create the filtering textfield.
		filterTextfield = new Text(this, SWT.BORDER);
		// Placeholder text, shown in grey until the user clicks or types.
		filterTextfield.setText("Type here to search for topics by name...");
		filterTextfield.forceFocus();
		filterTextfield.setForeground(new Color(null, 120, 120, 120));
		filterTextfield.setBackground(new Color(null, 250, 250, 250));
		GridData filterTextfieldGD = new GridData(SWT.FILL, SWT.NONE, true, false, 1, 1);
		filterTextfieldGD.heightHint = 20;
		filterTextfieldGD.verticalAlignment = SWT.CENTER;
		filterTextfield.setLayoutData(filterTextfieldGD);
		filterTextfield.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseUp(MouseEvent e) {}
			
			@Override
			public void mouseDown(MouseEvent e) {
				// The placeholder is cleared only while the text still contains it, so later
				// clicks leave the user's search alone; the text colour also switches from grey to
				// near black.
				if(filterTextfield.getText().contains("Type here to search for topics by name...")) {
					filterTextfield.setText("");
					filterTextfield.setForeground(new Color(null, 20, 20, 20));
				}
			}
			
			@Override
			public void mouseDoubleClick(MouseEvent e) {}
		});
		
		filterTextfield.addKeyListener(new KeyListener() {

			
			// Filtering runs on key release, after the typed character is in the field. Key press
			// fires before insertion, so clearing the placeholder there leaves just the first
			// typed character: typing "a" clears the hint, inserts "a", then filters on "a".
			@Override
			public void keyReleased(KeyEvent e) {
				// Filter the topics.
				topicTable.setFilter(filterTextfield.getText());
			}
			
			@Override
			public void keyPressed(KeyEvent e) {
				if(filterTextfield.getText().contains("Type here to search for topics by name...")) {
					filterTextfield.setText("");
					filterTextfield.setForeground(new Color(null, 20, 20, 20));
				}
			}
		});
		
		// Sets the initial table contents and checkmark visibility from the recording state at
		// construction.
		setRecordingState(applicationControl.isRecordingActive());	
	}

	/**
	 * Standalone entry point that shows the panel in a shell with no ApplicationControl and runs
	 * the event loop until the shell closes.
	 */
	public static void main(String[] args) {

    	Display		display;
    	Shell 		shell;
    	
		display = new Display ();
		shell = new Shell(display);
		shell.setText("Table Unit Test");
		
		shell.setLayout(new FillLayout());

		// Create the topic panel.
		new TopicPanel(shell, SWT.NONE, null);
		
		shell.pack();
		shell.open();
		while (!shell.isDisposed ()) {
			if (!display.readAndDispatch ()) display.sleep ();
		}
		display.dispose();
	}
	
	public void updateTopics() {

		// isVisible is false while the table or any ancestor is hidden, so no refresh happens
		// then.
		if(topicTable.isDisposed() || !topicTable.isVisible()) return;
		
		if(applicationControl.getRecordingManagement().isEmpty()) {
			clearTopicTable();
		} else {
			topicTable.setTopics(applicationControl.getRecordingManagement().getRecordedTopics());
			// All checkmarks are cleared before the selected names are checked, so topics no
			// longer selected do not keep a stale checkmark.
			topicTable.uncheckmarkAllItems();
			topicTable.checkmarkItems(applicationControl.getRecordingManagement().getSelectedTopicNames());
		}
	}
	
	public void updateTopics(List<String> topicsBeingRecorded) {
		// A null list is ignored; unlike updateTopics(), this runs even when the table is hidden.
		if(topicTable.isDisposed() || topicsBeingRecorded == null) return;


		Map<String, TopicInfo> recordedTopics = new HashMap<String, TopicInfo>();
		
		// Skip the internal "rti/" topics.
		for(String topic : topicsBeingRecorded) {
			// contains matches "rti/" anywhere in the name, not only as a prefix; duplicate names
			// collapse into one map entry.
			if(topic.contains("rti/")) continue;
			// Entries carry only the name and a selected flag of true; the other fields are null.
			recordedTopics.put(topic, new TopicInfo(topic, null, null, null, true));
		}
		
		topicTable.setTopics(recordedTopics);
	}
	
	// Clears the table while recording and hides the checkmarks then.
	public void setRecordingState(boolean isRecording) {

		// When recording stops, the table is not refilled here; checkmarks are only shown again.
		if(isRecording) {
			topicTable.clear();
		}
		
		topicTable.setCheckmarksVisible(!isRecording);
		topicTable.layout();
	}

	public void setCheckmarksVisible(boolean enableCheckmarks) {

		// Unlike setRecordingState, this also enables or disables both selection buttons to match
		// the checkmarks.
		topicTable.setCheckmarksVisible(enableCheckmarks);

		// Now deal with the active button states.
		chooseAllButton.enable(enableCheckmarks);
		chooseNoneButton.enable(enableCheckmarks);	
	}
	

	
	public void clearTopicTable() {
		topicTable.clear();
	}

	@Override
	public void setEnabled(boolean enabled) {
		
		topicTable.setEnabled(enabled);
		filterTextfield.setEnabled(enabled);
		
		chooseAllButton.enable(enabled);
		chooseNoneButton.enable(enabled);		
	}
	
}
