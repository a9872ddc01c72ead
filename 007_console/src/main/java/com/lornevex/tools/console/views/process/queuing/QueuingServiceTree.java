/*
 * Builds the tree tab of the queuing service editor: a composite holding a toolbar of actions
 * above a single-selection entity tree. Actions are added through addAction, which also files them
 * as selection listeners and/or remote service commands. Those listeners can only be attached once
 * the tree viewer exists, so they are hooked after it is built and unhooked when the tree is
 * disposed. Double-clicking a shared reader queue in the tree asks the displayer to show its
 * status.
 */
package com.lornevex.tools.console.views.process.queuing;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.QueuingService;
import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;
import com.lornevex.tools.console.tree.entity.queuing.QueuingServiceEntitiesTreeViewer;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.views.process.commands.RemoteServiceCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class QueuingServiceTree
{
    /** Wrapped tree viewers that shows the entities */
    private final QueuingServiceEntitiesTreeViewer treeViewer;

    /** Main composite which contains all widgets */
    private final Composite treeComposite;

    /** Toolbar manager for additional buttons */
    private final ToolBarManager toolBarManager;

    /** List of remote service commands associated to the UI */
    private final List<RemoteServiceCommand> commands;

    /** Actions that listen to the tree selection */
    private final List<ISelectionChangedListener> selectionListeners;

    /**
     * Queuing service tree constructor
     */
    public QueuingServiceTree(Composite parent, int style, QueuingService queuingService,
            SharedReaderQueueStatusDisplayer srqDisplayer)
    {
        // One column: the toolbar sits on top and the tree fills the rest.
        treeComposite = new Composite(parent, style);
        GridLayout layout = new GridLayout(1, true);
        treeComposite.setLayout(layout);
        GridData gridData = new GridData(SWT.FILL, SWT.LEFT, true, false, 1, 1);
        treeComposite.setLayoutData(gridData);

        Composite controlsPanel = new Composite(treeComposite, SWT.NONE);
        GridData controlsPanelGridData = new GridData(0, 0, false, false, 1, 1);
        controlsPanel.setLayoutData(controlsPanelGridData);

        // Three columns with no margins and 10 pixel gaps.
        GridLayout controlsPanelLayout = new GridLayout(3, false);
        controlsPanelLayout.marginHeight = 0;
        controlsPanelLayout.marginWidth = 0;
        controlsPanelLayout.marginLeft = 0;
        controlsPanelLayout.horizontalSpacing = 10;
        controlsPanel.setLayout(controlsPanelLayout);

        // Both lists must exist before addControlToolBarActions runs, because addAction fills
        // them.
        commands = new ArrayList<RemoteServiceCommand>();
        selectionListeners = new ArrayList<ISelectionChangedListener>();

        // Actions are added before createControl, and the toolbar is created in treeComposite
        // before the tree, so it appears above the tree.
        toolBarManager = new ToolBarManager(SWT.HORIZONTAL | SWT.RIGHT | SWT.FLAT);
        addControlToolBarActions(queuingService, srqDisplayer);
        toolBarManager.createControl(treeComposite);

        // add the entity tree
        treeViewer = new QueuingServiceEntitiesTreeViewer(treeComposite, SWT.SINGLE | SWT.H_SCROLL
                | SWT.V_SCROLL, queuingService);
        // The tree takes all remaining space in both directions.
        treeViewer.getTreeViewer().getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        // add a double click on shared reader queues to display their status
        treeViewer.getTreeViewer().addDoubleClickListener(new IDoubleClickListener()
        {
            @Override
            public void doubleClick(DoubleClickEvent event)
            {
                ISelection selection = event.getSelection();
                // Empty, non-structured, and non-EntityModelContainer selections are ignored; only
                // the first element is used, which matches the SWT.SINGLE style.
                if (selection.isEmpty())
                {
                    return;
                }
                if (!(selection instanceof IStructuredSelection))
                {
                    return;
                }
                IStructuredSelection structuredSelection = (IStructuredSelection) selection;

                Object selected = structuredSelection.getFirstElement();
                if (!(selected instanceof EntityModelContainer))
                {
                    return;
                }

                EntityModel entity = ((EntityModelContainer) selected).getEntityModel();
                // Other entity types get no double-click action.
                if (entity instanceof SharedReaderQueue)
                {
                    srqDisplayer.display((SharedReaderQueue) entity);
                }
            }
        });

        // add commands listeners to the tree viewer
        for (ISelectionChangedListener selectionListener : selectionListeners)
        {
            // The actions were created before the viewer existed, so their selection listeners are
            // attached here, after it is built.
            treeViewer.getTreeViewer().addSelectionChangedListener(selectionListener);
        }

        treeViewer.getTreeViewer().getTree().addDisposeListener(new DisposeListener()
        {
            @Override
            public void widgetDisposed(DisposeEvent e)
            {
                // Detaches the same listener instances when the tree widget is disposed.
                for (ISelectionChangedListener selectionListener : selectionListeners)
                {
                    treeViewer.getTreeViewer().removeSelectionChangedListener(selectionListener);
                }
            }
        });
    }

    public TreeViewer getTreeViewer()
    {
        // Returns the inner JFace viewer, not the wrapper.
        return treeViewer.getTreeViewer();
    }

    public Composite getComposite()
    {
        return treeComposite;
    }

    public List<RemoteServiceCommand> getRemoteServiceCommands()
    {
        // Read-only view over the live list, so later calls to addAction show up in it.
        return Collections.unmodifiableList(commands);
    }

    /**
     * Adds five actions in this order, which is also their order on the toolbar. Being protected,
     * a subclass may override this to change the set.
     */
    protected void addControlToolBarActions(QueuingService queuingService,
            SharedReaderQueueStatusDisplayer srqDisplayer)
    {
        addAction(new CreateCommand(queuingService));
        addAction(new DeleteCommand(queuingService));
        addAction(new DisplaySharedReaderQueueStatusAction(queuingService, srqDisplayer));
        addAction(new FlushQueueCommand(queuingService));
        addAction(new GetSamplesCommand(queuingService));
    }

    protected void addAction(IAction action)
    {
        ActionContributionItem actionItem = new ActionContributionItem(action);
        // Buttons always show their text label.
        actionItem.setMode(ActionContributionItem.MODE_FORCE_TEXT);
        toolBarManager.add(actionItem);

        // One action can be both a selection listener and a remote command, and is then filed in
        // both lists.
        if (action instanceof ISelectionChangedListener)
        {
            selectionListeners.add((ISelectionChangedListener) action);
        }

        if (action instanceof RemoteServiceCommand)
        {
            commands.add((RemoteServiceCommand) action);
        }
    }

}
