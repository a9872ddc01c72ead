/*
 * Shows three checkboxes for notification settings, laid out in the field editor page's grid style
 * and bound by key to the shared notification preference store set in init. On apply, each
 * checkbox's value is also passed to the matching NotificationsPreferences setter, which saves the
 * store after each change, before the base apply runs.
 */
package com.lornevex.tools.console.preferences;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * is the workbench preference page for notifications
 * 
 */

public class NotificationsPreferencePage extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {

	private BooleanFieldEditor showTipsOnConfigFetchedFieldEditor;
	private BooleanFieldEditor notifyOnConfigSuccessFieldEditor;
	private BooleanFieldEditor showParticipantPartitionWarningDialog;

	public NotificationsPreferencePage() {
		super(GRID);
	}

	@Override
	public void init(IWorkbench workbench) {
		// The store is set here, before the field editors are created, because the editors load
		// and store their values through it.
		setPreferenceStore(NotificationsPreferences.getPreferenceStore());
		setMessage("Preferences regarding notifications");
	}

	@Override
	protected void createFieldEditors() {
		// Each editor binds one store key to a checkbox label; the key, not the field, decides
		// where the value is kept.
		this.showTipsOnConfigFetchedFieldEditor = new BooleanFieldEditor(
				NotificationsPreferences.SHOW_GUIDE_TIPS,
				"Show guide notifications", getFieldEditorParent());
		addField(this.showTipsOnConfigFetchedFieldEditor);
		this.notifyOnConfigSuccessFieldEditor = new BooleanFieldEditor(
				NotificationsPreferences.NOTIFY_CONFIG_SUCCESS,
				"Notify when service configuration was successful",
				getFieldEditorParent());
		addField(this.notifyOnConfigSuccessFieldEditor);
		this.showParticipantPartitionWarningDialog = new BooleanFieldEditor(
				NotificationsPreferences.SHOW_PARTICIPANT_PARTITIONS_WARNING_DIALOG,
				"Show warning dialog when editing DomainParticipant can affect to other Topics.",
				getFieldEditorParent());
		addField(this.showParticipantPartitionWarningDialog);
	}

	@Override
	protected void performApply() {
		NotificationsPreferences
				.setShowGuideTips(this.showTipsOnConfigFetchedFieldEditor
						.getBooleanValue());
		NotificationsPreferences
				.setNotifyWhenConfigurationSuccessful(this.notifyOnConfigSuccessFieldEditor
						.getBooleanValue());
		NotificationsPreferences
				.setShowPartitionsWarning(this.showParticipantPartitionWarningDialog
						.getBooleanValue());
		// The base apply runs last; by then the setters have written and saved each value.
		super.performApply();
	}

}
