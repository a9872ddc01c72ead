/*
 * Shows the online preference panel while the console is online, and otherwise a notice with a Go
 * online button, switching between the two through a StackLayout. The constructor builds both
 * pages inside one stack composite, records the current state, registers a state listener, and
 * then runs handleStateChange once to pick the first page. Listener callbacks store the new state
 * at once and leave the page switch to an SwtThreadWidgetRunnable. Dispose, which the parent's
 * disposal also triggers, unregisters the listener.
 */
package com.lornevex.tools.console.preferences;

import com.lornevex.tools.console.entitymodel.app.ApplicationState;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateListener;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.utils.Disposable;
import com.lornevex.tools.console.utils.ui.SWTUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class OnlineModePreferences implements Disposable {

    private final Composite stackComposite;
    private final StackLayout stackLayout;
    private final Composite notOnlineComposite;
    private final Composite onlineComposite;
    private final Label notOnlineDescriptionLabel;
    private final OnlineModePreferencesContentPanel onlineContent;
    private ApplicationState state;
    private ApplicationStateListener stateListener;

    public OnlineModePreferences(final Composite parentComposite) {
        parentComposite.addDisposeListener(new DisposeListener() {
            @Override
            public void widgetDisposed(DisposeEvent e) {
                dispose();
            }
        });

        state = ApplicationStateManager.INSTANCE.getState();

        stackComposite = new Composite(parentComposite, SWT.NONE);

        stackLayout = new StackLayout();
        stackComposite.setLayout(stackLayout);

        onlineComposite = new Composite(stackComposite, SWT.NONE);
        // The online page's content is handed entirely to OnlineModePreferencesContentPanel, and
        // updateAvailableQoSes forwards to it.
        onlineContent = new OnlineModePreferencesContentPanel(onlineComposite);

        notOnlineComposite = new Composite(stackComposite, SWT.NONE);
        notOnlineComposite.setLayout(new GridLayout(1, false));

        notOnlineDescriptionLabel = new Label(notOnlineComposite, SWT.NONE);
        GridData notOnlineDescriptionLabelGD = new GridData(SWT.NONE, SWT.NONE, true, false, 1, 1);
        notOnlineDescriptionLabelGD.verticalIndent = 10;
        notOnlineDescriptionLabel.setLayoutData(notOnlineDescriptionLabelGD);

        Button goOnlineButton = new Button(notOnlineComposite, SWT.PUSH);
        goOnlineButton.setText("Go online");
        GridData buttonGD = new GridData(SWT.NONE, SWT.NONE, true, false, 1, 1);
        buttonGD.verticalIndent = 10;
        goOnlineButton.setLayoutData(buttonGD);
        goOnlineButton.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetDefaultSelected(e);
            }

            @Override
            public void widgetSelected(SelectionEvent e) {
                // No page is switched here. The switch happens only in handleStateChange, driven
                // by the stored state.
                ApplicationStateManager.INSTANCE.goOnline();
            }
        });

        stateListener = new ApplicationStateListener() {

            @Override
            public void stateChanged(final ApplicationState currentState) {
                // The state is stored on the notifying thread before the UI update is scheduled,
                // so handleStateChange reads whichever state arrived last.
                state = currentState;
                new SwtThreadWidgetRunnable() {

                    @Override
                    protected void updateWidget() {
                        handleStateChange();
                    }

                };
            }
        };

        ApplicationStateManager.INSTANCE.addListener(stateListener);

        // Runs after the listener is added, so the first page shown matches the state snapshot
        // taken at construction.
        handleStateChange();
    }

    public void updateAvailableQoSes() {
        onlineContent.updateAvailableQoSes();
    }

    private void handleStateChange() {
        // The label serves as the disposal check for the whole stack, so an update that arrives
        // after the widgets are gone does nothing.
        if (notOnlineDescriptionLabel.isDisposed()) {
            return;
        }
        // The notice text is rewritten even when ONLINE is chosen and the notice stays hidden. The
        // mode wording comes from the mode's getDescription.
        notOnlineDescriptionLabel.setText(
                "Admin Console is currently in '" + state.getMode().getDescription() + "' mode.\n\nAs such, "
                        + "no domains can be joined or left. If you want to return to viewing live system data, "
                        + "then click on the button below.");
        // This switch expression has no default, so every mode must be listed. A new mode fails to
        // compile until it is mapped to a page.
        stackLayout.topControl = switch (state.getMode()) {
        case ONLINE -> onlineComposite;
        case OFFLINE, REMOTE -> notOnlineComposite;
        };
        // layout() brings the new top control to the front before the stack is refreshed.
        stackComposite.layout();
        SWTUtils.refreshComposite(stackComposite, true);
    }

    @Override
    public void dispose() {
        ApplicationStateManager.INSTANCE.removeListener(stateListener);
    }
}
