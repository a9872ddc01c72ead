/*
 * Lets a ProcessModelsLabelProvider act both as a table cell hyperlink handler and as an
 * ILabelProvider. A click opens the editor for the cell's host or process model, depending on the
 * wrapped provider's column. Every label call is passed straight to the wrapped provider.
 */
package com.lornevex.tools.console.table.process;

import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.table.TableCellHyperlinkListener;
import com.lornevex.tools.console.util.EditorUtils;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.graphics.Image;

public class ProcessModelHyperlinkListener implements TableCellHyperlinkListener,ILabelProvider {
	private final ProcessModelsLabelProvider labelProvider;

	public ProcessModelHyperlinkListener(ProcessModelsLabelProvider labelProvider) {
		this.labelProvider = labelProvider;
	}

	@Override
	public void clicked(final TableViewer tableViewer,final Object cellElement, Object cookie) {
		// Columns other than HOST and PROCESS have no link target, so clicks on them do nothing;
		// the cookie is not used.
		switch (labelProvider.getColumn()) {
		case HOST: 
			final Host host = labelProvider.getHost(cellElement);
			EditorUtils.openEditorForEntityModel(host);
			break;
		case PROCESS:
			final ProcessModel processModel = labelProvider.getProcessModel(cellElement);
			EditorUtils.openEditorForEntityModel(processModel);
			break;
		default:
			break;
		}
	}

	@Override
	public void addListener(final ILabelProviderListener listener) {
		labelProvider.addListener(listener);
	}

	@Override
	public void dispose() {
		// Disposing this wrapper also disposes the wrapped provider, so that provider must not be
		// shared with a viewer that still uses it.
		labelProvider.dispose();
	}

	@Override
	public boolean isLabelProperty(final Object element,final String property) {
		return labelProvider.isLabelProperty(element, property);
	}

	@Override
	public void removeListener(final ILabelProviderListener listener) {
		labelProvider.removeListener(listener);
	}

	@Override
	public Image getImage(final Object element) {
		return labelProvider.getImage(element);
	}

	@Override
	public String getText(final Object element) {
		return labelProvider.getText(element);
	}

}
