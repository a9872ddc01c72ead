/*
 * Builds the tree viewer that lists the entities of one routing service, keeping only
 * routing-service entities, processors and connections. The superclass constructor takes the
 * filter and a listener installer, and this constructor then adds a right-click menu of five
 * commands bound to the same service. addColumns sets up seven columns: a name column, a state
 * column, and five statistic columns whose label providers look up rates and latency from each
 * entity's latest periodic sample. The static helpers at the end turn a tree cell element into an
 * entity model, and the label providers here use them to do so.
 */
package com.lornevex.tools.console.tree.entity.routing3;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.RoutingService3;
import com.lornevex.tools.console.entitymodel.routing.RoutingServiceEntity;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Connection;
import com.lornevex.tools.console.entitymodel.routing3.Routing3Processor;
import com.lornevex.tools.console.entitymodel.routing3.RoutingService3Entity;
import com.lornevex.tools.console.graph.routing3.commands.DeleteSwtContextMenuItem;
import com.lornevex.tools.console.graph.routing3.commands.DisableSwtContextMenuItem;
import com.lornevex.tools.console.graph.routing3.commands.EnableSwtContextMenuItem;
import com.lornevex.tools.console.graph.routing3.commands.PauseSwtContextMenuItem;
import com.lornevex.tools.console.graph.routing3.commands.ResumeSwtContextMenuItem;
import com.lornevex.tools.console.tree.TreeNode;
import com.lornevex.tools.console.tree.entity.EntityModelTreeNode;
import com.lornevex.tools.console.tree.entity.EntityModelTreeViewer;
import com.lornevex.tools.console.tree.entity.TreeNodeListenerInstaller;
import com.lornevex.tools.console.tree.entity.serviceadmin.InputBytesPerSecondLabelProvider;
import com.lornevex.tools.console.tree.entity.serviceadmin.InputSamplesPerSecondLabelProvider;
import com.lornevex.tools.console.tree.entity.serviceadmin.LatencyLabelProvider;
import com.lornevex.tools.console.tree.entity.serviceadmin.OutputBytesPerSecondLabelProvider;
import com.lornevex.tools.console.tree.entity.serviceadmin.OutputSamplesPerSecondLabelProvider;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.util.HyperlinkApplicabilityFilter;
import com.lornevex.tools.console.util.HyperlinkLabelProvider;
import com.lornevex.tools.console.util.ServiceAdminImage;
import com.lornevex.tools.console.util.ToolTipColumnLabelProvider;
import com.lornevex.tools.console.utils.StringUtils;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;

public class RoutingService3EntitiesTreeViewer extends EntityModelTreeViewer {

	public RoutingService3EntitiesTreeViewer(Composite parent, int style,
			RoutingService3 routingService) {
		// The superclass sets up the treeViewer field used below, so none of the tree or menu
		// setup can move above this call.
		super(
				parent, 
				style, 
				routingService, 
				new EntityModelFilter() {
					// Keeps an entity only if it is a routing-service entity, a processor or a
					// connection; every other model type, and null, is left out of the tree.
					public boolean passes(EntityModel entityModel) {
						if ( !((entityModel instanceof RoutingService3Entity<?, ?, ?>) 
								|| (entityModel instanceof Routing3Processor) 
								|| (entityModel instanceof Routing3Connection)) ) {
							return false;
						}
						return true;
					}
				}, 
				new RoutingService3EntityListener());
		
		Tree tree = treeViewer.getTree();
		// Without a visible header the column titles set in addColumns are not shown.
		tree.setHeaderVisible(true);
		
		// The five command items are created against this menu in pause, resume, enable, disable,
		// delete order, each given the viewer and the service; their references are not kept here.
		Menu contextMenu = new Menu(treeViewer.getTree());
    new PauseSwtContextMenuItem(contextMenu, treeViewer, routingService);
    new ResumeSwtContextMenuItem(contextMenu, treeViewer, routingService);
    new EnableSwtContextMenuItem(contextMenu, treeViewer, routingService);
    new DisableSwtContextMenuItem(contextMenu, treeViewer, routingService);
    new DeleteSwtContextMenuItem(contextMenu, treeViewer, routingService);
		// The menu only appears on right-click once it is attached to the tree.
		treeViewer.getTree().setMenu(contextMenu);
	}
	
	/**
	 * No comparator is supplied, so this viewer asks for no sorting of its rows.
	 */
	@Override
	protected ViewerComparator getViewerComparator() {
		return null;
	}
	
	/**
	 * A plain JFace LabelProvider, which labels an element with its toString and no image.
	 */
	@Override
	protected IBaseLabelProvider getDefaultLabelProvider() {
		return new LabelProvider();
	}
	
