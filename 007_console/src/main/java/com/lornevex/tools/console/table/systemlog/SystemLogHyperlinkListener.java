/*
 * Opens an editor for a clicked cell's model object, choosing host or process by the column of the
 * label provider it was given. Other columns do nothing, and the viewer and cookie arguments are
 * not used.
 */
package com.lornevex.tools.console.table.systemlog;

import com.lornevex.tools.console.table.TableCellHyperlinkListener;
import com.lornevex.tools.console.util.EditorUtils;

import org.eclipse.jface.viewers.TableViewer;

public class SystemLogHyperlinkListener implements TableCellHyperlinkListener {

	private final SystemLogMessageLabelProvider labelProvider;
	
	public SystemLogHyperlinkListener(SystemLogMessageLabelProvider labelProvider) {
		this.labelProvider = labelProvider;
	}

	@Override
	public void clicked(TableViewer viewer, 
			Object cellElement, 
			Object cookie) {
		switch (this.labelProvider.getColumn()) {
		case HOST:
			EditorUtils.openEditorForEntityModel(this.labelProvider.getHost(cellElement));
		break;
		case PROCESS:
			EditorUtils.openEditorForEntityModel(this.labelProvider.getProcess(cellElement));
		break;
		default:
		break;
		}
	}
	

}
