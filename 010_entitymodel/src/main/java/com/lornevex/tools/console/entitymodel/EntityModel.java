/*
 * Defines one node of a tree of network entities, exposing an identity, a kind, a name, health and
 * presence, a parent and a child list, and listeners for child changes. Through its
 * super-interfaces it also holds display filters and bound properties, has a natural ordering and
 * can be disposed.
 */
package com.lornevex.tools.console.entitymodel;

import com.lornevex.tools.console.entitymodel.health.Health;
import com.lornevex.tools.console.utils.Disposable;
import com.lornevex.tools.dds.utils.Partitions;

import java.util.List;
import java.util.Set;

/*
 * The entity model is a representation of all important participants in the network.
 * This includes hosts, application processes, services, DDS entities (domains, topics and so on)
 */
public interface EntityModel extends EntityModelFilterContainer, BoundPropertyContainer, Comparable<EntityModel>, Disposable {
	
	/**
	 * String keys whose values match the stems of getName, getParticipantPartitions and
	 * isUsingSecurity below.
	 */
	public static final String NAME_PROPERTY_NAME = "name";
	public static final String PARTICIPANT_PARTITIONS_PROPERTY_NAME = "participantPartitions";
	public static final String USING_SECURITY="usingSecurity";
	
	public EntityId getId();
	
	public String getName();
	public void setName(String name);
	
	public EntityKind getKind();
	
	public String getShortDescription();
	
	public Health getHealth();
	
	public Presence getPresence();
	
	public boolean isLocal();
	
	public boolean isUsingSecurity();
	
	public EntityModel getParent();
	
	public boolean hasChildren();
	
	public Set<DomainTopic> getConnectedDomainTopics();
	
	public Set<DomainTopic> calculateConnectedDomainTopics();
	
	public Partitions getParticipantPartitions();
	
	public List<EntityModel> getChildren();
	public List<EntityModel> getAllChildren();
	
	public void addChild(EntityModel child);
	public void removeChild(EntityModel child);
	
	public void addChildEventListener(ChildEventListener listener);
	public void removeChildEventListener(ChildEventListener listener);
	
}
