/*
 * Builds a panel that lists recorded topics in a SmartTable, lets the user choose which topics are
 * selected, filters the rows by name and, during replay, jumps playback to a topic's first or last
 * record. User actions go to the ApplicationControl's recording management or replay service
 * control. The table is then redrawn from that model by updateTopics(), so the model, not the
 * table, holds the selection. While recording, the table is cleared and its checkmarks are hidden.
 * The list overload of updateTopics fills the table straight from topic names instead of from the
 * model.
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

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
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

	// Controls
	SmartTable topicTable;
	private Text filterTextfield;
	private ImageButton searchButton;
	/**
	 * Read by updateTopics() for the recorded topics and the selected names; the anonymous
	 * listeners use the constructor's final parameter, which is the same object.
	 */
	private ApplicationControl applicationControl;
	private ImageButton chooseAllButton;
	private ImageButton chooseNoneButton;

	/**
	 * Constructor
	 * @param parent
	 * @param style
	 * @param applicationControl
	 */
	public TopicPanel(Composite parent, int style, final ApplicationControl applicationControl) {
		super(parent, style);
		this.applicationControl = applicationControl;

		// layout
		GridLayout gridLayout = new GridLayout(4, false);
		// Four columns: the title and the table each span all four, and the two buttons and the
		// search field take one cell each on the row below.
		gridLayout.marginLeft = 20;
		gridLayout.marginRight = 10;
		gridLayout.marginHeight = 15;
		gridLayout.verticalSpacing = 10;
		gridLayout.horizontalSpacing = 30;
		setLayout(gridLayout);

		// label
		final Label titleLabel = new Label(this, SWT.NONE);
		titleLabel.setText("Recorded Topics");
		titleLabel.setForeground(Colors.labelColor);
		titleLabel.setFont(Fonts.getTitleFont(getDisplay()));
		GridData titleLabelGD = new GridData(SWT.FILL, SWT.FILL, true, false, 4, 1);
		titleLabel.setLayoutData(titleLabelGD);

		// background
		setBackgroundImage(ImageUtils.getImage("ddr/backgrounds/backgroundTopics.png"));
		setForeground(Colors.labelColor);
		setBackgroundMode(-1);

		// table
		topicTable = new SmartTable(this, SWT.NONE);
		// The table grabs both spare width and spare height, so it gets whatever room the title
		// and the button row leave.
		GridData topicTableGD = new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1);
		topicTable.setLayoutData(topicTableGD);
		topicTable.setBackgroundImage(ImageUtils.getImage("ddr/controls/tableBackground.png"));
		// event.data carries the clicked row's TopicInfo and event.index carries the column;
		// events without data are ignored.
		topicTable.addListener(SWT.Selection, new org.eclipse.swt.widgets.Listener() {
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				if (event.data != null) {
					TopicInfo topicInfo = (TopicInfo) event.data;
					int selectedColumn = event.index;
					String topicName = topicInfo.getName();
					boolean itemChecked = topicInfo.isSelected();
					topicInfo.getFirstRecordTime();
					if (selectedColumn == 0) {
						// column 0 toggles the topic selection
						List<String> topicList = new ArrayList<String>();
						topicList.add(topicName);
						// The topic's isSelected value decides the direction: true goes through
						// setSelectedTopics and false through setUnselectedTopics, each given a
						// one-name list.
						if (itemChecked == true) {
							applicationControl.getRecordingManagement().setSelectedTopics(topicList);
						} else {
							applicationControl.getRecordingManagement().setUnselectedTopics(topicList);
						}
					} else if (selectedColumn == 2 || selectedColumn == 3) {
						// columns 2 and 3 jump to the first or last record of the topic
						if (itemChecked == true && applicationControl.isReplayActive()) {
							// Seeking happens only for a selected topic while replay is active;
							// otherwise clicks on these columns do nothing. Column 2 seeks to the
							// first record time and column 3 to the last.
							if (selectedColumn == 2) {
								applicationControl.getReplayServiceControl().setPlaybackPosition(topicInfo.getFirstRecordTime());
							} else if (selectedColumn == 3) {
								applicationControl.getReplayServiceControl().setPlaybackPosition(topicInfo.getLastRecordTime());								
							}
						}
					}
				}
			}
		});

		// The select all and none buttons
        chooseAllButton = new ImageButton(this, SWT.PUSH, false, ImageUtils.getImage("ddr/controls/buttonSelectAllDisabled.png"), ImageUtils.getImage("ddr/controls/buttonSelectAll.png"), 
        		ImageUtils.getImage("ddr/controls/buttonSelectAllHover.png"), ImageUtils.getImage("ddr/controls/buttonSelectAllActive.png"), ImageUtils.getImage("ddr/controls/buttonSelectAllReact.png"));
		GridData chooseAllButtonGD = new GridData(0, SWT.FILL, false, false, 1, 1);
		chooseAllButton.setLayoutData(chooseAllButtonGD);
		// Both the click and default-selection callbacks pass the table's items to the model as
		// selected, then call updateTopics() so the checkmarks are redrawn from the model.
		chooseAllButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent event) {
				// check all the items
				applicationControl.getRecordingManagement().setSelectedTopics(topicTable.getItems());
				updateTopics();
			}
			public void widgetDefaultSelected(SelectionEvent event) {				
				// check all the items
				applicationControl.getRecordingManagement().setSelectedTopics(topicTable.getItems());
				updateTopics();
			}
		});
		
        chooseNoneButton = new ImageButton(this, SWT.PUSH, false, ImageUtils.getImage("ddr/controls/buttonClearSelectionsDisabled.png"), ImageUtils.getImage("ddr/controls/buttonClearSelections.png"),
        		ImageUtils.getImage("ddr/controls/buttonClearSelectionsHover.png"), ImageUtils.getImage("ddr/controls/buttonClearSelectionsActive.png"), ImageUtils.getImage("ddr/controls/buttonClearSelectionsReact.png"));
		GridData chooseNoneButtonGD = new GridData(0, SWT.FILL, false, false, 1, 1);
		chooseNoneButton.setLayoutData(chooseNoneButtonGD);
		// Mirrors the select-all button: the table's items are marked unselected in the model,
		// then the checkmarks are redrawn from it.
		chooseNoneButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent event) {
				// uncheck all the items
				applicationControl.getRecordingManagement().setUnselectedTopics(topicTable.getItems());
				updateTopics();
			}
			public void widgetDefaultSelected(SelectionEvent event) {				
				// uncheck all the items
				applicationControl.getRecordingManagement().setUnselectedTopics(topicTable.getItems());
				updateTopics();
			}
		});
		
		// search field
		filterTextfield = new Text(this, SWT.BORDER);
		// The mouse and key listeners below match this exact placeholder string, so a change here
		// must be made there too.
		filterTextfield.setText("Type here to search for topics by name...");
		filterTextfield.forceFocus();
		filterTextfield.setForeground(new Color(null, 120, 120, 120));
		filterTextfield.setBackground(new Color(null, 250, 250, 250));
		GridData filterTextfieldGD = new GridData(SWT.FILL, 0, true, false, 1, 1);
		filterTextfieldGD.heightHint = 20;
		filterTextfieldGD.verticalAlignment = SWT.CENTER;
		filterTextfield.setLayoutData(filterTextfieldGD);
		filterTextfield.addMouseListener(new MouseListener() {
			public void mouseUp(MouseEvent e) {
			}
			public void mouseDown(MouseEvent e) {
				// The first click clears the placeholder and switches to the darker typing colour;
				// later clicks leave typed text alone because contains() no longer matches.
				if (filterTextfield.getText().contains("Type here to search for topics by name...")) {
					filterTextfield.setText("");
					filterTextfield.setForeground(new Color(null, 20, 20, 20));
				}
			}
			public void mouseDoubleClick(MouseEvent e) {
			}
		});
		filterTextfield.addKeyListener(new KeyListener() {
			public void keyReleased(KeyEvent e) {
				// keyPressed for the same key has already removed any placeholder, so the filter
				// gets only the user's text, including the text left after deletions.
				topicTable.setFilter(filterTextfield.getText());
			}			
			public void keyPressed(KeyEvent e) {
				if (filterTextfield.getText().contains("Type here to search for topics by name...")) {
					filterTextfield.setText("");
					filterTextfield.setForeground(new Color(null, 20, 20, 20));
				}
			}
		});
		
        
        // set the recording checkmark state
        setRecordingState(applicationControl.isRecordingActive());
	}
	
	/*
	 * Test the widget manually
	 */
	public static void main(String[] args) {
		// Manual test harness: puts the panel in its own shell and runs the SWT event loop until
		// the shell is disposed, then frees the display.
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText("Table Unit Test");
		shell.setLayout(new FillLayout());

		@SuppressWarnings("unused")
		TopicPanel topicPanel = new TopicPanel(shell, SWT.NONE, null);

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
	
	/**
	 * Rebuilds the table from the recording management model. It does nothing while the table is
	 * disposed or hidden, so a hidden panel shows new data only after a later call. An empty model
	 * clears the table. Otherwise the recorded topics are loaded, every checkmark is removed, and
	 * only the model's selected names are checked again, so a row deselected elsewhere loses its
	 * mark.
	 */
	public void updateTopics() {
		if(topicTable.isDisposed() || !topicTable.isVisible()) {
			return;
		}
		if (applicationControl.getRecordingManagement().isEmpty()) {
			clearTopicTable();			
		} else {
				topicTable.setTopics(applicationControl.getRecordingManagement().getRecordedTopics());
				topicTable.uncheckmarkAllItems();
				topicTable.checkmarkItems(applicationControl.getRecordingManagement().getSelectedTopicNames());
		}
	}
	
	/**
	 * Fills the table from topic names without consulting the model, and unlike the other overload
	 * it runs even while the table is hidden. A null list leaves the table unchanged. Names
	 * containing "rti/" are skipped, and each other name becomes a TopicInfo with null details and
	 * selected set to true. Because the map is keyed by name, a repeated name yields one row.
	 */
	public void updateTopics(List<String> topicsBeingRecorded) {
		if(topicTable.isDisposed()) {
			return;
		}
		
		// populate the table with topic info
		if (topicsBeingRecorded == null) {
			return;
		}
		Map<String, TopicInfo> recordedTopics = new HashMap<String, TopicInfo>();
		for (String topic : topicsBeingRecorded) {	
			if(topic.contains("rti/")) {
				continue;
			}
			recordedTopics.put(topic, new TopicInfo(topic, null, null, null, true));
		}
		topicTable.setTopics(recordedTopics);
	}

	/**
	 * Entering recording clears the table and hides its checkmarks. Leaving recording shows the
	 * checkmarks again but leaves the rows as they are. Unlike setCheckmarksVisible, this does not
	 * enable or disable the select-all and clear buttons.
	 */
	public void setRecordingState(boolean isRecording) {
		if (isRecording) {
			topicTable.clear();
		}
		topicTable.setCheckmarksVisible(!isRecording);
		topicTable.layout();
	}
	
	/**
	 * Keeps the select-all and clear buttons enabled exactly while checkmarks are shown, since
	 * both buttons act on the selection those checkmarks display.
	 */
	public void setCheckmarksVisible(boolean enableCheckmarks) {
		topicTable.setCheckmarksVisible(enableCheckmarks);
		chooseAllButton.enable(enableCheckmarks);
		chooseNoneButton.enable(enableCheckmarks);
	}
	
	public void clearTopicTable() {
		topicTable.clear();
	}

	/**
	 * Enables or disables the table, the search field and both buttons together.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		topicTable.setEnabled(enabled);
		filterTextfield.setEnabled(enabled);
		chooseAllButton.enable(enabled);
		chooseNoneButton.enable(enabled);
	}

}