	/**
	 * Columns appear left to right in the order they are created here; only the Name column is
	 * fixed in place, and every other column can be dragged.
	 */
	protected void addColumns() {
		// Name
		TreeViewerColumn nameColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		nameColumn.getColumn().setText("Name");
		nameColumn.getColumn().setWidth(300);
		nameColumn.getColumn().setMoveable(false);
		nameColumn.getColumn().setAlignment(SWT.LEFT);
		// Builds the name as the entity kind in brackets followed by the name, for example kind
		// "Route" and name "r1" give "[ Route ] r1"; any element that is not a routing-service
		// entity shows "N/A".
		ToolTipColumnLabelProvider nameLabelProvider = 
			new ToolTipColumnLabelProvider() {
				@Override
				public Image getImage(Object element) {
					// The name cell never has an icon.
					return null;
				}
				@Override
				public String getText(Object element) {
					StringBuilder buffer = new StringBuilder();
					RoutingServiceEntity rsEntity = getRoutingServiceEntity(element);
					if ( rsEntity != null ) {
						buffer
							.append("[ ")
							.append(rsEntity.getEntityKindName())
							.append(" ] ")
							.append(((EntityModel)rsEntity).getName());
					} else {
						buffer.append("N/A");
					}
					return buffer.toString();
				}
			};
		nameColumn.setLabelProvider(nameLabelProvider);
		
		// Service Admin State
		TreeViewerColumn stateColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
		stateColumn.getColumn().setText("State");
		stateColumn.getColumn().setWidth(100);
		stateColumn.getColumn().setMoveable(true);
		stateColumn.getColumn().setAlignment(SWT.LEFT);
		// Icon and text both come from the entity's service admin state; an element that is not a
		// RoutingService3Entity gets no icon and the text "N/A".
		ColumnLabelProvider stateLabelProvider = new ColumnLabelProvider() {
			public Image getImage(Object element) {
				Image image = null;
				RoutingService3Entity<?, ?, ?> rsEntity = 
					getRoutingService3Entity(element);
				if ( rsEntity != null ) {
					image = ServiceAdminImage.forState(rsEntity.getServiceAdminState()).getSwtImage();
				}
				return image;
			}
			public String getText(Object element) {
				String value = "N/A";
				RoutingService3Entity<?, ?, ?> rsEntity = 
					getRoutingService3Entity(element);
				if ( rsEntity != null ) {
					// The state's toString is passed through
					// StringUtils.toLowerCaseWithLeadingCapital before it is shown.
					value = StringUtils.toLowerCaseWithLeadingCapital(
							rsEntity.getServiceAdminState().toString());
				}
				return value;
			}
		};		
		// The state provider is wrapped in a HyperlinkLabelProvider on the same tree; the filter
		// given to it answers false for every element.
		HyperlinkLabelProvider hyperlinkLabelProvider = 
			new HyperlinkLabelProvider(
					treeViewer.getTree(), 
					stateLabelProvider, 
					new HyperlinkApplicabilityFilter(){
						public boolean isElementHyperlinked(Object element) {
						
							boolean applies = false;
							return applies;
						}
					});
		stateColumn.setLabelProvider(hyperlinkLabelProvider);
		
		// Input Samples per Second
        TreeViewerColumn inputSamplesPerSecondColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
        // The embedded newline splits the header over two lines, and the other statistic headers
        // below do the same.
        inputSamplesPerSecondColumn.getColumn().setText("Input\nSamples/s");
        inputSamplesPerSecondColumn.getColumn().setWidth(100);
        inputSamplesPerSecondColumn.getColumn().setMoveable(true);
        inputSamplesPerSecondColumn.getColumn().setAlignment(SWT.CENTER);
        // The provider picks which periodic statistic to show for each entity type; entities it
        // does not handle have no statistic.
        inputSamplesPerSecondColumn.setLabelProvider(
                new InputSamplesPerSecondLabelProvider());
        
        // Output Samples per Second
        TreeViewerColumn outputSamplesPerSecondColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
        outputSamplesPerSecondColumn.getColumn().setText("Output\nSamples/s");
        outputSamplesPerSecondColumn.getColumn().setWidth(100);
        outputSamplesPerSecondColumn.getColumn().setMoveable(true);
        outputSamplesPerSecondColumn.getColumn().setAlignment(SWT.CENTER);
        outputSamplesPerSecondColumn.setLabelProvider(
                new OutputSamplesPerSecondLabelProvider());
        
		// Input Bytes per Second
        TreeViewerColumn inputBytesPerSecondColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
        inputBytesPerSecondColumn.getColumn().setText("Input\nBytes/s");
        inputBytesPerSecondColumn.getColumn().setWidth(100);
        inputBytesPerSecondColumn.getColumn().setMoveable(true);
        inputBytesPerSecondColumn.getColumn().setAlignment(SWT.CENTER);
        inputBytesPerSecondColumn.setLabelProvider(
                new InputBytesPerSecondLabelProvider());
        
        // Output Bytes per Second
        TreeViewerColumn outputBytesPerSecondColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
        outputBytesPerSecondColumn.getColumn().setText("Output\nBytes/s");
        outputBytesPerSecondColumn.getColumn().setWidth(100);
        outputBytesPerSecondColumn.getColumn().setMoveable(true);
        outputBytesPerSecondColumn.getColumn().setAlignment(SWT.CENTER);
        outputBytesPerSecondColumn.setLabelProvider(
                new OutputBytesPerSecondLabelProvider());
        
        // Latency
        TreeViewerColumn latencyColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
        latencyColumn.getColumn().setText("Latency ms");
        latencyColumn.getColumn().setWidth(100);
        latencyColumn.getColumn().setMoveable(true);
        latencyColumn.getColumn().setAlignment(SWT.CENTER);
        // Latency cells for processors come from the enclosing route, as the provider looks up
        // that ancestor.
        latencyColumn.setLabelProvider(
                new LatencyLabelProvider());
	}

