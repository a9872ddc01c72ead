/*
 * Wraps a JFace list viewer in its own two-column composite, with the list on the left and a
 * column of push buttons on the right that add, edit, copy, reorder and delete entries of the
 * viewer's input. The input must be a mutable List, because the delete and move buttons change it
 * in place and then refresh the viewer. Add, edit and copy hand the change to listeners supplied
 * by the caller and only refresh and reselect afterwards. Every selection change runs
 * updateButtonsEnable, which keeps the button states in step with the selection and with an
 * optional set of items that may not be deleted.
 */
package com.lornevex.tools.console.utils.ui;

import com.lornevex.tools.console.utils.Activator;

import java.util.List;
import java.util.Set;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISharedImages;

public class EditableListViewer extends ListViewer {

	/**
	 * Edit and copy stay null when no listener is given, and up and down stay null unless
	 * requested, so every use checks for null; add and delete are always created.
	 */
	private Button add, edit, copy, delete, up, down;

	/**
	 * Items that keep the delete button disabled when one of them is the first selected element;
	 * null means every item can be deleted.
	 */
	private Set <Object> undeleteableItems;

	private LocalResourceManager resManager;
	private String itemName;
	/**
	 * Kept in a field so the Delete key can run the same removal as the button.
	 */
	private SelectionAdapter deleteButtonListener;

