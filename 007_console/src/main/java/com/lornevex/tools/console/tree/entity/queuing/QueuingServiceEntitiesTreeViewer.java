/*
 * Shows queuing service entities in a tree, with a fixed Name column followed by five counter
 * columns drawn from each shared reader queue's latest status sample. The constructor hands the
 * superclass an EntityModelFilter that passes only QueuingService and QueuingServiceResource
 * models, plus a listener installer that subscribes SharedReaderQueue nodes to their "status" and
 * "deadLetterQueue" property changes. Every column's label provider turns a cell element into a
 * model or a status sample through the static helpers at the bottom of the class. Rows that are
 * not shared reader queues get blank counter cells, and queue rows with no status sample show
 * "N/A".
 */
package com.lornevex.tools.console.tree.entity.queuing;

import RTI.QueuingService.Monitoring.SharedReaderQueueStatus;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.QueuingService;
import com.lornevex.tools.console.entitymodel.queuing.QueuingServiceResource;
import com.lornevex.tools.console.entitymodel.queuing.SharedReaderQueue;
import com.lornevex.tools.console.tree.TreeNode;
import com.lornevex.tools.console.tree.entity.EntityModelTreeNode;
import com.lornevex.tools.console.tree.entity.EntityModelTreeViewer;
import com.lornevex.tools.console.tree.entity.TreeNodeListenerInstaller;
import com.lornevex.tools.console.util.EntityModelContainer;
import com.lornevex.tools.console.util.Resources;
import com.lornevex.tools.console.util.ToolTipColumnLabelProvider;
import com.lornevex.tools.console.utils.NumberUtils;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

