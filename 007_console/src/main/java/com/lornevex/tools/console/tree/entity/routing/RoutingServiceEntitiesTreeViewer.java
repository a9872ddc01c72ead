/*
 * Shows a routing service's entities as a tree with a name column, a state column and five
 * statistic columns. The constructor keeps only routing-service entities, installs listeners so
 * that changes to status and state reach each tree node, and attaches a context menu with pause,
 * resume and disable actions. Every column's label provider resolves the cell element with the
 * static helpers at the bottom, which accept either an entity or a container that wraps one.
 */
package com.lornevex.tools.console.tree.entity.routing;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.entitymodel.StatusSetAndDataProvider;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;
import com.lornevex.tools.console.tree.TreeNode;
import com.lornevex.tools.console.tree.entity.EntityModelTreeNode;
import com.lornevex.tools.console.tree.entity.EntityModelTreeViewer;
import com.lornevex.tools.console.tree.entity.TreeNodeListenerInstaller;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.util.HyperlinkApplicabilityFilter;
import com.lornevex.tools.console.util.HyperlinkLabelProvider;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.ToolTipColumnLabelProvider;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;

public class RoutingServiceEntitiesTreeViewer extends EntityModelTreeViewer {

    /**
     * The filter admits only RoutingServiceEntity models. The listener installer is handed to the
     * superclass, which uses it to hook each tree node.
     */
    public RoutingServiceEntitiesTreeViewer(
        Composite parent, int style, RoutingService routingService) {
        
        super(parent, style, routingService, new EntityModelFilter() {

            @Override
            public boolean passes(EntityModel entityModel) {
                return entityModel instanceof RoutingServiceEntity;
            }
        
        }, new StatisticsTreeNodeListenerInstaller());

        Tree tree = treeViewer.getTree();        
        tree.setHeaderVisible(true);
        // NO_RECREATE lets the viewer reuse its tooltip instead of building a new one, which suits
        // the long-lived tooltips on the name column.
        ColumnViewerToolTipSupport.enableFor(treeViewer, ToolTip.NO_RECREATE);
        
        // The three menu items attach themselves to this menu through their constructors, so they
        // need no references here. Their order of creation sets their order in the menu.
        Menu contextMenu = new Menu(treeViewer.getTree());
        
        new PauseMenuItem(contextMenu, treeViewer, routingService);
        new ResumeMenuItem(contextMenu, treeViewer, routingService);
        new DisableMenuItem(contextMenu, treeViewer, routingService);
        
        treeViewer.getTree().setMenu(contextMenu);
    }

    @Override
    protected IBaseLabelProvider getDefaultLabelProvider() {
        return new LabelProvider();
    }
    
