/*
 * Reports the details of a closed remote-server connection in a single-button dialog: the server
 * URL, the close code with its text, the reason, and whether the remote side closed it. A static
 * set of state ids, shared by all instances, makes open show the dialog only once per application
 * state and return OK for later requests.
 */
package com.lornevex.tools.console.dialogs;

import com.lornevex.tools.console.entitymodel.app.ApplicationState;
import com.lornevex.tools.console.table.simple.SimpleTable;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows a dialog informing the user that the connection to their remote server
 * has been closed.
 */
public class ConnectionToServerClosedDialog extends Dialog
{

    // Keep track of which disconnects we've displayed for, so the dialog is
    // shown only once per state.
    private static final Set<Integer> alreadyDisplayedStateIds = Collections
            .synchronizedSet(new HashSet<Integer>());

    // The ApplicationState for which this dialog should be displayed.
    private final ApplicationState state;

    public ConnectionToServerClosedDialog(Shell parentShell,
            ApplicationState state) {
        super(parentShell);
        this.state = state;
    }

    @Override
    public int open() {
        // A repeat request for a state that was already shown returns OK without creating any
        // widgets.
        if (alreadyDisplayedStateIds.contains(state.getStateId())) {

            return OK;
        } else {
            alreadyDisplayedStateIds.add(state.getStateId());
            return super.open();
        }
    }

    @Override
    public void create() {
        super.create();
        getShell().setText("Connection to remote server closed");
        // Cancel is hidden rather than removed, which leaves OK, relabelled Close, as the only
        // visible button.
        getButton(IDialogConstants.CANCEL_ID).setVisible(false);
        getButton(IDialogConstants.OK_ID).setText("Close");
    }

    @Override
    protected Control createDialogArea(Composite parent) {

        // The 20-pixel margins are set on the parent, so they surround both the default container
        // and the table.
        GridLayout gridLayout = new GridLayout(1, false);
        gridLayout.marginTop = 20;
        gridLayout.marginRight = 20;
        gridLayout.marginBottom = 20;
        gridLayout.marginLeft = 20;
        parent.setLayout(gridLayout);

        Composite container = (Composite) super.createDialogArea(parent);
        container.setLayout(new GridLayout(1, false));
        // The table is added to parent rather than to container, so it is laid out after the
        // returned container in the parent's one-column grid.
        SimpleTable simpleTable = new SimpleTable(parent, "Connection closed");

        simpleTable.addRow("Server URL:", null, state.getRemoteState()
                .connectionSettings().remoteServerUri().toString());

        // Shows the numeric code followed by its codeToString text in parentheses.
        simpleTable.addRow("Code:", null, state.getRemoteState()
                .closedReason().code()
                + " (" + state.getRemoteState().closedReason().codeToString()
                + ")");
        simpleTable.addRow("Reason:", null, state.getRemoteState()
                .closedReason().reason());
        simpleTable.addRow("Remote:", null, Boolean.toString(state
                .getRemoteState().closedReason().remote()));

        return container;
    }
}
