/*
 * Wraps an EditableListViewer that shows a caller-owned list of strings and wires its add and edit
 * actions to input dialogs. The dialogs change that list in place: add appends, skipping
 * duplicates when repeats are disallowed, and edit replaces the selected element. Both dialogs
 * apply an optional validator and show an optional help text. setInput must supply a modifiable
 * list before either action runs, since both dereference it directly.
 */
package com.lornevex.tools.console.utils.ui;

import java.util.List;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * An editor that consists of an {@link EditableListViewer} that contains string values
 * and buttons for adding and editing them.
 */
public class StringListEditor {

	private final EditableListViewer listViewer;
	private final Composite parentComposite;
	private List<String>             input;
	private final String             itemName;
	private final String             helpMessage;
	private       IInputValidator    validator;
	private final boolean            allowRepeatStrings;

	public StringListEditor(Composite parent, int style, String itemName, boolean displayUpDownButtons, String helpMessage) {
		// Repeated strings are allowed by default.
		this(parent, style, itemName, displayUpDownButtons, helpMessage, true);
	}

	public StringListEditor(Composite parent, int style, String itemName,
			boolean displayUpDownButtons, String helpMessage, boolean allowRepeat) {
		this.parentComposite = parent;
		this.itemName = itemName;
		this.helpMessage = helpMessage;
		this.allowRepeatStrings = allowRepeat;

		EditButtonListener editButtonListener = new EditButtonListener();
		this.listViewer = new EditableListViewer(parent, style, new AddButtonListener(),
				editButtonListener, null, displayUpDownButtons, this.itemName);
		this.listViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				// The index is saved before editing and restored after the refresh so the edited
				// row stays selected. The edit listener ignores its event argument, so null is
				// passed.
				int selectionIndex = StringListEditor.this.listViewer.getList().getSelectionIndex();
				editButtonListener.widgetSelected(null);
				StringListEditor.this.listViewer.refresh();
				StringListEditor.this.listViewer.getList().setSelection(selectionIndex);
				
			}
		});
		// ArrayContentProvider shows each element of the input list as one row.
		this.listViewer.setContentProvider(new ArrayContentProvider());
	}

	public void setInput(List<String> input) {
		// The editor and the viewer hold the same list object, so the dialogs change the caller's
		// list directly.
		this.input = input;
		this.listViewer.setInput(input);
	}

	public void setValidator(IInputValidator validator) {
		this.validator = validator;
	}

	public EditableListViewer getListViewer() {
		return listViewer;
	}

	public void setEnabled(boolean enabled) {
		this.listViewer.setEnabled(enabled);
	}

	private final class AddButtonListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			InputDialog inputDialog = new InputDialogWithHelpMessage(parentComposite
					.getShell(), "Add", "Add " + itemName, null, validator, helpMessage);
			// Cancel leaves the list unchanged. With repeats disallowed, a value already present
			// is dropped silently; for example, adding "a" to [a, b] does nothing.
			if (inputDialog.open() == InputDialog.OK) {
				String newValue = inputDialog.getValue();
				
				if (!allowRepeatStrings && input.contains(newValue)) {
					return;
				}
				
				input.add(newValue);
			}
		}
	}

	private final class EditButtonListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			int selectionIndex = listViewer.getList().getSelectionIndex();
			// No selection gives index -1, which means there is nothing to edit.
			if (selectionIndex < 0) {
				return;
			}
			InputDialog inputDialog = new InputDialogWithHelpMessage(parentComposite
					.getShell(), "Edit", "Edit " + itemName, input
					.get(selectionIndex), validator, helpMessage);
			if (inputDialog.open() == InputDialog.OK) {
				// The new value replaces the element at the same index, so list order is kept.
				input.set(selectionIndex, inputDialog.getValue());
			}
		}
	}
	
	private final class InputDialogWithHelpMessage extends InputDialog {
		private final String helpMessage;

		public InputDialogWithHelpMessage(Shell parentShell, String dialogTitle,
				String dialogMessage, String initialValue, IInputValidator validator,
				String helpMessage) {
			super(parentShell, dialogTitle, dialogMessage, initialValue, validator);
			this.helpMessage = helpMessage;
		}

		@Override
		protected Control createDialogArea(Composite parent) {
			Control returnValue = super.createDialogArea(parent);
			// A null or empty message leaves the standard dialog unchanged. Otherwise the text is
			// added to the parent after the standard area, spans the full width, and
			// applyDialogFont gives it the dialog's font.
			if (this.helpMessage != null && !this.helpMessage.isEmpty()) {
				StyledText helpText = new StyledText(parent, SWT.WRAP | SWT.READ_ONLY);
				helpText.setTopMargin(2);
				helpText.setLeftMargin(10);
				helpText.setRightMargin(10);
				helpText.setBottomMargin(2);
				helpText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

				helpText.setBackground(helpText.getDisplay().getSystemColor(
						SWT.COLOR_WIDGET_BACKGROUND));
				helpText.setText(this.helpMessage);

				applyDialogFont(parent);
			}
			return returnValue;
		}
	}
}
