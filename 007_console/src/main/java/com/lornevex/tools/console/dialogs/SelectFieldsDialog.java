package com.lornevex.tools.console.dialogs;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.FieldPath;
import com.lornevex.tools.console.utils.ui.SWTUtils;

import java.util.List;

import lombok.Getter;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * 
 * Dialog to show all the fields of a particular type code, 
 * for the user to select
 *
 * 
 */
public class SelectFieldsDialog extends Dialog {
	
	/**
	 * Selected fields
	 */
	@Getter
	private List<FieldPath> selectedFields;
	
	/**
	 * Initial selection
	 */
	private List<FieldPath> initialSelection;
	
	/**
	 * Type code whose fields have to be displayed
	 */
	private TypeCode typeCode;
	
	/**
	 * Field selector
	 */
	private FieldsSelector fieldsSelector;
	
	/**
	 * Warning limit for the number of selected fields
	 */
	private int warningLimit;
	
	/**
	 * Flag denoting whether to show sample info fields
	 * or not
	 */
	private boolean showSampleInfo;
	
	/**
	 * Passed to FieldsSelector to restrict checking to leaf fields; it cannot be changed after
	 * construction.
	 */
	private final boolean leafOnly;
	
	/**
	 * Constructor
	 * @param parentShell
	 * 		The shell
	 * @param typeCode
	 * 		The type code whose fields need to be selected
	 * @param initialSelection
	 * 		Initially selected fields
	 * @param warningLimit
	 * 		The limit for number of selected fields
	 * 		after which a warning message is to be displayed
	 */
	public SelectFieldsDialog(Shell parentShell, TypeCode typeCode, 
			List<FieldPath> initialSelection, int warningLimit) {
		// Defaults to showing sample info fields and allowing only leaf fields to be selected.
		this(parentShell, typeCode, initialSelection, warningLimit, true, true);
	}
	/**
	 * Constructor
	 * @param parentShell
	 * 		The shell
	 * @param typeCode
	 * 		The type code whose fields need to be selected
	 * @param initialSelection
	 * 		Initially selected fields
	 * @param warningLimit
	 * 		The limit for number of selected fields
	 * 		after which a warning message is to be displayed
	 * @param showSampleInfo
	 * 		Whether to show sample info fields or not
	 * @param selectLeafOnly
	 * 		Whether only leaf fields can be selected
	 */
	public SelectFieldsDialog(Shell parentShell, TypeCode typeCode, 
			List<FieldPath> initialSelection, int warningLimit, 
			boolean showSampleInfo, boolean selectLeafOnly) {
		super(parentShell);
		// The RESIZE bit is added to the inherited style rather than replacing it.
		setShellStyle(getShellStyle() | SWT.RESIZE);
		this.typeCode = typeCode;
		this.initialSelection = initialSelection;
		this.warningLimit = warningLimit;
		this.showSampleInfo = showSampleInfo;
		this.leafOnly = selectLeafOnly;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setSize(500, 600);
		newShell.setText("Select Fields");
		// Centred after the fixed 500x600 size is set, so the position is computed from the final
		// size.
		SWTUtils.centerShell(getParentShell(), newShell);
	}
	
	@Override
	protected void okPressed() {
		// Only read on OK; after Cancel, getSelectedFields() stays null.
		selectedFields = fieldsSelector.getCheckedValueFields();
		super.okPressed();
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		GridLayout gridLayout = new GridLayout();
		composite.setLayout(gridLayout);
		
		// The -1 and false arguments are passed through as they stand; warningLimit and leafOnly
		// come from the constructor.
		fieldsSelector = new FieldsSelector(composite, -1, false, warningLimit, leafOnly);
		fieldsSelector.setTypeCode(typeCode, initialSelection, showSampleInfo);

		final CheckboxTreeViewer treeViewer = fieldsSelector.getTreeViewer();
		// OK is enabled only while at least one element is checked; before the first check change,
		// OK keeps its default enabled state even with an empty initial selection.
		treeViewer.addCheckStateListener(new ICheckStateListener() {

			@Override
			public void checkStateChanged(CheckStateChangedEvent event) {
				if (treeViewer.getCheckedElements().length == 0) {
					getButton(OK).setEnabled(false);
				} else {
					getButton(OK).setEnabled(true);
				}
			}
		});
		
		treeViewer.getTree().setFocus();
		return composite;
	}

}
