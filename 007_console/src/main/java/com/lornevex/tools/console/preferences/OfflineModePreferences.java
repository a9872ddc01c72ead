/*
 * Builds a panel that describes where the console's data currently comes from and offers a button
 * that runs ImportDiscoveryDataAction for the workbench window. The constructor takes a snapshot
 * of the state from ApplicationStateManager, builds a wrapping label and the button, and then
 * registers a listener whose updates replace the stored state and rewrite the label. The
 * isDisposed flag is shared between that listener path and dispose. Once the parent composite is
 * disposed, dispose sets the flag and unregisters the listener, and any later update returns
 * early.
 */
package com.lornevex.tools.console.preferences;

import com.lornevex.tools.console.actions.ImportDiscoveryDataAction;
import com.lornevex.tools.console.entitymodel.app.ApplicationState;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateListener;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.utils.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbenchWindow;

public class OfflineModePreferences implements Disposable {

    private static final Logger logger = LogManager.getLogger(OfflineModePreferences.class);

    private final IWorkbenchWindow window;
    private Label descriptionLabel;
    /**
     * The last state shown in the label. The listener replaces it only inside the UI-update
     * runnable, so the field and the label text change together.
     */
    private ApplicationState state;
    private ApplicationStateListener stateListener;
    private AtomicBoolean isDisposed;

    public OfflineModePreferences(final IWorkbenchWindow window,
            Composite parentComposite) {
        this.window = window;

        // Disposing the parent calls dispose, so the state listener is removed even if the owner
        // never calls dispose itself.
        parentComposite.addDisposeListener(new DisposeListener() {
            @Override
            public void widgetDisposed(DisposeEvent e) {
                dispose();
            }
        });

        state = ApplicationStateManager.INSTANCE.getState();

        // must be set before the contents are built so the initial text is shown
        isDisposed = new AtomicBoolean(false);

        createContents(parentComposite);

        // The listener is registered only after createContents has run, so a state change can
        // never reach updateUiFromState before descriptionLabel exists.
        stateListener = new ApplicationStateListener() {

            @Override
            public void stateChanged(final ApplicationState currentState) {
                new SwtThreadWidgetRunnable() {

                    @Override
                    protected void updateWidget() {
                        state = currentState;
                        updateUiFromState();
                    }
                };
            }
        };

        ApplicationStateManager.INSTANCE.addListener(stateListener);
    }

    /**
     * Sets up a single-column grid with the wrapping label on top and the import button below,
     * then fills the label from the initial state.
     */
    private void createContents(Composite container) {
        GridLayout layoutInternal = new GridLayout(1, false);
        container.setLayout(layoutInternal);

        descriptionLabel = new Label(container, SWT.WRAP);
        final GridData descriptionLabelGD = new GridData(SWT.NONE, SWT.NONE, true, false, 1, 1);
        // The label wraps at 500 pixels until the first resize event replaces this hint with the
        // container's client-area width.
        descriptionLabelGD.widthHint = 500;
        descriptionLabelGD.verticalIndent = 10;
        descriptionLabel.setLayoutData(descriptionLabelGD);

        container.addControlListener(new ControlListener() {

            @Override
            public void controlResized(ControlEvent e) {
                // Tracking the client width lets the SWT.WRAP label rewrap as the page resizes.
                // For a 640-pixel-wide client area the hint becomes 640, and layout(true)
                // recomputes the line breaks.
                Rectangle bounds = container.getClientArea();
                descriptionLabelGD.widthHint = bounds.width;
                container.layout(true);
            }

            @Override
            public void controlMoved(ControlEvent e) {
            }
        });

        Button button = new Button(container, SWT.PUSH);
        GridData buttonGD = new GridData(SWT.NONE, SWT.NONE, true, false, 1, 1);
        buttonGD.verticalIndent = 20;
        button.setLayoutData(buttonGD);
        button.setText("Import Discovery File");
        button.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetDefaultSelected(e);
            }

            @Override
            public void widgetSelected(SelectionEvent e) {
                // A new action is created for each click and is bound to the window captured in
                // the constructor.
                new ImportDiscoveryDataAction(window).run();
            }
        });

        updateUiFromState();
    }

    private void updateUiFromState() {
        // Skips the update until the flag exists and after dispose, so an update still queued
        // never writes to a disposed label.
        if (isDisposed == null || isDisposed.get()) {
            return;
        }

        // ONLINE and REMOTE show fixed text. OFFLINE embeds the discovery file, and String.valueOf
        // prints "null" when there is none. Any other mode keeps the previous text and logs an
        // error.
        switch (state.getMode()) {
        case ONLINE:
            descriptionLabel.setText("Admin Console is currently online and showing data from live DDS domains.\n\n"
                    + "If you would like to load data from a discovery file, click the button below.");
            break;
        case OFFLINE:
            descriptionLabel.setText(
                    "Admin Console is currently showing data from the following discovery file:\n\n"
                            + String.valueOf(state.getOfflineState().discoveryFile()) + "\n\n"
                            + "If you would like to load a different discovery file, click the button below.");
            break;
        case REMOTE:
            descriptionLabel.setText("Admin Console is currently showing data from a remote server.\n\n"
                    + "If you would like to load data from a discovery file, click the button below.");
            break;
        default:
            logger.error("Unhandled mode: " + state.getMode());
            break;
        }
    }

    @Override
    public void dispose() {
        // Setting the flag first makes any update already scheduled return early, and removing the
        // listener stops new ones.
        isDisposed.set(true);
        ApplicationStateManager.INSTANCE.removeListener(stateListener);
    }
}
