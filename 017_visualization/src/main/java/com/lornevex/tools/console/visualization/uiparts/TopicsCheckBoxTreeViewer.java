/*
 * Builds a checkbox tree of domains and topics, fed by TopicTreeContentProvider with the
 * EntityModelManager's system model as input, plus a check box that switches the provider to
 * subscribed topics only. The tree is kept current by a manager listener for added and removed
 * entities and by a property listener on each DomainTopic. All refreshes go through refreshTree.
 * Both listeners are detached when the tree widget is disposed. A context menu, rebuilt each time
 * it opens, offers a subscribe or unsubscribe action for the selected topic, and callers read the
 * result through getSelectedTopic and getCheckedTopics.
 */
package com.lornevex.tools.console.visualization.uiparts;

import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.EntityModelManagerListener;
import com.lornevex.tools.console.entitymodel.SystemModel;
import com.lornevex.tools.console.tree.entity.EntityModelLabelProvider;
import com.lornevex.tools.console.util.SwtThreadWidgetRunnable;
import com.lornevex.tools.console.utils.ui.AutoCheckCheckBoxTreeViewerWithFilter;
import com.lornevex.tools.console.visualization.commands.SubOrUnsubscribeToTopicAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;

public class TopicsCheckBoxTreeViewer {

    private AutoCheckCheckBoxTreeViewerWithFilter tv;
    private TopicTreeContentProvider contentProvider;
    private boolean singleSelection;
    /**
     * One shared instance, so the same object can be added to every topic and later removed from
     * them on dispose.
     */
    private PropertyChangeListener topicModelPropertyListener;

    public TopicsCheckBoxTreeViewer(Composite container, boolean singleSelection) {
        this.singleSelection = singleSelection;
        // The tree is created first, so the filter check box is placed after it in the container
        // and its listener finds contentProvider and tv already set.
        createTopicsTree(container);
        createSubcribedTopicsFilterCheckBox(container);
    }

    /**
     * Gets the internal AutoCheckCheckBoxTreeViewerWithFilter.
     * 
     * @return the tree viewer
     */
    public AutoCheckCheckBoxTreeViewerWithFilter getTreeViewer() {
        return tv;
    }
    
    /**
     * Returns the first selected element only when it is a DomainTopic; an empty selection or a
     * selected domain gives null.
     */
    public DomainTopic getSelectedTopic() {
        ISelection selection = tv.getSelection();
        if (selection instanceof StructuredSelection) {
            if (!selection.isEmpty()
                    && ((StructuredSelection) selection).getFirstElement() instanceof DomainTopic) {
                return (DomainTopic) ((StructuredSelection) selection).getFirstElement();
            }
        }
        return null;
    }

    /**
     * Gets the checked topic selections.
     * 
     * @return list of selected {@link DomainTopic}s
     */
    public List<DomainTopic> getCheckedTopics() {
        List<DomainTopic> result = new ArrayList<DomainTopic>();
        // Checked domain nodes are skipped, so only topics are returned.
        for (Object e : tv.getCheckedElements()) {
            if (e instanceof DomainTopic) {
                result.add((DomainTopic) e);
            }
        }
        return result;
    }