    @Override
    protected void addColumns() {

        // The name column is the only one that cannot be moved, so it always stays first.
        TreeViewerColumn nameColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
        nameColumn.getColumn().setText("Name");
        nameColumn.getColumn().setWidth(300);
        nameColumn.getColumn().setMoveable(false);
        nameColumn.getColumn().setAlignment(SWT.LEFT);

        ToolTipColumnLabelProvider nameLabelProvider =
            new ToolTipColumnLabelProvider() {
                @Override
                public Image getImage(Object element) {
                    return null;
                }

                // Produces "[ kind ] name", for example "[ Session ] S1" for a session named S1.
                // Shows "N/A" when the element does not resolve to a routing entity.
                @Override
                public String getText(Object element) {
                    StringBuilder buffer = new StringBuilder();

                    RoutingServiceEntity rsEntity =
                        getRoutingServiceEntity(element);
                    if (rsEntity != null) {
                        buffer.append("[ ")
                            .append(rsEntity.getEntityKindName())
                            .append(" ] ")
                            .append(((EntityModel) rsEntity).getName());
                    } else {
                        buffer.append("N/A");
                    }
                    return buffer.toString();
                }
                
                @Override
                public String getToolTipText(Object element) {
                    // Routing entities get their tooltip from RoutingServiceToolTip, and every
                    // other element gets the default tooltip.
                    EntityModel entity = getEntityModel(element);
                    if (entity instanceof RoutingServiceEntity) {
                        return RoutingServiceToolTip.getTooltipText(
                            (RoutingServiceEntity) entity);
                    }
                    return super.getToolTipText(element);
                }

                @Override
                public int getToolTipTimeDisplayed(Object object) {
                    // Integer.MAX_VALUE keeps the tooltip on screen for as long as the pointer
                    // stays over the cell.
                    return Integer.MAX_VALUE;
                }
            };
        nameColumn.setLabelProvider(nameLabelProvider);

        TreeViewerColumn stateColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
        stateColumn.getColumn().setText("State");
        stateColumn.getColumn().setWidth(100);
        stateColumn.getColumn().setMoveable(true);
        stateColumn.getColumn().setAlignment(SWT.LEFT);

        ColumnLabelProvider stateLabelProvider =
            new ColumnLabelProvider() {
                @Override
                public Image getImage(Object element) {
                    Image image = null;

                    // The state value serves as the key for the image lookup. Elements that are
                    // not routing entities get no image.
                    RoutingServiceEntity rsEntity = getRoutingServiceEntity(element);
                    if (rsEntity != null) {
                        image = Resources.INSTANCE.getImage(rsEntity.getRoutingServiceEntityState());
                    }

                    return image;
                }

                @Override
                public String getText(Object element) {
                    String value = "N/A";

                    // Unresolved elements show "N/A", and otherwise the cell shows the state's
                    // toString.
                    RoutingServiceEntity rsEntity = getRoutingServiceEntity(element);
                    if (rsEntity != null) {
                        value = rsEntity.getRoutingServiceEntityState().toString();
                    }
                    return value;
                }
            };

            // The state provider is wrapped in a hyperlink provider, but the filter returns false
            // for every element, so no state cell is ever drawn as a link.
            HyperlinkLabelProvider hyperlinkLabelProvider =
                new HyperlinkLabelProvider(
                    treeViewer.getTree(), stateLabelProvider,
                    new HyperlinkApplicabilityFilter() {

                        @Override
                        public boolean isElementHyperlinked(Object element) {
                            return false;
                        }
                    });
            stateColumn.setLabelProvider(hyperlinkLabelProvider);
        
        // Each statistic column uses its own StatisticsVariableColumnLabelProvider subclass to
        // compute its value.
        TreeViewerColumn inputSamplesColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
        inputSamplesColumn.getColumn().setText("Input Samples/s");
        inputSamplesColumn.getColumn().setWidth(100);
        inputSamplesColumn.getColumn().setMoveable(true);
        inputSamplesColumn.getColumn().setAlignment(SWT.CENTER);
        inputSamplesColumn.setLabelProvider(new InputSamplesLabelProvider());
        
        TreeViewerColumn inputBytesColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
        inputBytesColumn.getColumn().setText("Input Bytes/s");
        inputBytesColumn.getColumn().setWidth(100);
        inputBytesColumn.getColumn().setMoveable(true);
        inputBytesColumn.getColumn().setAlignment(SWT.CENTER);
        inputBytesColumn.setLabelProvider(new InputBytesLabelProvider());
        
        TreeViewerColumn outputSamplesColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
        outputSamplesColumn.getColumn().setText("Output Samples/s");
        outputSamplesColumn.getColumn().setWidth(100);
        outputSamplesColumn.getColumn().setMoveable(true);
        outputSamplesColumn.getColumn().setAlignment(SWT.CENTER);
        outputSamplesColumn.setLabelProvider(new OutputSamplesLabelProvider());
        
        TreeViewerColumn outputBytesColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
        outputBytesColumn.getColumn().setText("Output Bytes/s");
        outputBytesColumn.getColumn().setWidth(100);
        outputBytesColumn.getColumn().setMoveable(true);
        outputBytesColumn.getColumn().setAlignment(SWT.CENTER);
        outputBytesColumn.setLabelProvider(new OutputBytesLabelProvider());
        
        TreeViewerColumn latencyColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
        latencyColumn.getColumn().setText("Latency (u sec)");
        latencyColumn.getColumn().setWidth(100);
        latencyColumn.getColumn().setMoveable(true);
        latencyColumn.getColumn().setAlignment(SWT.CENTER);
        latencyColumn.setLabelProvider(new LatencyLabelProvider());
    }

    /**
     * Attaches the node's own change listener to an entity for "statusSet" when the entity
     * supplies status data, and for "routingServiceEntityState" when it is a routing entity. An
     * entity that is both gets registered for both properties.
     */
    private static class StatisticsTreeNodeListenerInstaller implements TreeNodeListenerInstaller {

        @Override
        public void addListeners(TreeNode node) {            

            if (node instanceof EntityModelTreeNode) {
                EntityModelTreeNode entityNode = (EntityModelTreeNode) node;
                EntityModel entity = entityNode.getEntityModel();

                if (entity instanceof StatusSetAndDataProvider) {
                    entity.addPropertyChangeListener(
                        "statusSet",
                        entityNode.getChangeListener());
                }
                if (entity instanceof RoutingServiceEntity) {
                    entity.addPropertyChangeListener(
                        "routingServiceEntityState",
                        entityNode.getChangeListener());
                }
            }
            
        }

        @Override
        public void removeListeners(TreeNode node) {
            
            // Mirrors addListeners with the same property names and the same listener object from
            // the node, so that every registration made there is undone here.
            if (node instanceof EntityModelTreeNode) {
                EntityModelTreeNode entityNode = (EntityModelTreeNode) node;
                EntityModel entity = entityNode.getEntityModel();
                
                if (entity instanceof StatusSetAndDataProvider) {
                    entity.removePropertyChangeListener(
                        "statusSet",
                        entityNode.getChangeListener());
                }
                if (entity instanceof RoutingServiceEntity) {
                    entity.removePropertyChangeListener(
                        "routingServiceEntityState",
                        entityNode.getChangeListener());
                }
                
            }
            
        }
    }

    /**
     * Accepts either a container wrapping an entity or an entity itself, and returns null for any
     * other kind of element.
     */
    static EntityModel getEntityModel(
        Object cellElement) {
        
        EntityModel entityModel = null;
        
        if (cellElement instanceof EntityModelContainer) {
            entityModel =
                ((EntityModelContainer) cellElement).getEntityModel();
        } else if (cellElement instanceof EntityModel) {
            entityModel = (EntityModel) cellElement;
        }
        
        return entityModel;
    }
          
    /**
     * Returns null when the element is not a routing entity, and each label provider shows its
     * fallback in that case.
     */
    static RoutingServiceEntity getRoutingServiceEntity(Object cellElement) {
        EntityModel entity = getEntityModel(cellElement);
        if (entity instanceof RoutingServiceEntity) {
            return (RoutingServiceEntity) entity;
        }
        return null;
    }
    
}
