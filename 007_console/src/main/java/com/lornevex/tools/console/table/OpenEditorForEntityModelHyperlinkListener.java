/*
 * Opens the editor for the clicked row's element when that element is an EntityModel; the table
 * viewer and cookie are ignored, and any other element does nothing.
 */
package com.lornevex.tools.console.table;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.util.EditorUtils;

import org.eclipse.jface.viewers.TableViewer;

public class OpenEditorForEntityModelHyperlinkListener implements TableCellHyperlinkListener
{
	@Override
	public void clicked(TableViewer tableViewer, Object cellElement, Object cookie)
	{
		if (cellElement instanceof EntityModel)
		{
			EditorUtils.openEditorForEntityModel((EntityModel) cellElement);
		}
	}
}
