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
	private TableViewer udpv4TableViewer;
	private Table udpv4Table;
	private Button enableUdpv4Button = null;
	private CellEditor[] udpv4Editors;
	private ComboBoxCellEditor booleanComboboxCellEditor4;
	private ComboBoxCellEditor trioComboboxCellEditor4;
	private TextCellEditor textCellEditor4;
	/**
	 * Each domain and participant index pair maps to its own settings; DomainAndIdx does not
	 * override equals or hashCode, so lookups match by object identity.
	 */
	private Map<DomainAndIdx, DomainSettings> _theDataModel = new Hashtable<DomainAndIdx, DomainSettings>();

	class DomainAndIdx {
		int domain_id;
		int participant_index;
		String name;
		String description;
		boolean autoIndex = true;

		DomainAndIdx(int d, int p) {
			domain_id = d;
			participant_index = p;
			// Without an explicit name, the domain id in decimal is used, for example domain 7 is
			// named "7".
			name = new String(((Integer) (domain_id)).toString());
		}

		DomainAndIdx(int d, int p, String name) {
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
	}

	class udpv4TableContentProvider implements IStructuredContentProvider {
		@SuppressWarnings("unchecked")
		public Object[] getElements(Object inputElement) {
			// The viewer input is expected to be a set of setting names; each name becomes one
			// row.
			return ((Set<String>) inputElement).toArray();
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	@SuppressWarnings("unchecked")
	private Control createUDPv4Table(TabFolder tabFolder) {
		Composite composite = new Composite(tabFolder, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		composite.setLayoutData(gridData);

		enableUdpv4Button = new Button(composite, SWT.CHECK);
		enableUdpv4Button.setText("Enable UDPv4");
		enableUdpv4Button.setSelection(true);

		enableUdpv4Button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				Button button = (Button) event.widget;
				udpv4Table.setEnabled(button.getSelection());
				// The checkbox always enables or disables the table, but the setting is stored
				// only when a domain is selected.
				DomainAndIdx dai = _getSelectedDomain();
				if (dai != null) {
					DomainSettings domainSettings;
					domainSettings = _theDataModel.get(dai);
					domainSettings.setEnableUdpv4(button.getSelection());
				}
			}
		});

		udpv4Table = new Table(composite, SWT.FULL_SELECTION);
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		udpv4Table.setLayoutData(gridData);
		TableColumn tc = new TableColumn(udpv4Table, SWT.NONE);
		tc.setText("Name");
		tc.setWidth(200);

		tc = new TableColumn(udpv4Table, SWT.NONE);
		tc.setText("Value");
		tc.setWidth(160);

		tc = new TableColumn(udpv4Table, SWT.NONE);
		tc.setText("Default");
		tc.setWidth(80);

		udpv4Table.setHeaderVisible(true);
		udpv4Table.setLinesVisible(true);
		booleanComboboxCellEditor4 = new ComboBoxCellEditor(udpv4Table,
				new String[] { "false", "true" });
		trioComboboxCellEditor4 = new ComboBoxCellEditor(udpv4Table,
				new String[] { "automatic", "enable", "disable" });
		textCellEditor4 = new TextCellEditor(udpv4Table);
		// The validator sets the dialog's error message as well as returning it, so the message
		// shows in the title area while editing.
		textCellEditor4.setValidator(new ICellEditorValidator() {

			@Override
			public String isValid(Object value) {
				Integer val;
				int newValue;
				try {
					val = Integer.parseInt((String) value);
					newValue = val;
				} catch (java.lang.NumberFormatException e) {
					AgentConfigDialog.this
							.setErrorMessage("Value must be an integer");
					return "Value must be an integer";
				}

				// -1 is the smallest value accepted, so it is allowed as a value alongside zero
				// and positive numbers.
				if (newValue < -1) {
					AgentConfigDialog.this
							.setErrorMessage("Value must be equal to or greater than -1");
					return "Value must be equal to or greater than -1";
				}

				// Only a value that parses and is at least -1 goes on to the dialog-wide check of
				// required settings.
				checkRequiredSettings();
				return null;
			}

		});
		// Slot 1 is replaced in canModify before each edit; slots 0 and 2 are never edited because
		// canModify refuses Name and Default.
		udpv4Editors = new CellEditor[3];
		udpv4Editors[0] = new TextCellEditor(udpv4Table);
		udpv4Editors[1] = textCellEditor4;
		udpv4Editors[2] = new TextCellEditor(udpv4Table);

		udpv4TableViewer = new TableViewer(udpv4Table);
		udpv4TableViewer.setColumnProperties(new String[] { "Name", "Value",
				"Default" });
		udpv4TableViewer.setContentProvider(new udpv4TableContentProvider());

		udpv4TableViewer.setLabelProvider(new udpv4LabelProvider());

		udpv4TableViewer.setCellEditors(udpv4Editors);

		udpv4TableViewer.setCellModifier(new ICellModifier() {

			@Override
			public boolean canModify(Object element, String property) {
				if (property.equals("Name") || property.equals("Default"))
					return false;

				// Save the cell editor based on the type of the data
				String item = (String) element;

				if (item.equals("unicast_enabled")
						|| item.equals("multicast_enabled")
						|| item.equals("multicast_loopback_disabled")
						|| item.equals("ignore_nonrunning_interfaces")
						|| item.equals("no_zero_copy")
						|| item.equals("send_blocking")) {
					// The value column's editor is chosen per row here because canModify runs
					// before the viewer activates the editor for column 1; the same array slot is
					// swapped each time.
					udpv4Editors[1] = booleanComboboxCellEditor4; // boolean
				} else if (item.equals("ignore_loopback_interface")) {
					udpv4Editors[1] = trioComboboxCellEditor4; // trio state
				} else {
					udpv4Editors[1] = textCellEditor4; // text
				}
				return true;
			}

			@Override
			public Object getValue(Object element, String property) {
				DomainAndIdx dai = _getSelectedDomain();
				if (dai == null)
					return "";

				// handle the various types
				String item = (String) element;

				DomainSettings domainSettings = _theDataModel.get(dai);

				if (item.equals("unicast_enabled")
						|| item.equals("multicast_enabled")
						|| item.equals("multicast_loopback_disabled")
						|| item.equals("ignore_nonrunning_interfaces")
						|| item.equals("no_zero_copy")
						|| item.equals("send_blocking")) {
					final Object obj = domainSettings.getUdpv4Map().get(item);
					if (obj instanceof Boolean) {
						boolean val = (Boolean) obj;
						// ComboBoxCellEditor works with item indexes, so booleans become 0 for
						// "false" and 1 for "true", matching the editor's item order.
						return (val == true) ? 1 : 0;
					} else if (obj instanceof String) {
						String val = (String) obj;
						return (val.equals("true")) ? 1 : 0;
					} else if (obj instanceof Integer) {
						return (Integer) obj;
					} else {
						// A missing or unknown value shows as index 1, which is "true".
						return 1;
					}
				} else if (item.equals("ignore_loopback_interface")) {
					final Object obj = domainSettings.getUdpv4Map().get(item);
					if (obj instanceof String) {
						String val = (String) obj;
						// Stored values may be a label or a numeric string, so both forms map to
						// -1, 0 or 1; an Integer stored by modify is returned as is.
						if (val.equals("automatic") || val.equals("-1"))
							return -1;
						else if (val.equals("enable") || val.equals("0"))
							return 0;
						else
							return 1;
					} else if (obj instanceof Integer) {
						return (Integer) obj;
					} else {
						// A missing or unknown value gives -1, which is not a combo index.
						return -1;
					}
				} else {
					// Other rows are edited as text, so the stored value must be present; a
					// missing key throws here.
					return domainSettings.getUdpv4Map().get(item).toString();
				}
			}

			@Override
			public void modify(Object element, String property, Object value) {
				DomainAndIdx dai = _getSelectedDomain();
				if (dai == null)
					return;

				TableItem item = (TableItem) element;
				String itemLabel = item.getText();

				DomainSettings domainSettings = _theDataModel.get(dai);

				// The row label comes from the TableItem, since modify receives the item while
				// canModify and getValue receive the model string.
				if (itemLabel.equals("unicast_enabled")
						|| itemLabel.equals("multicast_enabled")
						|| itemLabel.equals("multicast_loopback_disabled")
						|| itemLabel.equals("ignore_nonrunning_interfaces")
						|| itemLabel.equals("no_zero_copy")
						|| itemLabel.equals("send_blocking")) {
					Integer val = (Integer) value;
					domainSettings.getUdpv4Map().put(item.getText(), val);
					if (val == 0) { // false
						item.setText(1, "false");
					} else { // true
						item.setText(1, "true");
					}
				} else if (itemLabel.equals("ignore_loopback_interface")) {
					Integer val = (Integer) value;
					// The combo index differs from the stored value: index 0 "automatic" stores
					// -1, index 1 "enable" stores 0, index 2 "disable" stores 1.
					if (val == 0) {
						item.setText(1, "automatic");
						domainSettings.getUdpv4Map().put(item.getText(), -1);
					} else if (val == 1) {
						item.setText(1, "enable");
						domainSettings.getUdpv4Map().put(item.getText(), 0);
					} else {
						item.setText(1, "disable");
						domainSettings.getUdpv4Map().put(item.getText(), 1);
					}
				} else if (itemLabel.equals("allow_interfaces_list")
						|| itemLabel.equals("allow_multicast_interfaces_list")
						|| itemLabel.equals("deny_interfaces_list")
						|| itemLabel.equals("deny_multicast_interfaces_list")) {
					String str;

					// Interface lists are free text; null and blank input both store an empty
					// string.
					if (value == null) {
						item.setText(1, "");
						domainSettings.getUdpv4Map().put(item.getText(), "");
					} else {
						str = value.toString().trim();
						if (str.length() == 0) {
							item.setText(1, "");
							domainSettings.getUdpv4Map().put(item.getText(), "");
						} else {
							item.setText(1, str);
							domainSettings.getUdpv4Map().put(item.getText(),
									str);
						}
					}
				} else {
					// A null value leaves newVal at -1, but then nothing is stored and only
					// checkRequiredSettings runs.
					int newVal = -1;
					String val = (String) value;
					if (val != null) {
						try {
							newVal = Integer.parseInt(val.trim());
						} catch (java.lang.NumberFormatException e) {
							AgentConfigDialog.this.setErrorMessage(item
									.getText() + " must be an integer");
							return;
						}

						// Socket buffer sizes may not drop below message_size_max; with
						// message_size_max 65536, entering 32768 is refused and the old value is
						// written back to the cell.
						if (item.getText().equals("recv_socket_buffer_size")
								|| item.getText().equals(
										"send_socket_buffer_size")) {
							int message_size_max;
							// This unboxing assumes message_size_max is stored as an Integer.
							message_size_max = (Integer) domainSettings
									.getUdpv4Map().get("message_size_max");

							if (newVal < message_size_max) {
								AgentConfigDialog.this
										.setErrorMessage(item.getText()
												+ " must be equal or greater than message_size_max");
								item.setText(1, ((Integer) domainSettings.getUdpv4Map()
										.get(item.getText())).toString());
								return;
							}

							domainSettings.getUdpv4Map().put(item.getText(),
									newVal);
						} else if (item.getText().equals("message_size_max")) {
							int send_buffer_size, recv_buffer_size;

							send_buffer_size = (Integer) domainSettings
									.getUdpv4Map().get("send_socket_buffer_size");
							recv_buffer_size = (Integer) domainSettings
									.getUdpv4Map().get("recv_socket_buffer_size");

							// message_size_max must fit in both socket buffers; each limit is
							// checked separately so the error names the one exceeded.
							if (newVal > send_buffer_size) {
								AgentConfigDialog.this
										.setErrorMessage(item.getText()
												+ " must be equal or less than send_buffer_size");
								item.setText(1, ((Integer) domainSettings.getUdpv4Map()
										.get(item.getText())).toString());
								return;
							}
							if (newVal > recv_buffer_size) {
								AgentConfigDialog.this
										.setErrorMessage(item.getText()
												+ " must be equal or less than recv_buffer_size");
								item.setText(1, ((Integer) domainSettings.getUdpv4Map()
										.get(item.getText())).toString());
								return;
							}
							domainSettings.getUdpv4Map().put(item.getText(),
									newVal);
						} else {
							domainSettings.getUdpv4Map().put(item.getText(),
									newVal);
						}
						// The cell shows the trimmed text as typed, which may differ from the
						// parsed number, for example "+5" is stored as 5.
						item.setText(1, val.trim());
					}
					checkRequiredSettings();
				}
			}

		});

		return composite;
	}

}
