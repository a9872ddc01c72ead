/*
 * A JFace dialog that lets the user choose which tree entries the match view analyzes, plus two
 * boolean options. Choices persist in the core plugin's match settings as exclusions, with one
 * section per top-level item text. No section means the item and all its children are checked. An
 * empty "Topic" array means all are unchecked, and a non-empty one lists the unchecked children.
 * createDialogArea loads the tree from SurfviewPlugin and restores check states from these
 * sections; okPressed writes them back and saves the core store.
 */
package com.lornevex.tools.rdp.surfview.dialogs;

import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.preferences.IDialogSettings;
import com.lornevex.tools.rdp.surfview.SurfviewPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ContainerCheckedTreeViewer;

public class MatchFilterDialog extends TitleAreaDialog {
    
	/**
	 * The same settings object is read when the dialog is built and written in okPressed, keyed by
	 * top-level item text and child item text.
	 */
	private IDialogSettings settings;
	/**
	 * Keeps parent checked/grayed states in line with children when the user toggles items;
	 * okPressed relies on the grayed flag to detect a partial selection.
	 */
	private ContainerCheckedTreeViewer cbViewer;
	private Tree cbTree;
	private Button excludeDisposedCheckbox;
	private Button skipTypecodeCheckbox;

	public MatchFilterDialog(Shell parentShell) {
		super(parentShell);
		
		settings = CorePlugin.getDefault().getMatchSettings();
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {

		super.setTitle("Match View Filter");
		super.setMessage("Select entities to perform a match analysis on.");
		
		Composite area = new Composite(parent, SWT.NONE);
		area.setLayout(new GridLayout(1, false));
		
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		area.setLayoutData(gridData);
		
		cbViewer = new ContainerCheckedTreeViewer(area, SWT.NONE);
		cbViewer.setContentProvider(new TreeViewContentProvider());
		cbViewer.setLabelProvider(new TreeViewLabelProvider());
		// Expanding all levels on input makes the child TreeItems exist when restoreSettings and
		// okPressed walk them.
		cbViewer.setAutoExpandLevel(ContainerCheckedTreeViewer.ALL_LEVELS);

		cbTree = cbViewer.getTree();

		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.heightHint = 300;
		cbTree.setLayoutData(gridData);
		
		TreeColumn treeColumn = new TreeColumn(cbTree, SWT.CENTER);
		treeColumn.setText("Domain/Topic");
		treeColumn.setWidth(400);
				
		// Input must be set before reading tree items below, or the tree would have no items to
		// restore.
		cbViewer.setInput(SurfviewPlugin.getDefault().getMatchEntities());
		
		Composite buttonComp = new Composite(area, SWT.NONE);
		buttonComp.setLayout(new GridLayout(2, false));
		
		Button selectAll = new Button(buttonComp, SWT.PUSH);
		selectAll.setText("Select All");
		selectAll.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				cbViewer.setAllChecked(true);
			}
		});
		
		Button deselectAll = new Button(buttonComp, SWT.PUSH);
		deselectAll.setText("Deselect All");
		deselectAll.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				cbViewer.setAllChecked(false);
			}
		});
		
		excludeDisposedCheckbox = new Button(area, SWT.CHECK);
		excludeDisposedCheckbox.setText("Exclude disposed entities");
		// Initial checkbox states from settings; restoreSettings applies the same values again
		// when it runs.
		excludeDisposedCheckbox.setSelection(settings.getBoolean("match_exclude_disposed_entites"));
		
		skipTypecodeCheckbox = new Button(area, SWT.CHECK);
		skipTypecodeCheckbox.setText("Skip matching typecodes");
		skipTypecodeCheckbox.setSelection(settings.getBoolean("match_skip_typecode"));
		
		// With no items, nothing is checked or scrolled. If no section exists (first use, or every
		// item was fully checked at the last OK), everything is checked; otherwise the saved
		// sections are applied.
		TreeItem[] items = cbTree.getItems();
		if (items.length > 0) {
			if (settings.getSections().length == 0) {
				cbViewer.setAllChecked(true);			
			} else {
				restoreSettings(items);
			}
			
			cbTree.showItem(items[0]);
		}

		PlatformUI.getWorkbench().getHelpSystem().setHelp(area,
		 		"com.lornevex.tools.rdp.surfview.match_view_filter_dialog");
		
		return area;
	}
	
	/**
	 * Restores the checked state of the tree items from the saved settings.
	 * 
	 * @param items 
	 */
	private void restoreSettings(TreeItem[] items) { 
		// Reconstructs each top-level item's state from its section, mirroring the three cases
		// written by okPressed.
		IDialogSettings ds = null;
		for (int i = 0; i < items.length; i++) {
			ds = settings.getSection(items[i].getText());
			if (ds == null) {
				items[i].setChecked(true);
				
				TreeItem[] childItems = items[i].getItems();
				for (int j = 0; j < childItems.length; j++) {
					childItems[j].setChecked(true);
				}
			} else {
				String[] excludedTopics = ds.getArray("Topic");
				TreeItem[] childItems = items[i].getItems();
				
				// An empty array is what okPressed stores for an unchecked top-level item.
				if (excludedTopics.length == 0) {
					items[i].setChecked(false);
					
					for (int j = 0; j < childItems.length; j++) {
						childItems[j].setChecked(false);
					}
				} else {
					// Checks all children, then unchecks the listed ones. For example, children A,
					// B, C with excluded {B} leave A and C checked, B unchecked, and the parent
					// checked and grayed.
					for (int j = 0; j < childItems.length; j++) {
						childItems[j].setChecked(true);
					}

					for (int j = 0; j < childItems.length; j++) {
						for (int k = 0; k < excludedTopics.length; k++) {
							if (childItems[j].getText().equals(excludedTopics[k])) {
								childItems[j].setChecked(false);
							}
						}
					}

					items[i].setChecked(true);
					items[i].setGrayed(true);
				}
			}
		}
		
		excludeDisposedCheckbox.setSelection(settings.getBoolean("match_exclude_disposed_entites"));
		skipTypecodeCheckbox.setSelection(settings.getBoolean("match_skip_typecode"));
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Match View Filter");
	}
	
	@Override
	protected void okPressed() {
		IDialogSettings ds = null;
		TreeItem[] items = cbTree.getItems();
		
		for (int i = 0; i < items.length; i++) {
			ds = settings.getSection(items[i].getText());
			
			// A checked and grayed item gets a section listing its unchecked children; a checked,
			// fully selected item has its section removed; an unchecked item gets a section with
			// an empty array.
			if (items[i].getChecked()) {

				if (items[i].getGrayed()) {
					if (ds == null) {
						ds = settings.addNewSection(items[i].getText());
					}
					
					TreeItem[] childItems = items[i].getItems();
					List<String> list = new ArrayList<String>();
					for (int j = 0; j < childItems.length; j++) {
						if (!childItems[j].getChecked()) {
							list.add(childItems[j].getText());
						}
					}
					
					ds.put("Topic", list.toArray(new String[list.size()]));
				} else {
					// Removing the section is what makes restoreSettings treat the whole item as
					// checked next time.
					settings.removeSection(items[i].getText());
				}
				
			} else {
				ds = settings.getSection(items[i].getText());
				if (ds == null) {
					ds = settings.addNewSection(items[i].getText());
				}
				// The empty array replaces any earlier exclusion list for this item.
				ds.put("Topic", new String[0]);
			}
		}
		
		// The two checkbox values are written to the Surfview preference store, which the views
		// read, and to the match dialog settings, where they are read back.
		SurfviewPlugin.getDefault().getPreferenceStore().setValue("match_exclude_disposed_entites", excludeDisposedCheckbox.getSelection());
		SurfviewPlugin.getDefault().getPreferenceStore().setValue("match_skip_typecode", skipTypecodeCheckbox.getSelection());
		settings.put("match_exclude_disposed_entites", excludeDisposedCheckbox.getSelection());
		settings.put("match_skip_typecode", skipTypecodeCheckbox.getSelection());
		
		// This saves the core plugin's store.
		CorePlugin.getDefault().savePreferenceStore();
		
		// Closes the dialog with the OK return code only after the settings have been stored.
		super.okPressed();
	}
}
