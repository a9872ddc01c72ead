/*
 * A workspace chooser dialog that reads and writes its state through an IDialogSettings. prompt
 * either answers from the settings alone or opens the dialog. createDialogArea fills the combo
 * from the recent list, and okPressed writes the chosen path, moves it to the front of the recent
 * list, trims that list and saves the general preference store. Callers read the result from
 * "workspace_selection" after prompt returns.
 */
package com.lornevex.tools.rdp.explorer.dialogs;

import com.lornevex.tools.rdp.explorer.CorePlugin;
import com.lornevex.tools.rdp.preferences.IDialogSettings;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks for the workspace directory. The choice is written to "workspace_selection" of the given
 * settings (empty when cancelled); "recent_workspaces" (at most "max_recent_workspaces"),
 * "default_workspace" and "prompt_for_workspace" are kept up to date.
 */
public class ChooseWorkspaceDialog extends TitleAreaDialog {

	private final IDialogSettings settings;
	/**
	 * When true, no "do not ask again" check box is made, and okPressed then leaves
	 * "prompt_for_workspace" and "default_workspace" untouched.
	 */
	private final boolean suppressAskAgain;
	/**
	 * When true, initializeBounds centres the shell on the primary monitor.
	 */
	private final boolean centerOnMonitor;
	private Combo text;
	/**
	 * Null when suppressAskAgain is true; okPressed tests for that.
	 */
	private Button askAgain;

	public ChooseWorkspaceDialog(Shell parentShell, IDialogSettings settings, boolean suppressAskAgain,
			boolean centerOnMonitor) {
		super(parentShell);
		this.settings = settings;
		this.suppressAskAgain = suppressAskAgain;
		this.centerOnMonitor = centerOnMonitor;
	}

	/**
	 * Opens the dialog unless force is false and the settings say not to ask; then the default
	 * workspace is taken.
	 */
	public void prompt(boolean force) {
		// Computed first because the shortcut below needs a workspace to return.
		String initial = initialWorkspace();
		// The shortcut needs all of these: force is false, "prompt_for_workspace" is present and
		// false, and there is a recent or default workspace. A missing key means ask, so its
		// presence is tested before its value.
		if (!force && settings.get("prompt_for_workspace") != null //$NON-NLS-1$
				&& !settings.getBoolean("prompt_for_workspace") && initial != null) { //$NON-NLS-1$
			settings.put("workspace_selection", initial); //$NON-NLS-1$
			return;
		}
		if (open() != OK) {
			// Cancelling or closing leaves an empty selection, which OpenWorkspaceAction treats as
			// no choice.
			settings.put("workspace_selection", ""); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * The most recent workspace wins. The default is the fallback when the recent array is missing
	 * or empty, and null comes back when neither is set.
	 */
	private String initialWorkspace() {
		String[] recent = settings.getArray("recent_workspaces"); //$NON-NLS-1$
		if (recent != null && recent.length > 0) return recent[0];
		return settings.get("default_workspace"); //$NON-NLS-1$
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Workspace Launcher"); //$NON-NLS-1$
	}

	/**
	 * Lays out a three-column row of label, editable combo and Browse button; the optional check
	 * box spans all three columns below it.
	 */
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		setTitle("Select a workspace"); //$NON-NLS-1$
		setMessage("The workspace is the directory where the settings and snapshots are stored."); //$NON-NLS-1$
		Composite panel = new Composite(area, SWT.NONE);
		panel.setLayout(new GridLayout(3, false));
		panel.setLayoutData(new GridData(GridData.FILL_BOTH));
		new Label(panel, SWT.NONE).setText("Workspace:"); //$NON-NLS-1$
		text = new Combo(panel, SWT.DROP_DOWN);
		text.setLayoutData(new GridData(400, SWT.DEFAULT));
		String[] recent = settings.getArray("recent_workspaces"); //$NON-NLS-1$
		// Recent entries become the drop-down choices, while the field still accepts any typed
		// path.
		if (recent != null) text.setItems(recent);
		String initial = initialWorkspace();
		if (initial != null) text.setText(initial);
		Button browse = new Button(panel, SWT.PUSH);
		browse.setText("Browse..."); //$NON-NLS-1$
		browse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				DirectoryDialog dialog = new DirectoryDialog(getShell());
				// The directory dialog starts at the path typed so far; a cancelled browse returns
				// null and leaves the field unchanged.
				dialog.setFilterPath(text.getText());
				String dir = dialog.open();
				if (dir != null) text.setText(dir);
			}
		});
		if (!suppressAskAgain) {
			askAgain = new Button(panel, SWT.CHECK);
			askAgain.setText("Use this as the default and do not ask again"); //$NON-NLS-1$
			askAgain.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
			// Pre-checked only when the settings already say not to ask.
			askAgain.setSelection(settings.get("prompt_for_workspace") != null //$NON-NLS-1$
					&& !settings.getBoolean("prompt_for_workspace")); //$NON-NLS-1$
		}
		return area;
	}

	protected void okPressed() {
		// Whitespace is trimmed. An empty path is still stored as the selection but changes
		// nothing else and saves nothing.
		String path = text.getText().trim();
		settings.put("workspace_selection", path); //$NON-NLS-1$
		if (path.length() > 0) {
			List<String> recent = new ArrayList<String>();
			recent.add(path);
			String[] old = settings.getArray("recent_workspaces"); //$NON-NLS-1$
			if (old != null) {
				// Worked example: recent [b, a, c] and the choice a give [a, b, c], so the choice
				// moves to the front and its older copy is dropped.
				for (String s : old) if (!s.equals(path)) recent.add(s);
			}
			// 10 is kept when getInt throws NumberFormatException, which DialogSettings does for a
			// missing or non-numeric value. The trimming loop then cuts from the end, so with max
			// 2, [a, b, c] becomes [a, b], and a max of 0 or less empties the list.
			int max = 10;
			try {
				max = settings.getInt("max_recent_workspaces"); //$NON-NLS-1$
			} catch (NumberFormatException e) {
			}
			while (recent.size() > max) recent.remove(recent.size() - 1);
			settings.put("recent_workspaces", recent.toArray(new String[recent.size()])); //$NON-NLS-1$
			if (askAgain != null) {
				// The check box is stored inverted as "prompt_for_workspace". Only a checked box
				// replaces the default workspace; an unchecked one leaves the old default in
				// place.
				settings.put("prompt_for_workspace", !askAgain.getSelection()); //$NON-NLS-1$
				if (askAgain.getSelection()) settings.put("default_workspace", path); //$NON-NLS-1$
			}
			CorePlugin.getDefault().saveGeneralPreferenceStore();
		}
		// Called last so that the dialog closes with OK only after the settings are written;
		// prompt checks for that return code.
		super.okPressed();
	}

	protected void initializeBounds() {
		super.initializeBounds();
		// Runs after super.initializeBounds so the shell's final size is known before centring.
		if (centerOnMonitor) {
			Monitor monitor = getShell().getDisplay().getPrimaryMonitor();
			Rectangle m = monitor.getBounds();
			Rectangle b = getShell().getBounds();
			// Worked example: a 1920x1080 monitor at (0,0) and a 600x400 shell give the location
			// (660, 340).
			getShell().setLocation(m.x + (m.width - b.width) / 2, m.y + (m.height - b.height) / 2);
		}
	}
}
