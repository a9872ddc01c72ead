/*
 * Builds and incrementally updates a tree of view items from the entity data model. Each tree
 * level holds entities of the type given by the matching entry of the structure's tree
 * description. createTree clears the root list and fills level 0 from the data model's flat entity
 * collections. It then walks the tree level by level, asking _putChildren to attach to each node
 * the related entities of the next level's type. updateTree applies the tracker's added and
 * removed entities to the existing tree, and sets the _isUpdate flag so that _addNode attaches
 * only newly added entities, plus hosts, topics and domain ids. A candidate is kept only when
 * _isCompatible finds it related by containment to every ancestor of the node it goes under; some
 * walks hold a host or domain id lock while iterating.
 */
package com.lornevex.tools.rdp.ddsmodel;

import com.lornevex.tools.datamodel.Application;
import com.lornevex.tools.datamodel.DataRWEntity;
import com.lornevex.tools.datamodel.DataReader;
import com.lornevex.tools.datamodel.DataWriter;
import com.lornevex.tools.datamodel.DomainId;
import com.lornevex.tools.datamodel.DomainParticipant;
import com.lornevex.tools.datamodel.Host;
import com.lornevex.tools.datamodel.ModelEntity;
import com.lornevex.tools.datamodel.ModelEntity.EntityType;
import com.lornevex.tools.datamodel.PubSubEntity;
import com.lornevex.tools.datamodel.Publisher;
import com.lornevex.tools.datamodel.Subscriber;
import com.lornevex.tools.datamodel.Topic;
import com.lornevex.tools.rdp.ddsmodel.ViewTreeStructure.ViewEntityType;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Generates the filtered view tree based on the filter structure and the data model.
 * 
 */
class ModelTransformer {

    /**
     * The filtered view tree.
     */
    private final ViewTreeModel theModel;

    /**
     * True if filtering resulted from an update
     */
    private boolean _isUpdate;

    /**
     * Constructs a new ModelTransformer.
     * 
     * @param model
     *            The filtered view tree.
     */
    ModelTransformer(ViewTreeModel model) {
        // The model supplies the tree root, the structure's level description, the data model
        // collections and the change tracker that the other methods read.
        theModel = model;
    }

    /**
     * Tells whether the given view entity type corresponds to the given dds entity type.
     * 
     * @param entityType
     *            The dds entity type.
     * @param viewType
     *            The view entity type.
     * @return True if the two entity types correspond.
     */
    private static boolean _typesMatch(EntityType entityType, ViewEntityType viewType) {
        // Publisher and Subscriber both match the single PubSub view type, and DataReader and
        // DataWriter both match DataRW; any other pairing, including a view type of Undefined,
        // yields false.
        if (entityType == EntityType.Host && viewType == ViewEntityType.Host
                || entityType == EntityType.Application && viewType == ViewEntityType.Application
                || entityType == EntityType.DomainId && viewType == ViewEntityType.DomainId
                || entityType == EntityType.DomainParticipant && viewType == ViewEntityType.DomainParticipant
                || entityType == EntityType.Publisher && viewType == ViewEntityType.PubSub
                || entityType == EntityType.Subscriber && viewType == ViewEntityType.PubSub
                || entityType == EntityType.DataReader && viewType == ViewEntityType.DataRW
                || entityType == EntityType.DataWriter && viewType == ViewEntityType.DataRW
                || entityType == EntityType.Topic && viewType == ViewEntityType.Topic) {
            return true;
        }
        return false;
    }

    /**
     * Creates the filtered view tree from scratch.
     * 
     * @return Always true.
     */
    final boolean createTree() {
        // Discards the whole previous tree before rebuilding, and clearing _isUpdate makes
        // _addNode accept every candidate instead of only tracker additions.
        theModel.theTree.theChildren.clear();
        _isUpdate = false;

        // Level 0 of the tree description selects the root type; for example a description of
        // Host, Topic, DataRW puts every host at the root, each host's topics below it and each
        // topic's compatible readers and writers below those.
        Collection<ModelEntity> roots = _getRootEntities(theModel.theStructure.theTreeDescription[0]);

        for (ModelEntity entity : roots) {
            // Root items get a null parent, which _isCompatible treats as the end of the ancestor
            // chain, so candidates below a root are checked only against that root.
            theModel.theTree.theChildren.add(new StructuredItem(null, entity));
        }

        Collection<StructuredItem> levelNodes = theModel.theTree.theChildren;
        Collection<StructuredItem> nextLevel = null;
        Collection<ModelEntity> elementsToRemove = new ArrayList<ModelEntity>();

        // Breadth-first: each pass fills the children of every node on the current level, and the
        // collected children become the nodes visited on the next pass, so the tree depth equals
        // the length of the description.
        for (int lev = 1; lev < theModel.theStructure.theTreeDescription.length; lev++) {
            nextLevel = new ArrayList<StructuredItem>();
            for (StructuredItem node : levelNodes) {
                // Children are carried on only when the node type and level type form a supported
                // pair; on false the node receives no children and drops out of the walk.
                if (_putChildren(node, theModel.theStructure.theTreeDescription[lev],
                        elementsToRemove)) {
                    nextLevel.addAll(node.theChildren);
                }
            }
            levelNodes = nextLevel;
        }

        // The entities gathered during a full build are not used afterwards, so the list is simply
        // emptied.
        elementsToRemove.clear();

        return true;
    }

