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

	private Button enableWanButton = null;	
	private Button enableWanTlsButton = null;
	private CellEditor[] wanEditors;
	private Table wanTable;
	private Table wanTlsTable;

	private TableViewer wanTableViewer;

	private ComboBoxCellEditor wanBooleanComboboxCellEditor;
	private ComboBoxCellEditor wanTrioComboboxCellEditor;
	private TextCellEditor wanIntegerCellEditor;
	private TextCellEditor wanStringCellEditor;
	private ComboBoxCellEditor wanVerbosityEditor;

	/*
	 * The data structures to keep things in sync
	 */
	private Map<DomainAndIdx, DomainSettings> _theDataModel = new Hashtable<>();

	/*
	 * A tuple (domain_id, participant index)
	 */
	class DomainAndIdx {

		int domain_id;
		int participant_index;

		// This is the default name
		String name;

		String description;

		boolean autoIndex = true;

		/**
		 * The default name is the domain id as text, so domain 5 is named "5".
		 */
		DomainAndIdx(int d, int p) {
			this.domain_id = d;
			this.participant_index = p;
			this.name = new String(Integer.valueOf(d).toString());;
		}

		DomainAndIdx(int d, int p, String name) {
			this.domain_id = d;
			this.participant_index = p;
			this.name = name;
		}

		public int getId() {
			return (domain_id);
		}

		public int getIndex() {
			return (participant_index);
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
			return name;
		}

		public void setDescription(String desc) {
			this.description = desc;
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
	}

	/**
	 * Supplies the rows of the WAN table. The viewer input must be a Set, and each of its elements
	 * becomes one row; canModify and getValue cast each row element to the String property name.
	 */
	class wanTableContentProvider implements IStructuredContentProvider {
		public Object[] getElements(Object inputElement) {
			return ((Set<?>) inputElement).toArray();
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput,
				Object newInput) {
		}
	}

	private Control createWanTable(TabFolder tabFolder) {
		Composite composite = new Composite(tabFolder, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		composite.setLayout(layout);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		composite.setLayoutData(gridData);
		
		enableWanButton = new Button(composite, SWT.CHECK);
		enableWanButton.setText("Enable WAN");
		enableWanButton.setSelection(false);
		// Checking "Enable WAN" turns the WAN table and the TLS checkbox on or off. The TLS table
		// is enabled only when both WAN and TLS are checked.
		enableWanButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				boolean selection = ((Button) (event.widget)).getSelection();
				wanTable.setEnabled(selection);
				enableWanTlsButton.setEnabled(selection);
				if (wanTable.getEnabled()) {
					wanTlsTable.setEnabled(enableWanTlsButton.getSelection());
				} else {
					wanTlsTable.setEnabled(false);
				}
				// Update the data model
				DomainAndIdx dai = _getSelectedDomain();
				// Nothing is stored when no domain is selected. The selected domain is expected to
				// have an entry in _theDataModel.
				if (dai != null) {
					DomainSettings domainSettings = _theDataModel.get(dai);
					domainSettings.setEnableWan(selection);
					// Turning WAN on checks the required WAN properties, and the TLS ones too if
					// the TLS table is active. Turning it off revalidates the whole dialog
					// instead.
					if (selection == true) {
						checkRequiredWanProperties(domainSettings,
								dai.getId());
						if (wanTlsTable.getEnabled()) {
							checkRequiredWanTlsProperties(domainSettings,
									dai.getId());
						}
					}
					else {
						checkRequiredSettings();
					}
				}
			}
		});

		// Let the rest of the panel stay greyed out (don't choose it) unless wan is enabled
		wanTable = new Table(composite, SWT.FULL_SELECTION);
		// The table starts disabled and only the checkbox handler enables it.
		wanTable.setEnabled(false);
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		wanTable.setLayoutData(gridData);
		TableColumn tc = new TableColumn(wanTable, SWT.NONE);
		tc.setText("Name");
		tc.setWidth(200);
		tc = new TableColumn(wanTable, SWT.NONE);
		tc.setText("Value");
		tc.setWidth(180);
		tc = new TableColumn(wanTable, SWT.NONE);
		tc.setText("Default");
		tc.setWidth(80);

		// Set up editors
		wanTable.setHeaderVisible(true);
		wanTable.setLinesVisible(true);

		// 3 Source Text Editors
		wanEditors = new CellEditor[3];
		wanEditors[0] = new TextCellEditor(wanTable);
		wanEditors[1] = new TextCellEditor(wanTable);
		wanEditors[2] = new TextCellEditor(wanTable);

		// Cell editors for enumerated values
		final String[] boolValues = { "false", "true" };
		final String[] trioValues = { "automatic", "enable", "disable" };
		final String[] verbosity = { "silent", "errors only",
				"errors and warnings", "local status", "all messages" };

		wanBooleanComboboxCellEditor = new ComboBoxCellEditor(wanTable,
				boolValues);
		wanTrioComboboxCellEditor = new ComboBoxCellEditor(wanTable,
				trioValues);
		wanVerbosityEditor = new ComboBoxCellEditor(wanTable, verbosity);

		// Other cell editors
		wanIntegerCellEditor = new TextCellEditor(wanTable);
		wanStringCellEditor = new TextCellEditor(wanTable);

		wanIntegerCellEditor.setValidator(new ICellEditorValidator() {
			public String isValid(Object value) {

				int newValue;

				try {
					Integer val = Integer.parseInt((String) value);

					newValue = val.intValue();
				} catch (NumberFormatException e) {
					String errMsg = "Value must be an integer";
					setErrorMessage(errMsg);
					return (errMsg);
				}

				// Integer text cells accept only whole numbers of 1 or more. An accepted value
				// also revalidates the dialog.
				if (newValue < 1) {
					String errMsg = "Value must be greater than 0";
					setErrorMessage(errMsg);
					return (errMsg);
				} else {
					checkRequiredSettings();
				}
				return (null);
			}
		});

		wanTableViewer = new TableViewer(wanTable);
		wanTableViewer.setContentProvider(new wanTableContentProvider());
		wanTableViewer.setLabelProvider(new wanLabelProvider());
		wanTableViewer.setColumnProperties(new String[] { "Name", "Value",
				"Default" });

		// Assign the cell editors to the viewer
		wanTableViewer.setCellEditors(wanEditors);

		// Set the cell modifier for the viewer
		wanTableViewer.setCellModifier(new ICellModifier() {
			// Only the Value column is editable. Before returning true, this swaps wanEditors[1]
			// to the editor that suits the selected row, so the viewer opens a combo or a text
			// editor that matches the property's type. Any name not listed below falls through to
			// the integer editor, which rejects values below 1.
			public boolean canModify(Object element, String property) {

				if (property.equals("Name") || property.equals("Default")) {
					return (false);
				}

				String item = (String) element;

				// Set the proper editor
				if (item.equals("ignore_nonrunning_interfaces")
						|| item.equals("no_zero_copy")
						|| item.equals("send_blocking")) {
					wanEditors[1] = wanBooleanComboboxCellEditor;
				} else if (item.equals("verbosity")) {
					wanEditors[1] = wanVerbosityEditor;
				} else if (item.equals("ignore_loopback_interface")) {
					wanEditors[1] = wanTrioComboboxCellEditor;
				} else if (item.equals("allow_interfaces_list")
						|| item.equals("deny_interfaces_list")
						|| item.equals("transport_plugin_prefix")
						|| item.equals("transport_instance_id")
						|| item.equals("interface_address")
						|| item.equals("server")
						|| item.equals("aliases")) {

					wanEditors[1] = wanStringCellEditor;
				} else {
					wanEditors[1] = wanIntegerCellEditor;
				}
				return (true);
			}

			/**
			 * Stores the edited value of a cell.
			 * Called after editor has been deactivated
			 */
			public void modify(Object element, String property, Object value) {

				DomainAndIdx dai = _getSelectedDomain();
				if (dai == null) {
					return;
				}

				// Here the element is the TableItem, not the String row element, so the property
				// name comes from the item's first column text.
				TableItem item = (TableItem) element;
				String itemLabel = item.getText();
				DomainSettings domainSettings = _theDataModel.get(dai);
				// NOTE: if you add new editors, make sure you update
				// "checkRequiredSettings" to verify their values

				// Boolean Transports and Boolean Combobox Cell Editors
				if (itemLabel.equals("ignore_nonrunning_interfaces")
						|| itemLabel.equals("no_zero_copy")
						|| itemLabel.equals("send_blocking")) {
					/* Get editor value for comboBox */
					Integer val = 0;

					if (value instanceof String) {
						val = Integer.parseInt(value.toString());
					} else if (value instanceof Integer) {
						val = (Integer) value;
					}

					if (val == 0) {
						item.setText(1, "false");
						domainSettings.getWanMap().put(item.getText(), false);
					} else {
						item.setText(1, "true");
						domainSettings.getWanMap().put(item.getText(), true);
					}
				}

				// ignore_loopback_interface
				else if (itemLabel.equals("ignore_loopback_interface")) {

					/* Get editor value for comboBox */
					Integer val = (Integer) value; // 0..2

					// Remember the int value in the table and a string
					if (val == 0) {
						item.setText(1, "automatic");
						domainSettings.getWanMap().put(item.getText(), -1);
					} else if (val == 1) {
						item.setText(1, "enable");
						domainSettings.getWanMap().put(item.getText(), 0);
					} else {
						item.setText(1, "disable");
						domainSettings.getWanMap().put(item.getText(), 1);
					}
				}

				// Verbosity
				else if (itemLabel.equals("verbosity")) {
					/* Get editor value for comboBox */
					Integer val = (Integer) value; // 0..4

					// Remember the int value in the table and a string
					if (val == 0) {
						item.setText(1, "silent");
						domainSettings.getWanMap().put(item.getText(), -1);
					} else if (val == 1) {
						item.setText(1, "errors only");
						domainSettings.getWanMap().put(item.getText(), 0);
					} else if (val == 2) {
						item.setText(1, "errors and warnings");
						domainSettings.getWanMap().put(item.getText(), 1);
					} else if (val == 3) {
						item.setText(1, "local status");
						domainSettings.getWanMap().put(item.getText(), 2);
					} else {
						item.setText(1, "all messages");
						domainSettings.getWanMap().put(item.getText(), 3);
					}

				}

				// Integer values; message_size_max must not exceed the
				// send, receive and decode buffer sizes
				else if (itemLabel.equals("message_size_max")
						|| itemLabel.equals("recv_socket_buffer_size")
						|| itemLabel.equals("send_socket_buffer_size")
						|| itemLabel.equals("address_bit_count")
						|| itemLabel.equals("gather_send_buffer_count_max")
						|| itemLabel.equals("properties_bitmap")
						|| itemLabel.equals("transport_priority_mapping_high")
						|| itemLabel.equals("transport_priority_mapping_low")
						|| itemLabel.equals("transport_priority_mask")
						|| itemLabel.equals("recv_decode_buffer_size")
						|| itemLabel.equals("port_offset")
						|| itemLabel.equals("server_port")
						|| itemLabel.equals("stun_retransmission_interval")
						|| itemLabel
								.equals("stun_number_of_retransmission")
						|| itemLabel.equals("stun_liveliness_period")) {


					// Every integer row keeps the rule that message_size_max is no larger than the
					// send, receive and decode buffer sizes. For example, with message_size_max at
					// 65536, setting recv_socket_buffer_size to 32768 is refused.
					String val = value.toString();
					if (val != null) {
						item.setText(1, val);
						int newVal = -1;
						try {
							newVal = Integer.parseInt(val.trim());
						} catch (NumberFormatException e) {
							setErrorMessage(item.getText()
									+ " must be an integer");
							return;
						}

						// Try to store the new value for
						// a buffer size
						if (item.getText().equals("recv_socket_buffer_size")
								|| item.getText().equals(
										"send_socket_buffer_size")
								|| item.getText().equals(
										"recv_decode_buffer_size")) {

							// The current message_size_max is read from the map, so that key must
							// already hold an Integer before any buffer size is edited.
							int message_size_max = (Integer) domainSettings
									.getWanMap().get("message_size_max");
							if (newVal < message_size_max) {
								setErrorMessage(item.getText()
										+ " must be equal or greater than message_size_max");
								// On refusal, the map entry keeps its current value. The method
								// returns before checkRequiredSettings, so the error message stays
								// shown.
								domainSettings.getWanMap().put(item.getText(),
										(Integer) domainSettings.getWanMap()
												.get(item.getText()));
								return;
							} else {
								domainSettings.getWanMap().put(item.getText(),
										newVal);
							}
						}
						// Otherwise storing message size max
						else if (item.getText().equals("message_size_max")) {
							// All three buffer sizes must already be Integers in the map. They are
							// checked in this order, and only the first one exceeded is reported.
							int send_socket_buffer_size = (Integer) domainSettings
									.getWanMap().get("send_socket_buffer_size");
							int recv_socket_buffer_size = (Integer) domainSettings
									.getWanMap().get("recv_socket_buffer_size");
							int recv_decode_buffer_size = (Integer) domainSettings
									.getWanMap().get("recv_decode_buffer_size");
							if (newVal > send_socket_buffer_size) {
								setErrorMessage(item.getText()
										+ " must be equal or less than send_buffer_size");
								domainSettings.getWanMap().put(item.getText(),
										(Integer) domainSettings.getWanMap()
												.get(item.getText()));
								return;
							} else if (newVal > recv_socket_buffer_size) {
								setErrorMessage(item.getText()
										+ " must be equal or less than recv_buffer_size");
								domainSettings.getWanMap().put(item.getText(),
										(Integer) domainSettings.getWanMap()
												.get(item.getText()));
								return;
							} else if (newVal > recv_decode_buffer_size) {
								setErrorMessage(item.getText()
										+ " must be equal or less than recv_decode_buffer_size");
								domainSettings.getWanMap().put(item.getText(),
										(Integer) domainSettings.getWanMap()
												.get(item.getText()));
								return;
							} else {
								domainSettings.getWanMap().put(item.getText(),
										newVal);
							}
						} else {
							domainSettings.getWanMap().put(item.getText(),
									newVal);
						}
					}
				}

				else {
					// Rows edited with the string editor land here. A value that is null or only
					// whitespace is refused for the three mandatory properties; other properties
					// may be set to empty.
					String val = null;

					if (value != null) {
						val = value.toString().trim();
					}

					/* If mandatory value is empty, error out */
					if ((value == null || val.length() == 0)
							&& (item.getText().equals("transport_plugin_prefix")
									|| item.getText().equals(
											"transport_instance_id") || item
									.getText().equals("server"))) {
						setErrorMessage(item.getText() + " must be set");
						return;
					}

					item.setText(1, val);
					domainSettings.getWanMap().put(item.getText(), val);
				}
				// Runs only when the edit was accepted, so it revalidates the whole dialog after
				// each stored change.
				checkRequiredSettings();

			}

			/**
			 * Returns the value for the specified property on the specified element.
			 */
			public Object getValue(Object element, String property) {
				// getValue receives the row's String name. It returns the form the active editor
				// expects: an index for a combo, text for a text editor.
				DomainAndIdx dai = _getSelectedDomain();
				if (dai == null) {
					return ("");
				}

				String item = (String) element;
				DomainSettings domainSettings = _theDataModel.get(dai);

				// Boolean Transports and Boolean Combobox Cell Editors
				if (item.equals("ignore_nonrunning_interfaces")
						|| item.equals("no_zero_copy")
						|| item.equals("send_blocking")) {
					// The value may be stored as a Boolean, a "true"/"false" String, or an index.
					// When it is missing or of another type, the combo shows "true".
					Object obj = domainSettings.getWanMap().get(item);
					if (obj instanceof Boolean) {
						boolean val = ((Boolean) obj).booleanValue();

						return ((val) ? 1 : 0);
					} else if (obj instanceof String) {
						String val = (String) obj;
						return ((val.equals("true")) ? 1 : 0);
					} else if (obj instanceof Integer) {
						return ((Integer) obj).intValue();
					} else {
						return (1);
					}
				}

				else if (item.equals("ignore_loopback_interface")) {
					// Accepts either the label or the stored number as a String. A missing value
					// reads as -1, the stored form of "automatic".
					Object obj = domainSettings.getWanMap().get(item);

					if (obj instanceof String) {
						String val = (String) obj;
						if (val.equals("automatic") || val.equals("-1")) {
							return (-1);
						} else if (val.equals("enable") || val.equals("0")) {
							return (0);
						} else {
							return (1);
						}
					} else if (obj instanceof Integer) {
						return ((Integer) obj).intValue();
					} else {
						return (-1);
					}
				}

				else if (item.equals("verbosity")) {

					if (domainSettings != null) {
						Object obj = domainSettings.getWanMap().get(item);

						// Accepts either the verbosity label or its stored number as a String. Any
						// unrecognised String reads as 3.
						if (obj instanceof String) {
							String val = (String) obj;
							if (val.equals("silent") || val.equals("-1")) {
								return (-1);
							} else if (val.equals("errors only")
									|| val.equals("0")) {
								return (0);
							} else if (val.equals("errors and warnings")
									|| val.equals("1")) {
								return (1);
							} else if (val.equals("local status")
									|| val.equals("2")) {
								return (2);
							} else {
								return (3);
							}
						} else if (obj instanceof Integer) {
							return ((Integer) obj).intValue();
						} else {
							return (0);
						}
					}
					return (0);
				}

				else {
					// Text rows show an empty cell when the property has no entry.
					Object obj = domainSettings.getWanMap().get(item);
					if (obj == null) {
						return "";
					}

					return (obj.toString());
				}
			}
		});

		// Create the TLS table
		createWanTlsTable(composite);
		return composite;
	}
}
