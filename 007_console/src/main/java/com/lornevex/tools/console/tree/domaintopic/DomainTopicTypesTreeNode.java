/*
 * Mirrors a domain topic's type tracker as a two-level subtree: one TypeNameTreeNode per type
 * name, each holding one DataTypeRepresentationTreeNode per data type representation registered
 * under that name. The constructor fills the subtree from the tracker's current contents and then
 * subscribes two listeners. A list listener on the type-name list adds or removes whole type-name
 * nodes, and a property listener adds or removes single representation nodes. Both listeners are
 * kept in final fields so that dispose can detach them from the same tracker.
 */
package com.lornevex.tools.console.tree.domaintopic;

import ca.odell.glazedlists.event.ListEvent;
import ca.odell.glazedlists.event.ListEventListener;

import com.lornevex.tools.console.entitymodel.DataTypeRepresentation;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.DomainTopicTypeTracker;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.tree.TreeNode;
import com.lornevex.tools.console.tree.entity.EntityModelTreeNode;
import com.lornevex.tools.console.tree.utils.TreeNodeUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public class DomainTopicTypesTreeNode extends EntityModelTreeNode {

    private static final Logger logger = Logger.getLogger(DomainTopicTypesTreeNode.class);

    protected final DomainTopic domainTopic;
    protected final TypeNameListener typeNameListener;
    protected final DomainTopicTypeTrackerListener domainTopicTypeTrackerListener;

    public DomainTopicTypesTreeNode(TreeNode parentNode, DomainTopic domainTopic) {
        // The filter passed to the base constructor returns false for every entity model; the
        // children of this node are built from the type tracker instead.
        super(parentNode, domainTopic, new EntityModelFilter() {
            @Override
            public boolean passes(EntityModel entityModel) {
                return false;
            }
        });

        this.domainTopic = domainTopic;

        this.typeNameListener = new TypeNameListener();
        this.domainTopicTypeTrackerListener = new DomainTopicTypeTrackerListener();

        // Existing names are added before the listeners are registered, so names already in the
        // tracker are handled only by this call and not again by an insert event.
        this.addAllTypes();
        this.domainTopic.getDomainTopicTypeTracker().addPropertyChangeListener(domainTopicTypeTrackerListener);
        this.domainTopic.getDomainTopicTypeTracker().getTypeNames().addListEventListener(typeNameListener);
    }

    public DomainTopic getDomainTopic() {
        return this.domainTopic;
    }

    @Override
    public void dispose() {
        // Detaches from the same tracker objects used in the constructor before the base class
        // disposes, so later tracker changes no longer reach this node.
        this.domainTopic.getDomainTopicTypeTracker().removePropertyChangeListener(domainTopicTypeTrackerListener);
        this.domainTopic.getDomainTopicTypeTracker().getTypeNames().removeListEventListener(typeNameListener);
        super.dispose();
    }

    private void addAllTypes() {
        DomainTopicTypeTracker typeTracker = domainTopic.getDomainTopicTypeTracker();
        for (String typeName : typeTracker.getTypeNames()) {
            this.addType(typeName);
        }
    }

    /**
     * The type-name node is attached first, then one child per data type representation is hung
     * under it; a null set from the tracker leaves the type node empty and logs an error.
     */
    private void addType(String typeName) {
        TypeNameTreeNode typeNode = new TypeNameTreeNode(this, typeName);
        this.addChild(typeNode);

        Set<DataTypeRepresentation> dataTypes = domainTopic.getDomainTopicTypeTracker().getDataTypes(typeName);
        if (dataTypes != null) {
            for (DataTypeRepresentation dataType : dataTypes) {
                this.addDataTypeRepresentation(typeNode, dataType);
            }
        } else {
            logger.error("Data type null for type name : " + typeName);
        }
    }

    // Removes the node of the one type name that is no longer in the tracker
    private void removeType() {
        Set<String> currentTypeNames = new HashSet<String>();
        for (TreeNode treeNode : this.getChildren()) {
            if (treeNode instanceof TypeNameTreeNode) {
                currentTypeNames.add(((TypeNameTreeNode) treeNode).getTypeName());
            }
        }
        // The leftover set is the names shown as children minus the names the tracker still holds;
        // for example, children A, B and C against tracker names A and C leave B.
        currentTypeNames.removeAll(domainTopic.getDomainTopicTypeTracker().getTypeNames());

        // A difference of zero or of several names returns without changing the tree.
        if (currentTypeNames.size() != 1) {
            logger.debug("Expected 1 type but got : " + currentTypeNames.size());
            return;
        }

        String typeName = currentTypeNames.iterator().next();
        TypeNameTreeNode typeNameNodeToRemove = findTypeNameNode(typeName);
        if (typeNameNodeToRemove != null) {
            // The type node's descendants are removed before the node itself is detached and
            // disposed.
            TreeNodeUtils.removeChildrenRecursively(typeNameNodeToRemove);
            this.removeChild(typeNameNodeToRemove);
            typeNameNodeToRemove.dispose();
        } else {
            logger.error("Couldn't find matching type name node for : " + typeName);
        }
    }

    /**
     * Searches every type-name node in child order and returns the first representation node whose
     * representation equals the argument, or null. Each child and grandchild is cast without a
     * check, so this relies on the subtree holding only TypeNameTreeNode children and
     * DataTypeRepresentationTreeNode grandchildren.
     */
    private DataTypeRepresentationTreeNode findDataTypeRepresentationTreeNode(DataTypeRepresentation dataTypeRepresentation) {
        DataTypeRepresentationTreeNode node = null;
        for (TreeNode treeNode : this.getChildren()) {
            TypeNameTreeNode typeNode = (TypeNameTreeNode) treeNode;

            for (TreeNode child : typeNode.getChildren()) {
                DataTypeRepresentationTreeNode typeRepNode = (DataTypeRepresentationTreeNode) child;
                if (typeRepNode.getDataTypeRepresentation().equals(dataTypeRepresentation)) {
                    node = typeRepNode;
                    break;
                }
            }

            if (node != null) {
                break;
            }
        }

        return node;
    }

    private TypeNameTreeNode findTypeNameNode(String typeName) {
        TypeNameTreeNode typeNameNode = null;

        for (TreeNode treeNode : this.getChildren()) {
            if (treeNode instanceof TypeNameTreeNode
                    && ((TypeNameTreeNode) treeNode).getTypeName().equals(typeName)) {
                typeNameNode = (TypeNameTreeNode) treeNode;
                break;
            }
        }

        return typeNameNode;
    }

    private void addDataTypeRepresentation(TreeNode parent, DataTypeRepresentation dataTypeRepresentation) {
        DataTypeRepresentationTreeNode node =
            new DataTypeRepresentationTreeNode(parent, "Type : " + dataTypeRepresentation.getShortDescription(),
                dataTypeRepresentation);
        parent.addChild(node);
    }

    /**
     * The node is looked up across all type-name nodes, not only under parent, and is then removed
     * from the given parent and disposed; a miss logs an error.
     */
    private void removeDataTypeRepresentation(TreeNode parent, DataTypeRepresentation dataTypeRepresentation) {
        DataTypeRepresentationTreeNode node = findDataTypeRepresentationTreeNode(dataTypeRepresentation);
        if (node != null) {
            parent.removeChild(node);
            node.dispose();
        } else {
            logger.error("Unable to find tree node for type : " + dataTypeRepresentation);
        }
    }

    /**
     * Walks each change block of a type-name list event. A deleted name can no longer be read from
     * the source list, so removeType recomputes it by comparing the children with the tracker. An
     * inserted name is read from the source list at the event index, and other change types are
     * ignored.
     */
    private class TypeNameListener implements ListEventListener<String> {

        @Override
        public void listChanged(ListEvent<String> listChanges) {
            while (listChanges.next()) {
                if (listChanges.getType() == ListEvent.DELETE) {
                    DomainTopicTypesTreeNode.this.removeType();
                } else if (listChanges.getType() == ListEvent.INSERT) {
                    int index = listChanges.getIndex();
                    String typeName = listChanges.getSourceList().get(index);
                    DomainTopicTypesTreeNode.this.addType(typeName);
                }
            }
        }
    }

    private class DomainTopicTypeTrackerListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent event) {
            boolean removed = false;
            final DomainTopicTypeTracker typeTracker = (DomainTopicTypeTracker) event.getSource();
            DataTypeRepresentation type = null;
            if (event.getPropertyName().equals("dataTypeRepresentationAdded")) {
                type = (DataTypeRepresentation) event.getNewValue();
            } else if (event.getPropertyName().equals("dataTypeRepresentationRemoved")) {
                removed = true;
                type = (DataTypeRepresentation) event.getOldValue();
            }
            if (!removed) {
                // An added representation goes under the first type-name node whose tracker set
                // contains it; if no node's set contains it, nothing is added.
                TypeNameTreeNode parent = null;
                for (TreeNode treeNode : DomainTopicTypesTreeNode.this.getChildren()) {
                    TypeNameTreeNode typeNode = (TypeNameTreeNode) treeNode;
                    Set<DataTypeRepresentation> types = typeTracker.getDataTypes(typeNode.getTypeName());
                    if (types.contains(type)) {
                        parent = (TypeNameTreeNode) treeNode;
                        break;
                    }
                }
                if (parent != null) {
                    DomainTopicTypesTreeNode.this.addDataTypeRepresentation(parent, type);
                }
            } else {
                // A removed representation is searched for anywhere in the subtree and removed
                // from its own parent node; a miss only logs at debug level.
                DataTypeRepresentationTreeNode typeNode = findDataTypeRepresentationTreeNode(type);
                if (typeNode != null) {
                    DomainTopicTypesTreeNode.this.removeDataTypeRepresentation(typeNode.getParent(), type);
                } else {
                    logger.debug("Unable to find parent type name node for type : " + type);
                }
            }
        }
    }
}
