/*
 * Shows a fixed-size notice that server credentials are required, with OK as the only visible
 * button. Its link closes the notice and opens the preferences dialog on the administration page.
 */
package com.lornevex.tools.console.dialogs;

import com.lornevex.tools.console.utils.ui.SWTUtils;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.PreferencesUtil;

/**
 * <p>
 * Dialog telling the user that credentials are required to connect to the
 * server, with a link to the Administration preferences.
 * </p>
 */
public class RemoteCredentialsDialog extends Dialog {

  public RemoteCredentialsDialog(Shell parentShell) {
    super(parentShell);
  }

  @Override
  public void create() {
    super.create();
    getShell().setText("Credentials required");
    // super.create has built the button bar, so the cancel button exists and can be hidden here.
    getButton(IDialogConstants.CANCEL_ID).setVisible(false);
  }

  @Override
  protected boolean isResizable() {
    return false;
  }

  @Override
  protected Control createDialogArea(Composite parent) {
    Composite container = (Composite) super.createDialogArea(parent);
    GridLayout layout = new GridLayout(1, false);
    container.setLayout(layout);

    // message link
    Link link = new Link(container, SWT.PUSH);
    link.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    link.setText(
        "Credentials are required to connect to the server, please click "
            + "<A>here</A> to go to the Administration preferences.");

    link.addListener(SWT.Selection, new Listener() {

      @Override
      public void handleEvent(Event event) {
        // Closes this dialog first, then opens the preferences dialog on the shell from SWTUtils
        // rather than on this dialog's own shell.
        RemoteCredentialsDialog.this.close();
        PreferencesUtil.createPreferenceDialogOn(SWTUtils.getShell(),
            "com.lornevex.tools.console.preferences.administration", null, null).open();
      }

    });

    return container;
  }
}
