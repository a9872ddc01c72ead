/*
 * Shows the view whose id is passed as the cookie string; the clicked element is ignored, and a
 * cookie that is not a String does nothing.
 */
package com.lornevex.tools.console.table;

import com.lornevex.tools.console.util.ViewUtils;

import org.eclipse.jface.viewers.TableViewer;

public class ShowViewHyperlinkListener implements TableCellHyperlinkListener
{

	@Override
	public void clicked(TableViewer tableViewer, Object cellElement, Object cookie)
	{
		if (cookie instanceof String)
		{
			ViewUtils.showView((String) cookie);
		}

	}
}
