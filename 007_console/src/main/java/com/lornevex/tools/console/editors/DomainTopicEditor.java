/*
 * Multi-page editor for one domain topic, which init takes from the editor input. createPages
 * builds three tabs in this order: an endpoints table, a match graph and a datatypes tree. Each
 * viewer forwards its selection changes into one SelectionProvider that is registered as the
 * site's selection provider, so the workbench sees the latest selection from any page. init must
 * run before createPages because every page is built from domainTopic. The editor is never dirty
 * and its save methods do nothing. showEndpointsPage lets callers switch to the table and select a
 * given endpoint.
 */
package com.lornevex.tools.console.editors;

import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.graph.domaintopic.DomainTopicGraph;
import com.lornevex.tools.console.table.domaintopic.EndpointRowTableViewer;
import com.lornevex.tools.console.tree.domaintopic.DomainTopicTypeTreeViewer;
import com.lornevex.tools.console.util.EntityModelContainer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.MultiPageEditorPart;

public class DomainTopicEditor extends MultiPageEditorPart 
{
    /**
     * Editor id, equal to the fully qualified class name.
     */
    public static String ID = DomainTopicEditor.class.getName ();

    /* graph pages and viewers */
    private DomainTopic domainTopic;
    private DomainTopicGraph graph;
    private EndpointRowTableViewer endpointRowTableViewer;
    private DomainTopicTypeTreeViewer domainTopicTreeViewer;
    /**
     * Recorded in createPages so that showEndpointsPage can switch to the table without knowing
     * the tab order.
     */
    private int endpointsPageIndex;

    /**
     * A single instance shared by all three pages, so the last selection on any page wins.
     */
    private final SelectionProvider selectionProvider = new SelectionProvider();

    @Override
    public void dispose() 
    {
        // The null checks cover the case where createPages did not run or stopped partway.
        super.dispose();
        if (endpointRowTableViewer != null) {
            endpointRowTableViewer.getTableViewer().getTable().dispose();
        }
        if (graph != null) {
            graph.dispose();
        }
        if (domainTopicTreeViewer != null) {
            domainTopicTreeViewer.getTreeViewer().getTree().dispose();
        }
    }

    @Override
    public void doSave(IProgressMonitor monitor) 
    {
    }

    @Override
    public void doSaveAs() 
    {
    }

    @Override
    public void init(
            IEditorSite site, 
            IEditorInput input)
    throws PartInitException 
    {
        // The input must be an EntityModelEditorInput whose model is a DomainTopic. Any other
        // input throws ClassCastException, not PartInitException.
        domainTopic = (DomainTopic)((EntityModelEditorInput)input).getEntityModel();
        setSite(site);
        setInput(input);
        setPartName(getTitleText());
    }
    
    private String getTitleText()
    {
        // For domain 3 and topic "Orders" this gives "Domain 3 : Orders".
        return "Domain " + domainTopic.getDomainId() + " : " + domainTopic.getTopicName();
    }

    @Override
    public boolean isDirty() 
    {
        return false;
    }

    @Override
    public boolean isSaveAsAllowed() 
    {
        return false;
    }

    @Override
    public void setFocus() 
    {
    }

    public void showEndpointsPage(Endpoint<?> endpointToShow) 
    {
        // The page switches even when endpointToShow is null. Only the row selection is skipped.
        setActivePage(endpointsPageIndex);
        if (endpointToShow == null) {
            return;
        }

        final Table table = endpointRowTableViewer.getTableViewer().getTable();
        Object itemToSelect = null;
        // Searches the rows in order and stops at the first one whose EntityModelContainer model
        // equals the endpoint. Rows holding any other data are skipped. If nothing matches, the
        // current selection is left unchanged.
        for (TableItem item : table.getItems()) {
            Object data = item.getData();
            if (data instanceof EntityModelContainer){
                EntityModelContainer entityModelContainer = (EntityModelContainer)data;
                
                if (entityModelContainer.getEntityModel().equals(endpointToShow)){
                    itemToSelect = data;
                    break;
                }
            }
        }
        if (itemToSelect != null){
            final ISelection selection = new StructuredSelection(itemToSelect);
            // The true argument scrolls the row into view. The table's selection listener also
            // passes the new selection on to selectionProvider.
            endpointRowTableViewer.getTableViewer().setSelection(selection, true);
        }
    }

    protected void createPages() 
    {
        // Registered before the pages exist, so workbench listeners are already attached when the
        // page listeners start forwarding selections.
        getSite().setSelectionProvider(selectionProvider);
        // Pages get indexes 0, 1 and 2 in the order of the calls below, and this order sets the
        // tab order.
        int pageIndex = 0;

        /* Endpoint page */
        endpointsPageIndex = pageIndex++;
        createEndpointsPage(endpointsPageIndex);
        
        /* Graph page */
        createMatchesPage(pageIndex++);

        /* Type tree page */
        createDatatypesPage(pageIndex++);
    }

