package com.lornevex.tools.rdp.spyagent.dialogs;

import com.lornevex.dds.domain.DomainParticipantQos;
import java.util.Hashtable;
import java.util.Map;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Text;

public class AgentConfigDialog extends TitleAreaDialog {

	DomainParticipantQos default_participant_qos;
	private Text participantPropertyListMaxLengthText;
	private Text participantPropertyStringMaxLengthText;
	private Text contentFilterPropertyMaxLengthText;
	private Text typecodeMaxSerializedLengthText;
	private Text receiverPoolBufferSizeText;

	/**
	 * Hashtable rejects null keys and values, so every selected domain must map to a non-null
	 * DomainSettings before the listeners below look it up.
	 */
	private Map<DomainAndIdx, DomainSettings> _theDataModel = new Hashtable<>();

	/**
	 * Used as the key of _theDataModel. It does not override equals or hashCode, so a lookup finds
	 * its settings only when given the very instance that was stored, not an equal-looking new
	 * one.
	 */
	class DomainAndIdx {
		int domain_id;
		int participant_index;
		String name;
		String description;
		boolean autoIndex = true;

		DomainAndIdx(int d, int p) {
			domain_id = d;
			participant_index = p;
			// The display name defaults to the domain id in decimal, e.g. domain 7 gives "7"; the
			// participant index plays no part in it.
			name = new String(Integer.valueOf(d).toString());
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
			return this.name;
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

	/**
	 * Builds a three-column grid: a field name, an editable value, and the QoS default for
	 * comparison. default_participant_qos must be assigned before this runs, since every row reads
	 * from it.
	 */
	private Control createResourceLimitsTab(TabFolder parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(3, false);
		composite.setLayout(layout);

		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		composite.setLayoutData(gridData);

		// The two blank labels fill the first two cells of the header row so that "Default" lands
		// over the third column.
		Label dummyLabel1 = new Label(composite, SWT.NONE);
		dummyLabel1.setText("");

		Label dummyLabel2 = new Label(composite, SWT.NONE);
		dummyLabel2.setText("");

		Label defaultLabel = new Label(composite, SWT.NONE);
		defaultLabel.setText("Default");

		Label participantPropertyListMaxLengthLabel = new Label(composite,
				SWT.NONE);
		participantPropertyListMaxLengthLabel
				.setText("Participant Property List Max Length:");
		participantPropertyListMaxLengthText = new Text(composite, SWT.BORDER);
		participantPropertyListMaxLengthText.setLayoutData(new GridData(
				GridData.FILL_HORIZONTAL));
		// The initial text is set before the modify listener is attached, so filling in the
		// default does not write into the selected domain's settings.
		participantPropertyListMaxLengthText
				.setText(Integer
						.valueOf(
								default_participant_qos.resource_limits.participant_property_list_max_length)
						.toString());

		Label requiredParticipantPropertyListMaxLengthLabel = new Label(
				composite, SWT.NONE);
		// This label keeps the QoS default visible while the field beside it is edited.
		requiredParticipantPropertyListMaxLengthLabel
				.setText(Integer
						.valueOf(
								default_participant_qos.resource_limits.participant_property_list_max_length)
						.toString());
		participantPropertyListMaxLengthText
				.addModifyListener(new ModifyListener() {

					public void modifyText(ModifyEvent ev) {

						String str = ((Text) ev.widget).getText();
						// Blank or all-whitespace input shows an error and leaves the stored value
						// unchanged. Whitespace around digits is not trimmed before parsing, so "
						// 5" is reported as not an integer.
						if (str.trim().length() == 0) {
							setErrorMessage("No value set");
							return;
						}
						int val;
						try {
							// Any int is accepted, including zero and negatives. Values above
							// 2147483647 overflow the parse and take the integer error path.
							val = Integer.parseInt(str);
						} catch (NumberFormatException e) {
							setErrorMessage("Value must be an integer");
							return;
						}
						// The input error is cleared before checkRequiredSettings runs, so any
						// message that check sets is the one left showing.
						setErrorMessage(null);
						DomainAndIdx dai = _getSelectedDomain();
						// With no domain selected, the value is checked but stored nowhere.
						if (dai != null) {
							DomainSettings domainSettings = _theDataModel
									.get(dai);
							domainSettings
									.setParticipantPropertyListMaxLength(val);
						}
						// Runs only when the text parses, so required-setting checks always see
						// the last valid value.
						checkRequiredSettings();
					}
				});

		Label participantPropertyStringMaxLengthLabel = new Label(composite,
				SWT.NONE);
		participantPropertyStringMaxLengthLabel
				.setText("Participant Property String Max Length:");
		participantPropertyStringMaxLengthText = new Text(composite, SWT.BORDER);
		participantPropertyStringMaxLengthText.setLayoutData(new GridData(
				GridData.FILL_HORIZONTAL));
		participantPropertyStringMaxLengthText
				.setText(Integer
						.valueOf(
								default_participant_qos.resource_limits.participant_property_string_max_length)
						.toString());

		Label requiredParticipantPropertyStringMaxLengthLabel = new Label(
				composite, SWT.NONE);
		requiredParticipantPropertyStringMaxLengthLabel
				.setText(Integer
						.valueOf(
								default_participant_qos.resource_limits.participant_property_string_max_length)
						.toString());
		participantPropertyStringMaxLengthText
				.addModifyListener(new ModifyListener() {

					public void modifyText(ModifyEvent ev) {

						String str = ((Text) ev.widget).getText();
						// Same rules as the property list field: blank or non-integer input is
						// reported and the stored value is kept.
						if (str.trim().length() == 0) {
							setErrorMessage("No value set");
							return;
						}
						int val;
						try {
							val = Integer.parseInt(str);
						} catch (NumberFormatException e) {
							setErrorMessage("Value must be an integer");
							return;
						}
						setErrorMessage(null);
						DomainAndIdx dai = _getSelectedDomain();
						if (dai != null) {
							DomainSettings domainSettings = _theDataModel
									.get(dai);
							domainSettings
									.setParticipantPropertyStringMaxLength(val);
						}
						checkRequiredSettings();
					}
				});

		Label typecodeMaxSerializedLengthLabel = new Label(composite, SWT.NONE);
		typecodeMaxSerializedLengthLabel.setText("Type Code Max Serialized Length:");
		typecodeMaxSerializedLengthText = new Text(composite, SWT.BORDER);
		typecodeMaxSerializedLengthText.setLayoutData(new GridData(
				GridData.FILL_HORIZONTAL));
		typecodeMaxSerializedLengthText
				.setText(Integer
						.valueOf(
								default_participant_qos.resource_limits.type_code_max_serialized_length)
						.toString());

		Label requiredTypecodeMaxSerializedLengthLabel = new Label(composite,
				SWT.NONE);
		requiredTypecodeMaxSerializedLengthLabel
				.setText(Integer
						.valueOf(
								default_participant_qos.resource_limits.type_code_max_serialized_length)
						.toString());
		typecodeMaxSerializedLengthText
				.addModifyListener(new ModifyListener() {
					public void modifyText(ModifyEvent ev) {
						String str = ((Text) ev.widget).getText();
						// Same rules as the property list field: blank or non-integer input is
						// reported and the stored value is kept.
						if (str.trim().length() == 0) {
							setErrorMessage("No value set");
							return;
						}
						int val;
						try {
							val = Integer.parseInt(str);
						} catch (NumberFormatException e) {
							setErrorMessage("Value must be an integer");
							return;
						}
						setErrorMessage(null);
						DomainAndIdx dai = _getSelectedDomain();
						if (dai != null) {
							DomainSettings domainSettings = _theDataModel
									.get(dai);
							domainSettings.setTypecodeMaxSerializedLength(val);
						}
						checkRequiredSettings();
					}
				});

		Label contentFilterPropertyMaxLengthLabel = new Label(composite,
				SWT.NONE);
		contentFilterPropertyMaxLengthLabel.setText("Content Filter Property Max Length:");
		contentFilterPropertyMaxLengthText = new Text(composite, SWT.BORDER);
		contentFilterPropertyMaxLengthText.setLayoutData(new GridData(
				GridData.FILL_HORIZONTAL));
		contentFilterPropertyMaxLengthText
				.setText(Integer
						.valueOf(
								default_participant_qos.resource_limits.contentfilter_property_max_length)
						.toString());

		Label requiredContentFilterPropertyMaxLengthLabel = new Label(
				composite, SWT.NONE);
		requiredContentFilterPropertyMaxLengthLabel
				.setText(Integer
						.valueOf(
								default_participant_qos.resource_limits.contentfilter_property_max_length)
						.toString());
		contentFilterPropertyMaxLengthText
				.addModifyListener(new ModifyListener() {

					public void modifyText(ModifyEvent ev) {

						String str = ((Text) ev.widget).getText();
						// Same rules as the property list field: blank or non-integer input is
						// reported and the stored value is kept.
						if (str.trim().length() == 0) {
							setErrorMessage("No value set");
							return;
						}
						int val;
						try {
							val = Integer.parseInt(str);
						} catch (NumberFormatException e) {
							setErrorMessage("Value must be an integer");
							return;
						}
						setErrorMessage(null);
						DomainAndIdx dai = _getSelectedDomain();
						if (dai != null) {
							DomainSettings domainSettings = _theDataModel
									.get(dai);
							domainSettings
									.setContentFilterPropertyMaxLength(val);
						}
						checkRequiredSettings();
					}
				});

		Label receiverPoolBufferSizeLabel = new Label(composite, SWT.NONE);
		receiverPoolBufferSizeLabel.setText("Receiver Pool Buffer Size:");
		receiverPoolBufferSizeText = new Text(composite, SWT.BORDER);
		receiverPoolBufferSizeText.setLayoutData(new GridData(
				GridData.FILL_HORIZONTAL));
		// Unlike the rows above, this default comes from receiver_pool rather than
		// resource_limits.
		receiverPoolBufferSizeText.setText(Integer.valueOf(
				default_participant_qos.receiver_pool.buffer_size).toString());

		Label requiredReceiverPoolBufferSizeLabel = new Label(composite,
				SWT.NONE);
		requiredReceiverPoolBufferSizeLabel.setText(Integer.valueOf(
				default_participant_qos.receiver_pool.buffer_size).toString());
		receiverPoolBufferSizeText.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent ev) {

				String str = ((Text) ev.widget).getText();
				// Same rules as the property list field: blank or non-integer input is reported
				// and the stored value is kept.
				if (str.trim().length() == 0) {
					setErrorMessage("No value set");
					return;
				}
				int val;
				try {
					val = Integer.parseInt(str);
				} catch (NumberFormatException e) {
					setErrorMessage("Value must be an integer");
					return;
				}
				setErrorMessage(null);
				DomainAndIdx dai = _getSelectedDomain();
				if (dai != null) {
					DomainSettings domainSettings = _theDataModel.get(dai);
					domainSettings.setReceiverPoolBufferSize(val);
				}
				checkRequiredSettings();
			}
		});

		return composite;
	}
}