    /**
     * Returns the entities corresponding to the root elements of a filtered tree.
     * 
     * @param to
     *            The type of the roots.
     * @return The entities corresponding to the root elements of a filtered tree.
     */
    private final Collection<ModelEntity> _getRootEntities(ViewEntityType to) {
        Collection<ModelEntity> retVal = new ArrayList<ModelEntity>();

        switch (to) {
        case Undefined:
            // An Undefined root type yields null rather than an empty collection.
            return null;
        case Host:
            retVal.addAll(theModel.theDataModel.theHosts);
            break;
        case Application:
            retVal.addAll(theModel.theDataModel.theApplications);
            break;
        case DomainParticipant:
            retVal.addAll(theModel.theDataModel.theParticipants);
            break;
        case PubSub:
            // Both publishers and subscribers become roots for PubSub, publishers first; DataRW
            // likewise lists readers before writers.
            retVal.addAll(theModel.theDataModel.thePublishers);
            retVal.addAll(theModel.theDataModel.theSubscribers);
            break;
        case DataRW:
            retVal.addAll(theModel.theDataModel.theDataReaders);
            retVal.addAll(theModel.theDataModel.theDataWriters);
            break;
        case Topic:
            retVal.addAll(theModel.theDataModel.theTopics);
            break;
        case DomainId:
            retVal.addAll(theModel.theDataModel.theDomainIds);
            break;
        }

        return retVal;
    }

    /**
     * Updates the filtered view tree.
     * 
     * @return Always false.
     */
    final boolean updateTree() {
        // The three collections come from the tracker; _addNode also consults the tracker's added
        // entities while the levels are walked.
        Collection<ModelEntity> addedEntitySet = theModel.theTracker.getAddedEntities();
        Collection<ModelEntity> deletedEntitySet = theModel.theTracker.getRemovedEntities();
        Collection<ModelEntity> updatedEntitySet = theModel.theTracker.getUpdatedEntities();

        // Set before any node is attached so that _addNode rejects entities the tracker did not
        // report as added, except hosts, topics and domain ids.
        _isUpdate = true;
        Collection<ModelEntity> elementsToRemove = new ArrayList<ModelEntity>();

        for (ModelEntity entity : addedEntitySet) {
            // Only added entities of the root type become new root items; added entities of other
            // types are attached further down by the level walk.
            if (_typesMatch(entity.theType, theModel.theStructure.theTreeDescription[0])) {

                StructuredItem newItem = new StructuredItem(null, entity);

                theModel.theTree.theChildren.add(newItem);

                // Recorded so that it is taken out of the added collection once the walk has
                // finished.
                elementsToRemove.add(entity);
            }
        }

        // The walk starts from the full root list, including any roots appended just above.
        Collection<StructuredItem> levelNodes = theModel.theTree.theChildren;
        Collection<StructuredItem> nextLevel = null;

        // Unlike createTree, this walk visits every existing item and not only new ones, because
        // an added entity may belong under a node that was already in the tree; the result of
        // _putChildren is ignored and each node's full child list, old and new, is carried to the
        // next level.
        for (int lev = 1; lev < theModel.theStructure.theTreeDescription.length; lev++) {

            nextLevel = new ArrayList<StructuredItem>();
            for (StructuredItem node : levelNodes) {

                _putChildren(node, theModel.theStructure.theTreeDescription[lev],
                        elementsToRemove);

                nextLevel.addAll(node.theChildren);
            }

            levelNodes = nextLevel;
        }

        // Removes from the added collection every entity that was placed in the tree during this
        // update; entities that found no place stay in it.
        addedEntitySet.removeAll(elementsToRemove);
        elementsToRemove.clear();

        for (ModelEntity entity : deletedEntitySet) {

            StructuredItem si;

            // An entity can appear at several places in the tree, for example the same topic under
            // two hosts, so the search is repeated until no item for it remains; each pass removes
            // the first match found.
            while ((si = _searchForItem(entity)) != null) {
                // Root items have no parent, so they are removed from the root list instead.
                if (si.theParent != null && si.theParent.theChildren != null) {
                    si.theParent.theChildren.remove(si);
                } else if (si.theParent == null) {
                    theModel.theTree.theChildren.remove(si);
                }
                // Once the item is detached, its descendants are cleared as well so that no item
                // remains reachable below it.
                _removeFromVisual(si);
            }
        }

        // Empties the deleted collection obtained from the tracker after each of its entries has
        // been processed.
        deletedEntitySet.clear();

        for (ModelEntity entity : updatedEntitySet) {
            _searchForItem(entity);
        }

        // Empties the updated collection obtained from the tracker.
        updatedEntitySet.clear();

        return false;
    }

