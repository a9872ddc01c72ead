/*
 * Supplies tree-table text for QosTreeNode rows: column 0 shows the node name, column 1 its value,
 * any other column gets empty text, and no column has an image.
 */
package com.lornevex.tools.console.tree.qos;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

public class QosTableLabelProvider extends ColumnLabelProvider
		implements ITableLabelProvider {

	@Override
	public String getText(Object element) {

		// Single-column use shows the name column.
		return getColumnText(element, 0);
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {

		// Any element that is not a QosTreeNode makes this cast throw ClassCastException.
		QosTreeNode treeNode = (QosTreeNode) element;
		
		String text = "";
		
		switch (columnIndex) {

		case 0 :
			text = treeNode.getName();
			break;
			
		case 1 :
			text = treeNode.getValue();
			break;
			
		default :
			break;
		}
		
		return text;
	}

	@Override
	public Image getColumnImage(Object element, int columnIndex) {

		return null;
	}
}
