/*
 * Builds a JFace title-area dialog whose content area is a two-tab folder: one tab places three
 * side-by-side lists above three key rows, the other stacks subscription options in nested grid
 * layouts and a group. createDialogArea sets the banner text, then calls the two private tab
 * builders. Each builder returns a composite parented to the tab folder, which is then attached to
 * its TabItem. Two further public builders make a topic table/type tree pane and a file-list pane
 * for any TabFolder passed in; createDialogArea does not call them. Every widget is held only in a
 * local variable, and the class declares no fields.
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
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;

/**
 * Relies on TitleAreaDialog for the banner, the button bar and the open/close cycle, and overrides
 * the configureShell, createDialogArea and okPressed hooks.
 */
public class AttachToDataDialog extends TitleAreaDialog{

	public AttachToDataDialog(Shell parentShell) {
		super(parentShell);

	}
	
	@Override
	protected void configureShell(Shell shell) {
		// The super call keeps JFace's default shell setup, and the caption is set after it so it
		// is not overwritten.
		super.configureShell(shell);
		shell.setText("Attach to Data");
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		// TitleAreaDialog builds its title area before it calls createDialogArea, so setTitle and
		// setMessage have a place to write. The composite returned here becomes the dialog area.
		super.setTitle("Attach To Data");
		super.setMessage("Set subscription options");
		
		Composite c = new Composite(parent, SWT.NULL);
		// FILL_BOTH with both grab flags lets this composite, and so the tabs inside it, take up
		// extra space when the dialog is resized.
		c.setLayout(new GridLayout(1, false));
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.grabExcessVerticalSpace = true;
		gd.grabExcessHorizontalSpace = true;
		c.setLayoutData(gd);
		
		TabFolder tabFolder = new TabFolder(c, SWT.NULL);
		gd = new GridData();
		gd.grabExcessVerticalSpace = true;
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalSpan = 2;
		tabFolder.setLayoutData(gd);
		
		TabItem tab = new TabItem(tabFolder, SWT.NULL);
		tab.setText("Topic Data");
		// The control given to setControl must be a child of the same tabFolder, which is why each
		// builder takes the folder as its parent.
		tab.setControl(createTopicDataTab(tabFolder));

		tab = new TabItem(tabFolder, SWT.NULL);
		tab.setText("Subscription Options");
		tab.setControl(createOptionsTab(tabFolder));
		
		return c;
	}
	
