package com.lornevex.tools.console.utils.ui;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * This action sets the width of all the columns of the table to
 * a value which ends up showing all the content of the cells. 
 *
 */
public class AutosizeColumnsAction extends Action {

	/**
	 * the maximum value that the width of one column can take.
	 */
	private static final int COLUMN_WIDTH_LIMIT = 500;
	private TableViewer tableViewer;

	public AutosizeColumnsAction(TableViewer tableViewer) {
		super();
		this.tableViewer = tableViewer;
	}
	
	public void setTableViewer(TableViewer tableViewer) {
		this.tableViewer = tableViewer;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
        return AbstractUIPlugin.imageDescriptorFromPlugin("com.lornevex.tools.console.utils","icons/autoWidth.png");
	}

	@Override
	public void run() {

		// pack sizes each column to its content, then the width is capped. For example, a packed
		// width of 820 becomes 500, so one long value cannot push the other columns out of view.
		for (TableColumn column : tableViewer.getTable().getColumns()) {
            column.pack();
            if (column.getWidth()> COLUMN_WIDTH_LIMIT) {
                column.setWidth(COLUMN_WIDTH_LIMIT);
            }
		}
	}

	@Override
	public String getText() {
		return "Auto adjust columns size";
	}

	@Override
	public String getToolTipText() {
		return getText();
	}

}
