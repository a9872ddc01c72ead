/*
 * Shows the entity tree as a three-column table: name, kind description and extra information.
 * Each column has its own ProcessLabelProvider instance, which picks its text by its Column value.
 * The columns are created through the addColumns hook while the base constructor runs. This
 * constructor then turns on headers and attaches a workbench help context to the tree.
 */
package com.lornevex.tools.console.tree.entity;

import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;

import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.PlatformUI;

public class ProcessModelTreeViewer extends EntityModelTreeViewer {

    /**
     * Each instance renders exactly one column; getText casts every element to
     * EntityModelTreeNode.
     */
    private static class ProcessLabelProvider extends EntityModelLabelProvider {

        public static enum Column {
            NAME,
            TYPE,
            INFO
        };

        private final Column column;

        public ProcessLabelProvider(Column column) {
            this.column = column;
        }

        @Override
        public String getText(Object element) {
            String text = "";
            EntityModelTreeNode node = (EntityModelTreeNode) element;
            EntityModel entityModel = node.getEntityModel();

            switch (column) {
                case NAME:
                    text = super.getText(element);
                    break;
                case TYPE:
                    // The Type column shows the kind's description.
                    text = entityModel.getKind().getDescription();
                    break;
                case INFO:
                    // For example, a DomainParticipantModel whose domain id is 3 shows "Domain id
                    // = 3". An Endpoint shows "Type name = " followed by its type name, and any
                    // other model leaves the cell empty.
                    if (entityModel instanceof DomainParticipantModel) {
                        DomainParticipantModel participant =
                                (DomainParticipantModel) entityModel;
                        text =
                                "Domain id = "
                                        + participant.getDdsDomain().getDomainId();
                    } else if (entityModel instanceof Endpoint) {
                        text =
                                "Type name = "
                                        + ((Endpoint) entityModel).getTypeName();
                    } else {
                        text = "";
                    }
                    break;
                default:
                    break;
            }

            return text;
        }

        @Override
        public Image getImage(Object element) {
            // Only the Name column takes its icon from the base provider; the other columns show
            // text alone.
            if (Column.NAME.equals(column)) {
                return super.getImage(element);
            }
            return null;
        }

    } // ======================================================================

    public ProcessModelTreeViewer(Composite parent, int style,
            EntityModel rootEntityModel, EntityModelFilter filter) {
        // Passes no listener installer, so the content provider receives null for it.
        super(parent, style, rootEntityModel, filter, null);

        Tree tree = treeViewer.getTree();
        // The base constructor hides headers; this turns them back on after the columns exist.
        tree.setHeaderVisible(true);

        PlatformUI.getWorkbench().getHelpSystem()
                .setHelp(
                        tree,
                        "com.lornevex.tools.console.DDSEntities");
    }

    @Override
    protected void addColumns() {
        // Called from the base constructor, where treeViewer is already assigned. Each column is
        // fixed in place, and the widths are 200, 150 and 250.
        TreeViewerColumn nameColumn =
                new TreeViewerColumn(treeViewer, SWT.NONE);
        nameColumn.getColumn().setText("Name");
        nameColumn.getColumn().setWidth(200);
        nameColumn.getColumn().setMoveable(false);
        nameColumn.getColumn().setAlignment(SWT.LEFT);
        nameColumn.setLabelProvider(new ProcessLabelProvider(
                ProcessLabelProvider.Column.NAME));

        TreeViewerColumn typeColumn =
                new TreeViewerColumn(treeViewer, SWT.NONE);
        typeColumn.getColumn().setText("Type");
        typeColumn.getColumn().setWidth(150);
        typeColumn.getColumn().setMoveable(false);
        typeColumn.getColumn().setAlignment(SWT.LEFT);
        ProcessLabelProvider typeLP =
                new ProcessLabelProvider(ProcessLabelProvider.Column.TYPE);
        typeColumn.setLabelProvider(typeLP);

        TreeViewerColumn infoColumn =
                new TreeViewerColumn(treeViewer, SWT.NONE);
        infoColumn.getColumn().setText("Information");
        infoColumn.getColumn().setWidth(250);
        infoColumn.getColumn().setMoveable(false);
        infoColumn.getColumn().setAlignment(SWT.LEFT);
        infoColumn.setLabelProvider(new ProcessLabelProvider(
                ProcessLabelProvider.Column.INFO));
    }
}
