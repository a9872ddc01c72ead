/*
 * Shows the type of the current linked selection as a type-code tree and IDL text, and lets the
 * user choose the data representation the viewer uses to calculate sizes.
 * AbstractLinkedSelectionView feeds selections in. selectionChanged unpacks a TypeCodeContainer
 * and passes its TypeCode to the TypeCodeViewer only when it differs from the cached one, then
 * switches between the content panel and the no-selection text. Two checkbox toolbar items, one
 * for CDR and one for XCDR2 extended, set the viewer's representation and re-feed the cached
 * TypeCode. Each then fires a property change that makes both items resync their checked state.
 */
package com.lornevex.tools.console.views;

import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.actions.ExportIdlAction;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.tree.typecode.TypeCodeViewer;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.utils.ui.CollapseTreeAction;
import com.lornevex.tools.console.utils.ui.ExpandTreeAction;
import com.lornevex.tools.console.utils.ui.ExportTreeAction;
import com.lornevex.tools.console.utils.web.WebBrowserUtils;
import com.lornevex.tools.console.utils.StringUtils;
import com.lornevex.tools.dds.utils.TypeCodeContainer;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Allows viewing of type codes. Also allows viewing datatypes during a sample-log event.
 */
public class DdsDatatypeView extends AbstractLinkedSelectionView {

	private static final Logger logger = Logger.getLogger(DdsDatatypeView.class);

	public static final String ID = DdsDatatypeView.class.getName();

	/** Cache of last TypeCode viewed */
	private Object previousSelection;

	private TypeCodeViewer typeCodeViewer;

	private DataRepresentationItem cdr;

	private DataRepresentationItem cdr2;

	public DdsDatatypeView() {
		super();
	}

	public String getTitleToolTip() {
		return "Displays details of the type associated with the current selection";
	}

	protected String getNoSelectionText() {
		StringBuilder b = new StringBuilder();
		// The linked word "adjustment" must stay identical to the case label in
		// noSelectionLinkSelected; every other linked word is passed on to the base class.
		b.append("Select a <a>DataWriter</a> or <a>DataReader</a>, or select a row in the <a>SampleLog</a> or <a>InstanceTable</a>.\n");
		b.append("If a DataWriter or DataReader has been selected then your <a>QoS</a> settings may \n");
		b.append("require <a>adjustment</a> so that type information can be propagated through <a>Discovery</a>.");
		return b.toString();
	}

	protected void noSelectionLinkSelected(SelectionEvent event) {
		switch (event.text) {

		// Only this link is handled here: it opens a web page, and the return keeps the base class
		// from also handling it. A URL that cannot be built is only logged.
		case "adjustment":
			try {
				WebBrowserUtils.openURL(new URI(
						"https://kb.example/kb/large-or-complex-topic-data-type-why-cant-generic-dds-applications-such-admin-console-dds-spy-and").toURL());
			}
			catch (URISyntaxException | MalformedURLException e) {
				logger.warn("Unable to open URL", e);
			}
			return;
		default:
			break;
		}

		// We didn't handle this ourselves, so try base class
		super.noSelectionLinkSelected(event);
	}

	@Override
	protected String getHelpContextId() {
		return "com.lornevex.tools.console.DDSDataTypeView";
	}

	protected Composite createContentPanel(Composite parent) {

		Composite content = new Composite(stackComposite, SWT.NONE);
		content.setLayoutData(new GridData(32, 2, true, true));

		GridLayout contentPanelLayout = new GridLayout(1, true);
		content.setLayout(contentPanelLayout);

		contentPanelLayout.marginHeight = 0;
		contentPanelLayout.marginWidth = 0;

		content.setBackground(TableColors.getCellBGColor());
		content.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		typeCodeViewer = new TypeCodeViewer(content, SWT.BOTTOM | SWT.BORDER);
		typeCodeViewer.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		createShowingDataFromLabel(content);

		// Toolbar
		IToolBarManager toolBarManager = getViewSite().getActionBars().getToolBarManager();
		cdr = new DataRepresentationItem(DataRepresentationItem.CDR);
		cdr2 = new DataRepresentationItem(DataRepresentationItem.XCDR2_EXTENDED);
		// Both items share one listener, so activating either refreshes both. Each item is checked
		// only when the viewer's representation equals its own code, so at most one shows checked.
		IPropertyChangeListener dataRepListener = new IPropertyChangeListener() {
			public void propertyChange(final PropertyChangeEvent event) {
				if (event.getProperty().equals(DataRepresentationItem.ACTIVATED_PROPERTY_NAME)) {
					updateToolBar();
				}
			}
		};
		cdr.addPropertyChangeListener(dataRepListener);
		cdr2.addPropertyChangeListener(dataRepListener);

		toolBarManager.add(cdr);
		toolBarManager.add(cdr2);

		// These actions are bound to widgets inside typeCodeViewer, so the viewer must be created
		// before this point.
		toolBarManager.add(new ExportIdlAction(typeCodeViewer.getIdlText(), "TypeCode is not available."));
		toolBarManager.add(new ExportTreeAction(typeCodeViewer.getTypeCodeTreeViewer().getTreeViewer(), "type-info"));
		toolBarManager.add(new ExpandTreeAction(typeCodeViewer.getTypeCodeTreeViewer().getTreeViewer()));
		toolBarManager.add(new CollapseTreeAction(typeCodeViewer.getTypeCodeTreeViewer().getTreeViewer()));
		return content;
	}

