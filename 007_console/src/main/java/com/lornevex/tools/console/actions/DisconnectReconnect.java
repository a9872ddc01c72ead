/*
 * Toolbar toggle that suspends or resumes data reading in the shared DdsDomainManager and keeps
 * its label, tooltip and icon in step with that state. Clicking calls run, which flips the
 * manager's dataReadingSuspended flag; the manager's change event for that property reaches the
 * listener registered in the constructor, which re-runs updateActionDescription. The listener
 * stays on the singleton until dispose detaches it.
 */
package com.lornevex.tools.console.actions;

import com.lornevex.tools.console.entitymodel.DdsDomainManager;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Action to perform DataReading Disconnect and Reconnect
 *
 */
public class DisconnectReconnect extends Action implements ActionFactory.IWorkbenchAction {
	public static final String ID = "com.lornevex.tools.console.actions.disconnectReconnect";
	/**
	 * Kept in a field so dispose can hand the same instance back to removePropertyChangeListener.
	 */
	private final PropertyChangeListener dataSuspenedListener;
	
	public DisconnectReconnect(IWorkbenchWindow window) {
		setId(ID);
		setText("&Disconnect");
		setToolTipText("Click here to toggle between on-line and off-line modes");
		setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.lornevex.tools.console", "branding/icons/conneted.png"));
		setChecked(false);
		// Replaces the placeholder text and icon set above with ones matching the current
		// suspended state.
		updateActionDescription();
		dataSuspenedListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				new SwtThreadWidgetRunnable() {
					protected void updateWidget() {
						DisconnectReconnect.this.updateActionDescription();
					}
				};	
			}
			
		};
		DdsDomainManager.getInstance().addPropertyChangeListener("dataReadingSuspended",dataSuspenedListener);
	}

	public void run() {
		// Only flips the flag; the visible refresh arrives through the property change listener.
		DdsDomainManager.getInstance().setDataReadingSuspended(!DdsDomainManager.getInstance().isDataReadingSuspended());
	}

	public void dispose() {
		DdsDomainManager.getInstance().removePropertyChangeListener("dataReadingSuspended",dataSuspenedListener);
	}

	
	public void updateActionDescription() {
		// Cleared on every refresh so the button is never shown pressed; the state is shown by
		// text and icon instead.
		setChecked(false);
		boolean online = !DdsDomainManager.getInstance().isDataReadingSuspended();
		if (online) {
			setToolTipText("Connected - click here to switch to off-line mode");
			setText("Disconnect");
			setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.lornevex.tools.console", "branding/icons/connected.png"));
		}
		else {
			setToolTipText("Disconnected - click here to switch back to on-line mode");
			setText("Reconnect");
			setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.lornevex.tools.console", "branding/icons/disconnected.png"));
		}
	}

}
