package com.lornevex.tools.rdp.spyagent.dialogs;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class AgentConfigDialog extends TitleAreaDialog {
	private Button enableUdpv6Button = null;
	private Button enableShmemButton = null;
	private CellEditor[] udpv6Editors;
	private Table udpv6Table;
	private Table shmemTable;
	private TableViewer udpv6TableViewer;
	private TableViewer shmemTableViewer;
	private ComboBoxCellEditor booleanComboboxCellEditor6;
	private ComboBoxCellEditor trioComboboxCellEditor6;
	private TextCellEditor textCellEditor6;
	// Hash table that contains all the data of the form.  Key
	// is a DomainAndIdx element and value is a DomainSettings element.
	private Map<DomainAndIdx,DomainSettings> _theDataModel = new Hashtable<DomainAndIdx,DomainSettings>();	
	// composite class representing the keys for the hash table (the input map)
	class DomainAndIdx {
		/**
		 * Fields are mutable and equals/hashCode are not overridden here, so a key finds its
		 * settings in the data model by identity only.
		 */
		int domain_id;
		int participant_index;
		String name;
		String description;
		boolean autoIndex = true;
		
		/**
		 * Without an explicit name the domain id's decimal text is used, e.g. domain 3 is named
		 * "3".
		 */
		DomainAndIdx(int d,int p) {
			domain_id = d;
			participant_index = p;
			name = new String(Integer.valueOf(d).toString());
		}
		
		DomainAndIdx(int d,int p,String name) {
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
			autoIndex  = state;
		}
		public boolean getAutoIndex() {
			return autoIndex;
		}
	}

	/**
	 * Input is a Set of property-name Strings; each row element is the property name itself, which
	 * is why canModify and getValue cast the element to String.
	 */
	class shmemTableContentProvider implements IStructuredContentProvider {
		public Object[] getElements(Object inputElement) {
			return ((Set)inputElement).toArray();
		}
		public void dispose() {}
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}
	}

	class udpv6TableContentProvider implements IStructuredContentProvider {
		public Object[] getElements(Object inputElement) {
			return ((Set)inputElement).toArray();
		}
		public void dispose() {}
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}
	}

	private Control createUDPv6Table(TabFolder tabFolder) {
		Composite composite = new Composite(tabFolder, SWT.NONE);
		composite.setLayout(new GridLayout(1,false));
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		composite.setLayoutData(gridData);
		
		enableUdpv6Button = new Button(composite,SWT.CHECK);
		enableUdpv6Button.setText("Enable UDPv6");
		enableUdpv6Button.setSelection(false);
		// Toggling the checkbox enables the table and records the flag on the currently selected
		// domain only; with no domain selected just the table state changes.
		enableUdpv6Button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				Button button = (Button)event.widget;
				udpv6Table.setEnabled(button.getSelection());

				// update model
				DomainAndIdx dai = _getSelectedDomain();
				if(dai != null) {
					DomainSettings domainSettings =
							(DomainSettings)_theDataModel.get(dai);
					domainSettings.setEnableUdpv6(button.getSelection());
				}
			}
		});
		
		udpv6Table = new Table(composite,SWT.FULL_SELECTION);
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace   = true;
		gridData.grabExcessHorizontalSpace = true;
		udpv6Table.setLayoutData(gridData);
		// Starts disabled to match the unchecked UDPv6 checkbox; the shmem table has no such call
		// because its checkbox starts checked.
		udpv6Table.setEnabled(false);

		TableColumn tc = new TableColumn(udpv6Table,SWT.NONE);
		tc.setText("Name");
		tc.setWidth(200);
		tc = new TableColumn(udpv6Table,SWT.NONE);
		tc.setText("Value");
		tc.setWidth(160);
		tc = new TableColumn(udpv6Table,SWT.NONE);
		tc.setText("Default");
		tc.setWidth(80);

		udpv6Table.setHeaderVisible(true);
		udpv6Table.setLinesVisible(true);

		booleanComboboxCellEditor6 = new ComboBoxCellEditor(udpv6Table,
			new String[] { "false","true" });
		trioComboboxCellEditor6 = new ComboBoxCellEditor(udpv6Table,
			new String[] { "automatic","enable","disable" });
		textCellEditor6 = new TextCellEditor(udpv6Table);
		// Shared validator for integer rows in the UDPv6 table: -1 is allowed (0 and -1 both
		// pass), anything below is rejected. It also refreshes the dialog's required-settings
		// state on every valid keystroke.
		textCellEditor6.setValidator(new ICellEditorValidator() {
			public String isValid(Object value) {
				int newValue;
				try {
					Integer val = Integer.parseInt((String)value);
					newValue = val.intValue();
				} catch (NumberFormatException e) {
					setErrorMessage("Value must be an integer");
					return "Value must be an integer";
				}
				if(newValue < -1) {
					setErrorMessage("Value must be equal to or greater than -1");
					return "Value must be equal to or greater than -1";
				}
				checkRequiredSettings();
				return null;
			}
		});
		udpv6Editors = new CellEditor[3];
		// Only column 1 is editable; canModify swaps this slot between the boolean, tri-state and
		// text editors per row, so the array must stay the one handed to setCellEditors.
		udpv6Editors[0] = new TextCellEditor(udpv6Table);
		udpv6Editors[1] = textCellEditor6;
		udpv6Editors[2] = new TextCellEditor(udpv6Table);

		udpv6TableViewer = new TableViewer(udpv6Table);
		udpv6TableViewer.setColumnProperties(new String[] { "Name","Value","Default" });
		udpv6TableViewer.setContentProvider(new udpv6TableContentProvider());
		udpv6TableViewer.setLabelProvider(new udpv6LabelProvider());
		udpv6TableViewer.setCellEditors(udpv6Editors);
		udpv6TableViewer.setCellModifier(new ICellModifier() {
			public boolean canModify(Object element,String property) {
				// don't allow ("Name" or "Default" property)
				if(property.equals("Name") ||
					 property.equals("Default")) return false;

				// if it's a boolean, then the editor is a combo box
				// with true/false boolean choice, else it's a text box editor
				String item = (String)element;
				if(item.equals("unicast_enabled") ||
					 item.equals("multicast_enabled") ||
					 item.equals("multicast_loopback_disabled") ||
					 item.equals("ignore_nonrunning_interfaces") ||
					 item.equals("no_zero_copy") ||
					 item.equals("send_blocking") ||
					 item.equals("enable_v4mapped")) {
					// Swapping the editor here works because canModify runs before the viewer
					// picks the editor for the row, so getValue must return a combo index
					// (Integer) for these rows and a String for text rows.
					udpv6Editors[1] = booleanComboboxCellEditor6;
				} else if(item.equals(udpv6Properties[6])) {
					udpv6Editors[1] = trioComboboxCellEditor6;
				} else {
					udpv6Editors[1] = textCellEditor6;
				}
				return true;
			}
			public void modify(Object element,String property,Object value) {
	      // determine hash key to update the data model
				DomainAndIdx dai = _getSelectedDomain();
				if(dai == null) return;
	      // Here the element is the TableItem, not the String row element, so item.getText()
	      // (column 0) gives the property name used as the map key.
	      TableItem item = (TableItem)element;
	      String itemLabel = item.getText();
	      DomainSettings domainSettings = (DomainSettings)_theDataModel.get(dai);

				// properties that contain boolean type values
				if(itemLabel.equals("unicast_enabled") ||
					 itemLabel.equals("multicast_enabled") ||
					 itemLabel.equals("multicast_loopback_disabled") ||
					 itemLabel.equals("ignore_nonrunning_interfaces") ||
					 itemLabel.equals("no_zero_copy") ||
					 itemLabel.equals("send_blocking") ||
					 itemLabel.equals("enable_v4mapped")) {
					// The combo returns the selected index: 0 means "false", 1 means "true", and
					// that index is stored as-is in the map.
					Integer val = (Integer)value;
					domainSettings.getUdpv6Map().put(item.getText(),val);
					if(val.intValue() == 0) {
						item.setText(1,"false");
					} else {
						item.setText(1,"true");
					}
				// ignore_loopback_interface property is a boolean and integer hybrid
				//     -1 = "automatic"
				//      0 = "enable"
				//      1 = "disable"
				} else if(itemLabel.equals("ignore_loopback_interface")) {
					// Combo index maps to stored value by subtracting one: index 0 stores -1
					// ("automatic"), 1 stores 0, 2 stores 1.
					Integer val = (Integer)value;
					if(val.intValue() == 0) {
						item.setText(1,"automatic");
						domainSettings.getUdpv6Map().put(item.getText(),-1);
					} else if(val.intValue() == 1) {
						item.setText(1,"enable");
						domainSettings.getUdpv6Map().put(item.getText(),0);
					} else {
						item.setText(1,"disable");
						domainSettings.getUdpv6Map().put(item.getText(),1);
					}
				// list of lists of interfaces
				} else if(itemLabel.equals("allow_interfaces_list") ||
					 itemLabel.equals("allow_multicast_interfaces_list") ||
					 itemLabel.equals("deny_interfaces_list") ||
					 itemLabel.equals("deny_multicast_interfaces_list")) {
					// Interface lists are free text; null or blank input is stored as the empty
					// string so the map never holds null for these keys.
					if(value == null) {
						item.setText(1,"");
						domainSettings.getUdpv6Map().put(item.getText(),"");
					} else {
						String str = value.toString().trim();
						if(str.length() == 0) {
							item.setText(1,"");
							domainSettings.getUdpv6Map().put(item.getText(),"");
						} else {
							item.setText(1,str);
							domainSettings.getUdpv6Map().put(item.getText(),str);
						}
					}
				// integer value properties
				} else {
					String val = (String)value;
					if(val != null) {
						// Restores the previous stored value in the cell when parsing fails, so
						// the displayed text and the model stay in step.
						int newVal = -1;
						try {
							newVal = Integer.parseInt(val.trim());
						} catch (NumberFormatException e) {
							setErrorMessage(item.getText()+" must be an integer");
							item.setText(1,
								((Integer)domainSettings.getUdpv6Map().get(item.getText())).toString());
							return;
						}
					  // the socket buffer sizes must not be less than
					  // message_size_max
						if(item.getText().equals("recv_socket_buffer_size") ||
							 item.getText().equals("send_socket_buffer_size")) {
							// Invariant: each socket buffer size stays at or above
							// message_size_max, e.g. with message_size_max 65536 a buffer of 32768
							// is rejected and the old value is shown again.
							int message_size_max = (Integer)domainSettings.getUdpv6Map().get("message_size_max");
							if(newVal < message_size_max) {
								setErrorMessage(item.getText()+" must be equal or greater than message_size_max");
								item.setText(1,
									((Integer)domainSettings.getUdpv6Map().get(item.getText())).toString());
								return;
							} else {
								domainSettings.getUdpv6Map().put(item.getText(),newVal);
							}
						} else if(item.getText().equals("message_size_max")) {
							// Raising message_size_max is refused if it would exceed either buffer
							// size; the send check runs first, so only its message shows when both
							// fail.
							int send_buffer_size = (Integer)domainSettings.getUdpv6Map().get("send_socket_buffer_size");
							int recv_buffer_size = (Integer)domainSettings.getUdpv6Map().get("recv_socket_buffer_size");
							if(newVal > send_buffer_size) {
								setErrorMessage(item.getText()+" must be equal or less than send_buffer_size");
								item.setText(1,
									((Integer)domainSettings.getUdpv6Map().get(item.getText())).toString());
								return;
							} else if(newVal > recv_buffer_size) {
								setErrorMessage(item.getText()+" must be equal or less than recv_buffer_size");
								item.setText(1,
									((Integer)domainSettings.getUdpv6Map().get(item.getText())).toString());
								return;
							}
							domainSettings.getUdpv6Map().put(item.getText(),newVal);
						} else {
							domainSettings.getUdpv6Map().put(item.getText(),newVal);
						}
						// The cell shows the trimmed text the user typed, which can differ from
						// the stored int form, e.g. "007" is stored as 7 but displayed as "007".
						item.setText(1,val.trim());
					}
					// Runs even when value is null, but not after an early return on a rejected
					// value.
					checkRequiredSettings();
				}
			}
			public Object getValue(Object element,String property) {
				DomainAndIdx dai = _getSelectedDomain();
				if(dai == null) {
					return "";
				}
				String item = (String)element;
				DomainSettings domainSettings = (DomainSettings)_theDataModel.get(dai);
				if(item.equals("unicast_enabled") ||
					 item.equals("multicast_enabled") ||
					 item.equals("multicast_loopback_disabled") ||
					 item.equals("ignore_nonrunning_interfaces") ||
					 item.equals("no_zero_copy") ||
					 item.equals("send_blocking") ||
					 item.equals("enable_v4mapped")) {
					Object obj = domainSettings.getUdpv6Map().get(item);
					// The stored flag may be Boolean, String or Integer; all are turned into combo
					// index 0 or 1, and a missing or other value selects "true".
					if(obj instanceof Boolean) {
						boolean val = ((Boolean)obj).booleanValue();
						return val ? 1 : 0;
					} else if(obj instanceof String) {
						String val = (String)obj;
						return val.equals("true") ? 1 : 0;
					} else if(obj instanceof Integer) {
						return (Integer)obj;
					}
					return 1;
				} else if(item.equals("ignore_loopback_interface")) {
					// the combo box index is the stored value plus one
					Object obj = domainSettings.getUdpv6Map().get(item);
					// Accepts either the label or the numeric string form; any other string
					// selects "disable".
					if(obj instanceof String) {
						String val = (String)obj;
						if(val.equals("automatic") ||
							 val.equals("-1")) {
							return 0;
						} else if(val.equals("enable") ||
								val.equals("0")) {
							return 1;
						}
						return 2;
					} else if(obj instanceof Integer) {
						return (Integer)obj + 1;
					}
					// A missing value selects "automatic".
					return 0;
				}
				// Integer and list rows are edited as text, so the stored value is returned as a
				// String; a missing key throws here.
				return domainSettings.getUdpv6Map().get(item).toString();
			}
		});
		return composite;
	}
	
	private Control createShmemTable(TabFolder tabFolder) {
		Composite composite = new Composite(tabFolder, SWT.NONE);
		composite.setLayout(new GridLayout(1,false));
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		composite.setLayoutData(gridData);
		
		enableShmemButton = new Button(composite,SWT.CHECK);
		enableShmemButton.setText("Enable shmem");
		enableShmemButton.setSelection(true);
		enableShmemButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				Button button = (Button)event.widget;
				shmemTable.setEnabled(button.getSelection());

				// update model
				DomainAndIdx dai = _getSelectedDomain();
				if(dai != null) {
					DomainSettings domainSettings =
							(DomainSettings)_theDataModel.get(dai);
					domainSettings.setEnableShmem(button.getSelection());
				}
			}
		});
		
		shmemTable = new Table(composite,SWT.FULL_SELECTION);
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace   = true;
		gridData.grabExcessHorizontalSpace = true;
		shmemTable.setLayoutData(gridData);

		TableColumn tc = new TableColumn(shmemTable,SWT.NONE);
		tc.setText("Name");
		tc.setWidth(200);
		tc = new TableColumn(shmemTable,SWT.NONE);
		tc.setText("Value");
		tc.setWidth(160);
		tc = new TableColumn(shmemTable,SWT.NONE);
		tc.setText("Default");
		tc.setWidth(80);

		shmemTable.setHeaderVisible(true);
		shmemTable.setLinesVisible(true);

		// add the cell editors for the shmem table
		CellEditor[] editors = new CellEditor[3];
		editors[0] = new TextCellEditor(shmemTable);
		editors[1] = new TextCellEditor(shmemTable);
		editors[2] = new TextCellEditor(shmemTable);
		// Shmem integer values must be at least 1, unlike UDPv6 which accepts -1.
		editors[1].setValidator(new ICellEditorValidator() {
			public String isValid(Object value) {
				int newValue;
				try {
					Integer val = Integer.parseInt((String)value);
					newValue = val.intValue();
				} catch (NumberFormatException e) {
					setErrorMessage("Value must be an integer");
					return "Value must be an integer";
				}
				if(newValue < 1) {
					setErrorMessage("Value must be greater than 0");
					return "Value must be greater than 0";
				}
				checkRequiredSettings();
				return null;
			}
		});

		shmemTableViewer = new TableViewer(shmemTable);
		shmemTableViewer.setContentProvider(new shmemTableContentProvider());
		shmemTableViewer.setLabelProvider(new shmemLabelProvider());
		shmemTableViewer.setColumnProperties(new String[] { "Name","Value","Default" });
		shmemTableViewer.setCellEditors(editors);
		shmemTableViewer.setCellModifier(new ICellModifier() {
			public boolean canModify(Object element,String property) {
				// Don't allow ("Name", "Default")
				if(property.equals("Name") ||
					 property.equals("Default")) return false;
				return true;
			}
			public void modify(Object element,String property,Object value) {
				// determine hash key to update the data model
				DomainAndIdx dai = _getSelectedDomain();
				if(dai == null) return;
				TableItem item = (TableItem)element;
				String itemLabel = item.getText();
				DomainSettings domainSettings = (DomainSettings)_theDataModel.get(dai);

				// list of lists of interfaces
				if(itemLabel.equals("allow_interfaces_list") ||
					 itemLabel.equals("allow_multicast_interfaces_list") ||
					 itemLabel.equals("deny_interfaces_list") ||
					 itemLabel.equals("deny_multicast_interfaces_list")) {
					if(value == null) {
						item.setText(1,"");
						domainSettings.getShmemMap().put(item.getText(),"");
					} else {
						String str = value.toString().trim();
						if(str.length() == 0) {
							item.setText(1,"");
							domainSettings.getShmemMap().put(item.getText(),"");
						} else {
							item.setText(1,str);
							domainSettings.getShmemMap().put(item.getText(),str);
						}
					}
				// integer value properties
				} else {
					String val = (String)value;
					if(val != null) {
						int newVal = -1;
						try {
							newVal = Integer.parseInt(val.trim());
						} catch (NumberFormatException e) {
							setErrorMessage(item.getText()+" must be an integer");
							item.setText(1,
								((Integer)domainSettings.getShmemMap().get(item.getText())).toString());
							return;
						}
						// Invariant: receive_buffer_size stays at or above message_size_max,
						// checked in both directions like the UDPv6 buffers.
						if(item.getText().equals("receive_buffer_size")) {
							int message_size_max = (Integer)domainSettings.getShmemMap().get("message_size_max");
							if(newVal < message_size_max) {
								setErrorMessage(item.getText()+" must be equal or greater than message_size_max");
								item.setText(1,
									((Integer)domainSettings.getShmemMap().get(item.getText())).toString());
								return;
							} else {
								domainSettings.getShmemMap().put(item.getText(),newVal);
							}
						} else if(item.getText().equals("message_size_max")) {
							int receive_buffer_size = (Integer)domainSettings.getShmemMap().get("receive_buffer_size");
							if(newVal > receive_buffer_size) {
								setErrorMessage(item.getText()+" must be equal or less than recv_buffer_size");
								item.setText(1,
									((Integer)domainSettings.getShmemMap().get(item.getText())).toString());
								return;
							}
							domainSettings.getShmemMap().put(item.getText(),newVal);
						} else {
							domainSettings.getShmemMap().put(item.getText(),newVal);
						}
						item.setText(1,val.trim());
					}
				}
				// Unlike the UDPv6 modifier, this also runs for interface-list edits.
				checkRequiredSettings();
			}
			public Object getValue(Object element,String property) {
				DomainAndIdx dai = _getSelectedDomain();
				if(dai == null) {
					return "";
				}
				String item = (String)element;
				DomainSettings domainSettings = (DomainSettings)_theDataModel.get(dai);
				// Every shmem row is edited as text, so the stored value is returned as a String;
				// a missing key throws here.
				return domainSettings.getShmemMap().get(item).toString();
			}
		});
		return composite;
	}

}
