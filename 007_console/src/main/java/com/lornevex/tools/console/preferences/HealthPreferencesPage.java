/*
 * Shows a two-column table with one row per health reason, a label and a read-only combo of every
 * health state, and holds the user's choices until OK. Combo selections go through the shared
 * listener into targetStates. performDefaults resets both the combos and targetStates to each
 * reason's default state. Only performOk writes targetStates back onto the reasons with
 * setHealthState, and targetStates is first filled in init from each reason's current state. The
 * bold header font is created in createContents and released in dispose.
 */
package com.lornevex.tools.console.preferences;

import com.lornevex.tools.console.entitymodel.health.HealthReason;
import com.lornevex.tools.console.entitymodel.health.HealthState;

import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class HealthPreferencesPage extends PreferencePage implements IWorkbenchPreferencePage {

	private static final Logger logger = Logger
			.getLogger(HealthPreferencesPage.class);

	/**
	 * Holds the chosen state for each reason; closing the page without OK leaves the reasons
	 * unchanged.
	 */
	private final SortedMap<HealthReason, HealthState> targetStates = new TreeMap<HealthReason, HealthState>();
	/**
	 * Holds the combo for each reason and is filled by createContents, so performDefaults changes
	 * nothing before the controls exist.
	 */
	private final SortedMap<HealthReason, Combo> comboBoxes = new TreeMap<HealthReason, Combo>();
	private final HealthStateSelectionListener healthStateSelectionListener = new HealthStateSelectionListener();
	/**
	 * Created in createContents and owned by this page, so dispose must free it.
	 */
	private Font columnHeaderFont;

	@Override
	public void dispose() {
		if (columnHeaderFont != null) {
			columnHeaderFont.dispose();
		}
		super.dispose();
	}

	@Override
	public void init(IWorkbench workbench) {
		this.initializeTargetStates();
	}

	private void initializeTargetStates() {
		// Clearing first means a second init starts from the reasons' current states rather than
		// from earlier edits.
		this.targetStates.clear();
		for (final HealthReason reason : HealthReason.values()) {
			this.targetStates.put(reason, reason.getHealthState());
		}
	}

	@Override
	public boolean performOk() {
		for (final HealthReason reason : HealthReason.values()) {
			final HealthState healthState = this.targetStates.get(reason);
			reason.setHealthState(healthState);
		}
		return super.performOk();
	}

	@Override
	protected void performDefaults() {
		for (final HealthReason reason : this.comboBoxes.keySet()) {
			final Combo combo = this.comboBoxes.get(reason);
			final HealthState state = reason.getDefaultHealthState();
			final String description = state.getDescription();
			int selectionIndex = -1;
			int index = 0;
			// Finds the default state's position by comparing each item's text with its
			// description, and the first equal item wins; e.g. if the description is the third
			// item, index 2 is selected. If no item matches, the error is logged and that reason
			// keeps its current combo selection and state in targetStates.
			for (final String item : combo.getItems()) {
				if (item.equals(description)) {
					selectionIndex = index;
					break;
				}
				index++;
			}
			if (selectionIndex == -1) {
				logger.error("unable to find index for '" + description + "'");
			} else {
				//Update combo box 
				combo.select(selectionIndex);
				//Update target state
				this.updateTargetState(reason, state);
			}
		}
		super.performDefaults();
	}

	@Override
	protected Control createContents(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NONE);
		final GridLayout gridLayout = new GridLayout(2, false);
		container.setLayout(gridLayout);

		final Label descriptionLabel = new Label(container, SWT.NONE);
		descriptionLabel.setText("Health condition");
		final Font descriptionFont = descriptionLabel.getFont();
		// Only the first FontData entry is used; the header font keeps its face name, is one point
		// taller and bold, e.g. a 9-point face becomes 10-point bold.
		final FontData descriptionFontData = descriptionFont.getFontData()[0];
		final FontData columnHeaderFontData = new FontData(descriptionFontData
				.getName(), (descriptionFontData.getHeight() + 1), SWT.BOLD);
		this.columnHeaderFont = new Font(descriptionFont.getDevice(),
				columnHeaderFontData);
		descriptionLabel.setFont(this.columnHeaderFont);

		final Label healthStateLabel = new Label(container, SWT.NONE);
		healthStateLabel.setText("Health state");
		healthStateLabel.setFont(this.columnHeaderFont);

		// Each call adds one label and one combo, which fill the two grid columns as one row below
		// the two header labels.
		for (final HealthReason reason : HealthReason.values()) {
			this.addHealthReasonLabelAndCombo(container, reason);
		}
		return container;
	}

	private void addHealthReasonLabelAndCombo(final Composite parent,
			final HealthReason reason) {
		final Label verbosityLabel = new Label(parent, SWT.NONE);
		// The label grabs the spare horizontal space, so the combos sit at their natural width in
		// the right column.
		verbosityLabel.setLayoutData(new GridData(SWT.NONE, SWT.NONE, true,
				false, 1, 1));
		verbosityLabel.setText(reason.getName());
		verbosityLabel.setToolTipText(reason.getDescription());
		final Combo stateCombo = new Combo(parent, SWT.READ_ONLY);
		stateCombo.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false,
				false, 1, 1));
		for (final HealthState state : HealthState.values()) {
			final String item = state.getDescription();
			stateCombo.add(item);
			// Each state is stored under its description text, which is how doSelection maps the
			// chosen text back to a state; two states with the same description would leave only
			// the later one under that key.
			stateCombo.setData(item, state);
		}
		// Starts from the reason's current state, not its default.
		stateCombo.setText(reason.getHealthState().getDescription());
		// The unkeyed data slot holds the reason, so the one shared listener can tell which row
		// fired.
		stateCombo.setData(reason);
		stateCombo.addSelectionListener(this.healthStateSelectionListener);
		this.comboBoxes.put(reason, stateCombo);

	}

	private void updateTargetState(final HealthReason reason,
			final HealthState state) {
		this.targetStates.put(reason, state);
	}

	/**
	 * Shared by all combos; plain and default selection both update targetStates, reading the
	 * state and the reason back from the combo's two data slots.
	 */
	private class HealthStateSelectionListener implements SelectionListener {

		@Override
		public void widgetSelected(final SelectionEvent e) {
			this.doSelection(e);
		}

		@Override
		public void widgetDefaultSelected(final SelectionEvent e) {
			this.doSelection(e);
		}

		private void doSelection(final SelectionEvent e) {
			final Combo combo = (Combo) e.widget;
			//Get Health state 
			final String selectedText = combo.getText();
			final HealthState state = (HealthState) combo.getData(selectedText);
			//Get Health reason 
			final HealthReason reason = (HealthReason) combo.getData();
			//Update target state
			HealthPreferencesPage.this.updateTargetState(reason, state);
		}

	}

}
