/*
 * A resizable dialog that edits a set of discovery peer strings through a StringListEditor. The
 * editor is given an ArrayList copy of the caller's set. Callers open the dialog and then call
 * getDiscoveryPeers, which turns that same list back into a set.
 */
package com.lornevex.tools.console.preferences;

import com.lornevex.tools.console.utils.ui.StringListEditor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class DiscoveryPeersEditorDialog extends Dialog {

	private List<String> discoveryPeers;
	
	public DiscoveryPeersEditorDialog(Shell parentShell, Set<String> discoveryPeers) {
		super(parentShell);
		// Adds resizing to the default shell style.
		setShellStyle(getShellStyle() | SWT.RESIZE);
		// Copies into a list for the editor; the caller's set itself is not handed to it.
		this.discoveryPeers = new ArrayList<>(discoveryPeers);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Edit Discovery Peers");
	}
	
	@Override
	protected Control createDialogArea(final Composite parent) {
		
		final Composite composite = (Composite) super.createDialogArea(parent);
		
		Composite listArea = new Composite(composite, SWT.NONE);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		listArea.setLayoutData(gridData);
		listArea.setLayout(new FillLayout());
		StringListEditor stringListEditor = new StringListEditor(
				listArea,
				SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER,
				"discovery peer",
				false,
				"Peer descriptor format examples: '192.168.10.101', '20@builtin.udpv4://localhost',\n" +
						"'somehost.somewhere'");		
		stringListEditor.getListViewer().setLabelProvider(
				new LabelProvider() {
					@Override
					public String getText(Object element) {
						// An empty string gets a visible placeholder, so an empty row can still be
						// seen and selected.
						if (element.toString().isEmpty()) {
							return "{empty}";
						}
						return super.getText(element);
					}
				});
		stringListEditor.setValidator(
				new IInputValidator() {
					@Override
					public String isValid(String newText) {
						
						// Returning a message rejects the text, returning null accepts it; only
						// commas are refused.
						if (newText.contains(",")) {
							return "Error: Peer name cannot contain ','!";
						}
						
						return null;
					}
				});
		stringListEditor.setInput(discoveryPeers);
	
		return composite;
	}
	
	public Set<String> getDiscoveryPeers() {
		// Builds a new set on each call, so duplicate peers in the list collapse to one.
		return new HashSet<String>(discoveryPeers);
	}

}
