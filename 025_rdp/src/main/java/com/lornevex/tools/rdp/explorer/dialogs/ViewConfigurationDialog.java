/*
 * Shows the preference settings of one named configuration in a read-only dialog with three tabs:
 * tree view filters, spy agent domains and other settings. The two-argument constructor loads the
 * settings from the plugin's preference store, and createDialogArea then asks one builder method
 * per tab to turn a section of those settings into a table or labels. Each builder reads section
 * and key names from the same settings object. When no settings were loaded, the dialog shows only
 * an error message and no tabs. Only an OK button is offered, because nothing shown here can be
 * edited.
 */
package com.lornevex.tools.rdp.explorer.dialogs;

import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.preferences.DialogSettings;
import com.lornevex.tools.rdp.preferences.IDialogSettings;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class ViewConfigurationDialog extends TitleAreaDialog {
	String configuration = null;
	/**
	 * Stays null when the one-argument constructor is used, so that dialog always opens in its
	 * error state.
	 */
	DialogSettings settings;
	
	public ViewConfigurationDialog(Shell shell) {
		super(shell);
	}
	
	public ViewConfigurationDialog(Shell shell, String configuration) {
		super(shell);
		this.configuration = configuration;
		settings = CorePlugin.getDefault().getPreferenceStore(configuration);
 	}
	
	protected Control createDialogArea(Composite parent) {
		super.setTitle("View Preferences");
		// With the one-argument constructor, configuration is null and the message reads
		// "...configuration null are shown...".
		super.setMessage("The preference settings for the configuration "+configuration+" are shown below.");
		
		Composite rootComp = new Composite(parent, SWT.NONE);
		rootComp.setLayout(new GridLayout(1, false));
		// Leaves the root composite empty so the title area error is the only content; the tab
		// builders below all rely on settings being non-null.
		if (settings == null) {
			setErrorMessage("Error: unable to load preferences " + configuration);
			return rootComp;
		}
		
		// Tab order is fixed: filters, spy agent, other settings, each built straight into the
		// folder that owns it.
		TabFolder tabFolder = new TabFolder(rootComp, SWT.NONE);
		TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText("Tree View Filter");
		tabItem.setControl(createTreeFilterFolder(tabFolder));
		tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText("Spy Agent Configuration");
		tabItem.setControl(createSpyAgentFolder(tabFolder));
		tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText("Other Settings");
		tabItem.setControl(createOtherSettingsFolder(tabFolder));
		return rootComp;
	}
	
	/**
	 * Replaces the default OK/Cancel pair with a single OK, marked as the default button so Enter
	 * closes the dialog.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}
	
	/**
	 * Builds one table row per child section of "SpyAgent". The section name is the domain ID. For
	 * example, a section "0" with participant_index "1" becomes the row 0 | 1 | its peer_locators.
	 */
	private Composite createSpyAgentFolder(TabFolder parent) {
		Composite rootComp = new Composite(parent, SWT.NONE);
		rootComp.setLayout(new GridLayout(1, false));
		
		IDialogSettings spyAgentSettings = settings.getSection("SpyAgent");
		IDialogSettings[] domains = spyAgentSettings.getSections();
		// With no domain sections a plain label is shown instead of an empty table.
		if (domains.length == 0) {
			Label label = new Label(rootComp, SWT.NONE);
			label.setText("No domain set.");
			return rootComp;
		}
		Table table = new Table(rootComp, SWT.NONE);
		TableColumn col = new TableColumn(table, SWT.CENTER);
		col.setText("Domain ID");
		col.setWidth(50);
		col = new TableColumn(table, SWT.CENTER);
		col.setText("Participant Index");
		col.setWidth(50);
		col = new TableColumn(table, SWT.CENTER);
		col.setText("Peer Locators");
		col.setWidth(200);

		for (int i = 0; i < domains.length; ++i) {
			TableItem item = new TableItem(table, SWT.NONE);
			String [] rowVal = new String[] {
					domains[i].getName(), 
					domains[i].get("participant_index"),
					domains[i].get("peer_locators")};
			item.setText(rowVal);
		}
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		return rootComp;
	}
	
	/**
	 * Lists the children of TreeView/TreeFilter as entity and filter value pairs.
	 */
	private Composite createTreeFilterFolder(TabFolder parent) {
		Composite rootComp = new Composite(parent, SWT.NONE);
		rootComp.setLayout(new GridLayout(1, false));
		
		IDialogSettings filterSettings = settings.getSection("TreeView");
		filterSettings = filterSettings.getSection("TreeFilter");
		IDialogSettings[] filters = filterSettings.getSections();
		// "No filter defined." appears only when there are no filter sections at all. When
		// sections exist but none has show set, the table still appears, with headers and no rows.
		if (filters.length == 0) {
			Label label = new Label(rootComp, SWT.NONE);
			label.setText("No filter defined.");
			return rootComp;
		}
		Table table = new Table(rootComp, SWT.NONE);
		TableColumn col = new TableColumn(table, SWT.CENTER);
		col.setText("Entity");
		col.setWidth(100);
		col = new TableColumn(table, SWT.CENTER);
		col.setText("Value");
		col.setWidth(200);

		for (int i = 0; i < filters.length; ++i) {
			// A filter whose show key is false, or read as false, is defined but hidden, so it is
			// skipped.
			if (filters[i].getBoolean("show") != true) {
				continue;
			}
			TableItem item = new TableItem(table, SWT.NONE);
			item.setText(new String[] {filters[i].getName(), filters[i].get("filter_value")});
		}
		table.setHeaderVisible(true);
		table.setLinesVisible(true);		
		return rootComp;
	}
	
	/**
	 * Shows two single values as labels: the tree view layout and the display refresh interval,
	 * which is read as an integer and shown in seconds.
	 */
	private Composite createOtherSettingsFolder(TabFolder parent) {
		Composite rootComp = new Composite(parent, SWT.NONE);
		rootComp.setLayout(new GridLayout(1, false));
		
		IDialogSettings treeViewSettings = settings.getSection("TreeView");
		Label label = new Label(rootComp, SWT.NONE);
		label.setText("Tree view layout: "+treeViewSettings.get("tree_view_layout"));

		IDialogSettings dcSettings = settings.getSection("DisplayControl");
		label = new Label(rootComp, SWT.NONE);
		label.setText("Refresh interval: "+dcSettings.getInt("refresh_interval") + " second(s)");
		return rootComp;
	}
	
	/**
	 * Sets the window title bar text; the title inside the dialog area is set separately in
	 * createDialogArea.
	 */
	protected void configureShell(Shell shell) {
	    super.configureShell(shell);
	    shell.setText("View Preferences");
	}
}
