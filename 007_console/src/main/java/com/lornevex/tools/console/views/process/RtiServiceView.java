/*
 * Provides the abstract editor view for an RtiService: a strip with a bordered state label and a
 * flat toolbar of remote service commands, kept in step with the service. init casts the edited
 * process to RtiService and registers listeners on the service's "state" and on its presence's
 * "state". dispose removes those listeners and disposes each registered command. Every command
 * added through addRemoteServiceCommand is watched for "executing": while one runs, all commands
 * are disabled, the wait cursor shows and the label shows that command's status text.
 * buildControlsPanel reads service, so it depends on init having run first.
 */
package com.lornevex.tools.console.views.process;

import com.lornevex.tools.console.entitymodel.PresenceState;
import com.lornevex.tools.console.entitymodel.RtiService;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.util.colors.TableColors;
import com.lornevex.tools.console.views.process.commands.DisableRemoteServiceCommand;
import com.lornevex.tools.console.views.process.commands.PauseRemoteServiceCommand;
import com.lornevex.tools.console.views.process.commands.RemoteServiceCommand;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

public abstract class RtiServiceView extends ProcessView {
	
	/**
	 * Assigned in init and read by nearly every method below, so it is null until init succeeds.
	 */
	protected RtiService service;

	protected Composite controlsPanel;
	protected Composite statisticsPanel;
	protected ToolBarManager controlsToolBar;
	protected IToolBarManager toolBarManager;

	/**
	 * Every command here is disabled as a group while any of them executes, and each is disposed
	 * together with the view.
	 */
	protected final List<RemoteServiceCommand> remoteServiceCommands = new ArrayList<RemoteServiceCommand>();
	
