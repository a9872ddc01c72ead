/*
 * Handles the create-viz-view command. It keeps itself enabled only while the application mode is
 * ONLINE. When run, it turns the active menu selection into visualization info providers and asks
 * VizViewService for a new view of the requested type. A listener is registered in the constructor
 * and removed in dispose to track mode changes, so the handler must be disposed to stop receiving
 * state callbacks. A topic provider is accepted only once DataVizUtil yields a subscription for
 * its domain and topic name, which may involve a dialog; other providers are accepted as they are.
 */
package com.lornevex.tools.console.visualization.commands;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.entitymodel.app.ApplicationMode;
import com.lornevex.tools.console.entitymodel.app.ApplicationState;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateListener;
import com.lornevex.tools.console.entitymodel.app.ApplicationStateManager;
import com.lornevex.tools.console.subscriptionservice.Subscription;
import com.lornevex.tools.console.utils.platform.AdapterUtil;
import com.lornevex.tools.console.visualization.util.DataVizUtil;
import com.lornevex.tools.console.visualization.vizinfoprovider.ITopicInfoProvider;
import com.lornevex.tools.console.visualization.vizinfoprovider.IVizInfoProvider;
import com.lornevex.tools.console.visualization.vizview.VizViewService;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * This is the handler for the {@link #CMD_CREATE_VIZVIEW} command.
 */
public class CreateVizViewHandler
extends AbstractHandler
implements IHandler {

    /**
     * Command ID that DataVizTopMenuToolbarContributionFactory puts on each per-descriptor push
     * item, together with a CMD_PARA_TYPE_ID parameter carrying the descriptor's type ID.
     */
    public static final String CMD_CREATE_VIZVIEW =
            "com.lornevex.tools.console.visualization.createvizview";

    /**
     * The parameter ID for the type of the view to create. See
     * {@link VizViewDescriptor#getTypeID()}.
     */
    public static final String CMD_PARA_TYPE_ID =
            "com.lornevex.tools.console.visualization.vizview.typeId";

    /**
     * Recomputes enablement whenever the application state changes; it is kept in a field so the
     * same instance can be removed again in dispose.
     */
    private final ApplicationStateListener listener = new ApplicationStateListener() {

        @Override
        public void stateChanged(final ApplicationState currentState) {
            updateEnabled( currentState.getMode() );
        }
        
    };

    // ---------------------------------------------------------------------
    // Constructors
    // ---------------------------------------------------------------------

    public CreateVizViewHandler() {
        // The listener is registered before the current mode is read, so a change that arrives
        // between the two calls still reaches it. The explicit call sets enablement from the mode
        // at construction time.
        ApplicationStateManager.INSTANCE.addListener( this.listener );
        this.updateEnabled( ApplicationStateManager.INSTANCE.getState().getMode() );
    }

    // ---------------------------------------------------------------------
    // IHandler
    // ---------------------------------------------------------------------

    @Override
    public void dispose() {
        super.dispose();
        // Removing the listener stops the singleton manager from calling into a disposed handler.
        ApplicationStateManager.INSTANCE.removeListener( this.listener );
    }

    // ---------------------------------------------------------------------
    // Private Section
    // ---------------------------------------------------------------------

    /*
     * The command is only enabled while the application is online.
     */
    private void updateEnabled( final ApplicationMode newMode ) {
        // Any mode other than ONLINE disables the command.
        this.setBaseEnabled( newMode.equals( ApplicationMode.ONLINE ) );
    }

    // ---------------------------------------------------------------------
    // AbstractHandler
    // ---------------------------------------------------------------------

    /*
     * (non-Javadoc)
     *
     * The execute() method will create a VizView of the requested type for
     * the selected items.
     *
     * @see
     * org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.
     * ExecutionEvent)
     */
    @Override
    public Object execute(final ExecutionEvent event) {
        // Uses the menu selection captured for this event. Without a typeId parameter, nothing is
        // created at all.
        final ISelection selection = HandlerUtil.getActiveMenuSelection(event);
        final String typeId = event.getParameter(CMD_PARA_TYPE_ID);
        if (typeId == null) {
            return null;
        }

        // A missing or non-structured selection falls through to the else branch, which still
        // creates a view of the type without providers.
        if ((selection != null) && (selection instanceof IStructuredSelection)) {
            final List<IVizInfoProvider> list = new ArrayList<IVizInfoProvider>();

            Object next = null;
            for (final Object element : ((IStructuredSelection) selection).toArray()) {
                next = element;

                // AdapterUtil.convert yields null for elements that cannot become an
                // IVizInfoProvider, and those elements are skipped.
                final IVizInfoProvider vizInfoProvider = (IVizInfoProvider) AdapterUtil.convert(
                        next, IVizInfoProvider.class);
                if (vizInfoProvider != null) {
                    if (vizInfoProvider instanceof ITopicInfoProvider) {
                        // For topics, DataVizUtil checks for a subscription to the domain and
                        // topic name or creates one through a dialog on the active shell. A null
                        // result drops that topic from the view.
                        final Subscription<DynamicData, TypeCode> subscription = DataVizUtil
                                .checkAndCreateSubscriptionWithDialog(
                                        HandlerUtil.getActiveShell(event),
                                        ((ITopicInfoProvider) vizInfoProvider).getDomainId(),
                                        ((ITopicInfoProvider) vizInfoProvider).getTopicName());
                        if (subscription != null) {
                            list.add(vizInfoProvider);
                        }
                    }
                    else {
                        list.add(vizInfoProvider);
                    }
                }
            }

            // If every selected element was skipped or refused, no view is created. This differs
            // from the non-structured case, which still creates one.
            if (list.isEmpty()) {
                return null;
            }

            // The providers are passed as an array in selection order, for example two accepted
            // topics give an array of length 2.
            VizViewService.getInstance().createNewVizView(
                    typeId,
                    list.toArray(new IVizInfoProvider[list.size()]));
        } else {
            // With no structured selection, the view is opened with null instead of an empty
            // provider array.
            VizViewService.getInstance().createNewVizView(typeId, null);
        }

        return null;
    }
}