public class QueuingServiceEntitiesTreeViewer extends
        EntityModelTreeViewer {

    public QueuingServiceEntitiesTreeViewer(
            Composite parent,
            int viewerStyle,
            QueuingService queuingService) {
        // The anonymous filter passes a model only if it is a QueuingServiceResource or a
        // QueuingService; every other model type returns false from passes.
        super(parent,
                viewerStyle,
                queuingService,
                new EntityModelFilter() {
                    @Override
                    public boolean passes(EntityModel entityModel) {
                        return ((entityModel instanceof QueuingServiceResource) ||
                                (entityModel instanceof QueuingService));
                    }
                },
                new StatusTreeNodeListenerInstaller());

        // Uses the inherited treeViewer field, so it relies on the superclass constructor having
        // set it. Turning the header on makes the column titles set in addColumns visible.
        Tree tree = treeViewer.getTree();
        tree.setHeaderVisible(true);
    }

    @Override
    protected void addColumns() {

        // The Name column is the only one with setMoveable(false), so it stays first while the
        // counter columns can be reordered by dragging.
        TreeViewerColumn nameColumn =
                new TreeViewerColumn(treeViewer, SWT.NONE);
        nameColumn.getColumn().setText("Name");
        nameColumn.getColumn().setWidth(250);
        nameColumn.getColumn().setMoveable(false);
        nameColumn.getColumn().setAlignment(SWT.LEFT);

        ToolTipColumnLabelProvider nameLabelProvider =
                new ToolTipColumnLabelProvider() {

            @Override
            public Image getImage(Object element) {
                // Stays null when the element resolves to no EntityModel, so such rows are drawn
                // without an icon.
                Image image = null;
                EntityModel entity = QueuingServiceEntitiesTreeViewer.getEntityModel(element);
                if (entity != null) {
                    image = Resources.INSTANCE.getDecoratedIcon(entity);
                }
                return image;
            }

            @Override
            public String getText(Object element) {
                // "N/A" is kept only for elements that getEntityModel cannot resolve; any model
                // shows its own name.
                String value = "N/A";
                EntityModel entity = QueuingServiceEntitiesTreeViewer.getEntityModel(element);
                if (entity != null) {
                    value = entity.getName();
                }
                return value;
            }

            @Override
            public String getToolTipText(Object element) {
                return super.getToolTipText(element);
            }

            @Override
            public int getToolTipTimeDisplayed(Object object) {
                // JFace reads this value as milliseconds, so Integer.MAX_VALUE keeps the name
                // tooltip up for as long as the toolkit allows.
                return Integer.MAX_VALUE;
            }
        };
        nameColumn.setLabelProvider(nameLabelProvider);

        TreeViewerColumn messageCount =
                new TreeViewerColumn(treeViewer, SWT.NONE);
        messageCount.getColumn().setText("Messages");
        messageCount.getColumn().setWidth(80);
        messageCount.getColumn().setMoveable(true);
        messageCount.getColumn().setAlignment(SWT.CENTER);

        ColumnLabelProvider messageCountLabelProvider =
                new ColumnLabelProvider() {

            @Override
            public String getText(Object element) {
                // Returning an empty string, not "N/A", separates rows that can never carry queue
                // counters from queue rows whose status sample is not yet available.
                if (!QueuingServiceEntitiesTreeViewer.doesCellContainSharedReaderQueue(element)) {
                    return "";
                }

                String value = "N/A";
                Sample<SharedReaderQueueStatus> status =
                        QueuingServiceEntitiesTreeViewer.getStatus(element);
                if (status != null) {
                    // current_message_count is read from the sample's data payload, and
                    // NumberUtils.format turns it into the display string.
                    value = NumberUtils.format(
                            status.getData().current_message_count);
                }
                return value;
            }

            @Override
            public Color getBackground(Object element) {
                if (QueuingServiceEntitiesTreeViewer.doesCellContainSharedReaderQueue(element)) {
                    Sample<SharedReaderQueueStatus> status = QueuingServiceEntitiesTreeViewer.getStatus(element);
                    if (status != null) {
                        // Thresholds are checked from the top down. For example, 10000 or more is
                        // red, 9500 is yellow, and exactly 9000 or less falls through to the
                        // default background.
                        if (status.getData().current_message_count >= 10000) {
                            return ColorConstants.red;
                        } else if (status.getData().current_message_count > 9000) {
                            return ColorConstants.yellow;
                        }
                    }
                }
                // Non-queue rows, queue rows without a status and counts up to 9000 all end here
                // with the provider's default background.
                return super.getBackground(element);
            }
        };
        messageCount.setLabelProvider(messageCountLabelProvider);

        TreeViewerColumn fullCount = new TreeViewerColumn(treeViewer, SWT.NONE);
        fullCount.getColumn().setText("Full");
        fullCount.getColumn().setWidth(80);
        fullCount.getColumn().setMoveable(true);
        fullCount.getColumn().setAlignment(SWT.CENTER);
        
        ColumnLabelProvider fullCountLabelProvider =
                new ColumnLabelProvider() {
            
            @Override
            public String getText(Object element) {
                if (!QueuingServiceEntitiesTreeViewer.doesCellContainSharedReaderQueue(element)) {
                    return "";
                }
                
                String value = "N/A";
                Sample<SharedReaderQueueStatus> status =
                        QueuingServiceEntitiesTreeViewer.getStatus(element);
                if (status != null) {
                    // Uses the same blank / "N/A" / number pattern as the Messages column, but
                    // reads queue_full_count.
                    value = NumberUtils.format(status.getData().queue_full_count);
                }
                return value;
            }

            @Override
            public Color getBackground(Object element) {
            	if (QueuingServiceEntitiesTreeViewer.doesCellContainSharedReaderQueue(element)) {
                    Sample<SharedReaderQueueStatus> status = QueuingServiceEntitiesTreeViewer.getStatus(element);
                    // Any nonzero queue_full_count marks the cell red, and no yellow band applies.
                    // A null status skips the check because the null test is evaluated first.
                    if ((status != null) && (status.getData().queue_full_count > 0)) {
                    	return ColorConstants.red;
                    }
            	}
            	return super.getBackground(element);
            }
        };
        fullCount.setLabelProvider(fullCountLabelProvider);
        
        TreeViewerColumn highWatermark = new TreeViewerColumn(treeViewer, SWT.NONE);
        highWatermark.getColumn().setText("High Watermark");
        highWatermark.getColumn().setWidth(100);
        highWatermark.getColumn().setMoveable(true);
        highWatermark.getColumn().setAlignment(SWT.CENTER);
        
        ColumnLabelProvider highWatermarkLabelProvider =
                new ColumnLabelProvider() {
            
            @Override
            public String getText(Object element) {
                if (!QueuingServiceEntitiesTreeViewer.doesCellContainSharedReaderQueue(element)) {
                    return "";
                }
                
                String value = "N/A";
                Sample<SharedReaderQueueStatus> status =
                        QueuingServiceEntitiesTreeViewer.getStatus(element);
                if (status != null) {
                    // Same blank / "N/A" / number pattern, reading high_watermark_count.
                    value = NumberUtils.format(status.getData().high_watermark_count);
                }
                return value;
            }
            
            @Override
            public Color getBackground(Object element) {
                if (QueuingServiceEntitiesTreeViewer.doesCellContainSharedReaderQueue(element)) {
                    Sample<SharedReaderQueueStatus> status = QueuingServiceEntitiesTreeViewer.getStatus(element);
                    // Any high_watermark_count above zero turns the cell yellow; zero keeps the
                    // default background.
                    if ((status != null) && (status.getData().high_watermark_count > 0)) {
                        return ColorConstants.yellow;
                    }
                }
                return super.getBackground(element);
            }
        };
        highWatermark.setLabelProvider(highWatermarkLabelProvider);
        
        TreeViewerColumn failedDeliver = new TreeViewerColumn(treeViewer, SWT.NONE);
        failedDeliver.getColumn().setText("Failed Deliver");
        failedDeliver.getColumn().setWidth(100);
        failedDeliver.getColumn().setMoveable(true);
        failedDeliver.getColumn().setAlignment(SWT.CENTER);
        
        ColumnLabelProvider failedDeliverLabelProvider =
                new ColumnLabelProvider() {
            
            @Override
            public String getText(Object element) {
                if (!QueuingServiceEntitiesTreeViewer.doesCellContainSharedReaderQueue(element)) {
                    return "";
                }
                
                String value = "N/A";
                Sample<SharedReaderQueueStatus> status =
                        QueuingServiceEntitiesTreeViewer.getStatus(element);
                if (status != null) {
                    // Same blank / "N/A" / number pattern, reading failed_delivery_message_count.
                    value = NumberUtils.format(status.getData().failed_delivery_message_count);
                }
                return value;
            }
            
            @Override
            public Color getBackground(Object element) {
                if (QueuingServiceEntitiesTreeViewer.doesCellContainSharedReaderQueue(element)) {
                    Sample<SharedReaderQueueStatus> status = QueuingServiceEntitiesTreeViewer.getStatus(element);
                    // Failed deliveries above zero are shown in yellow rather than red.
                    if ((status != null) && (status.getData().failed_delivery_message_count > 0)) {
                        return ColorConstants.yellow;
                    }
                }
                return super.getBackground(element);
            }
        };
        failedDeliver.setLabelProvider(failedDeliverLabelProvider);
        
        TreeViewerColumn bounced =
                new TreeViewerColumn(treeViewer, SWT.NONE);
        bounced.getColumn().setText("Bounced");
        bounced.getColumn().setWidth(80);
        bounced.getColumn().setMoveable(true);
        bounced.getColumn().setAlignment(SWT.CENTER);

        ColumnLabelProvider bouncedLabelProvider =
                new ColumnLabelProvider() {

            @Override
            public String getText(Object element) {
                if (!QueuingServiceEntitiesTreeViewer.doesCellContainSharedReaderQueue(element)) {
                    return "";
                }

                String value = "N/A";
                Sample<SharedReaderQueueStatus> status =
                        QueuingServiceEntitiesTreeViewer.getStatus(element);
                if (status != null) {
                    // Same blank / "N/A" / number pattern, reading bounced_message_count.
                    value = NumberUtils.format(
                            status.getData().bounced_message_count);
                }
                return value;
            }

            @Override
            public Color getBackground(Object element) {
                if (QueuingServiceEntitiesTreeViewer.doesCellContainSharedReaderQueue(element)) {
                    Sample<SharedReaderQueueStatus> status = QueuingServiceEntitiesTreeViewer.getStatus(element);
                    // Any bounced message turns the cell red; the check is the same as for the
                    // Full column.
                    if ((status != null) && (status.getData().bounced_message_count > 0)) {
                        return ColorConstants.red;
                    }
                }
                return super.getBackground(element);
            }
        };
        bounced.setLabelProvider(bouncedLabelProvider);
    }

    /**
     * Attaches and detaches the node's change listener only for SharedReaderQueue entities; nodes
     * of any other kind, and non-EntityModelTreeNode nodes, are ignored. Listening to "status"
     * lets the counter cells follow new samples.
     */
    private static class StatusTreeNodeListenerInstaller implements TreeNodeListenerInstaller {

        public void addListeners(TreeNode node) {

            if (node instanceof EntityModelTreeNode) {
                EntityModelTreeNode entityNode =
                        (EntityModelTreeNode) node;
                EntityModel entity = entityNode.getEntityModel();
                if (entity instanceof SharedReaderQueue) {
                    // Both property names share the node's single change listener, so a change to
                    // either property reaches that node.
                    entity.addPropertyChangeListener(
                            "status", entityNode.getChangeListener());
                    entity.addPropertyChangeListener("deadLetterQueue",
                            entityNode.getChangeListener());
                }
            }
        }

        /**
         * Mirrors addListeners property for property. Removal finds the listener only if
         * getChangeListener returns the same object that was registered, so the add and remove
         * calls should stay paired for each node.
         */
        public void removeListeners(TreeNode node) {

            if (node instanceof EntityModelTreeNode) {
                EntityModelTreeNode entityNode =
                        (EntityModelTreeNode) node;
                EntityModel entity = entityNode.getEntityModel();
                if (entity instanceof SharedReaderQueue) {
                    entity.removePropertyChangeListener(
                            "status", entityNode.getChangeListener());
                    entity.removePropertyChangeListener("deadLetterQueue",
                            entityNode.getChangeListener());
                }
            }
        }
    }

    /**
     * Accepts either an EntityModelContainer, which is unwrapped, or a bare EntityModel, and
     * returns null for anything else, including null. The container test comes first, so an object
     * that is both yields its contained model.
     */
    static EntityModel getEntityModel(Object cellElement) {

        EntityModel entityModel = null;
        if (cellElement instanceof EntityModelContainer) {
            entityModel = ((EntityModelContainer)cellElement).getEntityModel();
        }
        else if (cellElement instanceof EntityModel) {
            entityModel = (EntityModel)cellElement;
        }
        return entityModel;
    }
  
    /**
     * Because instanceof is false for null, elements that resolve to no model report false without
     * a separate null check.
     */
    static boolean doesCellContainSharedReaderQueue(Object cellElement) {
        return getEntityModel(cellElement) instanceof SharedReaderQueue;
    }
  
    /**
     * Returns null both for non-queue elements and when the queue's getStatus gives null. The
     * label providers treat that as "N/A" text and a default background.
     */
    static Sample<SharedReaderQueueStatus> getStatus(Object cellElement) {
        
        Sample<SharedReaderQueueStatus> status = null;
            
        EntityModel entity = getEntityModel(cellElement);
        if (entity instanceof SharedReaderQueue) {
            SharedReaderQueue srq = (SharedReaderQueue)entity;
            status = srq.getStatus();
        }
        return status;
    }
    
}
