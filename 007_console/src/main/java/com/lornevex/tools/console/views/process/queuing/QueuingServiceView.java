/*
 * Editor for a queuing service. init accepts only QueuingService inputs. addTabs builds a graph
 * tab, then a tree tab, then the common tabs from RtiServiceView, and finally selects the tree
 * tab. Both the graph and the tree share one SRQDisplayer. For each shared reader queue name it
 * opens a closable status tab, or reselects the one already open. Remote commands from the tree's
 * toolbar are registered with the base view.
 */
package com.lornevex.tools.console.views.process.queuing;

import com.lornevex.tools.console.entitymodel.QueuingService;
import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;
import com.lornevex.tools.console.views.process.RtiServiceView;
import com.lornevex.tools.console.views.process.commands.RemoteServiceCommand;

import java.util.SortedMap;
import java.util.TreeMap;

import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Queuing Service view
 * 
 */
public class QueuingServiceView extends RtiServiceView
{
    /**
     * The editor ID is the fully qualified class name.
     */
    public static final String ID = QueuingServiceView.class.getName();

    /** QueuingService editor's Input entity model */
    protected QueuingService queuingService;

    /**
     * Open status tabs keyed by queue name; an entry is removed when its tab is disposed, so the
     * next display call creates it again.
     */
    private final SortedMap<String, CTabItem> srqStatistics = new TreeMap<String, CTabItem>();

    /**
     * A single instance is passed to both the graph and the tree, so they share the open status
     * tabs.
     */
    private final SRQDisplayer srqDisplayer = new SRQDisplayer();

    private CTabItem serviceTab;

    @Override
    public void init(IEditorSite site, IEditorInput input) throws PartInitException
    {
        super.init(site, input);

        // service is set by super.init; any other input type aborts initialisation.
        if (!(service instanceof QueuingService))
        {
            throw new PartInitException("This editor only accepts inputs of type " + QueuingService.class.getName());
        }

        queuingService = (QueuingService) service;
    }

    @Override
    protected String getHelpContext()
    {
        return "com.lornevex.tools.console.QueuingEditor";
    }

    @Override
    public void createPartControl(Composite parent)
    {
        super.createPartControl(parent);
        // The help context is attached after the base controls are created.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, getHelpContext());
    }

    /**
     * Create the children tabs of the editor
     */
    @Override
    protected void addTabs()
    {
        // add the queuing entities graph at index 0
        serviceTab = new CTabItem(tabFolder, SWT.NONE);
        // This tab is stored in the field; the tree tab below uses a local variable of the same
        // name.
        serviceTab.setText("Queuing Entities");

        Composite qsComposite = new Composite(tabFolder, SWT.NONE);
        qsComposite.setLayout(new FillLayout(SWT.VERTICAL));

        // The container needs no reference kept; its canvas disposes the graph itself.
        new QueuingServiceContainer(queuingService, srqDisplayer, qsComposite, SWT.NONE);

        serviceTab.setControl(qsComposite);

        // add the tree representation at index 1
        CTabItem serviceTab = new CTabItem(tabFolder, SWT.NONE);
        serviceTab.setText("Queuing Entities Tree");

        final QueuingServiceTree tree = new QueuingServiceTree(tabFolder, SWT.NONE, queuingService, srqDisplayer);
        // The tree's remote commands are registered with the base view.
        for (RemoteServiceCommand rsCommand : tree.getRemoteServiceCommands())
        {
            addRemoteServiceCommand(rsCommand);
        }

        serviceTab.setControl(tree.getComposite());

        // add other common tabs
        super.addTabs();

        // Selects the local tree tab, not the graph tab stored in the field.
        tabFolder.setSelection(serviceTab);
    }

    @Override
    protected ToolBarManager createToolBar()
    {
        // This editor has no toolbar of its own; the toolbar lives inside the tree tab.
        return null;
    }

    private class SRQDisplayer implements SharedReaderQueueStatusDisplayer
    {
        @Override
        public void display(final SharedReaderQueue srq)
        {
            // Looked up by name, so displaying the same queue again only reselects its existing
            // tab.
            CTabItem tabItem = srqStatistics.get(srq.getName());

            if (tabItem == null)
            {
                // SWT.CLOSE gives the tab a close button; closing it disposes the item and fires
                // the listener below.
                tabItem = new CTabItem(tabFolder, SWT.CLOSE);
                tabItem.setText(srq.getName());
                srqStatistics.put(srq.getName(), tabItem);

                tabItem.addDisposeListener(new DisposeListener()
                {
                    @Override
                    public void widgetDisposed(DisposeEvent e)
                    {
                        // Uses the name captured when the tab was opened, which matches the key it
                        // was stored under.
                        srqStatistics.remove(srq.getName());
                    }
                });

                // The status view is built inside the tab folder and becomes the tab's control.
                SharedReaderQueueStatusView srqView = new SharedReaderQueueStatusView(tabFolder, SWT.NONE, srq);
                tabItem.setControl(srqView.getComposite());
            }

            tabFolder.setSelection(tabItem);
        }
    }

}
