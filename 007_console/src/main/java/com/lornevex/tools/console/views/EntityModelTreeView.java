/*
 * Builds an Eclipse view that shows the entity model as a tree, with a filter text field above it.
 * createPartControl lays out the filter field, then the tree viewer, then adds the pattern filter,
 * the actions and the context menu. makeActions has to run after the viewer exists, because it
 * attaches a selection listener to the viewer. Each selection change made in the tree opens an
 * editor for the selected entity through ShowEditorForEntityModelAction. Selections made in code
 * through setSelectedEntityModel are silenced by the shared ignoreSelectionChange flag, so they
 * open no editor.
 */
package com.lornevex.tools.console.views;

import com.lornevex.tools.console.actions.RemoveAllDeadNodesAction;
import com.lornevex.tools.console.actions.ShowEditorForEntityModelAction;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.tree.entity.EntityModelTreeViewer;
import com.lornevex.tools.console.tree.entity.TreeNodeListenerInstaller;
import com.lornevex.tools.console.util.SelectionUtils;
import com.lornevex.tools.console.utils.ui.CollapseTreeAction;
import com.lornevex.tools.console.utils.ui.ExpandTreeAction;
import com.lornevex.tools.console.utils.ui.FilterText;

import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.dialogs.PatternFilter;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.progress.UIJob;

/**
 * A tree view that displays the entity model.  A filter may be provided.
 */
public class EntityModelTreeView extends ViewPart {
    protected final EntityModel rootEntityModel;
    protected final EntityModelFilter filter;
    protected EntityModelTreeViewer entityModelTreeViewer;
    protected ShowEditorForEntityModelAction viewServiceAction;
    /**
     * True only while the viewer's setSelectedEntityModel override is running. The selection
     * listener returns early while it is set.
     */
    protected final AtomicBoolean ignoreSelectionChange;
    
    /**
     * Constructs an EntityModelTreeView.
     * @param    rootEntityModel the root of the entity model
     * @param    filter a (possibly null) filter passed to the tree viewer
     */
    public EntityModelTreeView(EntityModel rootEntityModel, EntityModelFilter filter) {
        // Only stores the values. No widgets exist until createPartControl runs, and the filter,
        // which may be null, is handed to the tree viewer there.
        this.rootEntityModel = rootEntityModel;
        this.filter = filter;
        this.ignoreSelectionChange = new AtomicBoolean(false);
    }
    
    /**
     * This is a callback that will allow us
     * to create the viewer and initialize it.
     */
    public void createPartControl(Composite parent) {
        parent.setLayout(new GridLayout());
        final PatternFilter patternFilter = new PatternFilter();
        // With a leading wildcard the pattern can match after other characters, so typing "Reader"
        // matches a label such as "DataReader".
        patternFilter.setIncludeLeadingWildcard(true);
        
        final FilterText filterText = new FilterText(parent);
        
        // The job runs on the display thread and is only handed to FilterText here. FilterText
        // decides when to schedule it. The job relies on entityModelTreeViewer having been
        // assigned further down this method before it runs.
        Job filterJob = new UIJob(parent.getDisplay(),"filter") {

            @Override
            public IStatus runInUIThread(IProgressMonitor monitor) {
                // The job can run after the view has closed. The check keeps it from using a
                // disposed tree.
                if (!entityModelTreeViewer.getTreeViewer().getTree().isDisposed()) {
                    patternFilter.setPattern(filterText.getText());
                    // Refreshing applies all viewer filters again, including patternFilter with
                    // its new pattern.
                    entityModelTreeViewer.getTreeViewer().refresh();
                }
                return Status.OK_STATUS;
            }
            
        };
        filterText.setFilterJob(filterJob);
        filterText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        
        entityModelTreeViewer = new EntityModelTreeViewer(parent,
                SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER,
                rootEntityModel, filter, getListenerInstaller()) {
            @Override
            public void setSelectedEntityModel(EntityModel entityModel) {
                // The flag is set before calling super, so the listener added in makeActions
                // ignores the selection events this call fires. It is cleared afterwards so that
                // selections made in the tree are handled again.
                ignoreSelectionChange.set(true);
                super.setSelectedEntityModel(entityModel);
                ignoreSelectionChange.set(false);
            }
        };
        entityModelTreeViewer.getTreeViewer().getTree().setLayoutData(new GridData(GridData.FILL_BOTH));
        // The tree starts fully expanded, so every node is visible before any filtering.
        entityModelTreeViewer.getTreeViewer().expandAll();
        filterText.setNextFocusWidget(entityModelTreeViewer.getTreeViewer().getTree());
        
        entityModelTreeViewer.getTreeViewer().addFilter(patternFilter);
        
        // Both methods use entityModelTreeViewer, so they must come after it is created.
        makeActions();
        createTreeActions();
        
        // Add the listener so that we can pull up the context menu
        MenuManager menuMgr = new MenuManager();
        // The menu is emptied each time it is shown. Its items then come only from the
        // contributions registered against this site and viewer below.
        menuMgr.setRemoveAllWhenShown(true);
        Menu menu = menuMgr.createContextMenu(
                entityModelTreeViewer.getTreeViewer().getControl());
        entityModelTreeViewer.getTreeViewer().getControl().setMenu(menu);
        getSite().registerContextMenu(menuMgr, entityModelTreeViewer.getTreeViewer());
    }
    
    /**
     * Gets the Tree Node Listener Installer for this tree.
     * Subclasses should override this method to provide something
     * that depends on its configuration.
     * @return a Tree Node Listener Installer; maybe null
     */
    protected TreeNodeListenerInstaller getListenerInstaller() {
        // The default returns null, and that value is passed straight to the tree viewer's
        // constructor.
        return null;
    }
    
    /**
     * Creates the actions that are specific to tree being viewed.
     */
    protected void createTreeActions() {
        // Adds three toolbar buttons: expand all and collapse all for this tree, and the UI of the
        // shared RemoveAllDeadNodesAction instance.
        getViewSite().getActionBars().getToolBarManager().add(
                new ExpandTreeAction(entityModelTreeViewer.getTreeViewer()));
        getViewSite().getActionBars().getToolBarManager().add(
                new CollapseTreeAction(entityModelTreeViewer.getTreeViewer()));
        getViewSite().getActionBars().getToolBarManager().add(
                RemoveAllDeadNodesAction.INSTANCE.createActionUI());
    }
    
    protected void makeActions() {
        // The single action instance is reused for every selection. Each selection change updates
        // it and then runs it.
        viewServiceAction = new ShowEditorForEntityModelAction(getSite().getWorkbenchWindow());
        
        entityModelTreeViewer.getTreeViewer().addSelectionChangedListener(
                new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                if (ignoreSelectionChange.get()) return;
                EntityModel entityModel = SelectionUtils.extractEntityModel(event.getSelection());
                // The second argument is null. The action is run right after being told the new
                // entity.
                viewServiceAction.selectionChanged(entityModel, null);
                viewServiceAction.run();
            }
        });
    }
    
    /**
     * Passing the focus request to the viewer's control.
     */
    public void setFocus() {
        // The workbench can ask for focus before createPartControl has built the viewer.
        if (entityModelTreeViewer != null) {
            entityModelTreeViewer.getTreeViewer().getControl().setFocus();
        }
    }
}
