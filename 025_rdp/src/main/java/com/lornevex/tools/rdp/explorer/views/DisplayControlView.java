package com.lornevex.tools.rdp.explorer.views;

import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.explorer.DataModelManager;
import com.lornevex.tools.rdp.preferences.IDialogSettings;
import com.lornevex.tools.rdp.preferences.IPreferencesChangeListener;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * A view for controlling refresh and display of configuration entities
 */
public class DisplayControlView extends ViewPart implements
		IPreferencesChangeListener {
	private DataModelManager dmm = null;
	private IDialogSettings settings;
	private Spinner spinner;
	/* Maximum and minimum refresh interval in seconds */
	private static final int MAX_REFRESH_INTERVAL = 3600 * 12;
	private static final int MIN_REFRESH_INTERVAL = 1;

	/**
	 * Default constructor
	 */
	public DisplayControlView() {
		// The settings object is fetched again whenever the preference configuration changes, so
		// this reference can be replaced.
		settings = CorePlugin.getDefault().getDisplayControlPreferenceStore();
		CorePlugin.getDefault().addPreferencesChangeListener(this);
	}

	@Override
	public void createPartControl(Composite parent) {
		setContentDescription("Controls display of entities");
		// Get configuration and data manager
		dmm = CorePlugin.getDefault().getDataModelManager();

		// Create the layout
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(1, false));

		// Group for controlling the display
		Group controlGroup = new Group(container, SWT.SHADOW_ETCHED_IN);
		controlGroup.setText("Controls");
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		controlGroup.setLayout(gridLayout);
		// The span of 2 and the equal-width columns apply to the group inside a one-column
		// container; the two buttons sit in row one and their captions in row two.
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;
		gridLayout.makeColumnsEqualWidth = true;
		controlGroup.setLayoutData(gridData);

		// Actions for refresh and pause
		ActionContributionItem actContri = new ActionContributionItem(dmm
				.getRefreshAction());
		actContri.fill(controlGroup);
		actContri = new ActionContributionItem(dmm.getFreezeAction());
		actContri.fill(controlGroup);
		Label label;

		// Labels for the buttons
		label = new Label(controlGroup, SWT.NONE);
		label.setText("Refresh Display");
		label = new Label(controlGroup, SWT.NONE);
		label.setText("Pause/Resume Display");

		// Group for controlling options
		Group optionsGroup = new Group(container, SWT.SHADOW_ETCHED_IN);
		optionsGroup.setText("Options");
		gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		optionsGroup.setLayout(gridLayout);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 3;
		optionsGroup.setLayoutData(gridData);

		// Spinner control for specifying the refresh rate
		label = new Label(optionsGroup, SWT.NONE);
		label.setText("Refresh Interval:");
		spinner = new Spinner(optionsGroup, SWT.BORDER);
		spinner.setMaximum(MAX_REFRESH_INTERVAL);
		spinner.setMinimum(MIN_REFRESH_INTERVAL);
		// Retrieve the old value
		try {
			// A stored value that cannot be parsed falls back to the minimum of one second. The
			// spinner keeps any selection within its bounds, so the manager only ever receives 1
			// to 43200.
			spinner.setSelection(settings.getInt("refresh_interval"));
		} catch (NumberFormatException ex) {
			spinner.setSelection(MIN_REFRESH_INTERVAL);
		}
		// Pushes the restored interval to the data manager once here, because the listener below
		// only fires on later edits.
		dmm.setRefreshInterval(spinner.getSelection()); // Initialize value
		// Modify listener for the spinner
		spinner.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				// Every change is applied at once and written to the preference store; a typed
				// value makes this run for each keystroke.
				dmm.setRefreshInterval(((Spinner) event.widget).getSelection());

				// Store the updated refresh interval
				settings.put("refresh_interval",
						((Spinner) event.widget).getSelection());
				CorePlugin.getDefault().savePreferenceStore();
			}
		});

		label = new Label(optionsGroup, SWT.NONE);
		label.setText("seconds");

		// Help for view
		PlatformUI.getWorkbench().getHelpSystem().setHelp(container,
				"com.lornevex.tools.rdp.explorer.display_control_view");
	}

	@Override
	public void setFocus() {
	}

	/**
	 * Reloads the interval when the preference configuration changes. Setting the selection from
	 * code can raise the modify listener, which then stores the value again.
	 */
	public void preferenceConfigurationChanged(String newConfiguration) {
		// Need to refresh settings
		settings = CorePlugin.getDefault().getDisplayControlPreferenceStore();

		// Need to refresh the dialog
		// Retrieve the old value
		try {
			spinner.setSelection(settings.getInt("refresh_interval"));
		} catch (NumberFormatException ex) {
			spinner.setSelection(MIN_REFRESH_INTERVAL);
		}
		dmm.setRefreshInterval(spinner.getSelection()); // Initialize value
	}

	/**
	 * Without removing the listener, preference changes would reach a disposed spinner.
	 */
	public void dispose() {
		// Remove this object from being a listener to preference changes
		CorePlugin.getDefault().removePreferencesChangeListener(this);
	}
}