    /**
     * Recursively clears the children of the given item and of all its descendants.
     * 
     * @param si
     *            The item whose children are removed.
     */
    private final void _removeFromVisual(StructuredItem si) {
        // A leaf ends the recursion; otherwise each child's subtree is emptied first and then the
        // item's own list, so clearing proceeds bottom-up.
        if (si.theChildren.size() == 0) {
            return;
        }
        for (StructuredItem child : si.theChildren) {
            _removeFromVisual(child);
        }

        si.theChildren.clear();
    }

    /**
     * Searches the filtered view tree for a structured item that corresponds to the given entity.
     * 
     * @param entity
     *            The entity to find.
     * @return A structured item that corresponds to the given entity if found in the tree, null otherwise.
     */
    private final StructuredItem _searchForItem(ModelEntity entity) {
        // Searches each root's subtree in root-list order and returns the first hit, so with
        // duplicate items the earliest one in depth-first order is found.
        for (StructuredItem item : theModel.theTree.theChildren) {
            StructuredItem si = _searchForItem(entity, item);
            if (si != null) {
                return si;
            }
        }
        return null;
    }

    /**
     * Searches the subtree starting at the given node for a structured item that corresponds to the given entity.
     * 
     * @param entity
     *            The entity to find.
     * @param node
     *            The starting node.
     * @return A structured item that corresponds to the given entity if found in the subtree, null otherwise.
     */
    private final StructuredItem _searchForItem(ModelEntity entity, StructuredItem node) {
        // Matching relies on the entity's equals method.
        if (node.theEntity.equals(entity)) {
            return node;
        }
        // A leaf that does not match ends this branch of the search.
        if (node.theChildren.size() == 0) {
            return null;
        }
        // Depth-first: the first child subtree holding a match wins, and later siblings are not
        // examined.
        for (StructuredItem item : node.theChildren) {
            StructuredItem si = _searchForItem(entity, item);
            if (si != null) {
                return si;
            }
        }
        return null;
    }

    /**
     * Verifies whether the given entity is compatible with the given structured item and all of its ancestors. Two
     * entities are compatible if one entity contains the other.
     * 
     * @param entity
     *            The entity to test.
     * @param treeNode
     *            The structured item to compare.
     * @return True if the two are compatible, false otherwise.
     */
    private final boolean _isCompatible(ModelEntity entity, StructuredItem treeNode) {
        // Reaching past the root means every ancestor checked so far was related, so the chain is
        // accepted; a direct call with null also returns true.
        if (treeNode == null) {
            return true;
        }
        // Containment is tested in both directions because an ancestor may sit above or below the
        // candidate in the data model hierarchy; for example, with a Host root above an
        // Application level, a data writer is kept only if the host contains it or it contains the
        // host, and one failing ancestor rejects the candidate.
        if (!treeNode.theEntity.contains(entity, true) && !entity.contains(treeNode.theEntity, true)) {
            return false;
        }
        // Recurses upward through theParent, so the candidate must be related to every ancestor
        // and not just the nearest one.
        return _isCompatible(entity, treeNode.theParent);
    }

    /**
     * Adds the given entity to the filtered view tree.
     * 
     * @param parentItem
     *            The immediate parent of the entity.
     * @param entity
     *            The entity itself.
     * @return True if the given entity was really added, false otherwise.
     */
    private final boolean _addNode(StructuredItem parentItem, ModelEntity entity) {
        // Hosts, topics and domain ids are attached even during an update, whatever the tracker
        // reports.
        boolean forceAdd = entity.theType == EntityType.DomainId || entity.theType == EntityType.Topic
                || entity.theType == EntityType.Host;

        // During an update any other entity is attached only if the tracker lists it as added, so
        // entities not reported as added are not attached a second time under nodes that already
        // hold them.
        if (_isUpdate && !forceAdd && !theModel.theTracker.getAddedEntities().contains(entity)) {
            return false;
        }

        // The new item records its parent, which later _isCompatible and getHostParent calls walk
        // upward.
        StructuredItem newItem = new StructuredItem(parentItem, entity);
        parentItem.theChildren.add(newItem);

        return true;
    }