	/**
	 * Update toolbar to reflect the selection state of the data representations.
	 */
	private void updateToolBar() {
		if (cdr != null) {
			cdr.updateCheckedState();
		}
		if (cdr2 != null) {
			cdr2.updateCheckedState();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.part.ViewPart#setFocus()
	 */
	public void setFocus() {
		if (typeCodeViewer != null) {
			typeCodeViewer.getTypeCodeTreeViewer().getTreeViewer().getTree().setFocus();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.lornevex.tools.console.views.AbstractLinkedSelectionView#selectedEntityModelChange(com.lornevex.tools.console.entitymodel.EntityModel,
	 * com.lornevex.tools.console.entitymodel.EntityModel)
	 */
	protected void selectedEntityModelChange(EntityModel previousSelection, EntityModel currentSelection) {
	}

	/*
	 * (non-Javadoc)
	 * @see com.lornevex.tools.console.views.AbstractLinkedSelectionView#selectionChanged(java.lang.Object, java.lang.Object)
	 */
	public void selectionChanged(Object newSelection, Object memento) {
		super.selectionChanged(newSelection, memento);

		// When the view is unlinked, the base class still sees the selection but the displayed
		// type is left as it was.
		if (!linked) {
			return;
		}

		// Disposed
		if ((typeCodeViewer == null) || (typeCodeViewer.getTypeCodeTreeViewer().getTreeViewer().getTree().isDisposed())
			|| (typeCodeViewer.getIdlText() == null) || typeCodeViewer.getIdlText().isDisposed()) {
			return;
		}

		if (newSelection == null) {

			// Cleanup cached values
			typeCodeViewer.setInput(null);
			previousSelection = null;
			showNoSelectionLabel();
		}

		if (newSelection instanceof TypeCodeContainer) {

			TypeCode typeCode = ((TypeCodeContainer) newSelection).getTypeCode();
			// A container without a type code shows the no-selection text but keeps the previous
			// TypeCode cached and returns before the toolbar refresh.
			if (typeCode == null) {
				showNoSelectionLabel();
				return;
			}

			// A TypeCode equal to the cached one skips setInput, so the tree is not rebuilt when
			// the same type is selected again.
			if ((previousSelection == null) || (!previousSelection.equals(typeCode))) {
				typeCodeViewer.setInput(typeCode);
				previousSelection = typeCode;
			}
			showContentPanel();

		}
		else {

			// Cleanup cached values
			typeCodeViewer.setInput(null);
			previousSelection = null;
			showNoSelectionLabel();
		}

		// Update representation
		updateToolBar();
		typeCodeViewer.getTypeCodeTreeViewer().getTreeViewer().getTree().update();
	}

	/**
	 * Checkbox toolbar item for one representation code (0 for CDR, 2 for XCDR2 extended). Its
	 * checked state is derived from the viewer, not kept by the item itself.
	 */
	protected class DataRepresentationItem extends Action {

		/**
		 * Property change event when the activation state of a representation item toggles.
		 */
		public static final String ACTIVATED_PROPERTY_NAME = "activated";

		static final short CDR = 0;
		static final short XCDR2_EXTENDED = 2;

		private final short representation;

		public DataRepresentationItem(short representation) {
			super(StringUtils.dataRepresentationToTerseString(representation), Action.AS_CHECK_BOX);
			this.representation = representation;
		}

		public String getToolTipText() {
			return "Calculate sizes based on a data type resentation of " + getText();
		}

		/**
		 * Sets the button "checked" property based on the TypeCodeDataRepresentation of the TypeCodeViewer.
		 */
		private void updateCheckedState() {
			if (typeCodeViewer != null) {
				setChecked(typeCodeViewer.getDataRepresentation() == representation);
			}
		}

		@Override
		public void run() {
			// After the switch, the cached TypeCode is fed back through setInput so the viewer
			// shows it again under the new representation; with nothing cached, only the setting
			// changes.
			typeCodeViewer.setRepresentation(representation);
			if ((previousSelection != null) && (previousSelection instanceof TypeCode)) {
				typeCodeViewer.setInput((TypeCode) previousSelection);
			}
			// The listener in this view reads only the property name; the old and new values carry
			// no meaning.
			firePropertyChange(ACTIVATED_PROPERTY_NAME, "old value - do not use", "new value - do not use");
		}

	}
}
