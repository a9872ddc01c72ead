/*
 * Builds a JFace tree viewer that lists only recording-service entities and shows each one in five
 * columns: its name with its kind, its state with an icon, samples per second, bytes per second
 * and latency. The anonymous filter given to the superclass admits only recording-service
 * entities. The nested listener installer subscribes each entity node to property changes of its
 * entity. The name and state providers read every row through the static helpers at the end, which
 * unwrap a row element into its entity or return null, so those two columns show "N/A" or no image
 * for rows without a recording-service entity.
 */
package com.lornevex.tools.console.tree.entity.recording4;

import RTI.Service.Monitoring.EntityEvent;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.RecordingService4;
import com.lornevex.tools.console.entitymodel.RecordingService4Entity;
import com.lornevex.tools.console.tree.TreeNode;
import com.lornevex.tools.console.tree.entity.EntityModelTreeNode;
import com.lornevex.tools.console.tree.entity.EntityModelTreeViewer;
import com.lornevex.tools.console.tree.entity.TreeNodeListenerInstaller;
import com.lornevex.tools.console.tree.entity.serviceadmin.InputBytesPerSecondLabelProvider;
import com.lornevex.tools.console.tree.entity.serviceadmin.InputSamplesPerSecondLabelProvider;
import com.lornevex.tools.console.tree.entity.serviceadmin.LatencyLabelProvider;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.util.ServiceAdminImage;
import com.lornevex.tools.console.util.ToolTipColumnLabelProvider;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

public class RecordingService4EntitiesTreeViewer extends EntityModelTreeViewer {

    public RecordingService4EntitiesTreeViewer(
        Composite parent,
        int style, RecordingService4 recordingService) {

        // The recording service, the filter and the listener installer all go to the superclass;
        // this class declares no fields of its own.
        super(
            parent,
            style,
            recordingService,
            new EntityModelFilter() {
                // Any entity model that is not a RecordingService4Entity is rejected here, so
                // other entity kinds of the service never become rows.
                public boolean passes(final EntityModel entityModel) {
                    return entityModel instanceof RecordingService4Entity;
                }
            },
            new RecordingService4EntityListener());
        Tree tree = treeViewer.getTree();
        // SWT trees hide column headers by default, so this is what makes the column titles
        // visible.
        tree.setHeaderVisible(true);
    }
    
    @Override
    protected IBaseLabelProvider getDefaultLabelProvider() {
        // A plain LabelProvider renders an element by its toString(), or an empty string for null;
        // each column below sets its own provider for its cells.
        return new LabelProvider();
    }


    /**
     * Add all the columns that we need to the tree viewer.
     */
    @Override
    protected void addColumns() {
        
        // The name column is the only one made unmoveable, so the user cannot drag it, while the
        // other four columns can be reordered.
        TreeViewerColumn nameColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
        nameColumn.getColumn().setText("Name");
        nameColumn.getColumn().setWidth(350);
        nameColumn.getColumn().setMoveable(false);
        nameColumn.getColumn().setAlignment(SWT.LEFT);
        ToolTipColumnLabelProvider nameLabelProvider = new ToolTipColumnLabelProvider()
        {
            // No icon is returned, so the name column is text only.
            public Image getImage(Object element) {
                return null;
    
            }
            // Produces "[ kind ] name": for a kind printing as K and a name "rec1" the cell reads
            // "[ K ] rec1"; rows without a recording-service entity read "N/A".
            public String getText(Object element) {
                StringBuilder buffer = new StringBuilder();
    
                RecordingService4Entity<?,?,?> rsEntity = RecordingService4EntitiesTreeViewer.getRecordingServiceEntity(element);
                if (rsEntity != null) {
                    // The cast to EntityModel below cannot fail, because getRecordingServiceEntity
                    // only returns an object that getEntityModel already returned as an
                    // EntityModel.
                    buffer.append("[ ")
                        .append(rsEntity.getKind())
                        .append(" ] ")
                        .append(((EntityModel) rsEntity).getName());
                } else {
                    buffer.append("N/A");
                }
    
                return buffer.toString();
            }
        };

        nameColumn.setLabelProvider(nameLabelProvider);

        {
            TreeViewerColumn stateColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
            stateColumn.getColumn().setText("State");
            stateColumn.getColumn().setWidth(100);
            stateColumn.getColumn().setMoveable(true);
            stateColumn.getColumn().setAlignment(SWT.LEFT);
            ColumnLabelProvider stateLabelProvider = new ColumnLabelProvider() {
                // The icon comes from ServiceAdminImage for the state in the entity's event
                // sample; there is no image when the row has no recording-service entity or the
                // entity has no event yet.
                public Image getImage(Object element) {
                    Image image = null;
    
                    RecordingService4Entity<?,?,?> rsEntity = RecordingService4EntitiesTreeViewer.getRecordingServiceEntity(element);
                    if (rsEntity != null) {
                        Sample<? extends EntityEvent> sample = rsEntity.getEvent();
                        if (sample != null) {
                            image =
                                ServiceAdminImage.forState(sample.getData().state).getSwtImage();
                        }
                    }
                    return image;
                }
    
                // Uses the same lookup as getImage, so the text and the icon describe the same
                // state; "N/A" is kept when either the entity or its event is null.
                public String getText(Object element) {
                    String value = "N/A";
                    
                    RecordingService4Entity<?,?,?> rsEntity = RecordingService4EntitiesTreeViewer.getRecordingServiceEntity(element);
                    if (rsEntity != null) {
                        Sample<? extends EntityEvent> sample = rsEntity.getEvent();
                        if (sample != null) {
                            value = sample.getData().state.toString();
                        }
                    }
    
                    return value;
                }
            };
            stateColumn.setLabelProvider(stateLabelProvider);
        }
        
        {
            // The three remaining columns delegate to the service-admin label providers and are
            // centred, while the name and state columns are left aligned.
            TreeViewerColumn samplesPerSecondColumn = 
                new TreeViewerColumn(treeViewer, SWT.NONE);
            samplesPerSecondColumn.getColumn().setText("Samples/s");
            samplesPerSecondColumn.getColumn().setWidth(100);
            samplesPerSecondColumn.getColumn().setMoveable(true);
            samplesPerSecondColumn.getColumn().setAlignment(SWT.CENTER);
            samplesPerSecondColumn.setLabelProvider(
                new InputSamplesPerSecondLabelProvider());
        }

        {
            TreeViewerColumn bytesPerSecondColumn = 
                new TreeViewerColumn(treeViewer, SWT.NONE);
            bytesPerSecondColumn.getColumn().setText("Bytes/s");
            bytesPerSecondColumn.getColumn().setWidth(100);
            bytesPerSecondColumn.getColumn().setMoveable(true);
            bytesPerSecondColumn.getColumn().setAlignment(SWT.CENTER);
            bytesPerSecondColumn.setLabelProvider(
                new InputBytesPerSecondLabelProvider());
        }

        {
            TreeViewerColumn latencyColumn = 
                new TreeViewerColumn(treeViewer, SWT.NONE);
            latencyColumn.getColumn().setText("Latency ms");
            latencyColumn.getColumn().setWidth(100);
            latencyColumn.getColumn().setMoveable(true);
            latencyColumn.getColumn().setAlignment(SWT.CENTER);
            latencyColumn.setLabelProvider(
                new LatencyLabelProvider());
        }
    }