    /**
     * Puts the children of the given tree node to the filtered view tree.
     * 
     * @param node
     *            The tree node.
     * @param to
     *            The type of the children.
     * @param addedEntities
     *            The collection to hold newly added entities.
     * @return True if the node type and the child type form a supported combination, false otherwise.
     */
    private final boolean _putChildren(StructuredItem node, ViewEntityType to, Collection<ModelEntity> addedEntities) {
        // Dispatch is on the node's own entity type first and then on the requested child type;
        // each supported pair walks the data model from the node's entity to entities of the
        // requested type, and each unsupported pair, including a child type equal to the node's
        // own, returns false without touching the node.
        switch (node.theEntity.theType) {
        case Host:
            Host tempHost = (Host) node.theEntity;
            switch (to) {
            case Application:
                // The host's application lock is held for the whole nested walk over its
                // applications and released before returning.
                tempHost._theApplicationsLock.lock();
                for (Application app : tempHost.theApplications) {
                    // The candidate is checked against the node's parent chain, not against the
                    // node itself, since it was reached from the node by following the data model.
                    if (_isCompatible(app, node.theParent)) {
                        if (_addNode(node, app)) {
                            addedEntities.add(app);
                        }
                    }
                }
                tempHost._theApplicationsLock.unlock();
                return true;
            case DomainParticipant:
                tempHost._theApplicationsLock.lock();
                for (Application app : tempHost.theApplications) {
                    for (DomainParticipant dp : app.theDomainParticipants) {
                        if (_isCompatible(dp, node.theParent)) {
                            if (_addNode(node, dp)) {
                                addedEntities.add(dp);
                            }
                        }
                    }
                }
                tempHost._theApplicationsLock.unlock();
                return true;
            case PubSub:
                tempHost._theApplicationsLock.lock();
                for (Application app : tempHost.theApplications) {
                    for (DomainParticipant dp : app.theDomainParticipants) {
                        for (Publisher pub : dp.thePublishers) {
                            if (_isCompatible(pub, node.theParent)) {
                                if (_addNode(node, pub)) {
                                    addedEntities.add(pub);
                                }
                            }
                        }
                        for (Subscriber sub : dp.theSubscribers) {
                            if (_isCompatible(sub, node.theParent)) {
                                if (_addNode(node, sub)) {
                                    addedEntities.add(sub);
                                }
                            }
                        }
                    }
                }
                tempHost._theApplicationsLock.unlock();
                return true;
            case DataRW:
                tempHost._theApplicationsLock.lock();
                for (Application app : tempHost.theApplications) {
                    for (DomainParticipant dp : app.theDomainParticipants) {
                        for (Publisher pub : dp.thePublishers) {
                            for (DataWriter dw : pub.theDataWriters) {
                                if (_isCompatible(dw, node.theParent)) {
                                    if (_addNode(node, dw)) {
                                        addedEntities.add(dw);
                                    }
                                }
                            }
                        }
                        for (Subscriber sub : dp.theSubscribers) {
                            for (DataReader dr : sub.theDataReaders) {
                                if (_isCompatible(dr, node.theParent)) {
                                    if (_addNode(node, dr)) {
                                        addedEntities.add(dr);
                                    }
                                }
                            }
                        }
                    }
                }
                tempHost._theApplicationsLock.unlock();
                return true;
            // Topics are reached through each writer and reader, and compatibility is tested on
            // the writer or reader rather than the topic, so a topic is passed to _addNode once
            // for each writer or reader that passes.
            case Topic:
                tempHost._theApplicationsLock.lock();
                for (Application app : tempHost.theApplications) {
                    for (DomainParticipant dp : app.theDomainParticipants) {
                        for (Publisher pub : dp.thePublishers) {
                            for (DataWriter dw : pub.theDataWriters) {
                                if (_isCompatible(dw, node.theParent)) {
                                    if (_addNode(node, dw.theTopic)) {
                                        addedEntities.add(dw.theTopic);
                                    }
                                }
                            }
                        }
                        for (Subscriber sub : dp.theSubscribers) {
                            for (DataReader dr : sub.theDataReaders) {
                                if (_isCompatible(dr, node.theParent)) {
                                    if (_addNode(node, dr.theTopic)) {
                                        addedEntities.add(dr.theTopic);
                                    }
                                }
                            }
                        }
                    }
                }
                tempHost._theApplicationsLock.unlock();
                return true;
            // Domain ids are reached through participants, and the participant is what is tested
            // against the node's ancestors.
            case DomainId:
                tempHost._theApplicationsLock.lock();
                for (Application app : tempHost.theApplications) {
                    for (DomainParticipant dp : app.theDomainParticipants) {
                        if (_isCompatible(dp, node.theParent)) {
                            if (_addNode(node, dp.theDomainId)) {
                                addedEntities.add(dp.theDomainId);
                            }
                        }
                    }
                }
                tempHost._theApplicationsLock.unlock();
                return true;
            default:
                return false;
            }

        case Application:
            Application tempApplication = (Application) node.theEntity;
            switch (to) {
            case Host:
                // Going upward the host is reached directly as the application's parent, with no
                // compatibility test.
                if (_addNode(node, tempApplication.theParent)) {
                    addedEntities.add(tempApplication.theParent);
                }
                return true;
            case DomainParticipant:
                for (DomainParticipant dp : tempApplication.theDomainParticipants) {
                    if (_isCompatible(dp, node.theParent)) {
                        if (_addNode(node, dp)) {
                            addedEntities.add(dp);
                        }
                    }
                }
                return true;
            case PubSub:
                for (DomainParticipant dp : tempApplication.theDomainParticipants) {
                    for (Publisher pub : dp.thePublishers) {
                        if (_isCompatible(pub, node.theParent)) {
                            if (_addNode(node, pub)) {
                                addedEntities.add(pub);
                            }
                        }
                    }
                    for (Subscriber sub : dp.theSubscribers) {
                        if (_isCompatible(sub, node.theParent)) {
                            if (_addNode(node, sub)) {
                                addedEntities.add(sub);
                            }
                        }
                    }
                }
                return true;
            case DataRW:
                for (DomainParticipant dp : tempApplication.theDomainParticipants) {
                    for (Publisher pub : dp.thePublishers) {
                        for (DataWriter dw : pub.theDataWriters) {
                            if (_isCompatible(dw, node.theParent)) {
                                if (_addNode(node, dw)) {
                                    addedEntities.add(dw);
                                }
                            }
                        }
                    }
                    for (Subscriber sub : dp.theSubscribers) {
                        for (DataReader dr : sub.theDataReaders) {
                            if (_isCompatible(dr, node.theParent)) {
                                if (_addNode(node, dr)) {
                                    addedEntities.add(dr);
                                }
                            }
                        }
                    }
                }
                return true;
            case Topic:
                for (DomainParticipant dp : tempApplication.theDomainParticipants) {
                    for (Publisher pub : dp.thePublishers) {
                        for (DataWriter dw : pub.theDataWriters) {
                            if (_isCompatible(dw, node.theParent)) {
                                if (_addNode(node, dw.theTopic)) {
                                    addedEntities.add(dw.theTopic);
                                }
                            }
                        }
                    }
                    for (Subscriber sub : dp.theSubscribers) {
                        for (DataReader dr : sub.theDataReaders) {
                            if (_isCompatible(dr, node.theParent)) {
                                if (_addNode(node, dr.theTopic)) {
                                    addedEntities.add(dr.theTopic);
                                }
                            }
                        }
                    }
                }
                return true;
            case DomainId:
                for (DomainParticipant dp : tempApplication.theDomainParticipants) {
                    if (_isCompatible(dp, node.theParent)) {
                        if (_addNode(node, dp.theDomainId)) {
                            addedEntities.add(dp.theDomainId);
                        }
                    }
                }
                return true;
            default:
                return false;
            }
        case DomainParticipant:
            DomainParticipant tempParticipant = (DomainParticipant) node.theEntity;
            switch (to) {
            case Host:
                // The parent chain climbs one level per step: a participant's parent is its
                // application and the application's parent is its host.
                if (_addNode(node, tempParticipant.theParent.theParent)) {
                    addedEntities.add(tempParticipant.theParent.theParent);
                }
                return true;
            case Application:
                if (_addNode(node, tempParticipant.theParent)) {
                    addedEntities.add(tempParticipant.theParent);
                }
                return true;
            case PubSub:
                for (Publisher pub : tempParticipant.thePublishers) {
                    if (_isCompatible(pub, node.theParent)) {
                        if (_addNode(node, pub)) {
                            addedEntities.add(pub);
                        }
                    }
                }
                for (Subscriber sub : tempParticipant.theSubscribers) {
                    if (_isCompatible(sub, node.theParent)) {
                        if (_addNode(node, sub)) {
                            addedEntities.add(sub);
                        }
                    }
                }
                return true;
            case DataRW:
                for (Publisher pub : tempParticipant.thePublishers) {
                    for (DataWriter dw : pub.theDataWriters) {
                        if (_isCompatible(dw, node.theParent)) {
                            if (_addNode(node, dw)) {
                                addedEntities.add(dw);
                            }
                        }
                    }
                }
                for (Subscriber sub : tempParticipant.theSubscribers) {
                    for (DataReader dr : sub.theDataReaders) {
                        if (_isCompatible(dr, node.theParent)) {
                            if (_addNode(node, dr)) {
                                addedEntities.add(dr);
                            }
                        }
                    }
                }
                return true;
            case Topic:
                for (Publisher pub : tempParticipant.thePublishers) {
                    for (DataWriter dw : pub.theDataWriters) {
                        if (_isCompatible(dw, node.theParent)) {
                            if (_addNode(node, dw.theTopic)) {
                                addedEntities.add(dw.theTopic);
                            }
                        }
                    }
                }
                for (Subscriber sub : tempParticipant.theSubscribers) {
                    for (DataReader dr : sub.theDataReaders) {
                        if (_isCompatible(dr, node.theParent)) {
                            if (_addNode(node, dr.theTopic)) {
                                addedEntities.add(dr.theTopic);
                            }
                        }
                    }
                }
                return true;
            case DomainId:
                if (_addNode(node, tempParticipant.theDomainId)) {
                    addedEntities.add(tempParticipant.theDomainId);
                }
                return true;
            default:
                return false;
            }
        case Subscriber:
        case Publisher:
            PubSubEntity tempPubSub = (PubSubEntity) node.theEntity;
            switch (to) {
            case Host:
                // A publisher or subscriber reaches its host in three steps: participant,
                // application, host.
                if (_addNode(node, tempPubSub.theParent.theParent.theParent)) {
                    addedEntities.add(tempPubSub.theParent.theParent.theParent);
                }
                return true;
            case Application:
                if (_addNode(node, tempPubSub.theParent.theParent)) {
                    addedEntities.add(tempPubSub.theParent.theParent);
                }
                return true;
            case DomainParticipant:
                if (_addNode(node, tempPubSub.theParent)) {
                    addedEntities.add(tempPubSub.theParent);
                }
                return true;
            case DataRW:
                // Publishers contribute their writers and subscribers their readers; the else
                // branch covers the only other type that reaches this case, Subscriber.
                if (tempPubSub instanceof Publisher) {
                    for (DataWriter dw : ((Publisher) tempPubSub).theDataWriters) {
                        if (_isCompatible(dw, node.theParent)) {
                            if (_addNode(node, dw)) {
                                addedEntities.add(dw);
                            }
                        }
                    }
                } else {
                    for (DataReader dr : ((Subscriber) tempPubSub).theDataReaders) {
                        if (_isCompatible(dr, node.theParent)) {
                            if (_addNode(node, dr)) {
                                addedEntities.add(dr);
                            }
                        }
                    }
                }
                return true;
            case Topic:
                if (tempPubSub instanceof Publisher) {
                    for (DataWriter dw : ((Publisher) tempPubSub).theDataWriters) {
                        if (_isCompatible(dw, node.theParent)) {
                            if (_addNode(node, dw.theTopic)) {
                                addedEntities.add(dw.theTopic);
                            }
                        }
                    }
                } else {
                    for (DataReader dr : ((Subscriber) tempPubSub).theDataReaders) {
                        if (_isCompatible(dr, node.theParent)) {
                            if (_addNode(node, dr.theTopic)) {
                                addedEntities.add(dr.theTopic);
                            }
                        }
                    }
                }
                return true;
            case DomainId:
                // The domain id is that of the participant owning this publisher or subscriber.
                if (_addNode(node, tempPubSub.theParent.theDomainId)) {
                    addedEntities.add(tempPubSub.theParent.theDomainId);
                }
                return true;
            default:
                return false;
            }
        case DataReader:
        case DataWriter:
            DataRWEntity tempDataRW = (DataRWEntity) node.theEntity;
            switch (to) {
            case Host:
                // Four steps up from a reader or writer: publisher or subscriber, participant,
                // application, host.
                if (_addNode(node, tempDataRW.theParent.theParent.theParent.theParent)) {
                    addedEntities.add(tempDataRW.theParent.theParent.theParent.theParent);
                }
                return true;
            case Application:
                if (_addNode(node, tempDataRW.theParent.theParent.theParent)) {
                    addedEntities.add(tempDataRW.theParent.theParent.theParent);
                }
                return true;
            case DomainParticipant:
                if (_addNode(node, tempDataRW.theParent.theParent)) {
                    addedEntities.add(tempDataRW.theParent.theParent);
                }
                return true;
            case PubSub:
                if (_addNode(node, tempDataRW.theParent)) {
                    addedEntities.add(tempDataRW.theParent);
                }
                return true;
            case Topic:
                if (_addNode(node, tempDataRW.theTopic)) {
                    addedEntities.add(tempDataRW.theTopic);
                }
                return true;
            case DomainId:
                // Two steps up reaches the participant, whose domain id is used.
                if (_addNode(node, tempDataRW.theParent.theParent.theDomainId)) {
                    addedEntities.add(tempDataRW.theParent.theParent.theDomainId);
                }
                return true;
            default:
                return false;
            }
        case Topic:
            Topic tempTopic = (Topic) node.theEntity;
            switch (to) {
            case Host:
                // A topic lists the readers and writers that use it; each one's host is passed to
                // _addNode, once per reader or writer, and no ancestor check is made for hosts or
                // applications here.
                for (DataRWEntity datarw : tempTopic.theDataRWs) {
                    if (_addNode(node, datarw.theParent.theParent.theParent.theParent)) {
                        addedEntities.add(datarw.theParent.theParent.theParent.theParent);
                    }
                }
                return true;
            case Application:
                for (DataRWEntity datarw : tempTopic.theDataRWs) {
                    if (_addNode(node, datarw.theParent.theParent.theParent)) {
                        addedEntities.add(datarw.theParent.theParent.theParent);
                    }
                }
                return true;
            case DomainParticipant:
                for (DataRWEntity datarw : tempTopic.theDataRWs) {
                    // Here the participant, rather than the reader or writer, is tested against
                    // the node's ancestors.
                    if (_isCompatible(datarw.theParent.theParent, node.theParent)) {
                        if (_addNode(node, datarw.theParent.theParent)) {
                            addedEntities.add(datarw.theParent.theParent);
                        }
                    }
                }
                return true;
            case PubSub:
                for (DataRWEntity datarw : tempTopic.theDataRWs) {
                    if (_isCompatible(datarw.theParent, node.theParent)) {
                        if (_addNode(node, datarw.theParent)) {
                            addedEntities.add(datarw.theParent);
                        }
                    }
                }
                return true;
            case DataRW:
                for (DataRWEntity datarw : tempTopic.theDataRWs) {
                    if (_isCompatible(datarw, node.theParent)) {
                        if (_addNode(node, datarw)) {
                            addedEntities.add(datarw);
                        }
                    }
                }
                return true;
            case DomainId:
                for (DataRWEntity datarw : tempTopic.theDataRWs) {
                    // Domain ids under a topic are taken from each reader's or writer's
                    // participant without an ancestor check.
                    if (_addNode(node, datarw.theParent.theParent.theDomainId)) {
                        addedEntities.add(datarw.theParent.theParent.theDomainId);
                    }
                }
                return true;
            default:
                return false;
            }
        case DomainId:
            DomainId tempDomainId = (DomainId) node.theEntity;
            switch (to) {
            case Host:
                // The loop has no break, so when several Topic ancestors exist the topmost one is
                // kept; with a description of Topic, DomainId, Host, a participant's host is added
                // under a domain id only if the participant is compatible with the root topic.
                StructuredItem topic = null;
                for (StructuredItem parent = node.theParent; parent != null; parent = parent.theParent) {
                    if (parent.theEntity.theType == EntityType.Topic) {
                        topic = parent;
                    }
                }
                // The domain id's participant lock is held while its participants are iterated and
                // released before returning.
                tempDomainId._theDomainParticipantsLock.lock();
                for (DomainParticipant dp : tempDomainId.theDomainParticipants) {
                    if (topic != null) {
                        if (_isCompatible(dp, topic)) {
                            if (_addNode(node, dp.theParent.theParent)) {
                                addedEntities.add(dp.theParent.theParent);
                            }
                        }
                    } else {
                        // Without a Topic ancestor, every participant's host in this domain is
                        // passed on without an ancestor check.
                        if (_addNode(node, dp.theParent.theParent)) {
                            addedEntities.add(dp.theParent.theParent);
                        }
                    }
                }
                tempDomainId._theDomainParticipantsLock.unlock();
                return true;
            case Application:
                // With a Host ancestor, the participant's application must be related to that host
                // and its ancestors; without one, every participant's application in the domain is
                // passed on.
                StructuredItem host = getHostParent(node);
                tempDomainId._theDomainParticipantsLock.lock();
                for (DomainParticipant dp : tempDomainId.theDomainParticipants) {
                    if (host != null) {
                        if (_isCompatible(dp.theParent, host)) {
                            if (_addNode(node, dp.theParent)) {
                                addedEntities.add(dp.theParent);
                            }
                        }
                    } else {
                        if (_addNode(node, dp.theParent)) {
                            addedEntities.add(dp.theParent);
                        }
                    }
                }
                tempDomainId._theDomainParticipantsLock.unlock();
                return true;
            case DomainParticipant:
                // The same rule applies to participants: the test is made on the participant's
                // application against the nearest host ancestor, not on the participant itself.
                host = getHostParent(node);
                tempDomainId._theDomainParticipantsLock.lock();
                for (DomainParticipant dp : tempDomainId.theDomainParticipants) {
                    if (host != null) {
                        if (_isCompatible(dp.theParent, host)) {
                            if (_addNode(node, dp)) {
                                addedEntities.add(dp);
                            }
                        }
                    } else {
                        if (_addNode(node, dp)) {
                            addedEntities.add(dp);
                        }
                    }
                }
                tempDomainId._theDomainParticipantsLock.unlock();
                return true;
            case PubSub:
                // Levels below a domain id are filtered against the node's full ancestor chain, as
                // in the other cases.
                tempDomainId._theDomainParticipantsLock.lock();
                for (DomainParticipant dp : tempDomainId.theDomainParticipants) {
                    for (Publisher pub : dp.thePublishers) {
                        if (_isCompatible(pub, node.theParent)) {
                            if (_addNode(node, pub)) {
                                addedEntities.add(pub);
                            }
                        }
                    }
                    for (Subscriber sub : dp.theSubscribers) {
                        if (_isCompatible(sub, node.theParent)) {
                            if (_addNode(node, sub)) {
                                addedEntities.add(sub);
                            }
                        }
                    }
                }
                tempDomainId._theDomainParticipantsLock.unlock();
                return true;
            case DataRW:
                tempDomainId._theDomainParticipantsLock.lock();
                for (DomainParticipant dp : tempDomainId.theDomainParticipants) {
                    for (Publisher pub : dp.thePublishers) {
                        for (DataWriter dw : pub.theDataWriters) {
                            if (_isCompatible(dw, node.theParent)) {
                                if (_addNode(node, dw)) {
                                    addedEntities.add(dw);
                                }
                            }
                        }
                    }
                    for (Subscriber sub : dp.theSubscribers) {
                        for (DataReader dr : sub.theDataReaders) {
                            if (_isCompatible(dr, node.theParent)) {
                                if (_addNode(node, dr)) {
                                    addedEntities.add(dr);
                                }
                            }
                        }
                    }
                }
                tempDomainId._theDomainParticipantsLock.unlock();
                return true;
            case Topic:
                tempDomainId._theDomainParticipantsLock.lock();
                for (DomainParticipant dp : tempDomainId.theDomainParticipants) {
                    for (Publisher pub : dp.thePublishers) {
                        for (DataWriter dw : pub.theDataWriters) {
                            if (_isCompatible(dw, node.theParent)) {
                                if (_addNode(node, dw.theTopic)) {
                                    addedEntities.add(dw.theTopic);
                                }
                            }
                        }
                    }
                    for (Subscriber sub : dp.theSubscribers) {
                        for (DataReader dr : sub.theDataReaders) {
                            if (_isCompatible(dr, node.theParent)) {
                                if (_addNode(node, dr.theTopic)) {
                                    addedEntities.add(dr.theTopic);
                                }
                            }
                        }
                    }
                }
                tempDomainId._theDomainParticipantsLock.unlock();
                return true;
            default:
                return false;
            }
        // Entity types with no case here give false, so createTree stops expanding such nodes.
        default:
            return false;
        }
    }

    /**
     * Get the nearest host parent of the given structured item.
     * 
     * @param node
     *            The item to start with.
     * @return The nearest host parent of the given item, null if none exists.
     */
    private StructuredItem getHostParent(StructuredItem node) {
        StructuredItem host = null;
        // Walks upward from the parent and stops at the first Host, so the nearest one is
        // returned, unlike the Topic search in _putChildren, which keeps the topmost.
        for (StructuredItem parent = node.theParent; parent != null; parent = parent.theParent) {
            if (parent.theEntity.theType == EntityType.Host) {
                host = parent;
                break;
            }
        }
        return host;
    }
}
