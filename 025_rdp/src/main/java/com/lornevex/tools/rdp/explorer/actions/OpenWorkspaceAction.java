package com.lornevex.tools.rdp.explorer.actions;

import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.explorer.dialogs.ChooseWorkspaceDialog;
import com.lornevex.tools.rdp.preferences.IDialogSettings;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;

/**
 * File > Open Workspace...: asks for another workspace and restarts the application in it
 * (the launcher relaunches with "-data" set to the chosen directory).
 */
public class OpenWorkspaceAction extends Action implements ActionFactory.IWorkbenchAction {

	private static final String PROP_VM = "eclipse.vm"; //$NON-NLS-1$
	private static final String PROP_VMARGS = "eclipse.vmargs"; //$NON-NLS-1$
	private static final String PROP_COMMANDS = "eclipse.commands"; //$NON-NLS-1$
	private static final String PROP_EXIT_CODE = "eclipse.exitcode"; //$NON-NLS-1$
	private static final String PROP_EXIT_DATA = "eclipse.exitdata"; //$NON-NLS-1$
	private static final String CMD_DATA = "-data"; //$NON-NLS-1$
	private static final String NEW_LINE = "\n"; //$NON-NLS-1$

	private IWorkbenchWindow window;

	public OpenWorkspaceAction(IWorkbenchWindow window) {
		super("Open &Workspace..."); //$NON-NLS-1$
		this.window = window;
		setId("com.lornevex.tools.rdp.explorer.actions.OpenWorkspaceAction"); //$NON-NLS-1$
	}

	public void run() {
		IDialogSettings settings = CorePlugin.getDefault().getWorkspacePreferenceStore();
		new ChooseWorkspaceDialog(window.getShell(), settings, true, false).prompt(true);
		String path = settings.get("workspace_selection"); //$NON-NLS-1$
		if (path == null || path.length() == 0) return;
		String command = buildCommandLine(path);
		if (command == null) return;
		System.setProperty(PROP_EXIT_CODE, IApplication.EXIT_RELAUNCH.toString());
		System.setProperty(PROP_EXIT_DATA, command);
		window.getWorkbench().restart();
	}

	/**
	 * The launcher's command line with "-data" replaced by the new workspace, or null when the
	 * launcher did not give its command line.
	 */
	private String buildCommandLine(String workspace) {
		String vm = System.getProperty(PROP_VM);
		String commands = System.getProperty(PROP_COMMANDS);
		if (vm == null || commands == null) return null;
		StringBuffer result = new StringBuffer(512);
		result.append(vm).append(NEW_LINE);
		String vmargs = System.getProperty(PROP_VMARGS);
		if (vmargs != null) result.append(vmargs);
		int i = commands.indexOf(CMD_DATA + NEW_LINE);
		if (i >= 0) {
			int start = i + CMD_DATA.length() + 1;
			int end = commands.indexOf(NEW_LINE, start);
			commands = commands.substring(0, start) + workspace + (end < 0 ? "" : commands.substring(end)); //$NON-NLS-1$
			result.append(commands);
		} else {
			result.append(commands).append(CMD_DATA).append(NEW_LINE).append(workspace).append(NEW_LINE);
		}
		return result.toString();
	}

	public void dispose() {
		window = null;
	}
}