	public EditableListViewer(Composite parent, int style,
			SelectionListener addButtonListener,
			SelectionListener editButtonListener,
			SelectionListener copyButtonListener,
			boolean showUpDownButtons,
			String name) {

		// The list gets a new child composite as its parent, so getList().getParent() below is
		// that private container and the buttons can be laid out beside the list without touching
		// the caller's layout.
		super(new Composite(parent, SWT.NONE), style);

		this.itemName = name;

		Composite container = getList().getParent();
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginLeft = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginTop = 0;
		gridLayout.marginHeight = 0;
		container.setLayout(gridLayout);
		// The list takes the first grid column and spans five rows, so each button created
		// afterwards lands in the second column on its own row, in creation order: add, edit,
		// copy, up, down, delete.
		getList().setLayoutData(
				new GridData(SWT.FILL, SWT.FILL, true, true, 1, 5));

		// Because the manager is bound to parent, the up and down images it creates are released
		// when parent is disposed.
		resManager = new LocalResourceManager(JFaceResources.getResources(),
				parent);

		createAddButton(addButtonListener, container);

		if (editButtonListener != null)
			createEditButton(editButtonListener, container);

		if (copyButtonListener != null)
			createCopyButton(copyButtonListener, container);

		if (showUpDownButtons) {
			createUpButton(container);
			createDownButton(container);
		}

		// Must run before the key listener below, which reads both delete and
		// deleteButtonListener.
		createDeleteButton(container);

		addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				updateButtonsEnable();
			}
		});

		getList().addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == SWT.DEL && delete.isEnabled()) {
					// The listener never reads its event argument, so passing null is enough; the
					// enabled check stops the key from deleting undeletable items or acting with
					// nothing selected.
					deleteButtonListener.widgetSelected(null);
				}
			}
		});

	}

	protected void createDeleteButton(Composite container) {

		delete = new Button(container, SWT.PUSH);
		delete.setLayoutData(getButtonLayoutData());
		delete.setEnabled(false);
		delete.setImage(MediaUtil.getPlatfromSharedImage(
				ISharedImages.IMG_TOOL_DELETE));
		delete.setToolTipText(NLS.bind("Delete selected {0}", itemName));

		// Removes the selected element from the input by index, then selects the same index, or
		// the first row if the last row was removed; for example, deleting index 2 of three items
		// leaves two and selects index 0.
		deleteButtonListener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (!getSelection().isEmpty()) {
					@SuppressWarnings("unchecked")
					List<Object> input = (List<Object>) getInput();
					int index = getList().getSelectionIndex();
					input.remove(index);
					refresh();
					if (!input.isEmpty())
						getList().setSelection(index < input.size() ? index : 0);
					updateButtonsEnable();
					// Setting the current selection again makes the viewer fire a selection
					// change, so outside listeners see the newly selected item.
					setSelection(getSelection());
				}
			}
		};

		delete.addSelectionListener(deleteButtonListener);
	}

	protected void createDownButton(Composite container) {

		down = new Button(container, SWT.PUSH);
		down.setLayoutData(getButtonLayoutData());
		down.setEnabled(false);
		down.setImage(resManager.create(Activator
				.getImageDescriptor("icons/down.gif")));
		down.setToolTipText(NLS.bind("Move selected {0} down", itemName));
		down.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (!getSelection().isEmpty()) {
					@SuppressWarnings("unchecked")
					List<Object> input = (List<Object>) getInput();
					int index = getList().getSelectionIndex();
					// Inserts a duplicate after the next element and then removes the original:
					// for [a, b, c] with index 0, adding at 2 gives [a, b, a, c] and removing
					// index 0 gives [b, a, c]. updateButtonsEnable keeps down disabled on the last
					// row, so index + 2 stays within the list size.
					input.add(index + 2, input.get(index));
					input.remove(index);
					refresh();
					getList().select(index + 1);
					updateButtonsEnable();
				}
			}
		});
	}

	protected void createUpButton(Composite container) {

		up = new Button(container, SWT.PUSH);
		up.setLayoutData(getButtonLayoutData());
		up.setEnabled(false);
		up.setToolTipText(NLS.bind("Move selected {0} up", itemName));
		up.setImage(resManager.create(Activator
				.getImageDescriptor("icons/up.gif")));
		up.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (!getSelection().isEmpty()) {
					@SuppressWarnings("unchecked")
					List<Object> input = (List<Object>) getInput();
					int index = getList().getSelectionIndex();
					// Inserts a duplicate before the previous element and removes the original,
					// which has shifted to index + 1: for [a, b, c] with index 1, adding at 0
					// gives [b, a, b, c] and removing index 2 gives [b, a, c].
					input.add(index - 1, input.get(index));
					input.remove(index + 1);
					refresh();
					getList().select(index - 1);
					updateButtonsEnable();
				}
			}
		});
	}

	protected void createAddButton(
			final SelectionListener addButtonListener,
			Composite container) {

		add = new Button(container, SWT.PUSH);
		add.setToolTipText(NLS.bind("Add a {0}", itemName));
		add.setLayoutData(getButtonLayoutData());
		add.setImage(MediaUtil.getPlatfromSharedImage(
				ISharedImages.IMG_OBJ_ADD));
		add.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The size taken before the caller's listener runs shows whether that listener
				// actually added something; an add that adds nothing leaves the selection alone.
				@SuppressWarnings("unchecked")
				int oldSize = ((List<Object>) getInput()).size();
				addButtonListener.widgetSelected(e);
				refresh();
				@SuppressWarnings("unchecked")
				List<Object> input = (List<Object>) getInput();
				if (input.size() > oldSize) {
					getList().setSelection(input.size() - 1); // select the newly added item
					updateButtonsEnable();
					setSelection(getSelection());
				}
			}
		});

	}

	protected void createEditButton(SelectionListener editButtonListener, Composite container) {

		edit = new Button(container, SWT.PUSH);
		edit.setToolTipText(NLS.bind("Edit the selected {0}", itemName));
		edit.setLayoutData(getButtonLayoutData());
		edit.setImage(SharedIconsUtil.getSharedIcon("icons/edit.png"));
		edit.setEnabled(false);
		edit.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The index is read before the caller edits, so the same row is selected again
				// after the refresh even if the edited element's label changed.
				int selectionIndex = getList().getSelectionIndex();
				editButtonListener.widgetSelected(e);
				refresh();
				getList().setSelection(selectionIndex);
				updateButtonsEnable();
			}
		});

	}

	protected void createCopyButton( final SelectionListener copyButtonListener, Composite container) {

		copy = new Button(container, SWT.PUSH);
		copy.setToolTipText(NLS.bind("Copy the selected {0}", itemName));
		copy.setLayoutData(getButtonLayoutData());
		copy.setImage(MediaUtil.getPlatfromSharedImage(ISharedImages.IMG_TOOL_COPY));
		copy.setEnabled(false);
		copy.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				copyButtonListener.widgetSelected(e);
				@SuppressWarnings("unchecked")
				List<Object> input = (List<Object>) getInput();
				// Selects the last index on the assumption that the caller's listener appended the
				// copy to the end of the input.
				getList().setSelection(input.size() - 1); // select the newly added item
				refresh();
				updateButtonsEnable();
				setSelection(getSelection());
			}
		});
		
	}

	/**
	 * The set is kept by reference, and the buttons are re-evaluated at once for the current
	 * selection.
	 */
	public void setUnDeletableItems(Set<Object> items) {
		undeleteableItems = items;
		updateButtonsEnable();
	}

	/**
	 * Recomputes button states from the input and the selection. With a non-empty input and
	 * selection, edit and copy are enabled and delete depends on the undeletable set. Up and down
	 * are set only when exactly one item is selected: up is off on the first row and down on the
	 * last. Otherwise every optional button that exists is disabled. Add is never changed here.
	 */
	protected void updateButtonsEnable() {
		@SuppressWarnings("unchecked")
		List<Object> input = (List<Object>) getInput();
		IStructuredSelection sel = ((IStructuredSelection) getSelection());
		int index = (getList()).getSelectionIndex();

		if (input != null && !input.isEmpty() && !sel.isEmpty()) {
			int count = sel.size();
			Object selection = ((IStructuredSelection) getSelection())
					.getFirstElement();
			if (copy != null)
				copy.setEnabled(true);

			if (edit != null) {
				edit.setEnabled(true);
			}

			if (undeleteableItems != null
					&& undeleteableItems.contains(selection)) {
				delete.setEnabled(false);
			} else {
				delete.setEnabled(count > 0);
			}

			// With several items selected, up and down keep whatever state they had before.
			if (count == 1) {
				if (up != null)
					up.setEnabled(index != 0);
				if (down != null)
					down.setEnabled(index != input.size() - 1);
			}
		} else {
			delete.setEnabled(false);
			if (copy != null)
				copy.setEnabled(false);
			if (edit != null) {
				edit.setEnabled(false);
			}
			if (up != null)
				up.setEnabled(false);
			if (down != null)
				down.setEnabled(false);
		}

	}

	private GridData getButtonLayoutData() {
		return new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
	}

	/**
	 * Sets every existing, undisposed button and the list itself to the given state regardless of
	 * the selection. After enabling, delete, up and down may stay on until the next selection
	 * change recomputes them.
	 */
	public void setEnabled(boolean enabled) {

		if (add != null && !add.isDisposed())
			add.setEnabled(enabled);

		if (edit != null && !edit.isDisposed())
			edit.setEnabled(enabled);

		if (copy != null && !copy.isDisposed())
			copy.setEnabled(enabled);

		if (delete != null && !delete.isDisposed())
			delete.setEnabled(enabled);

		if (up != null && !up.isDisposed())
			up.setEnabled(enabled);

		if (down != null && !down.isDisposed())
			down.setEnabled(enabled);

		getControl().setEnabled(enabled);
	}

	public Button getAddButton() {
		return add;
	}

	public Button getDeleteButton() {
		return delete;
	}

	public Button getUpButton() {
		return up;
	}

	public Button getDownButton() {
		return down;
	}

	public Button getCopyButton() {
		return copy;
	}

}
