/*
 * Builds the Add Subscription dialog. The top grid holds a configuration name, a data output path,
 * a clear-data checkbox and a verbosity choice, and a tab folder of Participants, Topics and Files
 * pages sits below it. createDialogArea lays out the top grid and calls the three page builders in
 * tab order. The Participants page in turn nests its own folder, whose Discovery and Peer Locators
 * pages come from two further builders. Every widget is held only in a local variable of the
 * method that creates it, so the dialog keeps no fields.
 */
package com.lornevex.tools.rdp.surfview.dialogs;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;

/**
 * 添加订阅配置的对话框。
 */
public class AddSubscriptionDialog extends TitleAreaDialog {
	/**
	 * Constructs a new instance of this class.
	 * @see TitleAreaDialog#TitleAreaDialog(Shell)
	 */
	public AddSubscriptionDialog(Shell shell) {
		super(shell);
	}
	
	/**
	 * @see org.eclipse.jface.window.Window#configureShell(Shell)
	 */
	@Override
	protected void configureShell(Shell shell) {
		// The superclass prepares the shell first. The text set afterwards is the window caption,
		// which is separate from the title-area heading that createDialogArea sets.
		super.configureShell(shell);
		shell.setText("Add Subscription");
	}
	
	/**
	 * 添加 Dialog 窗口界面控件，同时添加事件监听器。
	 * 
	 * @param parent the parent composite
	 * @return Control
	 * 
	 * @see org.eclipse.jface.dialogs.TitleAreaDialog#createDialogArea(Composite)
	 */
	protected Control createDialogArea(Composite parent) {
		// The combo lists these levels in this order, so index 0 is Silent and index 3 is High.
		// Because the combo is created with SWT.NONE rather than READ_ONLY, the user can also type
		// text that is not one of the four levels, and no item is selected at the start.
		String[] verbosityLevels = { "Silent", "Low", "Medium", "High" };
		super.setTitle("Add Subscription");
		super.setMessage("Set subscription configuration.");
		Composite container = new Composite(parent, SWT.NONE);
		// A single column stacks the settings grid above the tab folder.
		container.setLayout(new GridLayout(1, false));
		
		Composite topContainer = new Composite(container, SWT.NONE);
		// Each row has three columns: label, field and button. A row with no button stretches its
		// field across two columns through horizontalSpan = 2, so the next label still starts in
		// column one.
		topContainer.setLayout(new GridLayout(3, false));
		
		Label configurationLabel = new Label(topContainer, SWT.NONE);
		configurationLabel.setText("Configuration Name:");
		Text configurationNameText = new Text(topContainer, SWT.BORDER);
		GridData gridData = new GridData();
		gridData.horizontalSpan = 2;
		configurationNameText.setLayoutData(gridData);
		
		Label saveDataLabel = new Label(topContainer, SWT.NONE);
		saveDataLabel.setText("Save Data To:");
		Text saveDataText = new Text(topContainer, SWT.BORDER);
		Button browseButton = new Button(topContainer, SWT.PUSH);
		browseButton.setText("Browse...");
		
		// Add the SelectionListener to the browseButton
		browseButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				
			}
		});
		
		Button clearExistingDataButton = new Button(topContainer, SWT.CHECK);
		clearExistingDataButton.setText("Clear existing data");
		gridData = new GridData();
		// A span of 3 gives the checkbox a whole row. Without it, GridLayout would place the
		// following Verbosity label in column two and shift every later cell.
		gridData.horizontalSpan = 3;
		clearExistingDataButton.setLayoutData(gridData);
		
		Label verbosityLabel = new Label(topContainer, SWT.NONE);
		verbosityLabel.setText("Verbosity Level:");
		Combo verbosityCombo = new Combo(topContainer, SWT.NONE);
		gridData = new GridData();
		gridData.horizontalSpan = 2;
		verbosityCombo.setLayoutData(gridData);
		verbosityCombo.setItems(verbosityLevels);
		
		TabFolder tabFolder = new TabFolder(container, SWT.NONE);
		// FILL_BOTH together with both grab flags lets the tab folder take all extra space when
		// the dialog is resized, while the top grid keeps its preferred height.
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		tabFolder.setLayoutData(gridData);
		
		TabItem participantsTab = new TabItem(tabFolder, SWT.NONE);
		participantsTab.setText("Participants");
		// Each page builder receives this folder as the parent, because TabItem.setControl rejects
		// a control whose parent is not the item's own folder.
		participantsTab.setControl(createParticipantsTab(tabFolder));
		
		TabItem topicsTab = new TabItem(tabFolder, SWT.NONE);
		topicsTab.setText("Topics");
		topicsTab.setControl(createTopicsTab(tabFolder));
		
		TabItem filesTab = new TabItem(tabFolder, SWT.NONE);
		filesTab.setText("Files");
		filesTab.setControl(createFilesTab(tabFolder));
		
		return container;
	}
	
	/**
	 * Splits the page into two halves that grow equally. The left half holds the participants
	 * table with New and Delete buttons under it, and the right half holds the nested Discovery
	 * and Peer Locators folder plus the two transport checkboxes.
	 */
	public Control createParticipantsTab(TabFolder parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(2, false));
		
		Composite leftContainer = new Composite(container, SWT.NONE);
		leftContainer.setLayout(new GridLayout(2, false));
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		leftContainer.setLayoutData(gridData);
		
		Composite rightContainer = new Composite(container, SWT.NONE);
		rightContainer.setLayout(new GridLayout(2, false));
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		rightContainer.setLayoutData(gridData);
		
		Table participantsTable = new Table(leftContainer, SWT.NONE);
		gridData = new GridData(GridData.FILL_BOTH);
		// The table spans both columns of the left grid, so the New and Delete buttons that follow
		// share the next row side by side.
		gridData.horizontalSpan = 2;
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		participantsTable.setLayoutData(gridData);
		
		TableColumn participantTableColumn = new TableColumn(participantsTable, SWT.NONE);
		participantTableColumn.setText("Participants");
		// The single column has a fixed starting width of 100 pixels and does not resize with the
		// table.
		participantTableColumn.setWidth(100);
		participantsTable.setHeaderVisible(true);
		participantsTable.setLinesVisible(true);
		
		Button newButton = new Button(leftContainer, SWT.PUSH);
		newButton.setText("New");
		
		// Add the SelectionListener to the newButton
		newButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				
			}
		});
		
		Button deleteButton = new Button(leftContainer, SWT.PUSH);
		deleteButton.setText("Delete");
		
		// Add the SelectionListener to the deleteButton
		deleteButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				
			}
		});
		
		TabFolder tabFolder = new TabFolder(rightContainer, SWT.NONE);
		gridData = new GridData();
		// The nested folder spans both columns of the right grid but gets no fill or grab flags.
		// It therefore keeps its preferred size, and the two checkboxes fall together onto the
		// next row.
		gridData.horizontalSpan = 2;
		tabFolder.setLayoutData(gridData);
		
		TabItem discoveryTab = new TabItem(tabFolder, SWT.NONE);
		discoveryTab.setText("Discovery");
		// The inner folder, not the outer one, is passed as parent, which meets setControl's rule
		// that the page must be a child of its own folder.
		discoveryTab.setControl(createDiscoveryTab(tabFolder));
		
		TabItem peerLocatorsTab = new TabItem(tabFolder, SWT.NONE);
		peerLocatorsTab.setText("Peer Locators");
		peerLocatorsTab.setControl(createPeerLocatorsTab(tabFolder));
		
		Button sharedMemoryButton = new Button(rightContainer, SWT.CHECK);
		sharedMemoryButton.setText("Enable Shared Memory");
		// Both transport checkboxes start selected.
		sharedMemoryButton.setSelection(true);
		
		Button udpv4Button = new Button(rightContainer, SWT.CHECK);
		udpv4Button.setText("Enable UDPV4");
		udpv4Button.setSelection(true);
		
		return container;
	}
	
	/**
	 * Places a Topics group and a Types group side by side in a two-column grid. The Topics group
	 * holds a Topic, Type and Real Type table, and the Types group holds a tree. The Delete Topic
	 * button then wraps to column one of a new row.
	 */
	public Control createTopicsTab(TabFolder parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(2, false));
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		container.setLayoutData(gridData);
		
		Group topicGroup = new Group(container, SWT.SHADOW_ETCHED_OUT);
		topicGroup.setText("Topics");
		topicGroup.setLayout(new GridLayout(1, false));
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		topicGroup.setLayoutData(gridData);
		
		// The table fills its one-column group, so it grows with the group as the page is resized.
		Table topicTypeTable = new Table(topicGroup, SWT.NONE);
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		topicTypeTable.setLayoutData(gridData);
		
		TableColumn topicTableColumn = new TableColumn(topicTypeTable, SWT.NONE);
		topicTableColumn.setText("Topic");
		topicTableColumn.setWidth(100);
		
		TableColumn logTypeTableColumn = new TableColumn(topicTypeTable, SWT.NONE);
		logTypeTableColumn.setText("Type");
		logTypeTableColumn.setWidth(100);
		
		TableColumn realLogTypeTableColumn = new TableColumn(topicTypeTable, SWT.NONE);
		realLogTypeTableColumn.setText("Real Type");
		realLogTypeTableColumn.setWidth(100);
		
		topicTypeTable.setHeaderVisible(true);
		topicTypeTable.setLinesVisible(true);
		
		Group typeGroup = new Group(container, SWT.SHADOW_ETCHED_OUT);
		typeGroup.setText("Types");
		typeGroup.setLayout(new GridLayout(1, false));
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		typeGroup.setLayoutData(gridData);
		
		// The tree gets no layout data, so it keeps its preferred size inside the Types group.
		Tree typeTree = new Tree(typeGroup, SWT.NONE);
		
		Button deleteTopicButton = new Button(container, SWT.PUSH);
		deleteTopicButton.setText("Delete Topic");
		
		// Add the SelectionListener to the deleteTopicButton
		deleteTopicButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				
			}
		});
		
		return container;
	}
	
	/**
	 * Builds two bands: a full-width row for the topics output path with a Browse button, and
	 * below it a list of XML files with a column of Add and Delete buttons on its right.
	 */
	public Control createFilesTab(TabFolder parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(1, false));
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		container.setLayoutData(gridData);
		
		Composite topContainer = new Composite(container, SWT.NONE);
		topContainer.setLayout(new GridLayout(3, false));
		// FILL_HORIZONTAL with horizontal grab lets this band stretch in width only, which leaves
		// the extra height to the file list band below.
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		topContainer.setLayoutData(gridData);
		
		Label saveToLabel = new Label(topContainer, SWT.NONE);
		saveToLabel.setText("Save Topics To:");
		Text saveToText = new Text(topContainer, SWT.BORDER);
		Button browseButton = new Button(topContainer, SWT.PUSH);
		browseButton.setText("Browse...");
		
		// Add the SelectionListener to the browseButton
		browseButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				
			}
		});
		
		Composite bottomContainer = new Composite(container, SWT.NONE);
		bottomContainer.setLayout(new GridLayout(2, false));
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 3;
		bottomContainer.setLayoutData(gridData);
		
		Label fileLabel = new Label(bottomContainer, SWT.NONE);
		fileLabel.setText("Load RTI DDS IDL Types From These XML File:");
		gridData = new GridData();
		gridData.horizontalSpan = 3;
		fileLabel.setLayoutData(gridData);
		
		// The list is placed in column one and takes the growing space. The button column beside
		// it stays at its preferred width.
		List fileList = new List(bottomContainer, SWT.NONE);
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		fileList.setLayoutData(gridData);
		
		Composite buttonContainer = new Composite(bottomContainer, SWT.NONE);
		// One column, so Add sits above Delete.
		buttonContainer.setLayout(new GridLayout(1, false));
		gridData = new GridData();
		buttonContainer.setLayoutData(gridData);
		
		Button addButton = new Button(buttonContainer, SWT.PUSH);
		addButton.setText("Add...");
		
		// Add the SelectionListener to the addButton
		addButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				
			}
		});
		
		Button deleteButton = new Button(buttonContainer, SWT.PUSH);
		deleteButton.setText("Delete");
		
		// Add the SelectionListener to the deleteButton
		deleteButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				
			}
		});
		
		return container;
	}
		
	/**
	 * Uses a three-column grid. The description and domain ID fields each span two columns, so
	 * they sit on their own rows. The participant index field shares its row with the
	 * automatic-assignment checkbox, and the topic-detection checkbox starts a new row.
	 */
	public Control createDiscoveryTab(TabFolder parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(3, false));
		
		Label descriptionLabel = new Label(container, SWT.NONE);
		descriptionLabel.setText("Description:");
		Text descriptionText = new Text(container, SWT.BORDER);
		GridData gridData = new GridData();
		gridData.horizontalSpan = 2;
		descriptionText.setLayoutData(gridData);
		
		Label domainIDLabel = new Label(container, SWT.NONE);
		domainIDLabel.setText("Domain ID:");
		Text domainIdText = new Text(container, SWT.BORDER);
		gridData = new GridData();
		gridData.horizontalSpan = 2;
		domainIdText.setLayoutData(gridData);
		
		Label participantIndexLabel = new Label(container, SWT.NONE);
		participantIndexLabel.setText("Participant Index:");
		Text participantIndexText = new Text(container, SWT.BORDER);
		// The field starts with the text -1. Nothing in this method parses or checks what is typed
		// there.
		participantIndexText.setText("-1");
		
		Button automaticAssignmentButton = new Button(container, SWT.CHECK);
		automaticAssignmentButton.setText("Automatic assignment");
		
		Button detectionButton = new Button(container, SWT.CHECK);
		detectionButton.setText("Enable Topic Detection");
		
		return container;
	}
	
	/**
	 * Supplies the Peer Locators page as a composite with no layout and no children.
	 */
	public Control createPeerLocatorsTab(TabFolder parent) {
		Composite container = new Composite(parent, SWT.NONE);
		
		return container;
	}
	
	/**
	 * Handles the selection of the OK button.
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
	@Override
	protected void okPressed() {
		
	}
}
