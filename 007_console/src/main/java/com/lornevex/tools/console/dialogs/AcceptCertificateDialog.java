/*
 * Presents a certificate chain in a resizable dialog whose Yes and No buttons are the standard OK
 * and Cancel buttons relabelled, next to a "remember" checkbox. The caller opens the dialog, reads
 * acceptance from the return code, then calls shouldRemember to learn whether the choice should
 * persist.
 */
package com.lornevex.tools.console.dialogs;

import com.lornevex.tools.console.views.CertificateView;

import java.security.cert.X509Certificate;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog allows the user to accept, reject, or remember their choice of
 * the security certificate presented by a remote server.
 */
public class AcceptCertificateDialog extends Dialog
{
    private final X509Certificate[] certs;
    /**
     * Defaults to true, so the checkbox starts ticked and the value stays true if the user never
     * touches it.
     */
    private boolean shouldRemember = true;

    public AcceptCertificateDialog(Shell parentShell,
            X509Certificate[] certificates) {
        super(parentShell);
        certs = certificates;
    }

    @Override
    public void create() {
        super.create();
        getShell().setText("Do you trust the following certificate?");
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);

        // The buttons exist only after the superclass call creates them, so relabelling must come
        // after it; setButtonLayoutData recomputes the button width for the new text.
        Button ok = getButton(IDialogConstants.OK_ID);
        ok.setText("Yes");
        setButtonLayoutData(ok);

        Button cancel = getButton(IDialogConstants.CANCEL_ID);
        cancel.setText("No");
        setButtonLayoutData(cancel);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = new Composite(parent, SWT.NONE);
        area.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true,
                true));

        GridLayout layout = new GridLayout(1, false);

        area.setLayout(layout);
        // The certificate view fills the single grid column above the checkbox row.
        new CertificateView(area, SWT.NONE, certs);

        Composite bottomArea = new Composite(area, SWT.NONE);
        bottomArea.setLayoutData(new GridData(SWT.BEGINNING,
                    SWT.BOTTOM, false, false));
        GridLayout bottomAreaLayout = new GridLayout(1, false);
        bottomAreaLayout.marginLeft = 8;
        bottomArea.setLayout(bottomAreaLayout);

        final Button rememberCheckbox = new Button(bottomArea, SWT.CHECK);
        rememberCheckbox.setText("Remember this decision?");
        // Seeds the checkbox from the field so that the widget and the stored value agree before
        // any click.
        rememberCheckbox.setSelection(shouldRemember);
        rememberCheckbox.addSelectionListener(new SelectionListener()
        {

            public void widgetSelected(SelectionEvent e)
            {
                // Both callbacks copy the checkbox state, so the field always matches the latest
                // toggle.
                shouldRemember = rememberCheckbox.getSelection();
            }


            public void widgetDefaultSelected(SelectionEvent e)
            {
                shouldRemember = rememberCheckbox.getSelection();
            }

        });
        return area;
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    /**
     * @return Should the user choice be remembered?
     */
    public boolean shouldRemember() {
        return shouldRemember;
    }
}
