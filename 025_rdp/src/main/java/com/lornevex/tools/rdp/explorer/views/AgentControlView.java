package com.lornevex.tools.rdp.explorer.views;

import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.explorer.ICaptureAgent;
import com.lornevex.tools.rdp.explorer.ICaptureAgentEventListener;
import com.lornevex.tools.rdp.explorer.internal.AgentManager;
import com.lornevex.tools.rdp.explorer.internal.IAgentStatusChangeListener;
import com.lornevex.tools.rdp.explorer.internal.RegisteredAgent;
import com.lornevex.tools.rdp.preferences.IDialogSettings;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * A view for controlling DataCapture agents
 */
public class AgentControlView extends ViewPart implements
		IAgentStatusChangeListener {
	/**
	 * Label colours come from the default display's system colours, which SWT owns, so the view
	 * never disposes them.
	 */
	private static final Color AGENTLABELCOLOR_READY = Display.getDefault()
			.getSystemColor(SWT.COLOR_BLACK);
	private static final Color AGENTLABELCOLOR_RUNNING = Display.getDefault()
			.getSystemColor(SWT.COLOR_DARK_GREEN);
	private static final Color AGENTLABELCOLOR_ERROR = Display.getDefault()
			.getSystemColor(SWT.COLOR_RED);
	/**
	 * Not-configured uses the same red as error; only the label text tells the two apart.
	 */
	private static final Color AGENTLABELCOLOR_NOTCONFIGURED = Display
			.getDefault().getSystemColor(SWT.COLOR_RED);
	/* The labels for each agent indexed by the agents name */
	private Map<String, Label> _theAgentLabelMap;

	/**
	 * Default constructor
	 */
	public AgentControlView() {
		/* Initialize the map for looking up agent labals */
		_theAgentLabelMap = new Hashtable<String, Label>();
	}

	@Override
	public void createPartControl(Composite parent) {
		setContentDescription("Control and configuration of capture agent");
		// Create grid layout for the view
		Composite container = new Composite(parent, SWT.NONE);
		GridData gridData;
		Label label;

		// Layout the display
		GridLayout tempLayout = new GridLayout();
		tempLayout.numColumns = 3;
		container.setLayout(tempLayout);

		// Build control/configuration panel
		Group group = new Group(container, SWT.NONE);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		group.setLayoutData(gridData);

		// Set group layout to two columns
		group.setText("Agents");
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		group.setLayout(gridLayout);

		// Get the agent manager and the agent preferences
		AgentManager agentManager = CorePlugin.getDefault().getAgentManager();
		IDialogSettings settings = CorePlugin.getDefault()
				.getSpyAgentPreferenceStore();

		// Each agent adds two cells to the two-column group: its status label and a composite
		// holding both buttons with their captions.
		for (Iterator<RegisteredAgent> iter = agentManager.getIterator(); iter
				.hasNext();) {
			// Fill the group with the agent controls and configuration
			// actions
			RegisteredAgent regAgent = iter.next();

			// Get the agent capability
			ICaptureAgent capAgent = null;
			// An agent that fails to load still gets a label, listener and buttons; capAgent stays
			// null and its label is disabled below.
			try {
				capAgent = regAgent.getAgent();
			} catch (Exception ex) {
				// TODO: Should log this exception
			}

			// Label indicating agent status
			label = new Label(group, SWT.NONE);
			label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			// The label is stored under the agent name before the listener is added and before the
			// first status call, because agentStatusChanged looks the label up by that name and
			// only logs when it is missing.
			_theAgentLabelMap.put(regAgent.getName(), label);
			regAgent.addStatusChangeListener(this);

			if (capAgent != null) {
				// Initialize the state of the label
				if ((settings != null) && (settings.getSections().length == 0)) {
					// Empty preference sections show the agent as not configured, whatever status
					// the agent itself reports; this matches the disabled start/stop action set
					// further down.
					agentStatusChanged(regAgent,
							ICaptureAgent.AgentStatus.AgentStatus_NotConfigured,
							ICaptureAgentEventListener.StatusChangeReason.Normal);
				} else {
					agentStatusChanged(regAgent, capAgent.getStatus(),
							ICaptureAgentEventListener.StatusChangeReason.Normal);
				}
			} else {
				// No status text is set here, so the label of an agent that failed to load stays
				// empty and disabled.
				label.setEnabled(false);
			}

			// Two equal columns: the first row holds the start/stop and configure buttons, the
			// second row holds their captions, so each caption falls under its button.
			Composite composite = new Composite(group, SWT.SHADOW_ETCHED_IN);

			gridLayout = new GridLayout();
			gridLayout.numColumns = 2;
			gridLayout.makeColumnsEqualWidth = true;
			composite.setLayout(gridLayout);

			// Start/stop button
			Composite comp1 = new Composite(composite, SWT.NONE);
			comp1.setLayout(new GridLayout(1, false));
			GridData gridData1 = new GridData();
			gridData1.verticalAlignment = GridData.CENTER;
			comp1.setLayoutData(gridData1);

			// Configure button
			Composite comp2 = new Composite(composite, SWT.NONE);
			comp2.setLayout(new GridLayout(1, false));
			GridData gridData2 = new GridData();
			gridData2.verticalAlignment = GridData.CENTER;
			comp2.setLayoutData(gridData2);

			// Initialize the state of the button
			if ((settings != null) && (settings.getSections().length == 0))
				regAgent.getStartStopAction().setEnabled(false);
			else
				regAgent.getStartStopAction().setEnabled(true);

			// Manage the button for starting/stopping an agent
			ActionContributionItem actContri = new ActionContributionItem(
					regAgent.getStartStopAction());
			// fill() creates the button from the action, so enabling or disabling the action also
			// changes the button.
			actContri.fill(comp1);

			// Manage the button for launching the configuration UI
			actContri = new ActionContributionItem(regAgent
					.getConfigureAction());
			actContri.fill(comp2);

			// Label for start/stop button
			label = new Label(composite, SWT.NONE);
			label.setText("Start/Stop");
			gridData = new GridData();
			gridData.verticalAlignment = GridData.CENTER;
			label.setLayoutData(gridData);
			// Label for configure button
			label = new Label(composite, SWT.NONE);
			label.setText("Configure");
			gridData = new GridData();
			gridData.verticalAlignment = GridData.CENTER;
			label.setLayoutData(gridData);
		}

		createViewActions();
		initializeToolBar();
		initializeMenu();

		// Help for view
		PlatformUI.getWorkbench().getHelpSystem().setHelp(container,
				"com.lornevex.tools.rdp.explorer.agent_control_view");
	}

	/**
	 * Creates the actions associated with this view
	 */
	private void createViewActions() {
	}

	/**
	 * Adds items to the toolbar
	 */
	private void initializeToolBar() {
	}

	/**
	 * Adds items to the menu bar
	 */
	private void initializeMenu() {
	}

	@Override
	public void setFocus() {
	}

	@Override
	public void dispose() {
		AgentManager agentManager = CorePlugin.getDefault().getAgentManager();
		for (Iterator<RegisteredAgent> iter = agentManager.getIterator(); iter
				.hasNext();) {
			iter.next().removeStatusChangeListener(this);
		}
		_theAgentLabelMap.clear();
		super.dispose();
	}

	/**
	 * Called directly during createPartControl and by each agent the view is registered with. A
	 * name with no label is logged and ignored. Any status not matched below shows the bare agent
	 * name in the error colour.
	 */
	public void agentStatusChanged(RegisteredAgent source,
			ICaptureAgent.AgentStatus newStatus,
			ICaptureAgentEventListener.StatusChangeReason reason) {
		Label agentLabel = _theAgentLabelMap.get(source.getName());

		if (agentLabel == null) {
			// Log an error
			CorePlugin.getLogger().fine(
					"Unexpected agent status change for an unknown agent");
			return;
		}

		// Assemble the text to display
		String newText = source.getName();
		Color newColor = AGENTLABELCOLOR_ERROR;

		// Determine reason for the status change
		if (newStatus == ICaptureAgent.AgentStatus.AgentStatus_Ready) {
			// Ready after an internal error is shown as an error, not as stopped.
			if (reason == ICaptureAgentEventListener.StatusChangeReason.InternalError) {
				newText += " Agent: Error";
				newColor = AGENTLABELCOLOR_ERROR;
			} else {
				newText += " Agent: Stopped";
				newColor = AGENTLABELCOLOR_READY;
			}
		} else if (newStatus == ICaptureAgent.AgentStatus.AgentStatus_Capturing) {
			newText += " Agent: Running";
			newColor = AGENTLABELCOLOR_RUNNING;
		} else if (newStatus == ICaptureAgent.AgentStatus.AgentStatus_Error) {
			newText += " Agent: Not Available";
			newColor = AGENTLABELCOLOR_ERROR;
		} else if (newStatus == ICaptureAgent.AgentStatus.AgentStatus_NotConfigured) {
			newText += " Agent: Not Configured";
			newColor = AGENTLABELCOLOR_NOTCONFIGURED;
		}

		// Set new color and text
		agentLabel.setForeground(newColor);
		agentLabel.setText(newText);
	}
}
