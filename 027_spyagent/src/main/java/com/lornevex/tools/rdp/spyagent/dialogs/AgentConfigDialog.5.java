package com.lornevex.tools.rdp.spyagent.dialogs;
import com.lornevex.dds.infrastructure.Property_t;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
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
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class AgentConfigDialog extends TitleAreaDialog {
	
	/* 
	 * Inner class that defines a uniquely identfied domain 
	 */
	class DomainAndIdx {
		int domain_id;
		int participant_index;
		String name;
		String description;
		/**
		 * Each domain starts with automatic participant indexing turned on.
		 */
		boolean autoIndex = true;

		DomainAndIdx(int d, int p) {
			this.domain_id = d;
			this.participant_index = p;
			// By default the display name is the domain id in decimal, e.g. domain 5 with index 2
			// is named "5".
			this.name = new String(Integer.valueOf(d).toString());
		}

		DomainAndIdx(int d, int p, String name) {
			this.domain_id = d;
			this.participant_index = p;
			this.name = name;
		}
		
		public int getId() {
			return this.domain_id;
		}
		
		public int getIndex() {
			return this.participant_index;
		}
		
		public void setId(int val) {
			this.domain_id = val;
		}

		public void setIndex(int val) {
			this.participant_index = val;
		}
		
		public void setName(String name) {
			this.name = name;
		}
		
		public String getName() {
			return this.name;
		}
		
		public void setDescription(String str) {
			this.description = str;
		}
		
		public String getDescription() {
			return this.description;
		}
		
		public void setAutoIndex(boolean state) {
			this.autoIndex = state;
		}
		
		public boolean getAutoIndex() {
			return this.autoIndex;
		}
	};

	/*
	 * One host alias per line, and participant id limit
	 */
	String []peerLocatorTableColumnLabels = { "Peer Locators", "Participant ID Limit" };
	/**
	 * These labels are column headers and also the column property ids passed to
	 * setColumnProperties. The cell modifier compares property names against these entries, so
	 * changing a label changes the key it matches.
	 */
	String []propertyColumnLabels = { "Property Name", "Property Value", "Propagate" };
	
	/*
	 * Peer Locator widgets
	 */
	private Button locatorRemoveButton, locatorAddButton, enableMulticastCheckbox;
	private TableViewer peerTableViewer;
	
	/*
	 * Buttons for transports
	 */
	private Button addTransportButton;
	private Button removeTransportButton;
	
	/*
	 * Buttons for properties
	 */
	private Button addPropertyButton, removePropertyButton;;
	
	/*
	 * Properties table viewer
	 */
	private TableViewer propertyTableViewer;
	
	private String currentTransportPrefix;
	private TabFolder transportTabFolder;

	/*
	 * Add a data model for the domain settings
	 */
	private Map<DomainAndIdx, DomainSettings> _theDataModel = new Hashtable<DomainAndIdx, DomainSettings>();
	
	private final boolean _isReadOnly;
		
	/*
	 * Content provider for the Peer Locator table
	 */
	class PeerContentProvider implements IStructuredContentProvider {

		@Override
		public Object[] getElements(Object inputElement) {
			// The viewer input for this table must be a Set of PeerHost; any other input type
			// fails the cast.
			return ((Set<?>)inputElement).toArray();
		}

		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	/*
	 * Label provider for Peer Locator table
	 */
	class PeerLabelProvider extends LabelProvider implements ITableLabelProvider {
		
		public String getColumnText(Object obj, int index) {
			PeerHost pHost = (PeerHost)obj;
			if (index == 0) {
				return pHost.getPeer();
			} else {
				/*
				 * Cannot have max Id with builtin multicast address
				 */
				if (pHost.getPeer().equals("builtin.udpv4://239.255.0.1")) {
					return "";
				}
				
				return Integer.valueOf(pHost.getMaximumParticipantIndex()).toString();
			}
		}
		
		public Image getColumnImage(Object obj, int index) {
			return null;
		}
		
		public void dispose() {
		}
	}

	/*
	 * The sorter for the peer host table entries.
	 */
	class PeerSorter extends ViewerSorter {
		public int compare(Viewer viewer, Object e1, Object e2) {
			
			/*
			 * Sort on the peer host id.
			 */
			return ((PeerHost)e1).id - ((PeerHost)e2).id;
		}
	}
	
	/*
	 * Content provider for the Property table.  Input is an array of Property_t
	 */
	class PropertyTableContentProvider implements IStructuredContentProvider {
		@Override
		public Object[] getElements(Object inputElement) {
			// The viewer input for this table must be an Object[] whose elements are Property_t.
			return (Object[])inputElement;
		}

		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}
	
	/*
	 * Label provider for Property table
	 */
	class PropertyTableLabelProvider extends LabelProvider implements ITableLabelProvider {
		public String getColumnText(Object obj, int index) {
			Property_t prop = (Property_t)obj;
			if (index == 0) {
				return prop.name;
			} else if (index == 1) {
				return prop.value;
			} else {
				return (prop.propagate ? "true" : "false");
			}
		}

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public void dispose() {
		}
	}

	/*
	 * Input validator for tab name
	 */
	class ValidateTransportPrefix implements IInputValidator {

		public String isValid(String str) {
			if (str == null || str.trim().length() == 0) {
				return "Error: No prefix specified";
			}
			return null;
		}
	}
	
	/*
	 * Creates the table used for adding peer locators
	 */
	private Control createPeerTable(TabFolder parent) {
		TableColumn tc;
		
		Composite composite = new Composite(parent, SWT.NONE);
		// Two-column grid: the table spans both columns, and the Add and Delete buttons share the
		// row below it.
		composite.setLayout(new GridLayout(2, false));
		
		Table peerTable = new Table(composite, SWT.BORDER | SWT.FULL_SELECTION);
		GridData gridData_4 = new GridData(GridData.FILL_BOTH);
		gridData_4.horizontalSpan = 2;
		peerTable.setLayoutData(gridData_4);
		
		tc = new TableColumn(peerTable, SWT.LEFT);
		tc.setText(peerLocatorTableColumnLabels[0]);
		tc.setWidth(180);
		
		tc = new TableColumn(peerTable, SWT.LEFT);
		tc.setText(peerLocatorTableColumnLabels[1]);
		tc.setWidth(160);
		
		peerTable.setHeaderVisible(true);
		peerTable.setLinesVisible(true);
		
		peerTableViewer = new TableViewer(peerTable);
		peerTableViewer.setContentProvider(new PeerContentProvider());
		peerTableViewer.setLabelProvider(new PeerLabelProvider());

		// In read-only mode no cell editors or cell modifier are installed, so the table only
		// displays rows.
		if (!_isReadOnly) {
			/*
			 * Validation is triggered whenever the cell editor
			 * content is modified
			 */
			CellEditor []peerEditors = new CellEditor[2];
			peerEditors[0] = new TextCellEditor(peerTable);
			peerEditors[1] = new TextCellEditor(peerTable);
			peerEditors[0].setValidator(new ICellEditorValidator() {
	
				@Override
				public String isValid(Object value) {
					String toTest = null;
					if (value != null) {
						toTest = ((String)value).trim();
					}
					
					/*
					 * If empty, return an error message
					 */
					if (toTest == null || toTest.length() == 0) {
						setErrorMessage("Peer host name cannot be empty");
						return "Peer host name cannot be empty";
					}
					
					/*
					 * See if this is a duplicate...
					 */
					if (_isPeerExist(_getSelectedDomain(), toTest, true) == true) {
						setErrorMessage("Peer host already defined for this domain");
						return "Peer host already defined for this domain";
					}
					
					// Valid input clears nothing directly; checkRequiredSettings is called to
					// re-evaluate the dialog state. Each error path both sets the dialog message
					// and returns the same text to the editor.
					checkRequiredSettings();
					return null;
				}
			});
			
			peerEditors[1].setValidator(new ICellEditorValidator() {
				@Override
				public String isValid(Object value) {
					String toTest = ((String)value).trim();
					if (toTest.length() == 0) {
						setErrorMessage("No value specified");
						return "No value specified";
					}
					int val;
					try {
						val = Integer.parseInt(toTest);
					} catch(NumberFormatException ex) {
						setErrorMessage("Value must be an integer");
						return "Value must be an integer";
					}
					
					// Zero is accepted as a limit; only negative numbers are rejected.
					if (val < 0) {
						setErrorMessage("Maximum Participant ID must be 0 or greater");
						return "Maximum Participant ID must be 0 or greater";
					}
					checkRequiredSettings();
					return null;
				}
			});
	
			peerTableViewer.setColumnProperties(peerLocatorTableColumnLabels);
			peerTableViewer.setCellModifier(new PeerCellModifier(peerTableViewer));
			peerTableViewer.setCellEditors(peerEditors);
		}
		
		peerTableViewer.setSorter(new PeerSorter());
		
		peerTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				if (_isReadOnly == false) {
					locatorRemoveButton.setEnabled(!event.getSelection().isEmpty());
				}
			}
		});
		
		locatorAddButton = new Button(composite, SWT.NONE);
		locatorAddButton.setToolTipText("Adds a new peer host locator");
		GridData gridData_3 = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_END);
		locatorAddButton.setLayoutData(gridData_3);
		locatorAddButton.setText("Add");
		locatorAddButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent evt) {
				_doLocatorAdd();
			}
		});
		// Adding a locator starts disabled and stays so until something else enables it.
		locatorAddButton.setEnabled(false);
		
		locatorRemoveButton = new Button(composite, SWT.NONE);
		locatorRemoveButton.setToolTipText("Removes the selected peer host locator");
		
		locatorRemoveButton.setText("Delete");
		locatorRemoveButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent evt) {
				_doLocatorRemove();
			}
		});
		// Delete stays disabled until a row is selected, and only when the dialog is editable.
		locatorRemoveButton.setEnabled(false);
		
		return composite;
	}

	/*
	 * Create the Property tab.  Allows user to set custom properties
	 * that will be included in the PropertyQosPolicy.
	 */
	private Control createPropertyTab(TabFolder parent) {
		TableColumn tc;
		
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		
		/*
		 * Information about usage of this tab.
		 */
		Text text = new Text(composite, SWT.MULTI | SWT.READ_ONLY);
		GridData gridData = new GridData();
		gridData.horizontalSpan = 2;
		text.setLayoutData(gridData);
		// This text reflects the only checks made: a property needs a non-blank name and value,
		// and its name must not duplicate another.
		text.setText("Set properties to be included in the PropertyQosPolicy in DomainParticipantQos.  No\nother validation is done except to ensure that both the property name and value are set.");
		
		Table table = new Table(composite, SWT.BORDER | SWT.FULL_SELECTION);
		GridData gridData_4 = new GridData(GridData.FILL_BOTH);
		gridData_4.horizontalSpan = 2;
		table.setLayoutData(gridData_4);
		
		tc = new TableColumn(table, SWT.LEFT);
		tc.setText(propertyColumnLabels[0]);
		tc.setWidth(150);

		tc = new TableColumn(table, SWT.LEFT);
		tc.setText(propertyColumnLabels[1]);
		tc.setWidth(150);
		
		tc = new TableColumn(table, SWT.LEFT);
		tc.setText(propertyColumnLabels[2]);
		tc.setWidth(80);

		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		
		propertyTableViewer = new TableViewer(table);
		propertyTableViewer.setContentProvider(new PropertyTableContentProvider());
		propertyTableViewer.setLabelProvider(new PropertyTableLabelProvider());

		/*
		 * Cell editors, with a combo box for the propagate column
		 */
		final CellEditor[] editors = new CellEditor[3];
		editors[0] = new TextCellEditor(table);
		editors[1] = new TextCellEditor(table);
		editors[2] = new TextCellEditor(table);
		final ComboBoxCellEditor booleanEditor = new ComboBoxCellEditor(table, new String [] { "false", "true" });

		editors[0].setValidator(new ICellEditorValidator() {
			@Override
			public String isValid(Object value) {
				String str = null;
				if (value != null) {
					str = ((String)value).trim();
				}
				
				// str is already trimmed, so the second trim has no further effect.
				if (str == null || str.trim().length() == 0) {
					setErrorMessage("Property name must not be empty");
					return "Property name must not be empty";
				}
				
				/*
				 * Check for duplicate property names
				 */
				if (_propertyExist(_getSelectedDomain(), str, true)) {
					setErrorMessage("Property already exists");
					return "Property already exists";
				}
				checkRequiredSettings();
				return null;
			}
		});
		
		editors[1].setValidator(new ICellEditorValidator() {
			@Override
			public String isValid(Object value) {
				String str = null;
				if (value != null) {
					str = ((String)value).trim();
				}
				
				if (str == null || str.trim().length() == 0) {
					setErrorMessage("Property value must not be empty");
					return "Property value must not be empty";
				}
				
				checkRequiredSettings();
				return null;
			}
		});
		
		/*
		 * Column properties
		 */
		propertyTableViewer.setColumnProperties(propertyColumnLabels);
		
		/*
		 * Cell editors
		 */
		propertyTableViewer.setCellEditors(editors);
		
		propertyTableViewer.setCellModifier(new ICellModifier() {
			
			/*
			 * This is the modifier method to determine whether the property can be changed or not
			 */
			@Override
			public boolean canModify(Object element, String property) {
				if (property.equals(propertyColumnLabels[2])) {
					/*
					 * Use the combo box editor for the propagate column
					 */
					editors[2] = booleanEditor;
				}
				return true;
			}

			/*
			 * Returns the value at column
			 */
			@Override
			public Object getValue(Object element, String property) {
				/*
				 * Parameter is Property_t object
				 */
				Property_t prop = (Property_t)element;
				if (property.equals(propertyColumnLabels[0])) {
					return prop.name;
				} else if  (property.equals(propertyColumnLabels[1])) {
					return prop.value;
				} else {
					// The propagate column returns a combo index, not a string. The index order
					// must match booleanEditor's items: 0 is "false" and 1 is "true".
					return (prop.propagate) ? (1) : (0);
				}
			}

			@Override
			public void modify(Object element, String property, Object value) {
				/*
				 * If editing value, the element is TableItem
				 */
				TableItem item = (TableItem) element;
				String str = null;
				if (value != null && value instanceof String) {
					str = ((String)value).trim();
				}
				
				// A null value, or one that is blank after trimming, is rejected here. An error
				// message is shown and the Property_t is left unchanged.
				if (value == null || (str != null && str.length() == 0)) {
					/*
					 * Show error message
					 */
					if (item.getText().equals(propertyColumnLabels[0])) {
						setErrorMessage("Property name must be set");
					} else if (item.getText().equals(propertyColumnLabels[1])) {
						setErrorMessage("Property value must be set");
					}
					
					/*
					 * Do not make change
					 */
					return;
				}
				
				/*
				 * Get the selected domain
				 */
				DomainAndIdx dai = _getSelectedDomain();
				DomainSettings domainSettings = null;
				// An edit is dropped when no domain is selected or the selected domain has no
				// settings. This happens even though the validators accepted it.
				if (dai != null) {
					domainSettings = _theDataModel.get(dai);
					if (domainSettings == null) {
						/*
						 * No settings for this domain
						 */
						return;
					}
				} else {
					/*
					 * No domain selected
					 */
					return;
				}
				
				/*
				 * Get the object at this row
				 */
				Property_t prop = (Property_t) item.getData();
				// str is the trimmed text, so a name or value is stored without surrounding
				// whitespace.
				if (property.equals(propertyColumnLabels[0])) {
					prop.name = (String)str;
					item.setText(0, prop.name);
				} else if (property.equals(propertyColumnLabels[1])) {
					prop.value = (String)str;
					item.setText(1, prop.value);
				} else {
					/*
					 * Value is the selected combo box index
					 */
					if (((Integer)value).intValue() == 0) {
						prop.propagate = false;
						item.setText(2, "false");
					} else {
						prop.propagate = true;
						item.setText(2, "true");
					}
				}
				
				/*
				 * Check the required settings
				 */
				checkRequiredSettings();
			}
		});
		
		propertyTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				if (_isReadOnly == false) {
					locatorRemoveButton.setEnabled(!event.getSelection().isEmpty());
				}
			}
		});
		
		addPropertyButton = new Button(composite, SWT.NONE);
		addPropertyButton.setToolTipText("Adds a new property");
		GridData gridData_5 = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		addPropertyButton.setLayoutData(gridData_5);
		addPropertyButton.setText("Add Property");
		addPropertyButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent evt) {
				_doPropertyAdd();
			}
		});
		
		removePropertyButton = new Button(composite, SWT.NONE);
		removePropertyButton.setToolTipText("Removes property");
		
		removePropertyButton.setText("Delete Property");
		removePropertyButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent evt) {
				_doPropertyRemove();
			}
		});
		removePropertyButton.setEnabled(false);
		
		propertyTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// Delete Property is enabled exactly while a property row is selected.
				removePropertyButton.setEnabled(!event.getSelection().isEmpty());
			}
		});

		return composite;
	}

	/*
	 * Creates the transport tables.  Consists of a TabFolder which contains
	 * a tab for each of the transports being used.
	 */
	private Control createTransportTables(TabFolder parent) {
		
		Composite composite = new Composite(parent, SWT.NONE);
		
		/*
		 * A checkbox to enable the builtin multicast address to discover peer.
		 */
		composite.setLayout(new GridLayout(1, false));
		GridData composite_layoutData = new GridData(GridData.FILL_BOTH);
		composite_layoutData.grabExcessVerticalSpace = true;
		composite_layoutData.grabExcessHorizontalSpace = true;
		composite.setLayoutData(composite_layoutData);
		
		/*
		 * Multicast is enabled by default.
		 */
		enableMulticastCheckbox = new Button(composite, SWT.CHECK);
		enableMulticastCheckbox.setText("Enable Multicast");
		// The checkbox starts checked; toggling it writes straight into the selected domain's
		// settings.
		enableMulticastCheckbox.setSelection(true);
		enableMulticastCheckbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				DomainAndIdx dai = _getSelectedDomain();
				if (dai != null) {
					DomainSettings domainSettings = _theDataModel.get(dai);
					domainSettings.setEnableMulticast(((Button)event.widget).getSelection());
				}
			}
		});
		
		GridData gridData = new GridData();
		gridData.verticalIndent = 10;
		gridData.horizontalAlignment = GridData.CENTER;
		enableMulticastCheckbox.setLayoutData(gridData);
		
		transportTabFolder = new TabFolder(composite, SWT.NONE);
		GridData wanTabFolder_layoutData = new GridData(GridData.FILL_BOTH);
		wanTabFolder_layoutData.grabExcessVerticalSpace = true;
		wanTabFolder_layoutData.grabExcessHorizontalSpace = true;
		wanTabFolder_layoutData.verticalIndent = 10;
		transportTabFolder.setLayoutData(wanTabFolder_layoutData);
		TabItem tabItem = new TabItem(transportTabFolder, SWT.NONE);
		tabItem.setText("UDPv4");
		tabItem.setControl(createUDPv4Table(transportTabFolder));
		
		tabItem = new TabItem(transportTabFolder, SWT.NONE);
		tabItem.setText("UDPv6");
		tabItem.setControl(createUDPv6Table(transportTabFolder));
		
		tabItem = new TabItem(transportTabFolder, SWT.NONE);
		tabItem.setText("Shared Memory");
		tabItem.setControl(createShmemTable(transportTabFolder));
		
		tabItem = new TabItem(transportTabFolder, SWT.NONE);
		tabItem.setText("WAN");
		tabItem.setControl(createWanTable(transportTabFolder));
		
		/*
		 * Add any custom transports to the TabFolder
		 */
		DomainAndIdx dai = _getSelectedDomain();
		if (dai != null) {
			DomainSettings domainSettings = _theDataModel.get(dai);
			HashMap<String,Boolean> map = domainSettings.getTransportPrefixMap();
			Iterator<String> it = map.keySet().iterator();
			while (it.hasNext()) {
				String name = it.next();
				// currentTransportPrefix holds each prefix while its tab is built. After the loop
				// it keeps the last prefix, or its previous value if there were none.
				currentTransportPrefix = name;
				tabItem = new TabItem(transportTabFolder, SWT.NONE);
				tabItem.setText(name);
				tabItem.setControl(createCustomTransportTable(transportTabFolder, name, domainSettings, map.get(name)));
			}
		}
		
		
		/*
		 * The button to add transports
		 */
		addTransportButton = new Button(composite, SWT.PUSH);
		addTransportButton.setText("Add Transport...");
		// Adding a transport starts disabled and must be enabled elsewhere before it can be used.
		addTransportButton.setEnabled(false);
		
		GridData addTransportButton_layoutData = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_END);
		addTransportButton.setLayoutData(addTransportButton_layoutData);
		
		addTransportButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent ev) {
				DomainAndIdx dai = _getSelectedDomain();
				if (dai == null) {
					return;
				}
				DomainSettings domainSettings = _theDataModel.get(dai);
				
				InputDialog dialog = new InputDialog(
						new Shell(), 
						"Add Transport",
						"Specify the transport prefix", "",
						new ValidateTransportPrefix());
	
				// OK can only be pressed when ValidateTransportPrefix accepts the text, so val is
				// non-blank here. The text is not trimmed.
				if (dialog.open() == InputDialog.OK) {
					String val = dialog.getValue();
					
					/*
					 * Check this is a duplicate
					 */
					HashMap<String,Boolean> map = domainSettings.getTransportPrefixMap();
					// The duplicate check is an exact, case-sensitive string match on the prefix.
					if (map.containsKey(val)) {
						MessageDialog.openError(
								Display.getDefault().getActiveShell(),
								"Prefix Exists",
								"Transport prefix "+val+" already exists.");
						return;
					}
	
					/*
					 * Set the value
					 */
					map.put(val, true);
					
					/*
					 * Create a transport tab item
					 */
					TabItem tabItem = new TabItem(transportTabFolder, SWT.NONE);
					tabItem.setText(val);
					tabItem.setControl(createCustomTransportTable(transportTabFolder, val, domainSettings, true));
					
					// The message prompts the user for the plugin library the new transport still
					// needs.
					setErrorMessage("Transport plugin library must be set");
					// currentTransportPrefix names the new prefix while its property list and
					// viewer input are set up. It is cleared once the tab is selected.
					currentTransportPrefix = val;
					
					ArrayList<Property_t> list = new ArrayList<Property_t>();
					domainSettings.initializeCustomTransportPropertyList(list);
	
					/*
					 * Add this list to the domainSettings
					 */
					domainSettings.getCustomTransportPropertyMap().put(val, list);
					domainSettings.getTransportPrefixMap().put(val, true);
	
					/*
					 * Set the table input to the current property list
					 */
					TableViewer viewer = (TableViewer) domainSettings.getCustomTransportViewers().get(val);
					viewer.setInput(list.toArray());

					/*
					 * Select the current tab
					 */
					transportTabFolder.setSelection(tabItem);
					currentTransportPrefix = null;
					
					/*
					 * Enable the remove transport button if currently disabled
					 */
					if (removeTransportButton.isEnabled() == false) {
						removeTransportButton.setEnabled(true);
					}
				}
			}
		});
		
		/*
		 * The button to remove transports
		 */
		removeTransportButton = new Button(composite, SWT.PUSH);
		removeTransportButton.setText("Remove Transport...");
		removeTransportButton.setEnabled(false);
				
		removeTransportButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent ev) {
				DomainAndIdx dai = _getSelectedDomain();
				if (dai == null) {
					return;
				}
				DomainSettings domainSettings = _theDataModel.get(dai);
				
				InputDialog dialog = new InputDialog(
						new Shell(), 
						"Remove Transport",
						"Specify the transport prefix", "",
						new ValidateTransportPrefix());
	
				if (dialog.open() == InputDialog.OK) {
					// The typed prefix is trimmed before lookup. A prefix stored with surrounding
					// spaces cannot be matched here.
					String val = dialog.getValue().trim();
					
					/*
					 * Check the transport exists
					 */
					HashMap<String,Boolean> map = domainSettings.getTransportPrefixMap();
					if (map.containsKey(val)) {
						/*
						 * Remove the Tab from the transportFolder
						 */
						TabItem []items = transportTabFolder.getItems();
						// Only the first tab whose label equals the prefix is disposed. Built-in
						// tabs share this lookup, so a custom prefix named like one of them would
						// match that tab first.
						for (int i = 0; i < items.length; i++) {
							if (items[i].getText().equals(val)) {
								items[i].dispose();
								break;
							}
						}
						
						/*
						 * Remove the item from the map
						 */
						map.remove(val);
						// The prefix is dropped from both the prefix map and the property map so
						// that neither keeps a stale entry.
						domainSettings.getCustomTransportPropertyMap().remove(val);
						currentTransportPrefix = null;
						
						/*
						 * Disable the remove transport button if no more transports
						 */
						if (map.size() == 0) {
							removeTransportButton.setEnabled(false);
						}

						/*
						 * Check to determine if button states and display
						 * must be updated.
						 */
						checkRequiredSettings();
						
						return;
					} else {
						MessageDialog.openError(
								Display.getDefault().getActiveShell(),
								"Transport Not Found",
								"Transport  "+val+" does not exist.");
						return;
					}
				}
			}
		});
		
		return composite;
	}
	
}