    /**
     * Subscribes a tree node's change listener to an entity's "name", "config", "event" and
     * "periodic" properties so the row can refresh when any of them changes.
     */
    private static class RoutingService3EntityListener 
	implements TreeNodeListenerInstaller {
		
		public void addListeners(TreeNode node) {
			
			// Only entity nodes whose model is a RoutingService3Entity are wired; processors and
			// connections that are not such entities get no listeners here.
			if ( node instanceof EntityModelTreeNode ) {
				EntityModelTreeNode entityNode = (EntityModelTreeNode) node;
				EntityModel entity = entityNode.getEntityModel();
				if ( entity instanceof RoutingService3Entity<?, ?, ?> ) {
					entity.addPropertyChangeListener(
							"name", 
							entityNode.getChangeListener());
					entity.addPropertyChangeListener(
							"config", 
							entityNode.getChangeListener());
					entity.addPropertyChangeListener(
							"event", 
							entityNode.getChangeListener());
                    entity.addPropertyChangeListener(
                            "periodic", 
                            entityNode.getChangeListener());
				}
			}
		}
		
		/**
		 * Must remove the same four property names with the same listener object that addListeners
		 * used, or the entity keeps a reference to a node that is gone.
		 */
		public void removeListeners(TreeNode node) {
			
			if ( node instanceof EntityModelTreeNode ) {
				EntityModelTreeNode entityNode = (EntityModelTreeNode) node;
				EntityModel entity = entityNode.getEntityModel();
				if ( entity instanceof RoutingService3Entity<?, ?, ?> ) {
					entity.removePropertyChangeListener(
							"name", 
							entityNode.getChangeListener());
					entity.removePropertyChangeListener(
							"config", 
							entityNode.getChangeListener());
					entity.removePropertyChangeListener(
							"event", 
							entityNode.getChangeListener());
					entity.removePropertyChangeListener(
                            "periodic", 
                            entityNode.getChangeListener());
				}
			}
		}
	}
	
	/**
	 * Elements reach the label providers either as a container wrapping a model or as the model
	 * itself; anything else, including null, gives null.
	 */
	static EntityModel getEntityModel(Object cellElement) {
		EntityModel entityModel = null;
		
		if ( cellElement instanceof EntityModelContainer ) {
			entityModel = ((EntityModelContainer)cellElement).getEntityModel();
		} else if ( cellElement instanceof EntityModel ) {
			entityModel = (EntityModel)cellElement;
		}
		
		return entityModel;
	}
		
    /**
     * Returns null whenever the element does not resolve to a RoutingServiceEntity, which the name
     * column turns into "N/A".
     */
    static RoutingServiceEntity getRoutingServiceEntity(Object cellElement) {
        
        RoutingServiceEntity rsEntity = null;
        EntityModel entity = getEntityModel(cellElement);
        if ( entity instanceof RoutingServiceEntity ) {
            
            rsEntity = (RoutingServiceEntity) entity;
        }
        return rsEntity;
    }
	
    /**
     * Same lookup narrowed to RoutingService3Entity, which the state column needs for
     * getServiceAdminState; null for anything else.
     */
    static RoutingService3Entity<?, ?, ?> getRoutingService3Entity(Object cellElement) {
		
		RoutingService3Entity<?, ?, ?> rsEntity = null;
		EntityModel entity = getEntityModel(cellElement);
		if ( entity instanceof RoutingService3Entity<?, ?, ?>) {
			
			rsEntity = (RoutingService3Entity<?, ?, ?>) entity;
		}
		return rsEntity;
	}

}