    private void createMatchesPage(int pageIndex) {
        Composite composite = new Composite (getContainer (), SWT.NONE);
        composite.setLayout(new FillLayout(SWT.VERTICAL));

        graph = new DomainTopicGraph (composite, SWT.NONE, domainTopic);
        graph.getGraph().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,true));
        graph.addSelectionChangedListener(new ISelectionChangedListener() 
        {

            @SuppressWarnings("synthetic-access")
            public void selectionChanged(SelectionChangedEvent event) 
            {
                selectionProvider.setSelection(event.getSelection());
            }
        });

        // Gives the graph control the same help context id as the other two pages.
        PlatformUI.getWorkbench ().getHelpSystem ().setHelp (graph.getGraph (), "com.lornevex.tools.console.TopicEditor");

        addPage(pageIndex, composite);
        setPageText(pageIndex, "Match Graph");
    }

    private void createEndpointsPage(int pageIndex) {
        Composite composite = new Composite (getContainer (), SWT.NONE);
        composite.setLayout (new FillLayout());

        // SINGLE allows only one selected row, so a selection sent on from this table holds at
        // most one element.
        endpointRowTableViewer = new EndpointRowTableViewer (composite, 
                SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
        endpointRowTableViewer.getTableViewer().setInput (domainTopic);
        endpointRowTableViewer.getTableViewer().getTable().setLayoutData (new GridData(SWT.FILL, SWT.FILL, true,true));
        endpointRowTableViewer.getTableViewer().addSelectionChangedListener(new ISelectionChangedListener() 
        {
            public void selectionChanged(SelectionChangedEvent event) 
            {
                selectionProvider.setSelection(event.getSelection());
            }
        });
     
        PlatformUI.getWorkbench ().getHelpSystem ().setHelp (endpointRowTableViewer.getTableViewer().getTable(), 
            "com.lornevex.tools.console.TopicEditor");

        addPage(pageIndex, composite);
        setPageText(pageIndex, "Endpoints Table");
    }

    private void createDatatypesPage(int pageIndex) {
        Composite composite = new Composite(getContainer(), SWT.NONE);
        composite.setLayout(new FillLayout());

        // This tree is MULTI, so its forwarded selection can hold several elements.
        domainTopicTreeViewer = new DomainTopicTypeTreeViewer (composite, 
                SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.VIRTUAL, 
                domainTopic);
        domainTopicTreeViewer.getTreeViewer().getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        domainTopicTreeViewer.getTreeViewer().addSelectionChangedListener(new ISelectionChangedListener() 
        {
            public void selectionChanged(SelectionChangedEvent event) 
            {
                selectionProvider.setSelection(event.getSelection());
            }
        });

        PlatformUI.getWorkbench ().getHelpSystem ().setHelp (domainTopicTreeViewer.getTreeViewer().getTree(), 
            "com.lornevex.tools.console.TopicEditor");
        // The tree is expanded before its page is added, so it first appears fully open.
        domainTopicTreeViewer.getTreeViewer().expandAll();
        addPage(pageIndex, composite);
        setPageText(pageIndex, "Datatypes");
    }

    /**
     * Minimal provider that keeps the last selection and broadcasts each new one to its listeners.
     */
    static class SelectionProvider implements ISelectionProvider {

        private SelectionProvider() {
        }

        /**
         * Raw list without a duplicate check: a listener added twice is notified twice, and one
         * remove call takes out only its first entry.
         */
        final List listeners = new ArrayList();
        /**
         * Stays empty until some page reports a selection.
         */
        ISelection theSelection = StructuredSelection.EMPTY;

        @SuppressWarnings("unchecked")
        public void addSelectionChangedListener(ISelectionChangedListener listener) 
        {
            listeners.add(listener);
        }

        public ISelection getSelection() 
        {
            return theSelection;
        }

        public void removeSelectionChangedListener(ISelectionChangedListener listener) 
        {
            listeners.remove(listener);
        }

        public void setSelection(ISelection selection) 
        {
            // Stored before notifying, so a listener that calls getSelection sees the new value.
            theSelection = selection;
            final SelectionChangedEvent e = new SelectionChangedEvent(this,selection);
            // Notification runs over a copy, so listeners can add or remove listeners while it
            // runs.
            Object[] lstrs= listeners.toArray();
            for (int i= 0; i < lstrs.length; i++) {
                final ISelectionChangedListener l = (ISelectionChangedListener) lstrs[i];
                // SafeRunner catches an exception thrown by one listener, so the remaining
                // listeners are still notified.
                SafeRunner.run(new SafeRunnable() {
                    public void run() {
                        l.selectionChanged(e);
                    }
                });
            }
        }
    }
}