    private Button createSubcribedTopicsFilterCheckBox(Composite container) {
        final Button checkBox = new Button(container, SWT.CHECK);
        checkBox.setText("Show subscribed topics only");
        checkBox.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // The provider re-filters on refresh; expandAll then opens the domains so the
                // topics now shown are visible.
                contentProvider.setOnlyShowSubscribedTopics(checkBox
                        .getSelection());
                tv.refresh();
                tv.expandAll();
            }
        });
        return checkBox;
    }

    private void createTopicsTree(Composite tracesConfigArea) {
        tv = new AutoCheckCheckBoxTreeViewerWithFilter(tracesConfigArea,
                SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER
                        | SWT.CHECK, singleSelection, true);
        // the first element is the filter text
        tv.getFilterText().setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        final Tree tree = tv.getTree();
        tree.setLayoutData(new GridData(GridData.FILL_BOTH));
        tree.setHeaderVisible(false);
        
        tree.setLinesVisible(true);
        contentProvider = new TopicTreeContentProvider();
        tv.setContentProvider(contentProvider);
        tv.setLabelProvider(new EntityModelLabelProvider());

        final EntityModelManager instance = EntityModelManager.getInstance();

        // The event source is the changed model, so refreshTree can refresh just that element
        // rather than the whole tree.
        topicModelPropertyListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                refreshTree((EntityModel) evt.getSource());
            }
        };

        final EntityModelManagerListener entityModelManagerListener = new EntityModelManagerListener() {

            @Override
            public void entityRemoved(EntityModel entityModel) {
                // A null argument forces a full refresh, since the removed entity is no longer
                // there to refresh on its own.
                refreshTree(null);
            }

            @Override
            public void entityAdded(EntityModel entityModel) {
                // New topics get the property listener here; topics that already exist are
                // registered by the loop below, so together both paths cover every topic.
                if (entityModel instanceof DomainTopic) {
                    entityModel.addPropertyChangeListener(topicModelPropertyListener);
                }
                refreshTree(null);
            }

            @Override
            public void filtersChanged(Set<EntityModelFilter> activeFilters) {
                
            }

            @Override
            public void connectedDomainTopicsChanged() {
            }
        };
        instance.addEntityModelManagerListener(entityModelManagerListener);
        // Registers the topics present at construction, which entityAdded never sees.
        for (EntityModel m : instance.getEntityModels()) {
            if (m instanceof DomainTopic) {
                m.addPropertyChangeListener(topicModelPropertyListener);
            }
        }
        tv.getTree().addDisposeListener(new DisposeListener() {

            @Override
            public void widgetDisposed(DisposeEvent e) {
                instance
                        .removeEntityModelManagerListener(entityModelManagerListener);

                // Only topics still held by the manager at disposal are detached here.
                for (EntityModel m : instance.getEntityModels()) {
                    if (m instanceof DomainTopic) {
                        m.removePropertyChangeListener(topicModelPropertyListener);
                    }
                }
            }
        });

        final SystemModel system = instance.getSystem();
        // The input is set after the content provider, label provider and listeners are in place,
        // so the first fill already uses them.
        tv.setInput(system);
        tv.expandAll();
        final MenuManager menuMgr = new MenuManager();
        // Removing all items before each showing lets the listener add exactly one fresh action
        // for the current selection; otherwise actions would pile up across openings.
        menuMgr.setRemoveAllWhenShown(true);
        final Menu menu = menuMgr.createContextMenu(tv.getTree());
        tv.getTree().setMenu(menu);

        menuMgr.addMenuListener(new IMenuListener() {
            public void menuAboutToShow(IMenuManager manager) {
                DomainTopic topic = getSelectedTopic();
                // When the selection is not a topic, nothing is added and the menu stays empty.
                if (topic != null) {
                    menuMgr.add(new SubOrUnsubscribeToTopicAction(
                            topic.getDdsDomain().getDomainId(),
                            topic.getTopicName()));
                }
            }
        });
    }
    
    /**
     * Null refreshes the whole tree, a DdsDomain or DomainTopic refreshes only that element, and
     * any other model type is ignored.
     */
    private void refreshTree(final EntityModel entityModel) {
        if (entityModel == null || entityModel instanceof DdsDomain || entityModel instanceof DomainTopic) {
            // The refresh is handed to SwtThreadWidgetRunnable bound to the tree; constructing the
            // anonymous subclass is the only call made here.
            new SwtThreadWidgetRunnable(tv.getTree()) {

                @Override
                protected void updateWidget() {
                    if (entityModel == null) {
                        tv.refresh();
                    } else {
                        tv.refresh(entityModel);
                    }
                }
            };
        }
    }
}
