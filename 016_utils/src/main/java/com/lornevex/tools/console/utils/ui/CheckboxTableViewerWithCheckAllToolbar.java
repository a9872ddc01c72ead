/*
 * Builds a two-column grid inside the given composite: a title label and a right-aligned toolbar
 * share the first row, and a checkbox table spanning both columns fills the rest. The toolbar's
 * two actions check or uncheck every table row through the viewer field. The constructor assigns
 * that field only after the toolbar is built, but the actions read it only when run, so it is set
 * by then. The viewer and the toolbar manager are handed out through getters.
 */
package com.lornevex.tools.console.utils.ui;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.ToolBar;

/**
 * This class provides a checkbox table viewer as well as a check all uncheck all toolbar.
 */
public class CheckboxTableViewerWithCheckAllToolbar {

	private ToolBarManager toolbarManger;
	private CheckboxTableViewer tableViewer;
	
	/** Constructor a new object */
	public CheckboxTableViewerWithCheckAllToolbar(Composite tableArea, String tableTitle) {

		// Two columns of unequal width, with every margin zeroed so the block sits flush against
		// its parent.
		GridLayout layout = new GridLayout(2, false);
		layout.marginBottom = 0;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.marginTop = 0;
		tableArea.setLayout(layout);

		Label label = new Label(tableArea, SWT.NONE);
		label.setText(tableTitle);
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// GridLayout places children in creation order, so creating the toolbar right after the
		// label puts it in the second cell of the first row.
		toolbarManger = createCheckUnCheckAllToolbar(tableArea);
		Table table = new Table(tableArea, SWT.CHECK | SWT.FULL_SELECTION
				| SWT.BORDER);
		// Spans both columns and grabs extra space in both directions, so the table takes the
		// whole area below the title row.
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		table.setLayoutData(gridData);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		tableViewer = new CheckboxTableViewer(table);
		
	}
	
	/**
	 * @return the check box table viewer
	 */
	public CheckboxTableViewer getTableViewer() {
		return tableViewer;
	}
	
	/**
	 * 
	 * @return the toolbar manager
	 */
	public ToolBarManager getToolbarManger() {
		return toolbarManger;
	}

	private ToolBarManager createCheckUnCheckAllToolbar(Composite parent) {
		ToolBarManager toolBarManager = new ToolBarManager(new ToolBar(parent,
				SWT.FLAT | SWT.RIGHT));
		toolBarManager.getControl().setLayoutData(
				new GridData(SWT.RIGHT, SWT.CENTER, false, false));
		toolBarManager.add(new Action() {
			@Override
			public String getText() {
				return "Select All";
			}

			@Override
			public String getToolTipText() {
				return getText();
			}

			@Override
			public ImageDescriptor getImageDescriptor() {
				return SharedIconsUtil.getSharedIconDescriptor("icons/check_all.gif");
			}

			@Override
			public void run() {
				// Checks every item currently in the table.
				tableViewer.setAllChecked(true);
			}
		});
		toolBarManager.add(new Action() {
			@Override
			public String getText() {
				return "Deselect All";
			}

			@Override
			public String getToolTipText() {
				return getText();
			}

			@Override
			public ImageDescriptor getImageDescriptor() {
				return SharedIconsUtil.getSharedIconDescriptor("icons/uncheck_all.gif");
			}

			@Override
			public void run() {
				tableViewer.setAllChecked(false);
			}
		});
		// Forcing the update creates the tool items for both added actions before pack sizes the
		// toolbar to fit them.
		toolBarManager.update(true);
		toolBarManager.getControl().pack();
		return toolBarManager;	
	}

}