    /**
     * Node hook that the superclass receives: it ties a node's change listener to four named
     * properties of a recording-service entity, and leaves alone nodes that are not
     * EntityModelTreeNode or that hold another entity type.
     */
    private static class RecordingService4EntityListener implements TreeNodeListenerInstaller {

        public RecordingService4EntityListener() {}

        public void addListeners(TreeNode node) {
            if (node instanceof EntityModelTreeNode) {
                EntityModelTreeNode entityNode = (EntityModelTreeNode)node;
                EntityModel entity = entityNode.getEntityModel();
                if (entity instanceof RecordingService4Entity<?,?,?>) {
                    // After this, changes to name, config, event or periodic all reach the node's
                    // change listener; other properties do not notify it through this installer.
                    entity.addPropertyChangeListener("name", entityNode.getChangeListener());
                    entity.addPropertyChangeListener("config", entityNode.getChangeListener());
                    entity.addPropertyChangeListener("event", entityNode.getChangeListener());
                    entity.addPropertyChangeListener("periodic", entityNode.getChangeListener());
                }
            }
        }

        /**
         * Must mirror addListeners property for property, with the same listener from
         * getChangeListener, or the entity keeps notifying that listener after removal.
         */
        public void removeListeners(TreeNode node) {
            if (node instanceof EntityModelTreeNode) {
                EntityModelTreeNode entityNode = (EntityModelTreeNode)node;
                EntityModel entity = entityNode.getEntityModel();
                if (entity instanceof RecordingService4Entity<?,?,?>) {
                    entity.removePropertyChangeListener("name", entityNode.getChangeListener());
                    entity.removePropertyChangeListener("config", entityNode.getChangeListener());
                    entity.removePropertyChangeListener("event", entityNode.getChangeListener());
                    entity.removePropertyChangeListener("periodic", entityNode.getChangeListener());
                }
            }
        }
    }


    /**
     * Extract the underlying {@link EntityModel} from the provided object.
     * If an {@link EntityModel} is not defined, null will be returned.
     */
    public static EntityModel getEntityModel(Object cellElement) {
        // The container check runs first, so an object that is both a container and an entity
        // model yields its contained model; null and any other type give null.
        EntityModel entityModel = null;
        if (cellElement instanceof EntityModelContainer) {
            entityModel = ((EntityModelContainer) cellElement).getEntityModel();
        } 
        else if (cellElement instanceof EntityModel) {
            entityModel = (EntityModel) cellElement;
        }
        return entityModel;
    }


    /**
     * Extract the underlying {@link RecordingService4Entity} from the provided object.
     * If an {@link RecordingService4Entity} is not defined, null will be returned.
     */
    public static RecordingService4Entity<?,?,?> getRecordingServiceEntity(Object cellElement) {
        // Narrows getEntityModel's result and returns null both when there is no model and when
        // the model is another entity kind, so callers need only one null check.
        EntityModel entity = getEntityModel(cellElement);
        if (entity instanceof RecordingService4Entity<?,?,?>) {
            return (RecordingService4Entity<?,?,?>)entity;
        }
        return null;
    }
}
