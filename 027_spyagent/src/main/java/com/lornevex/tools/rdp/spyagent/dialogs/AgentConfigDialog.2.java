package com.lornevex.tools.rdp.spyagent.dialogs;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class AgentConfigDialog extends TitleAreaDialog {
	/** 
	 * Data model begins
	 */
	private enum ConfigurationState {CONFIGURATION_STATE_GUI, CONFIGURATION_STATE_FILE};
	
	/**
	 * Internal classes
	 */
	class DomainAndIdx {
		int domain_id;
		int participant_index;
		String name;
		String description;
		boolean autoIndex;
		
		DomainAndIdx(int d, int p) { 
			// Both constructors start with automatic participant indexing enabled.
			autoIndex = true;
			domain_id = d;
			participant_index = p;
			// With this constructor the displayed name is the decimal form of the domain id, for
			// example domain 5 is shown as "5".
			name = new String(Integer.valueOf(d).toString());
		}
		DomainAndIdx(int d, int p, String name) { 
			autoIndex = true;
			domain_id = d;
			participant_index = p;
			this.name = name;
		}

		public int getId() {
			return domain_id;
		}

		public int getIndex() {
			return participant_index;
		}

		public void setId(int val) { 
			domain_id = val;
		}

		public void setIndex(int val) { 
			participant_index = val;
		}

		public void setName(String name) { 
			this.name = name;
		}

		public String getName() { 
			return name;
		}
		
		public void setDescription(String str) {
			description = str;
		}
		
		public String getDescription() {
			return description;
		}
		
		public void setAutoIndex(boolean state) { 
			autoIndex = state;
		}
		
		public boolean getAutoIndex() { 
			return autoIndex;
		}
	};

	class DomainCellModifier implements ICellModifier {
		private TableViewer viewer;
		
		public DomainCellModifier(TableViewer viewer) { 
			this.viewer = viewer;
		}

		public boolean canModify(Object element, String property) {
			return true;
		}

		public Object getValue(Object element, String property) {
			return ((DomainAndIdx)element).getName();
		}

		public void modify(Object element, String property, Object value) {
			// A null or blank entry is ignored, leaving both the name and the id of the row
			// unchanged.
			if( (value == null) || (((String)value).trim()).length() == 0 ) {
				return;
			}
			// The element passed in is the table Item wrapping the row, not the model object, so
			// the DomainAndIdx is fetched through getData(); getValue instead receives the
			// DomainAndIdx directly.
			DomainAndIdx dai = (DomainAndIdx)((Item)element).getData();
			// The name is stored before the integer parse, so a non-numeric entry still changes
			// the displayed name while the id keeps its old value.
			dai.setName((String)value);
			
			try {
				dai.setId(Integer.parseInt((String)value));
			} catch(NumberFormatException e) {
				setErrorMessage("Domain id must be an integer");
				return;
			}

			viewer.refresh();
			checkRequiredSettings();
		}
	};

	class DomainContentProvider implements IStructuredContentProvider {
		
		/**
		 * Returns the domains stored in the given data model
		 * @param inputElement - the set of domains
		 * @return the list of domains in the data model
		 */
		public Object[] getElements(Object inputElement) {
			// The input must be the key set of the data model, as set by setInput on the domain
			// viewer; any other input type fails this cast.
			Set<DomainAndIdx> s =  (Set<DomainAndIdx>)inputElement;
			return (Object [])s.toArray();
		}

		public void dispose() {
			// No-op
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			// No-op
		}
	};
	
	class DomainLabelProvider extends LabelProvider implements ITableLabelProvider {
		public String getText(Object element) {
			return element.toString();
		}
		
		public String getColumnText(Object obj, int index) {
			return ((DomainAndIdx)obj).getName();
		}
		
		public Image getColumnImage(Object obj, int index) {
			return null;
		}
	};

	class DomainSorter extends ViewerSorter {
		public int compare(Viewer viewer, Object e1, Object e2) {
			// Rows are ordered by ascending domain id. Subtraction is used as the comparison, so
			// ids 2 and 7 give -5 and place domain 2 first.
			return ((DomainAndIdx)e1).getId() - ((DomainAndIdx)e2).getId();
		}
	}

	////////////////////////////////////////////////////////////////////////////

	private Group 		domainGroup = null;
	private Text 		qosFileText = null;
	private Text 		qosProfileText = null;
	private Text 		qosLibraryText = null;
	private Button 		useGuiQoSButton = null;
	private Button 		useFileBasedQoSButton = null;

	private Button 		domainIdAddButton = null;
	private Button 		domainIdRemoveButton = null;
	private Button 		locatorAddButton = null;
	private Button		locatorRemoveButton = null;
	private Button		qosFileBrowseButton = null;
	private Button	 	okButton = null;

	private Composite   leftPanel;
	private Composite   rightPanel;

    private TableViewer peerTableViewer = null;
    private TableViewer domainTableViewer = null;

    private Map<DomainAndIdx, DomainSettings> _theDataModel = new Hashtable<DomainAndIdx, DomainSettings>();
	private final boolean _isReadOnly;

	private Image _theImageTitle;

	/**
	 * Creates the dialog controls
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		
		super.setTitle("Configure Domains");
		if (_theImageTitle != null) {
			super.setTitleImage(_theImageTitle);
		}
		if (_isReadOnly) {
			super.setMessage("These settings cannot be modified while the agent is running.");
		} else {
			super.setMessage("For each domain, configure peer locators, discovery settings, transport and other properties");
		}
	    // The RESIZE style is added before the dialog area is built, so the dialog can be resized.
	    super.setShellStyle(super.getShellStyle() | SWT.RESIZE);
		
		Composite container = (Composite) super.createDialogArea(parent);

		
		domainGroup = new Group(container, SWT.NONE);
		domainGroup.setLayoutData(new GridData(GridData.FILL_BOTH));
		domainGroup.setText("Domains");
		GridLayout gridLayout_1 = new GridLayout();
		gridLayout_1.numColumns = 2;
		domainGroup.setLayout(gridLayout_1);

		leftPanel = new Composite(domainGroup, SWT.NONE);
		GridData gridData_5 = new GridData(GridData.FILL_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL);
		leftPanel.setLayoutData(gridData_5);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		leftPanel.setLayout(gridLayout);
		
		domainTableViewer = new TableViewer(leftPanel, SWT.FULL_SELECTION | SWT.BORDER);
		domainTableViewer.setContentProvider(new DomainContentProvider());
		domainTableViewer.setLabelProvider(new DomainLabelProvider());

		Table domainTable = domainTableViewer.getTable();
		GridData gridData_1 = new GridData(GridData.FILL_BOTH);
		gridData_1.horizontalSpan = 2;
		domainTable.setLayoutData(gridData_1);
		TableColumn col = new TableColumn(domainTable, SWT.LEFT);
		col.setText("Domain ID");
		col.setWidth(80);
		domainTable.setHeaderVisible(true);
		domainTable.setLinesVisible(true);

		//////////////////////////////////////////////////////////////////////
		if( !_isReadOnly ) {
			CellEditor[] editors = new CellEditor[1];
			editors[0] = new TextCellEditor(domainTable);
			editors[0].setValidator(new ICellEditorValidator() {
				public String isValid(Object value) { 

					// Checks run in order: empty, duplicate name, not an integer, negative. Only
					// the first failing rule is reported, and each one also sets the dialog's
					// error message.
					if (value == null || ((String) value).trim().length() == 0) {
						String errMsg = "Domain id must be set";
						setErrorMessage(errMsg);
						return errMsg;
					}
					// Need to determine whether the domain ID currently exists                        
					if (_domainNameExists(((String) value), true)) {
						String errMsg = "Domain id " + value + " already exists"; 
						setErrorMessage(errMsg);
						return errMsg;
					}

					int val = -1;
					try {
						val = Integer.parseInt((String)value);
					} catch(NumberFormatException e) {
						String errMsg = "Domain id must be an integer"; 
						setErrorMessage(errMsg);
						return errMsg;
					}

					// Zero is an accepted domain id; only negative values are rejected here.
					if (val < 0) {
						String errMsg = "Domain id must be 0 or greater"; 
						setErrorMessage(errMsg);
						return errMsg;
					}
					// On a valid value the required settings are rechecked so that any earlier
					// error message is replaced.
					checkRequiredSettings();
					return null;
				}
			});
			domainTableViewer.setColumnProperties(new String[] {"Domain ID"});
			domainTableViewer.setCellModifier(new DomainCellModifier(domainTableViewer));
			domainTableViewer.setCellEditors(editors);
		}
		domainTableViewer.setSorter(new DomainSorter());
		
		/////////////////////////////////////////////////////////////////////
		domainTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection)event.getSelection();
				// In case the user clicked on an empty item in the table
				if(!_isReadOnly) {
					// An empty selection, such as a click below the last row, disables the
					// domain-specific controls; in read-only mode it continues and is caught by
					// the instanceof check below.
					if( selection.isEmpty() ) { 
						domainIdRemoveButton.setEnabled(false);
						locatorRemoveButton.setEnabled(false);
						locatorAddButton.setEnabled(false);
						updateTransportQosTabState(false);
						checkRequiredSettings();
						return;
					}
				}

				// The peer table stays disabled unless the selection holds a DomainAndIdx.
				peerTableViewer.getTable().setEnabled(false);

				Object obj = selection.getFirstElement();

				if( !(obj instanceof DomainAndIdx)) {
					return;
				}

				if( !_isReadOnly ) {
					domainIdRemoveButton.setEnabled(true);
					locatorRemoveButton.setEnabled(false);
					locatorAddButton.setEnabled(true);
					checkRequiredSettings();
				} 
				else {
					okButton.setEnabled(false);
				}

				peerTableViewer.getTable().setEnabled(true);

				// Any peer selection from the previously shown domain is cleared before new peer
				// data is loaded.
				peerTableViewer.getTable().deselectAll();
				// The peer table shows the locator list of the domain that was just selected; the
				// selected key must be present in the data model.
				peerTableViewer.setInput(_theDataModel.get(obj).getPeerHosts());

				// Every settings panel is refreshed from the newly selected domain's settings.
				updateConfigurationState();
				updateFileBasedConfiguration();
				updateResourceLimitsSettings();
				updateWireProtocolSettings();
				updateTransportQosTabState(true);
				updatePropertyTable();
			} 
		});
		// The viewer is bound to the live key set, so domains added to or removed from the model
		// appear after a refresh.
		domainTableViewer.setInput(_theDataModel.keySet());
		/////////////////////////////////////////////////////////////////////

		domainIdAddButton = new Button(leftPanel, SWT.NONE);
		GridData gridData_2 = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.GRAB_HORIZONTAL);
		domainIdAddButton.setLayoutData(gridData_2);
		domainIdAddButton.setText("Add");
		domainIdAddButton.setToolTipText("Adds a new domain to the list");
		domainIdAddButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				_doDomainAdd(null);
			}
		});

		domainIdRemoveButton = new Button(leftPanel, SWT.NONE);
		domainIdRemoveButton.setText("Delete");
		domainIdRemoveButton.setToolTipText("Removes the selected domain ID from the list");
		domainIdRemoveButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				_doDomainRemove();
			}
		});
		domainIdRemoveButton.setEnabled(false);
		GridData gridData = new GridData();
		domainIdRemoveButton.setLayoutData(gridData);
		
		////////////////////////// Configuration controls
		
		rightPanel = new Composite(domainGroup, SWT.NONE);
		rightPanel.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout gridLayout_2 = new GridLayout();
		gridLayout_2.numColumns = 2;
		rightPanel.setLayout(gridLayout_2);

		useGuiQoSButton = new Button(rightPanel, SWT.RADIO);
		useGuiQoSButton.setText("Configure within RTI Analyzer");
		useGuiQoSButton.setToolTipText("Enables GUI selection of RTI Analyzer configuration components");
		useGuiQoSButton.setSelection(true);
		useGuiQoSButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				DomainAndIdx idx = _getSelectedDomain();
				// The radio choice is stored per domain, so each domain keeps its own GUI or
				// file-based configuration mode.
				_theDataModel.get(idx).setConfigurationState(ConfigurationState.CONFIGURATION_STATE_GUI);
				_doConfigurationDialogUpdate();
			}
		});
		gridData = new GridData();
		gridData.horizontalAlignment = SWT.LEFT;
		gridData.horizontalSpan = 2;
		useGuiQoSButton.setLayoutData(gridData);
		useGuiQoSButton.setEnabled(true);

		useFileBasedQoSButton = new Button(rightPanel, SWT.RADIO);
		useFileBasedQoSButton.setText("Configure using XML QoS Profile");
		useFileBasedQoSButton.setToolTipText("Enables file based configuration of RTI Analyzer");
		useFileBasedQoSButton.setSelection(false);
		useFileBasedQoSButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				DomainAndIdx idx = _getSelectedDomain();
				_theDataModel.get(idx).setConfigurationState(ConfigurationState.CONFIGURATION_STATE_FILE);
				_doConfigurationDialogUpdate();
			}
		});
		gridData = new GridData();
		gridData.horizontalAlignment = SWT.LEFT;
		gridData.horizontalSpan = 2;
		useFileBasedQoSButton.setLayoutData(gridData);
		useFileBasedQoSButton.setEnabled(true);

		// Leave a blank space at the bottom
		new Label(rightPanel, SWT.NONE).setText("");
		new Label(rightPanel, SWT.NONE).setText("");

		////////////////// Create tabs to contain the dialog area
		_createConfigurationTabs();

		// set widget states (disable them if user is just viewing config; enable otherwise)
		if( _isReadOnly ) { 
			useFileBasedQoSButton.setEnabled(false);
			qosFileText.setEnabled(false);
			qosFileBrowseButton.setEnabled(false);
			qosLibraryText.setEnabled(false);
			qosProfileText.setEnabled(false);
			useGuiQoSButton.setEnabled(false);
			locatorRemoveButton.setEnabled(false);
			locatorAddButton.setEnabled(false);
			domainIdRemoveButton.setEnabled(false);
			domainIdAddButton.setEnabled(false);
			updateTransportQosTabState(false);
		}
		else { 
			// When domains exist, the first row is selected and its peer locators are loaded.
			// Programmatic selection does not fire the selection listener, so this state is set
			// here by hand.
			if( domainTableViewer.getTable().getItemCount() > 0 ) { 
				domainTableViewer.getTable().select(0);
				updateTransportQosTabState(true);
				peerTableViewer.setInput(_theDataModel.get(_getSelectedDomain()).getPeerHosts());
				domainIdRemoveButton.setEnabled(true);
				locatorRemoveButton.setEnabled(false);
				locatorAddButton.setEnabled(true);
			} else { 
				updateTransportQosTabState(false);
				// With no domains, the peer table is cleared and all domain-specific actions stay
				// disabled.
				peerTableViewer.setInput(null);
				domainIdRemoveButton.setEnabled(false);
				locatorRemoveButton.setEnabled(false);
				locatorAddButton.setEnabled(false);
			}
			useFileBasedQoSButton.setEnabled(true);
			useGuiQoSButton.setEnabled(true);
			updateConfigurationState();
			updateFileBasedConfiguration();
			updateResourceLimitsSettings();
			updateWireProtocolSettings();
			updatePropertyTable();
		}

		PlatformUI.getWorkbench().getHelpSystem().setHelp(container, 
				"com.lornevex.tools.rdp.spyagent.agent_configuration_dialog");

		// An empty model gets one domain added automatically, so the dialog never opens with an
		// empty domain list.
		if( _getNumDomains() == 0 ) { 
			_doDomainAdd(null);
		}
			
		return container;
	}
}
