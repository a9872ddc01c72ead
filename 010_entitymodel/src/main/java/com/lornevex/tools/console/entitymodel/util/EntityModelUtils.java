package com.lornevex.tools.console.entitymodel.util;

import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DdsDomain;
import com.lornevex.tools.console.entitymodel.DdsDomainMember;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.Endpoint;
import com.lornevex.tools.console.entitymodel.EntityKind;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.EntityModelManagerListener;
import com.lornevex.tools.console.entitymodel.Host;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.PublisherModel;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.entitymodel.SubscriberModel;
import com.lornevex.tools.console.entitymodel.SystemModel;
import com.lornevex.tools.console.entitymodel.health.HealthReason;
import com.lornevex.tools.console.entitymodel.impl.Activator;
import com.lornevex.tools.console.utils.NumberUtils;
import com.lornevex.tools.console.utils.StringTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public class EntityModelUtils {
	/**
	 * Maximum number of characters of an entity's string representation
	 * used in a display path.
	 */
	public static final int MAX_ENTITY_AS_STRING_LENGTH = 256;

	/**
	 * Cache for getDescendantsSet()
	 */
	private static final SortedMap<EntityModel, List<EntityModel>> descendantSets = new TreeMap<>();

	static {
		EntityModelManager.INSTANCE.addEntityModelManagerListener(
			new EntityModelManagerListener() {
				@Override
				public void entityAdded(EntityModel entityModel) {
					invalidateCaches();
				}

				@Override
				public void entityRemoved(EntityModel entityModel) {
					invalidateCaches();
				}

				@Override
				public void filtersChanged(Set<EntityModelFilter> activeFilters) {
					invalidateCaches();
				}

				@Override
				public void connectedDomainTopicsChanged() {
				}
			});
	}

	/**
	 * Accepts entities that are neither DDS Domains nor Domain Topics
	 */
	private static final EntityModelFilter physicalFilter = new EntityModelFilter() {
		@Override
		public boolean passes(EntityModel entityModel) {
			if (entityModel.getKind().isDdsDomain() || entityModel.getKind().isDomainTopic()) {
				return false;
			}
			return true;
		}
	};

	/**
	 * Returns a string table with all models in the tree and their name,
	 * kind and presence.
	 *
	 * @param model the root of the tree to iterate
	 * @return a string table with all models in the tree and their name,
	 *         kind and presence.
	 *
	 */
	public static StringTable dumpEntityTree(EntityModel model) {
		StringTable table = new StringTable("Dump of " + model.getName());
		table.setColumnHeaders(new String[] { "Name", "Kind", "Presence" });
		dumpEntityTree(model, table, 0);
		return table;
	}

	/**
	 * Add the supplied model and its children to the supplied table.
	 *
	 * @param model the root of the tree to iterate
	 * @param table the table to which the tree will be appended
	 * @param indent the indentation level. the model will be indented by that number times two spaces
	 */
	public static void dumpEntityTree(EntityModel model, StringTable table, int indent) {
		StringBuilder nameString = new StringBuilder();
		for (int i = 0; i < indent; i++) {
			nameString.append("  ");
		}
		nameString.append(model.getName());
		table.addRow(new String[] { nameString.toString(), model.getKind().toString(),
				model.getPresence().toString() });
		for (EntityModel child : model.getChildren()) {
			dumpEntityTree(child, table, indent + 1);
		}
	}

	/**
	 * Returns a string table with all models in the tree and only their name and kind
	 *
	 * @param model the root of the tree to iterate
	 * @return a string table with all models in the tree and only their name and kind
	 */
	public static StringTable dumpEntityTreeTerse(EntityModel model) {
		StringTable table = new StringTable("Dump of " + model.getName());
		table.setColumnHeaders(new String[] { "Name", "Kind" });
		dumpEntityTreeTerse(model, table, 0);
		return table;
	}

	/**
	 * Add the supplied model and its children to the supplied table.
	 *
	 * @param model the root of the tree to iterate
	 * @param table the table to which the tree will be appended
	 * @param indent the indentation level. the model will be indented by that number times two spaces
	 */
	public static void dumpEntityTreeTerse(EntityModel model, StringTable table, int indent) {
		StringBuilder nameString = new StringBuilder();
		for (int i = 0; i < indent; i++) {
			nameString.append("  ");
		}
		nameString.append(model.getName());
		table.addRow(new String[] { nameString.toString(), model.getKind().toString() });
		for (EntityModel child : model.getChildren()) {
			dumpEntityTreeTerse(child, table, indent + 1);
		}
	}

	/**
	 * Returns the EntityModel instance from list that has name that is equal to
	 * the name being searched for.
	 *
	 * @param models the list of models to search
	 * @param name the name to match
	 * @return the EntityModel instance from list that has name that is equal to
	 *         the name being searched for, or null if no matching EntityModel
	 *         is in the list
	 *
	 */
	public static <T extends EntityModel> T getByName(List<T> models, String name) {
		T model = null;
		// The loop stops at the first match, so when names repeat the earliest one in list order
		// wins; a null name returns null unless some model's name is null, which throws.
		for (Iterator<T> i = models.iterator(); model == null && i.hasNext();) {
			T current = i.next();
			if (current.getName().equals(name)) {
				model = current;
			}
		}
		return model;

	}

	/**
	 * Find the first ancestor of entityModel that is an instance of a specific
	 * class (<tt>type</tt>). If entityModel itself is an instance of the
	 * specified class, that will be returned. <tt>null</tt> will be returned if
	 * the entityModel is null or no such ancestor exists.
	 *
	 * @param entityModel the first possible instance in the ancestors of the input model
	 * @param type the class type to find in the ancestors of the supplied entityModel.
	 *
	 * @param <T> the presumed type of the returned object should the type be found
	 * @return null if no such model is found.
	 *
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getPhysicalAncestorOfType(EntityModel entityModel, Class<?> type) {
		if (entityModel == null) {
			return null;
		}
		// The entity is tested before its ancestors, so a matching entity returns itself.
		if (type.isInstance(entityModel)) {
			return (T) entityModel;
		}
		T targetEntity = null;
		EntityModel parent = entityModel.getParent();
		// The loop stops either at the first matching ancestor or after the root, whose null
		// parent ends it.
		do {
			if (type.isInstance(parent)) {
				targetEntity = (T) parent;
			} else if (parent != null) {
				parent = parent.getParent();
			}
		} while (targetEntity == null && parent != null);
		return targetEntity;
	}

	/**
	 * Returns the list of ancestors for the supplied entity, nearest first,
	 * stopping before the system entity.
	 *
	 * @param entityModel the entity for which to return ancestors
	 * @return the list of ancestors for the supplied entity.
	 *
	 */
	public static List<EntityModel> getAncestors(EntityModel entityModel) {
		List<EntityModel> ancestors = new ArrayList<>();
		EntityModel ancestor = entityModel.getParent();
		// The walk stops at the first SYSTEM entity, so the system root is never in the list; an
		// entity without a parent yields an empty list.
		while (ancestor != null && !ancestor.getKind().isSystem()) {
			ancestors.add(ancestor);
			ancestor = ancestor.getParent();
		}

		return ancestors;
	}

	/**
	 * Find the first ancestor of entityModel that is a ProcessModel. If
	 * entityModel itself is a ProcessModel, that will be returned.
	 * <tt>null</tt> will be returned if entityModel is null or no such
	 * ProcessModel exists.
	 *
	 * @param entityModel the first possible instance in the ancestors of the supplied model
	 * @return null if no such model is found.
	 *
	 */
	public static ProcessModel getProcessModelAncestor(EntityModel entityModel) {
		if (entityModel == null) {
			return null;
		}
		if (entityModel instanceof ProcessModel) {
			return (ProcessModel) entityModel;
		}
		ProcessModel processModel = null;
		EntityModel parent = entityModel.getParent();
		do {
			if (parent instanceof ProcessModel) {
				processModel = (ProcessModel) parent;
			} else if (parent != null) {
				parent = parent.getParent();
			}
		} while (processModel == null && parent != null);
		return processModel;
	}

	/**
	 * Answer with true if <tt>ancestor</tt> is an ancestor of <tt>child</tt>
	 *
	 * @param ancestor an entity believed to be an ancestor of the child
	 * @param child an entity believed to have the ancestor
	 * @return true if the ancestor supplied is truly the ancestor of the child entity.
	 *
	 */
	public static boolean isAncestor(EntityModel ancestor, EntityModel child) {
		if ((ancestor == null) || (child == null)) {
			return false;
		} else if (ancestor.getKind().equals(EntityKind.SYSTEM)) {
			return true;
		} else if (child != ancestor) {
			if (child.getParent() != null) {
				return isAncestor(ancestor, child.getParent());
			} else {
				return false;
			}
		} else {
			// An entity counts as its own ancestor.
			return true;
		}
	}

	/**
	 * Answers whether the two entities share at least one connected Domain Topic
	 *
	 * @param left an entity
	 * @param right an entity
	 * @return whether the two entities share at least one connected Domain Topic
	 */
	public static boolean shareDomainTopicConnections(EntityModel left, EntityModel right) {
		return !Collections.disjoint(left.getConnectedDomainTopics(), right.getConnectedDomainTopics());
	}

	/**
	 * Answers whether the two entities share at least one connected DDS Domain
	 *
	 * @param left an entity
	 * @param right an entity
	 * @return whether the two entities share at least one connected DDS Domain
	 */
	public static boolean shareDdsDomainConnection(EntityModel left, EntityModel right) {
		return !Collections.disjoint(getConnectedDdsDomains(left), getConnectedDdsDomains(right));
	}

	/**
	 * Find the first ancestor of the supplied entity that is a RoutingService.
	 * <tt>null</tt> will be returned if entityModel is null or no such
	 * ancestor exists. The process ancestor is looked up and its type checked.
	 *
	 * @param entityModel the first possible instance in the ancestors of the supplied model
	 * @return null if no such model is found.
	 *
	 */
	public static ProcessModel getRoutingServiceAncestor(EntityModel entityModel) {
		ProcessModel processModel = getProcessModelAncestor(entityModel);
		// Only the nearest process is checked, so a RoutingService further up above another
		// process is not found.
		if (processModel instanceof RoutingService) {
			return processModel;
		}

		return null;
	}

	/**
	 * Find the first ancestor of the supplied entity that is a Host. If the
	 * supplied entity is itself a Host, it will be returned. <tt>null</tt>
	 * will be returned if no such ancestor exists.
	 *
	 * @param entityModel the first possible instance in the ancestors of the supplied model
	 * @return null if no such model is found.
	 *
	 */
	public static Host getHostAncestor(EntityModel entityModel) {
		Host host = null;

		if (entityModel instanceof Host) {
			host = (Host) entityModel;
		} else {
			// Unlike the other ancestor lookups, there is no null check here. A null entity, or a
			// chain that reaches the root without finding a Host, calls getParent on null and
			// throws NullPointerException.
			EntityModel parent = entityModel.getParent();
			do {
				if (parent instanceof Host) {
					host = (Host) parent;
				} else {
					parent = parent.getParent();
				}
			} while (host == null && parent != null);
		}

		return host;
	}

	/**
	 * Find the first ancestor of the supplied entity that is a
	 * DomainParticipantModel instance. If the supplied entity is itself
	 * a DomainParticipantModel, it will be returned. Otherwise,
	 * <tt>null</tt> will be returned if entityModel is null or no such
	 * ancestor exists.
	 *
	 * @param entityModel the first possible instance in the ancestors of the supplied model
	 * @return null if no such model is found.
	 *
	 */
	public static DomainParticipantModel getDomainParticipantAncestor(EntityModel entityModel) {
		DomainParticipantModel domainParticipant = null;
		if (entityModel == null) {
			return null;
		} else if (entityModel instanceof DomainParticipantModel) {
			return (DomainParticipantModel) entityModel;
		} else {
			EntityModel parent = entityModel.getParent();
			// When the chain reaches the root with no participant, parent becomes null and the
			// next pass calls getParent on null and throws NullPointerException, instead of
			// returning null.
			do {
				if (parent instanceof DomainParticipantModel) {
					domainParticipant = (DomainParticipantModel) parent;
				} else {
					parent = parent.getParent();
				}
			} while (domainParticipant == null && parent != null);

			return domainParticipant;
		}
	}

	/**
	 * Find the first ancestor of the supplied entity that is a
	 * SubscriberModel instance. If the supplied entity is itself
	 * a SubscriberModel, it will be returned. Otherwise,
	 * <tt>null</tt> will be returned if entityModel is null or no such
	 * ancestor exists.
	 *
	 * @param entityModel the first possible instance in the ancestors of the supplied model
	 * @return null if no such model is found.
	 *
	 */
	public static SubscriberModel getSubscriberAncestor(EntityModel entityModel) {
		SubscriberModel subscriber = null;
		if (entityModel == null) {
			return null;
		} else if (entityModel instanceof SubscriberModel) {
			return (SubscriberModel) entityModel;
		} else {
			EntityModel parent = entityModel.getParent();
			// A chain with no SubscriberModel ends with getParent called on null and throws
			// NullPointerException, instead of returning null.
			do {
				if (parent instanceof SubscriberModel) {
					subscriber = (SubscriberModel) parent;
				} else {
					parent = parent.getParent();
				}
			} while (subscriber == null && parent != null);

			return subscriber;
		}
	}

	/**
	 * Find the first ancestor of the supplied entity that is a
	 * PublisherModel instance. If the supplied entity is itself
	 * a PublisherModel, it will be returned. Otherwise,
	 * <tt>null</tt> will be returned if entityModel is null or no such
	 * ancestor exists.
	 *
	 * @param entityModel the first possible instance in the ancestors of the supplied model
	 * @return null if no such model is found.
	 *
	 */
	public static PublisherModel getPublisherAncestor(EntityModel entityModel) {
		PublisherModel publisher = null;
		if (entityModel == null) {
			return null;
		} else if (entityModel instanceof PublisherModel) {
			return (PublisherModel) entityModel;
		} else {
			EntityModel parent = entityModel.getParent();
			// A chain with no PublisherModel ends with getParent called on null and throws
			// NullPointerException, instead of returning null.
			do {
				if (parent instanceof PublisherModel) {
					publisher = (PublisherModel) parent;
				} else {
					parent = parent.getParent();
				}
			} while (publisher == null && parent != null);

			return publisher;
		}
	}

	/**
	 * Return a strongly typed List containing entities in the original
	 * collection that can be cast as the specified class.
	 *
	 * @param entities the original collection of EntityModel objects to iterate
	 * @param filterClass the class type that we are seeking
	 *
	 * @param <TYPE> The expected parent type to filter in the supplied
	 *            collection
	 * @return a strongly typed list containing the entities of TYPE supplied in
	 *         entities
	 *
	 */
	@SuppressWarnings("unchecked")
	public static <TYPE> List<TYPE> getFilteredList(Collection<EntityModel> entities, Class<?> filterClass) {
		List<TYPE> filteredEntities = new ArrayList<>();
		for (EntityModel entity : entities) {
			if (filterClass.isInstance(entity)) {
				filteredEntities.add((TYPE) entity);
			}
		}
		return filteredEntities;
	}

	/**
	 * Returns a list of those EntityModel instances from the supplied
	 * collection that pass filter.
	 *
	 * @param entities the list of models to interate
	 * @param filter the filter to check each model in the set
	 * @return a list of those EntityModel instances from the supplied
	 *         collection that pass filter.
	 *
	 */
	public static List<EntityModel> getFilteredList(Collection<EntityModel> entities, EntityModelFilter filter) {
		List<EntityModel> filteredEntities = new ArrayList<>();
		for (EntityModel entity : entities) {
			if (filter.passes(entity)) {
				filteredEntities.add(entity);
			}
		}
		return filteredEntities;
	}

	/**
	 * Like getDescendants, but only children who are endpoints are added to the
	 * set.
	 *
	 * @param model the model for which to examine all descendants
	 * @return the set of those descendants that are endpoints.
	 *
	 */
	public static List<EntityModel> getDescendantsSet(EntityModel model) {
		// The whole lookup, computation and store happens under the cache lock, so concurrent
		// callers for the same model compute the list only once. The returned list is shared and
		// must not be modified by callers.
		synchronized (descendantSets) {
			List<EntityModel> descendants = descendantSets.get(model);
			if (descendants != null) {
				return descendants;
			}

			EntityKind kind = model.getKind();
			EntityModelFilter filter = null;
			// Under a DDS Domain or Domain Topic, every endpoint is accepted. For physical
			// entities, endpoints whose kind is also a DDS Domain or Domain Topic are excluded.
			if (kind.isDdsDomain() || kind.isDomainTopic()) {
				filter = new EntityModelFilter() {
					@Override
					public boolean passes(EntityModel entityModel) {
						return (entityModel.getKind().isEndpoint());
					}
				};
			} else {
				filter = new EntityModelFilter() {
					@Override
					public boolean passes(EntityModel entityModel) {
						EntityKind kind = entityModel.getKind();
						if (!kind.isEndpoint()) {
							return false;
						} else if (kind.isDdsDomain() || kind.isDomainTopic()) {
							return false;
						}	
						return true;
					}
				};
			}

			// Descending through rejected entities is required here, because the endpoints sit
			// below participants, publishers and subscribers that fail the filter.
			descendants = getFilteredDescendantList(model, filter, false, true);
			descendantSets.put(model, descendants);

			return descendants;
		}
	}

	/**
	 * Return all children and children of children, etc
	 *
	 * @param model the model for which to examine all descendants
	 * @return the set of descendants.
	 *
	 */
	public static List<EntityModel> getDescendants(EntityModel model) {
		List<EntityModel> descendants = new ArrayList<>();
		getDescendants(descendants, model);

		return descendants;
	}

	private static void getDescendants(Collection<EntityModel> descendants, EntityModel model) {
		// Children are added before deeper levels, so each level's children come before their own
		// descendants and not in strict depth-first order.
		descendants.addAll(model.getChildren());

		for (EntityModel child : model.getChildren()) {
			getDescendants(descendants, child);
		}
	}

	/**
	 * Get entity descendants by traversing entity children and testing entities
	 * for acceptance by a filter. Those descendants that are accepted by the filter
	 * will be added to the list. Those descendants that are not accepted are ignored,
	 * but their children are still visited.
	 *
	 * @param start an entity with which to begin our search
	 * @param filter a filter to test each entity visited
	 * @return a list of child entities accepted by the supplied filters.
	 *
	 */
	public static List<EntityModel> getFilteredDescendantList(EntityModel start, EntityModelFilter filter) {
		return getFilteredDescendantList(start, filter, false);
	}

	/**
	 * Get entity descendants by traversing entity children and testing entities
	 * for acceptance by a filter. Those descendants that are accepted by the filter
	 * will be added to the list. Those descendants that are not accepted are ignored
	 * but may or may not add their children to the list.
	 *
	 * @param start an entity with which to begin our search
	 * @param filter a filter to test each entity visited
	 * @param includeFilteredChildren whether to add children which are themselves filtered from this list
	 * @return a list of child entities accepted by the supplied filters.
	 *
	 */
	public static List<EntityModel> getFilteredDescendantList(EntityModel start, EntityModelFilter filter,
			boolean includeFilteredChildren) {
		return getFilteredDescendantList(start, filter, includeFilteredChildren, true);
	}

	/**
	 * Get entity descendants by traversing entity children and testing entities
	 * for acceptance by a filter. Those descendants that are accepted by the filter
	 * will be added to the list. Those descendants that are not accepted are ignored,
	 * and their children are visited only if descendFilteredEntities is set.
	 *
	 * @param start an entity with which to begin our search
	 * @param filter a filter to test each entity visited
	 * @param includeFilteredChildren whether to add children which are themselves filtered from this list
	 * @param descendFilteredEntities whether to continue visiting descendants of entities that did not pass the filter
	 * @return a list of child entities accepted by the supplied filters.
	 *
	 */
	public static List<EntityModel> getFilteredDescendantList(EntityModel start, EntityModelFilter filter,
			boolean includeFilteredChildren, boolean descendFilteredEntities) {
		if (start == null) {
			return Collections.emptyList();
		}
		List<EntityModel> filteredEntities = new ArrayList<>();
		getFilteredDescendantList(filteredEntities, start, filter, includeFilteredChildren, descendFilteredEntities);
		return filteredEntities;
	}

	private static void getFilteredDescendantList(List<EntityModel> list, EntityModel model, EntityModelFilter filter,
			boolean includeFilteredChildren, boolean descendFilteredEntities) {
		if (model == null) {
			return;
		}
		// The start entity is tested like any other entity, so it appears first in the result
		// whenever it passes.
		boolean filtered = !filter.passes(model);
		if (!filtered) {
			list.add(model);
		}
		// A rejected entity's subtree is skipped completely unless descendFilteredEntities is set.
		// With includeFilteredChildren, getAllChildren is walked instead of getChildren.
		if (!filtered || (filtered && descendFilteredEntities)) {
			for (EntityModel child : includeFilteredChildren ? model.getAllChildren() : model.getChildren()) {
				getFilteredDescendantList(list, child, filter, includeFilteredChildren, descendFilteredEntities);
			}
		}
	}

	/**
	 * Invalidate the cached values in descendantSets and entityCounts
	 */
	private static void invalidateCaches() {
		// Clearing runs on the executor rather than on the notifying thread. Until the task runs,
		// getDescendantsSet and getEntityCounts can still return results from before the change.
		Activator.getScheduledThreadPoolExecutor().execute(new Runnable() {
			@Override
			public void run() {
				// The two locks are taken one after the other and never nested, so this task
				// cannot deadlock with the readers, which each hold only one of them.
				synchronized (entityCounts) {
					entityCounts.clear();
				}
				synchronized (descendantSets) {
					descendantSets.clear();
				}
			}
		});
	}

	/**
	 * Just returns getFilteredDescendantList(model, physicalFilter, false,
	 * false);
	 *
	 * @param model the model for which to examine all descendants
	 * @return the set of those descendants that are not DDS Domains or
	 *         Domain Topics
	 *
	 */
	private static List<EntityModel> getPhysicalDescendants(EntityModel model) {
		return getFilteredDescendantList(model, physicalFilter, false, false);
	}

	/**
	 * Answers whether the two endpoints are in the same domain topic. Both
	 * endpoints must be non-null
	 *
	 * @param left an Endpoint to test
	 * @param right an Endpoint to test
	 * @return whether the two endpoints are in the same domain topic. Both
	 *         endpoints must be non-null
	 */
	public static boolean sameDomainTopic(Endpoint<?> left, Endpoint<?> right) {
		if (left != null && right != null) {
			// A null Domain Topic on the left endpoint throws here, while the topic/endpoint
			// overload returns false in that case.
			return left.getDomainTopic().equals(right.getDomainTopic());
		}
		return false;
	}

	/**
	 * Returns the set of domain IDs to which this entity is connected.
	 *
	 * @param model the entity for which to search all connected domain ids
	 * @return the set of domain IDs to which this entity is connected.
	 *
	 */
	public static SortedSet<Integer> getConnectedDomainIds(EntityModel model) {
		TreeSet<Integer> connectedDomainIds = new TreeSet<>();

		// A domain member contributes only its own domain id, and its children are not examined.
		if (model instanceof DdsDomainMember) {
			connectedDomainIds.add(((DdsDomainMember) model).getDdsDomain().getDomainId());
		} else {
			// A process or service process answers with its own id set, which is returned directly
			// and not copied into a fresh TreeSet.
			if (model.getKind().isProcessOrServiceProcess()) {
				return ((ProcessModel) model).getConnectedDomainIds();
			}
			for (EntityModel childModel : model.getChildren()) {
				connectedDomainIds.addAll(getConnectedDomainIds(childModel));
			}
		}

		return connectedDomainIds;
	}

	/**
	 * Returns the set of DDS Domains to which this entity is connected.
	 *
	 * @param model the entity for which to search all connected DDS Domains
	 * @return the set of DDS Domains to which this entity is connected.
	 *
	 */
	public static Set<DdsDomain> getConnectedDdsDomains(EntityModel model) {
		Set<DdsDomain> connectedDomains = new LinkedHashSet<>();

		// A DDS Domain counts as connected to itself. Insertion order follows a depth-first walk,
		// and duplicates across children are dropped.
		if (model instanceof DdsDomain) {
			connectedDomains.add((DdsDomain) model);
		} else if (model instanceof DdsDomainMember) {
			connectedDomains.add(((DdsDomainMember) model).getDdsDomain());
		} else {
			for (EntityModel childModel : model.getChildren()) {
				connectedDomains.addAll(getConnectedDdsDomains(childModel));
			}
		}

		return connectedDomains;
	}

	/**
	 * Answers whether a domain topic and an endpoint are in the same domain
	 * topic. Both endpoints must be non-null
	 *
	 * @param topic the domain tpoic of interest
	 * @param endpoint the endpoint to check for connectedness to the domain topic
	 * @return whether a domain topic and an endpoint are in the same domain
	 *         topic. Both endpoints must be non-null
	 */
	public static boolean sameDomainTopic(DomainTopic topic, Endpoint<?> endpoint) {
		if (topic != null && endpoint != null) {
			DomainTopic endpointTopic = endpoint.getDomainTopic();
			if (endpointTopic == null) {
				return false;
			}
			return topic.equals(endpointTopic);
		}
		return false;
	}

	/**
	 * Answers whether two endpoints form a publisher/subscriber pair. Both
	 * endpoints must be non-null.
	 *
	 * @param left the left hand endpoint to check
	 * @param right the right hand endpoint to check
	 * @return whether two endpoints form a publisher/subscriber pair.
	 */
	public static boolean areOpposingEndpoints(Endpoint<?> left, Endpoint<?> right) {
		if ((left != null && right != null)) {
			// Any left endpoint that is not a writer is treated as the reader side, so two readers
			// are not opposing, but a reader and a writer are in either order.
			if (left instanceof DataWriterModel) {
				return right instanceof DataReaderModel;
			} else {
				return right instanceof DataWriterModel;
			}
		} else {
			return false;
		}
	}

	/**
	 * Finds the first descendant entity of the entity that has the same organic health parameter as the supplied
	 * health reason. null will be returned if no such descendant is found.
	 *
	 * @param entity the entity to search for a descendant health reason
	 * @param healthReason the reason to match
	 * @return null if no matching entity is found.
	 */
	public static EntityModel findFirstDescendantEntityWithMatchingOrganicHealth(EntityModel entity,
			HealthReason healthReason) {
		EntityModel targetEntity = null;

		boolean searchChildren = false;
		switch (healthReason) {
			case LOG_ENTRY_ERROR:
			case LOG_ENTRY_WARNING:
			case SECURITY_LOG_ENTRY_ERROR:
			case SECURITY_LOG_ENTRY_WARNING:
				// These reasons are contained only in processes, not endpoints
				if (entity instanceof SystemModel || entity instanceof Host) {
					searchChildren = true;
				} else if (entity instanceof ProcessModel) {
					if (entity.getHealth().getReasons().contains(healthReason)) {
						targetEntity = entity;
					}
				}
				break;
			case RxO_QOS_MISMATCH:
			case NO_MATCHING_PARTITION:
			case KEYED_CONSISTENCY:
			case DATA_TYPE_MISMATCH:
			case WRITER_ONLY_TOPIC:
			case READER_ONLY_TOPIC:
			case DATA_REPRESENTATION:
				// These reasons are contained only in endpoints, not processes
				if (entity instanceof Endpoint) {
					if (entity.getHealth().getReasons().contains(healthReason)) {
						targetEntity = entity;
					}
				} else {
					searchChildren = true;
				}
				break;
			case TRANSPORT_MESSAGE_SIZE_MAX:
			case TRANSPORT_IDENTIFIERS:
				// These reasons are contained only in domain participants,
				// not processes
				if (entity instanceof SystemModel || entity instanceof Host || entity instanceof ProcessModel) {
					searchChildren = true;
				} else if (entity instanceof DomainParticipantModel) {
					if (entity.getHealth().getReasons().contains(healthReason)) {
						targetEntity = entity;
					}
				}
				break;
			// Any other reason never matches, so null is returned.
			default:
				break;
		}

		if (searchChildren) {
			List<EntityModel> children = entity.getChildren();
			// The loop stops at the first child subtree that has a match, so the result is the
			// first match in child order, searched depth-first.
			for (int i = 0; i < children.size() && targetEntity == null; i++) {
				targetEntity = findFirstDescendantEntityWithMatchingOrganicHealth(children.get(i), healthReason);
			}
		}

		return targetEntity;
	}

	/**
	 * Creates and answers a string representation of the parent path into which
	 * the entity supplied is placed. Each entity and ancestor is separated by a
	 * '>' character.
	 *
	 * @param entity the entity for which to construct a path of ancestors.
	 * @return String representation of the parent path into which the entity
	 *         supplied is placed.
	 */
	public static String createDisplayPath(EntityModel entity) {
		StringBuilder buffer = new StringBuilder();
		createDisplayPath(entity, buffer);
		return buffer.toString();
	}

	private static void createDisplayPath(EntityModel entity, StringBuilder buffer) {
		if (entity == null) {
			return;
		}

		if (entity instanceof ProcessModel) {
			// Inserting at 0 in reverse order yields "entity : pid". Each later insert also goes
			// at index 0, so ancestors end up to the left.
			buffer.insert(0, NumberUtils.formatProcessId(((ProcessModel) entity).getProcessId())).insert(0, " : ");
		}

		// Line breaks are flattened so the path stays on one line. Each entity is then cut to 256
		// characters; the process-id suffix is added separately and is not part of that limit.
		String entityString = entity.toString().replace('\n', ' ').replace('\r', ' ');
		if (entityString.length() > MAX_ENTITY_AS_STRING_LENGTH) {
			entityString = entityString.substring(0, MAX_ENTITY_AS_STRING_LENGTH);
		}
		buffer.insert(0, entityString);

		EntityModel parent = entity.getParent();
		// The system root is left out of the path, so a top-level host prints with no leading
		// separator.
		if (parent != null && !(parent instanceof SystemModel)) {
			buffer.insert(0, " > ");
			createDisplayPath(parent, buffer);
		}
	}

	/**
	 * Maintains counts of entities by kind, rather than by parent kind
	 */
	private static SortedMap<EntityModel, SortedMap<EntityKind, Integer>> entityCounts = new TreeMap<>();

	/**
	 * Returns the number of entities of each (descendant) type, including the
	 * number of connected DDS Domains and Domain Topics. Results for entities
	 * other than DDS Domains and Domain Topics are cached.
	 *
	 * @param model the non-domain / domain topic entity for which to return counts of descendants
	 * @return the number of entities of each (descendant) type.
	 */
	public static SortedMap<EntityKind, Integer> getEntityCounts(EntityModel model) {
		synchronized (entityCounts) {
			// first try to answer with the known values. If non-null they are valid
			SortedMap<EntityKind, Integer> counts = entityCounts.get(model);
			if (counts != null) {
				return counts;
			}

			counts = new TreeMap<>();

			// answer with an empty set if parent is null
			if (model == null) {
				// A null model gets a fresh empty map that is not cached; the lookup above with a
				// null key can still reach the TreeMap comparator first.
				return counts;
			}

			boolean isDdsDomainOrDomainTopic = model.getKind().isDdsDomain() || model.getKind().isDomainTopic();
			if (isDdsDomainOrDomainTopic) {
				// Counts for DDS Domains and Domain Topics are rebuilt on every call and never
				// stored in entityCounts.
				return getEntityCountsFromLogicalEntity(model);
			}

			SortedSet<DdsDomain> domains = new TreeSet<>();
			SortedSet<DomainTopic> domainTopics = new TreeSet<>();

			List<EntityModel> descendants = getPhysicalDescendants(model); // no need to search Domains and DomainTopic
																			// folders
			descendants.remove(model);

			// Counts come only from physical descendants, so each DDS Domain or Domain Topic is
			// counted once through the participants and endpoints that reference it, not through
			// the logical folders.
			for (EntityModel descendant : descendants) {
				EntityKind kind = descendant.getKind();
				// Any RTI service process is counted both as a ROUTING_SERVICE and as a PROCESS,
				// so the PROCESS total includes service processes while the service's own kind
				// gets no separate entry.
				if (kind.isRtiService()) {
					Integer serviceCount = counts.computeIfAbsent(EntityKind.ROUTING_SERVICE, v -> 0);
					counts.put(EntityKind.ROUTING_SERVICE, serviceCount + 1);
					Integer processCount = counts.computeIfAbsent(EntityKind.PROCESS, v -> 0);
					counts.put(EntityKind.PROCESS, processCount + 1);
				} else {
					Integer currentCount = counts.computeIfAbsent(kind, v -> 0);
					counts.put(kind, currentCount + 1);
				}
				if (kind.isDomainParticipant()) {
					domains.add(((DomainParticipantModel) descendant).getDdsDomain());
				} else if (kind.isEndpoint()) {
					// Domain Topics are collected in a sorted set, so many endpoints on one topic
					// add a single Domain Topic to the count.
					domainTopics.add(((Endpoint<?>) descendant).getDomainTopic());
				}
			}

			if (!domains.isEmpty()) {
				counts.put(EntityKind.DOMAIN, domains.size());
			}

			if (!domainTopics.isEmpty()) {
				counts.put(EntityKind.DOMAIN_TOPIC, domainTopics.size());
			}

			// The cached map is the same instance that later callers receive, so callers must not
			// modify it or they would change the cache for everyone.
			entityCounts.put(model, counts);
			return counts;
		}
	}

	private static SortedMap<EntityKind, Integer> getEntityCountsFromLogicalEntity(EntityModel domainOrTopic) {
		// implementation specific for counting a domain or domain topic
		SortedMap<EntityKind, Integer> counts = new TreeMap<>();

		// we only need domains, domain topics and endpoints from this set
		List<EntityModel> descendants = getFilteredDescendantList(domainOrTopic, new EntityModelFilter() {
			@Override
			public boolean passes(EntityModel entityModel) {
				return entityModel.getKind().isDdsDomain() || entityModel.getKind().isDomainTopic()
						|| entityModel.getKind().isEndpoint();
			}
		}, false, false); // do not descend into entities that fail the filter
		// The start entity passes its own filter and is always the first list element, so it is
		// removed to keep the domain or topic from counting itself.
		descendants.remove(domainOrTopic);

		SortedMap<EntityKind, SortedSet<EntityModel>> entities = new TreeMap<>();
		for (EntityModel descendant : descendants) {
			EntityKind kind = descendant.getKind();
			Integer currentCount = counts.computeIfAbsent(kind, v -> 0);
			counts.put(kind, currentCount + 1);

			if (kind.isEndpoint()) {
				// find all of the ancestors of this endpoint which shouldn't be counted as connected multiple times
				for (EntityModel ancestor : getAncestors(descendant)) {
					EntityKind ancestorKind = ancestor.getKind();
					SortedSet<EntityModel> entitiesByKind = entities.computeIfAbsent(ancestorKind, v -> new TreeSet<>());
					boolean firstSeen = entitiesByKind.add(ancestor);
					// The ROUTING_SERVICE count is incremented once per distinct service ancestor,
					// the first time one of its endpoints is seen. If the service's own kind is
					// ROUTING_SERVICE, the loop below overwrites this with the distinct count.
					if (firstSeen && ancestorKind.isRtiService()) {
						Integer serviceCount = counts.computeIfAbsent(EntityKind.ROUTING_SERVICE, v -> 0);
						counts.put(EntityKind.ROUTING_SERVICE, serviceCount + 1);
					}
				}
			}
		}

		// The deduplicated ancestor sizes replace any per-endpoint tallies made above for the same
		// kind.
		for (Map.Entry<EntityKind, SortedSet<EntityModel>> entry : entities.entrySet()) {
			counts.put(entry.getKey(), entry.getValue().size());
		}

		return counts;
	}

	/**
	 * Returns the list of DataReaders that are currently connected to the
	 * specified domain and topic.
	 *
	 * @param domainId the domain id of interest
	 * @param topicName the topic name to match
	 * @return the list of DataReaders that are currently connected to the specified domain and topic.
	 *
	 */
	public static List<DataReaderModel> getAllReaders(int domainId, String topicName) {
		DomainTopic topic = EntityModelManager.getInstance().findDomainTopic(domainId, topicName);
		if (topic == null) {
			return Collections.emptyList();
		}

		// find all readers among the immediate children. Note that it's possible
		// that no readers or no non-readers exist.
		List<EntityModel> topicChildren = topic.getChildren();
		EntityModelFilter filter = new EntityModelFilter() {
			@Override
			public boolean passes(EntityModel entityModel) {
				if (entityModel.getKind() == EntityKind.DATA_READER) {
					return true;
				}
				return false;
			}
		};

		// The kind check selects the readers, and the class filter then makes the cast safe; an
		// entity of kind DATA_READER that is not a DataReaderModel is silently dropped.
		List<DataReaderModel> readers = getFilteredList(getFilteredList(topicChildren, filter), DataReaderModel.class);

		return readers;
	}

	/**
	 * Returns the list of DataWriters that are currently connected to the
	 * specified domain and topic.
	 *
	 * @param domainId the domain id of interest
	 * @param topicName the topic name to match
	 * @return the list of DataWriters that are currently connected to the specified domain and topic.
	 *
	 */
	public static List<DataWriterModel> getAllWriters(int domainId, String topicName) {
		DomainTopic topic = EntityModelManager.getInstance().findDomainTopic(domainId, topicName);
		if (topic == null) {
			return Collections.emptyList();
		}

		// find all writers among the immediate children. Note that it's possible
		// that no writers or no non-writers exist.
		List<EntityModel> topicChildren = topic.getChildren();
		EntityModelFilter filter = new EntityModelFilter() {
			@Override
			public boolean passes(EntityModel entityModel) {
				if (entityModel.getKind() == EntityKind.DATA_WRITER) {
					return true;
				}
				return false;
			}
		};

		// The kind check selects the writers, and the class filter then makes the cast safe; an
		// entity of kind DATA_WRITER that is not a DataWriterModel is silently dropped.
		List<DataWriterModel> writers = getFilteredList(getFilteredList(topicChildren, filter), DataWriterModel.class);

		return writers;
	}
}