	/**
	 * The listener reacts to the command that fired. When it starts, every registered command is
	 * disabled, not only the source, so a second command cannot start meanwhile. When it finishes,
	 * each command recomputes its own enabled state through updateEnabledStatus.
	 */
	protected final PropertyChangeListener executingListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent event) {
			RemoteServiceCommand currentCommand = (RemoteServiceCommand)event.getSource();
			if (currentCommand.isExecuting()) {
				controlsPanel.setCursor(Resources.INSTANCE.getWaitCursor());
				for (RemoteServiceCommand command : remoteServiceCommands) {
					command.setEnabled(false);
				}
	        } else {
				controlsPanel.setCursor(Resources.INSTANCE.getDefaultCursor());
				for (RemoteServiceCommand command : remoteServiceCommands) {
					command.updateEnabledStatus();
				}
	        }
	        // While a command runs, the label shows unknown.png and the command's status text, for
	        // example "Disabling..." from a DisableRemoteServiceCommand on a non-recording
	        // service. Otherwise it falls back to the real state. The null check covers views
	        // whose isUsingStateDisplay returns false.
	        if (currentCommand.isExecuting() && stateLabel != null) {
	        	stateLabel.setImage(Resources.INSTANCE.getImage("unknown.png"));
	        	stateLabel.setText(currentCommand.getStatusText());
	        } else {
	        	updateStateLabel();
	        }
		}
	};
	
	/**
	 * Fires when the presence state changes. The refresh is wrapped in an SwtThreadWidgetRunnable
	 * built for stateLabel, and nothing else is called on it after construction.
	 */
	protected final PropertyChangeListener presenceListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent event) {
			new SwtThreadWidgetRunnable(stateLabel){
				protected void updateWidget() {
					updateStateLabel();
				}
			};
		}
	};
	
	/**
	 * Same refresh as presenceListener, but it fires when the service's own "state" property
	 * changes.
	 */
	protected final PropertyChangeListener stateListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent event) {
			new SwtThreadWidgetRunnable(stateLabel){
				protected void updateWidget() {
					updateStateLabel();
				}
			};
		}
	};
	
	/**
	 * Created only when isUsingStateDisplay returns true; otherwise it stays null and
	 * updateStateLabel returns at once.
	 */
	protected CLabel stateLabel;

	/**
	 * @see com.lornevex.tools.console.views.process.ProcessView#dispose()
	 */
	public void dispose() {
		// Commands are disposed first. The listeners are then removed using the same property
		// names they were added under in init.
		for (RemoteServiceCommand command : remoteServiceCommands) {
			command.dispose();
		}
		service.getPresence().removePropertyChangeListener(
			"state", presenceListener); //$NON-NLS-1$
		service.removePropertyChangeListener(
			"state", stateListener); //$NON-NLS-1$
		super.dispose();
	}

	/**
	 * Adds the given command to the list of commands affected by this view's
	 * executing state.
	 * @param command the command to be added
	 */
	protected void addRemoteServiceCommand(RemoteServiceCommand command) {
		// The listener is attached before the command joins the list, so the command is watched
		// from the moment it is registered.
		command.addPropertyChangeListener("executing", executingListener); //$NON-NLS-1$
		remoteServiceCommands.add(command);
	}

	/**
	 * @see com.lornevex.tools.console.views.process.ProcessView#
	 * 	init(org.eclipse.ui.IEditorSite, org.eclipse.ui.IEditorInput)
	 */
	public void init(IEditorSite site, IEditorInput input)
		throws PartInitException {
		super.init(site, input);
		// Any process that is not an RtiService is rejected with PartInitException before
		// listeners are attached, so a rejected input leaves none registered.
		if (process instanceof RtiService) {
			service = (RtiService)process;
		} else {
			throw new PartInitException(
				"This editor only accepts inputs of type " + RtiService.class.getName()); //$NON-NLS-1$
		}
		service.getPresence().addPropertyChangeListener("state", presenceListener); //$NON-NLS-1$
		service.addPropertyChangeListener("state", stateListener); //$NON-NLS-1$
	}

	/**
	 * @see com.lornevex.tools.console.views.process.
	 * 	ProcessView#getProcessKindName()
	 */
	protected String getProcessKindName() {
		return service.getKind().toString();
	}
	
	/**
	 * Subclasses override this to return false and skip building the state label.
	 */
	protected boolean isUsingStateDisplay() {
		return true;
	}
	
	/**
	 * @see com.lornevex.tools.console.views.process.
	 * 	ProcessView#buildControlsPanel(org.eclipse.swt.widgets.Composite)
	 */
	protected void buildControlsPanel(Composite parent) {
		// statisticsPanel is a two-column grid whose first cell holds controlsPanel. The right
		// margin of 15 keeps content away from the edge.
		statisticsPanel = new Composite(parent, SWT.NONE);
		GridData statisticsPanelGD = new GridData(SWT.FILL,SWT.NONE,true,false);
		statisticsPanel.setLayoutData(statisticsPanelGD);
		GridLayout statisticsPanelLayout = new GridLayout(2, false);
		statisticsPanelLayout.marginHeight = 0;
		statisticsPanelLayout.marginWidth = 0;
		statisticsPanelLayout.marginRight = 15;
		statisticsPanel.setLayout(statisticsPanelLayout);

		controlsPanel = new Composite(statisticsPanel, SWT.NONE);
		GridData controlsPanelGridData = new GridData(SWT.NONE,SWT.NONE,false,false,1,1);
		controlsPanel.setLayoutData(controlsPanelGridData);
		// Three columns, but the label frame spans all three, so the toolbar created afterwards
		// starts on the next row.
		GridLayout controlsPanelLayout = new GridLayout(3, false);
		controlsPanelLayout.marginHeight = 0;
		controlsPanelLayout.marginWidth = 0;
		controlsPanelLayout.marginLeft = 0;
		controlsPanelLayout.horizontalSpacing = 10;
		controlsPanel.setLayout(controlsPanelLayout);

		if (isUsingStateDisplay()) {
			Composite stateLabelFrame = new Composite(controlsPanel, SWT.BORDER);
			GridLayout stateLabelFrameLayout = new GridLayout();
			stateLabelFrameLayout.marginHeight = 1;
			stateLabelFrameLayout.marginWidth = 1;
			stateLabelFrame.setLayout(stateLabelFrameLayout);
			GridData stateLabelFrameGD = new GridData(
					SWT.FILL, SWT.NONE, true, false, 3, 1);
			stateLabelFrame.setLayoutData(stateLabelFrameGD);
			stateLabel = new CLabel(stateLabelFrame, SWT.NONE);
			stateLabel.setBackground(TableColors.getCellBGColor());
			GridData stateLabelGD = new GridData(SWT.FILL, SWT.NONE,true,false);
			// widthHint is 32 times the value Resources.getWidthOf returns for the text font; for
			// example, a value of 7 gives 224 pixels.
			int avarageCharWidth = Resources.getWidthOf(Resources.INSTANCE.getTextFont());
			stateLabelGD.widthHint = avarageCharWidth * 32;
			stateLabel.setLayoutData(stateLabelGD);
			// Fills the label right away instead of leaving it blank until the first state event
			// arrives.
			updateStateLabel();
		}

		// A subclass may return null from createToolBar, in which case no command actions are
		// added at all.
		controlsToolBar = createToolBar();		
		if (controlsToolBar != null) {
			// Actions are added before createControl so the toolbar is built with its items
			// already present.
			addControlToolBarActions();
			controlsToolBar.createControl(controlsPanel);
		}
	}
	
	protected ToolBarManager createToolBar() {
		return new ToolBarManager(SWT.FLAT | SWT.HORIZONTAL);
	}

	/**
	 * Override to add actions to controls.
	 */
	protected void addControlToolBarActions() {
		// The default adds disable, then pause, in that order. Overrides can add their own
		// commands or drop these.
		addDisableCommand();
		addPauseCommand();
	}

	/**
	 * MODE_FORCE_TEXT makes the item show the action's text together with its image.
	 */
	protected ActionContributionItem addControlToolBarAction(
		Action action, boolean showText) {
		ActionContributionItem item = new ActionContributionItem(action);
		if (showText) {
			item.setMode(ActionContributionItem.MODE_FORCE_TEXT);
		}
		controlsToolBar.add(item);
		return item;
	}

	/**
	 * Each command is both shown in the toolbar and registered, so it takes part in the shared
	 * executing lock-out.
	 */
	protected void addDisableCommand() {
		RemoteServiceCommand disableCommand = new DisableRemoteServiceCommand(
			service);
		addControlToolBarAction(disableCommand, true);
		addRemoteServiceCommand(disableCommand);
	}
	
	protected void addPauseCommand() {
		RemoteServiceCommand pauseCommand = new PauseRemoteServiceCommand(
			service);
		addControlToolBarAction(pauseCommand, true);
		addRemoteServiceCommand(pauseCommand);
	}
	
	/**
	 * PRESENT shows the service state's image and name. NOT_PRESENT and UNKNOWN show the presence
	 * image and text such as "Presence is NOT_PRESENT". Any other presence value leaves the label
	 * as it was.
	 */
	protected void updateStateLabel() {
		if (stateLabel == null) return;
		PresenceState presenceState = service.getPresence().getState();
		switch (presenceState) {
			case PRESENT:
				stateLabel.setImage(Resources.INSTANCE.getImage(service.getState()));
				stateLabel.setText(service.getState().toString());
				break;
			case NOT_PRESENT:
			case UNKNOWN:
				if (stateLabel != null) {
					stateLabel.setImage(Resources.INSTANCE.getImage(presenceState));
					stateLabel.setText("Presence is " + presenceState.toString()); //$NON-NLS-1$
				}
				break;
		}
	}
}