	/**
	 * GridLayout places children in the order they are created, so c1, c2 and c3 fill the three
	 * columns of the first row and keyComposite, with span 3, wraps to a second row. Widgets added
	 * later inside c1, c2 or c3 stay in their own column, because they are laid out by that
	 * composite.
	 */
	private Control createTopicDataTab(TabFolder parent) {
		final Composite composite = new Composite(parent, SWT.NULL);
		composite.setLayout(new GridLayout(3, false));
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.grabExcessVerticalSpace = true;
		gd.grabExcessHorizontalSpace = true;
		composite.setLayoutData(gd);

		Composite c1 = new Composite(composite, SWT.NULL); 
		c1.setLayout(new GridLayout(1, false));
		gd = new GridData(GridData.FILL_BOTH);
		gd.grabExcessVerticalSpace = true;
		gd.grabExcessHorizontalSpace = true;
		c1.setLayoutData(gd);
		
		Composite c2 = new Composite(composite, SWT.NULL); 
		c2.setLayout(new GridLayout(1, false));
		gd = new GridData(GridData.FILL_BOTH);
		gd.grabExcessVerticalSpace = true;
		gd.grabExcessHorizontalSpace = true;
		c2.setLayoutData(gd);

		Composite c3 = new Composite(composite, SWT.NULL); 
		c3.setLayout(new GridLayout(1, false));
		gd = new GridData(GridData.FILL_BOTH);
		gd.grabExcessVerticalSpace = true;
		gd.grabExcessHorizontalSpace = true;
		c3.setLayoutData(gd);

		Label topicLabel = new Label(c1, SWT.NULL); 
		topicLabel.setText("1. Click on a Topic");
		List topicList = new List(c1, SWT.BORDER); 
		gd = new GridData(GridData.FILL_BOTH);
		gd.grabExcessVerticalSpace = true;
		gd.grabExcessHorizontalSpace = true;
		topicList.setLayoutData(gd);
		
		// key rows span all three columns below the lists
		Composite keyComposite = new Composite(composite, SWT.NULL); 
		// Each row uses three cells: key label, an empty label and a text field. Every group of
		// three creations fills one row, so the fourth widget, the "Key 1" label, starts row two.
		keyComposite.setLayout(new GridLayout(3, false));
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalSpan = 3;
		keyComposite.setLayoutData(gd);
		
		Label keyLabel = new Label(keyComposite, SWT.NULL);
		keyLabel.setText("Key 0");
		Label dataLabel = new Label(keyComposite, SWT.NULL);
		Text dataField = new Text(keyComposite, SWT.BORDER);

		// The locals are reassigned for each row. Earlier widgets stay in keyComposite because SWT
		// attaches a widget to its parent when it is constructed, but only the last row's
		// references remain in variables.
		keyLabel = new Label(keyComposite, SWT.NULL);
		keyLabel.setText("Key 1");
		dataLabel = new Label(keyComposite, SWT.NULL);
		dataField = new Text(keyComposite, SWT.BORDER);

		keyLabel = new Label(keyComposite, SWT.NULL);
		keyLabel.setText("Key 2");
		dataLabel = new Label(keyComposite, SWT.NULL);
		dataField = new Text(keyComposite, SWT.BORDER);
		
		// This is created after keyComposite but still shows in the middle column, since its
		// position comes from its parent c2.
		Label topicFieldLabel = new Label(c2, SWT.NULL); 
		topicFieldLabel.setText("2. Select a field and double-click");
		List topicFieldList = new List(c2, SWT.BORDER); 
		gd = new GridData(GridData.FILL_BOTH);
		gd.grabExcessVerticalSpace = true;
		gd.grabExcessHorizontalSpace = true;
		topicFieldList.setLayoutData(gd);
		
		Label dataTopicFieldLabel = new Label(c3, SWT.NULL); 
		dataTopicFieldLabel.setText("3. Double-click to edit indices");
		List dataTopicFieldList = new List(c3, SWT.BORDER); 
		gd = new GridData(GridData.FILL_BOTH);
		gd.grabExcessVerticalSpace = true;
		gd.grabExcessHorizontalSpace = true;
		dataTopicFieldList.setLayoutData(gd);

		Composite editComp = new Composite(c3, SWT.NULL);
		// Three columns put the three buttons side by side in one row under the step-3 list.
		editComp.setLayout(new GridLayout(3, false));
		
		Button upButton = new Button(editComp, SWT.PUSH);
		upButton.setText("Field Up");
		upButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
			}
		});
		
		Button downButton = new Button(editComp, SWT.PUSH);
		downButton.setText("Field Down");
		downButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
			}
		});
		
		Button deleteButton = new Button(editComp, SWT.PUSH);
		deleteButton.setText("Delete");
		deleteButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
			}
		});
		
		return composite;		
	}

	
	/**
	 * The one-column composite c stacks three sections top to bottom: the participant row c1,
	 * recDataGroup, which grows with FILL_BOTH, and the timestamp row c3.
	 */
	private Control createOptionsTab(TabFolder parent) {
		Composite c = new Composite(parent, SWT.NULL);
		c.setLayout(new GridLayout(1, false));
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.grabExcessVerticalSpace = true;
		gd.grabExcessHorizontalSpace = true;
		c.setLayoutData(gd);
		
		Composite c1 = new Composite(c, SWT.NULL);
		c1.setLayout(new GridLayout(2, false));

		//1 Participant option
        //===================================================
		Label label = new Label(c1, SWT.NULL);
		label.setText("Subscribe to Data in Participant:");
		Combo combo = new Combo(c1, SWT.NULL);
		
		//2 Receive Data Options
        //===================================================
		Group recDataGroup = new Group(c, SWT.SHADOW_ETCHED_OUT);
		recDataGroup.setText("Receive Data Options");
		// Count of cells in this three-column grid: label plus combo spanning 2 makes 3; label
		// plus two radios makes 3; blank plus two checks makes 3; blank plus c2c2 spanning 2 makes
		// 3. c2c3 then starts a fifth row and takes one cell.
		recDataGroup.setLayout(new GridLayout(3, false));
		gd = new GridData(GridData.FILL_BOTH);
		gd.grabExcessVerticalSpace = true;
		gd.grabExcessHorizontalSpace = true;
		recDataGroup.setLayoutData(gd);
		
		//a. QoS option
		Label lb2a1 = new Label(recDataGroup, SWT.NULL);
		lb2a1.setText("Receive Data Using:");
		Combo cb2a1 = new Combo(recDataGroup, SWT.NULL);
		gd = new GridData();
		gd.horizontalSpan = 2;
		cb2a1.setLayoutData(gd);
		
		//b. Receive Data option
		Label lb2b1 = new Label(recDataGroup, SWT.NULL);
		lb2b1.setText("Receive Data:");
		// Radio buttons that share the parent recDataGroup act as one group in SWT, so selecting
		// one clears the other.
		Button b2b1 = new Button(recDataGroup, SWT.RADIO);
		b2b1.setText("By polling");
		Button b2b2 = new Button(recDataGroup, SWT.RADIO);
		b2b2.setText("In real time");

		//c. Storage Options and Max Row to return
		Label blank2c1 = new Label(recDataGroup, SWT.NULL);
		Button b2c1 = new Button(recDataGroup, SWT.CHECK);
		b2c1.setText("Return All Rows");
		Button b2c2 = new Button(recDataGroup, SWT.CHECK);
		b2c2.setText("Store Data");
		Label blank2c2 = new Label(recDataGroup, SWT.NULL);
		Composite c2c2 = new Composite(recDataGroup, SWT.NULL);
		c2c2.setLayout(new GridLayout(2, false));
		gd = new GridData();
		gd.horizontalSpan = 2;
		c2c2.setLayoutData(gd);
		Label lb2c1 = new Label(c2c2, SWT.NULL);
		lb2c1.setText("Max Row to Return:");
		Spinner sp2c1 = new Spinner(c2c2, SWT.NULL);
		Composite c2c3 = new Composite(recDataGroup, SWT.NULL);
		c2c3.setLayout(new GridLayout(2, false));
		// The check box spans both columns of c2c3, which puts the label and combo together on the
		// next row.
		Button b2c4 = new Button(c2c3, SWT.CHECK);
		b2c4.setText("Store All Rows");
		gd = new GridData();
		gd.horizontalSpan = 2;
		b2c4.setLayoutData(gd);
		Label lb2c2 = new Label(c2c3, SWT.NULL);
		lb2c2.setText("Max Row to Store");
		// The variable now refers to this second combo. The participant combo stays in c1 but is
		// no longer reachable through a local.
		combo = new Combo(c2c3, SWT.NULL);
		
		//3 Timestamp options
        //===================================================
		Composite c3 = new Composite(c, SWT.NULL);
		c3.setLayout(new GridLayout(2, false));
		Button b3a1 = new Button(c3, SWT.CHECK);
		b3a1.setText("Include Timestamp as first column");
		// Spanning both columns gives the timestamp check box a row of its own, so the name check
		// box and the text field pair up on the row below.
		gd = new GridData();
		gd.horizontalSpan = 2;
		b3a1.setLayoutData(gd);
		Button b3a2 = new Button(c3, SWT.CHECK);
		b3a2.setText("Subscription Name");
		Text text = new Text(c3, SWT.BORDER);
		
		return c;		 
	}

	/**
	 * In the two-column grid, the Topics group holds a three-column table and the Types group
	 * holds a tree beside it. The third child, the button, wraps to the first cell of a new row.
	 */
	public Control createTopicsTab(TabFolder parent){
		Composite c = new Composite(parent, SWT.NULL);
		c.setLayout(new GridLayout(2, false));
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.grabExcessVerticalSpace = true;
		gd.grabExcessHorizontalSpace = true;
		c.setLayoutData(gd);
		
		Group topicGroup = new Group(c, SWT.SHADOW_ETCHED_OUT);
		topicGroup.setText("Topics");
		topicGroup.setLayout(new GridLayout(1, false));
		gd = new GridData(GridData.FILL_BOTH);
		gd.grabExcessVerticalSpace = true;
		gd.grabExcessHorizontalSpace = true;
		topicGroup.setLayoutData(gd);
		Table table = new Table(topicGroup, SWT.NULL);
		gd = new GridData(GridData.FILL_BOTH);
		gd.grabExcessVerticalSpace = true;
		gd.grabExcessHorizontalSpace = true;
		table.setLayoutData(gd);
		
		TableColumn tc = new TableColumn(table, SWT.NULL);
		tc.setText("Topic");
		// A TableColumn starts with zero width in SWT, so each column gets 100 pixels; without
		// this the headers would not show.
		tc.setWidth(100);
		tc = new TableColumn(table, SWT.NULL);
		tc.setText("Type");
		tc.setWidth(100);
		tc = new TableColumn(table, SWT.NULL);
		tc.setText("Real Type");
		tc.setWidth(100);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		
		Group typeGroup = new Group(c, SWT.SHADOW_ETCHED_OUT);
		typeGroup.setText("Types");
		typeGroup.setLayout(new GridLayout(1, false));
		gd = new GridData(GridData.FILL_BOTH);
		gd.grabExcessVerticalSpace = true;
		gd.grabExcessHorizontalSpace = true;
		typeGroup.setLayoutData(gd);
		Tree tree = new Tree(typeGroup, SWT.NULL);
		
		Button button = new Button(c, SWT.PUSH);
		button.setText("Delete Topic");
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
			}
		});
		return c;		
	}
	
	/**
	 * The one-column composite c stacks a single file-path row above fileComposite2.
	 * fileComposite2 places the type list and a column of buttons side by side.
	 */
	public Control createFilesTab(TabFolder parent){
		Composite c = new Composite(parent, SWT.NULL);
		c.setLayout(new GridLayout(1, false));
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.grabExcessVerticalSpace = true;
		gd.grabExcessHorizontalSpace = true;
		c.setLayoutData(gd);
		
		Composite fileComposite = new Composite(c, SWT.NULL);
		// Three columns keep the label, path field and Browse button on one row.
		fileComposite.setLayout(new GridLayout(3, false));
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.grabExcessHorizontalSpace = true;
		fileComposite.setLayoutData(gd);
		
		Label label = new Label(fileComposite, SWT.NULL);
		label.setText("Save Topics To:");
		Text text = new Text(fileComposite, SWT.BORDER);
		Button button = new Button(fileComposite, SWT.PUSH);
		button.setText("Browse...");
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
			}
		});
		
		Composite fileComposite2 = new Composite(c, SWT.NULL);
		fileComposite2.setLayout(new GridLayout(2, false));
		gd = new GridData(GridData.FILL_BOTH);
		gd.grabExcessVerticalSpace = true;
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalSpan = 3;
		fileComposite2.setLayoutData(gd);
		label = new Label(fileComposite2, SWT.NULL);
		label.setText("Load RTI DDS IDL Types From These XML File:");
		gd = new GridData();
		gd.horizontalSpan = 3;
		label.setLayoutData(gd);
		
		List typeList = new List(fileComposite2, SWT.NULL);
		gd = new GridData(GridData.FILL_BOTH);
		gd.grabExcessVerticalSpace = true;
		gd.grabExcessHorizontalSpace = true;
		typeList.setLayoutData(gd);
		
		// This composite takes the second column next to the list, and its one-column layout
		// stacks Add above Delete.
		Composite fileComposite3 = new Composite(fileComposite2, SWT.NULL);
		fileComposite3.setLayout(new GridLayout(1, false));
		gd = new GridData();
		fileComposite3.setLayoutData(gd);
		
		Button addButton = new Button(fileComposite3, SWT.PUSH);
		addButton.setText("Add...");
		addButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
			}
		});

		Button deleteButton = new Button(fileComposite3, SWT.PUSH);
		deleteButton.setText("Delete");
		deleteButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
			}
		});

		return c;		
	}
	

	
	/**
	 * Runs in place of Dialog's OK handling when OK is pressed. The base handler, reached through
	 * super.okPressed(), is what sets the OK return code and closes the window.
	 */
	@Override
	protected void okPressed() {
	}
}
