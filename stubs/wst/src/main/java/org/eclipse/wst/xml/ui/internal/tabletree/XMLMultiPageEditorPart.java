// Stand-in for the WST XML editor org.eclipse.wst.xml.ui.internal.tabletree.XMLMultiPageEditorPart:
// a multi-page editor with one page, a plain text editor on the XML source. The design (table tree)
// page is left out. Why a stand-in and not the real bundle: see stubs/wst/README.md.
package org.eclipse.wst.xml.ui.internal.tabletree;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.texteditor.ITextEditor;

public class XMLMultiPageEditorPart extends MultiPageEditorPart {

	private TextEditor sourceEditor;

	public XMLMultiPageEditorPart() {
		super();
	}

	@Override
	protected void createPages() {
		sourceEditor = new TextEditor();
		try {
			int index = addPage(sourceEditor, getEditorInput());
			setPageText(index, "Source");
			setActivePage(index);
		} catch (PartInitException e) {
			ErrorDialog.openError(getSite().getShell(), "Error creating the XML source page", null, e.getStatus());
			return;
		}
		setPartName(getEditorInput().getName());
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		sourceEditor.doSave(monitor);
	}

	@Override
	public void doSaveAs() {
		sourceEditor.doSaveAs();
		// the source page may now edit another file; this editor follows it
		IEditorInput input = sourceEditor.getEditorInput();
		if (input != null && input != getEditorInput()) {
			setInputWithNotify(input);
			setPartName(input.getName());
		}
	}

	@Override
	public boolean isSaveAsAllowed() {
		return true;
	}

	/** The text editor of the source page answers for {@link ITextEditor} and its implementations. */
	@Override
	public <T> T getAdapter(Class<T> adapter) {
		if (sourceEditor != null && adapter.isInstance(sourceEditor)
				&& ITextEditor.class.isAssignableFrom(adapter)) {
			return adapter.cast(sourceEditor);
		}
		return super.getAdapter(adapter);
	}
}
