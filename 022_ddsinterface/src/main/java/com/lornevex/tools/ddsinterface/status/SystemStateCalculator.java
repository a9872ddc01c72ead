/*
 * Keeps a current status for every system entity and recomputes it when an entity reports new
 * reader statistics, writer statistics or description. Creation and removal events from the shared
 * entity registry attach or detach a listener on each entity. Each relevant change runs every
 * registered calculator and keeps the worst result. It records a first warning or error as history
 * and folds that history back in. The status is stored and announced only when key, state or
 * reasons differ from the stored one.
 */
package com.lornevex.tools.ddsinterface.status;

import CyneVo.BuiltinTopicKey_t;

import com.lornevex.tools.ddsinterface.entitymodels.DataReaderModel;
import com.lornevex.tools.ddsinterface.entitymodels.DataWriterModel;
import com.lornevex.tools.ddsinterface.entitymodels.DomainModel;
import com.lornevex.tools.ddsinterface.entitymodels.DomainParticipantModel;
import com.lornevex.tools.ddsinterface.entitymodels.DomainTopicModel;
import com.lornevex.tools.ddsinterface.entitymodels.HostModel;
import com.lornevex.tools.ddsinterface.entitymodels.ProcessModel;
import com.lornevex.tools.ddsinterface.entitymodels.PublisherModel;
import com.lornevex.tools.ddsinterface.entitymodels.SubscriberModel;
import com.lornevex.tools.ddsinterface.entitymodels.SystemEntities;
import com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel;
import com.lornevex.tools.ddsinterface.entitymodels.SystemModel;
import com.lornevex.tools.ddsinterface.entitymodels.TopicModel;
import com.lornevex.tools.ddsinterface.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.ddsinterface.utils.Constants;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Calculates the state of a {@link SystemEntityModel} instance. The status
 * types have an internal representation called {@link EntityStatus} which is
 * composed of a {@link EntityState} plus {@link EntityStateReason}s.
 * <p>
 * Whenever it is determined that an entity should now be in a warning or
 * error state a *historical* state is ALSO recorded.
 * <p>
 * Historical states keep an entity at {@link EntityState#WARNING} or
 * {@link EntityState#ERROR} until they are cleared with
 * {@link #clearAllStatuses()} or the entity is removed.
 */
public final class SystemStateCalculator
{

    private static Logger logger = Logger.getLogger(SystemStateCalculator.class);
    /**
     * Starts with one default calculator; each calculator runs in list order and the worst result
     * wins.
     */
    private final List<EntityStatusCalculator> entityStatusCalculators = new ArrayList<EntityStatusCalculator>();

    /**
     * Holds the last announced status per entity, matched by the key comparator rather than
     * equals. This map is wrapped for synchronized access, unlike the two history maps.
     */
    private final SortedMap<SystemEntityModel, EntityStatus> entityStatuses;
    
    /**
     * Holds the first warning-level status seen per entity; later warnings do not replace it, so
     * it keeps the reasons first reported.
     */
    private final SortedMap<SystemEntityModel, EntityStatus> historicalWarningLevelStatuses;
    private final SortedMap<SystemEntityModel, EntityStatus> historicalErrorLevelStatuses;

    private final EntityCreatedHandler entityCreatedHandler;
    private final EntityRemovedHandler entityRemovedHandler;
    private final EntityUpdatedHandler entityUpdatedHandler;

    /**
     * When false, calculateStatus returns at once and the triggering change is dropped, not
     * queued.
     */
    private boolean activelyCalculatingStatuses;

    /**
     * Creates a new instance of this class.
     */
    public SystemStateCalculator()
    {
        entityStatusCalculators.add(new DefaultEntityStatusCalculator());
        
        historicalWarningLevelStatuses = new TreeMap<SystemEntityModel, EntityStatus>(SystemEntityModel.systemEntityModelKeyComparator);
        historicalErrorLevelStatuses = new TreeMap<SystemEntityModel, EntityStatus>(SystemEntityModel.systemEntityModelKeyComparator);
        
        entityStatuses = Collections.synchronizedSortedMap(new TreeMap<SystemEntityModel, EntityStatus>(
                SystemEntityModel.systemEntityModelKeyComparator));
               
        activelyCalculatingStatuses = true;

        entityCreatedHandler = new EntityCreatedHandler();
        entityRemovedHandler = new EntityRemovedHandler();
        entityUpdatedHandler = new EntityUpdatedHandler();

        SystemEntities.getInstance().addPropertyChangeListener("entityCreated", entityCreatedHandler);
        SystemEntities.getInstance().addPropertyChangeListener("entityRemoved", entityRemovedHandler);

        // Entities that exist before construction get the same listeners as later ones. No status
        // is computed for them until one of their watched properties changes.
        for (SystemEntityModel entity : SystemEntities.getInstance().getAllEntities()) {
            addEntity(entity);
        }
    }
    
    /**
     * Passes the setting on to every status calculator.
     */
    public void setIgnoreTypeConflicts(boolean value) { 
        for(EntityStatusCalculator calculator : this.entityStatusCalculators) { 
            calculator.setIgnoreTypeConflicts(value);
        }
    }

    /**
     * Returns true if the calculator is currently actively calculating statuses.
     */
    public boolean isActivelyCalculatingStatuses()
    {
        return activelyCalculatingStatuses;
    }

    /**
     * Turns on/off whether statuses are actively calculated. If a calculator is
     * not actively calculating statuses then {@link #calculateStatus(SystemEntityModel)}
     * does nothing.
     * 
     * @param activelyCalculatingStatuses the activelyCalculatingStatuses to set
     */
    public void setActivelyCalculatingStatuses(boolean activelyCalculatingStatuses)
    {
        this.activelyCalculatingStatuses = activelyCalculatingStatuses;
    }

    /**
     * Shuts down the calculator.
     */
    public void shutdown()
    {
        // Removes only the registry listeners added in the constructor; listeners on individual
        // entities are detached in removeEntity.
        SystemEntities.getInstance().removePropertyChangeListener("entityCreated", entityCreatedHandler);
        SystemEntities.getInstance().removePropertyChangeListener("entityRemoved", entityRemovedHandler);
    }

    /**
     * Calculates the status of the given entity.
     */
    public void calculateStatus(SystemEntityModel entityModel)
    {
        if (!activelyCalculatingStatuses)
            return;

        
        // The seed starts at NORMAL; because getWorst returns its second argument on a tie, a
        // calculator that leaves its status NORMAL still replaces the seed, reasons included.
        EntityStatus newEntityStatus = new EntityStatus();
        newEntityStatus.state = EntityState.NORMAL;
        newEntityStatus.entity_key = BuiltinTopicKeyUtils.toMonitoringKey(entityModel.getKey());
        
        for (EntityStatusCalculator entityStatusCalculator : entityStatusCalculators) {
            // Each calculator gets its own status object, so reasons from different calculators
            // are never mixed; only the worst object survives whole.
            EntityStatus tempEntityStatus = new EntityStatus();
            tempEntityStatus.state = EntityState.NORMAL;
            tempEntityStatus.entity_key = BuiltinTopicKeyUtils.toMonitoringKey(entityModel.getKey());
            calculateStatus(entityStatusCalculator, entityModel, tempEntityStatus);
            newEntityStatus = EntityStatusUtils.getWorst(newEntityStatus, tempEntityStatus);
        }
        
        // This is null on the first calculation for an entity, which makes the comparison below
        // unequal and forces an announcement.
        EntityStatus currentStatus = entityStatuses.get(entityModel);
        
        //see if we need to record a new historical state if our new state is equal to EntityState.WARNING OR EntityState.ERROR
        assertState(entityModel, newEntityStatus);
        
        //update the state if there is a historical warning/error state
        updateStateFromHistory(entityModel, newEntityStatus);
        
        
        //emit a new state
        if (!newEntityStatus.equals(currentStatus, false)) {
            
            BuiltinTopicKey_t otherKey = BuiltinTopicKeyUtils.toMonitoringKey(entityModel.getKey());
            
            if (!newEntityStatus.entity_key.equals(otherKey)) {
                logger.error("here's the problem!");
            }
            
            // The comparison ignores lastUpdate and inherited, so a status that differs only in
            // time is neither stored nor announced. The object stored here may be the same one
            // assertState just put in a history map.
            entityStatuses.put(entityModel, newEntityStatus);
            entityModel.handleEntityStatusChanged(newEntityStatus);
            if (logger.isDebugEnabled()) {
                logger.debug("new status :\n" + newEntityStatus);
            }
        }
    
    }
    /**
     * Records the status as history only if the entity has none at that level yet. The stored
     * object is the live status, which updateStateFromHistory then edits; merging it into itself
     * adds nothing, because every field it holds is already present.
     */
    private void assertState(SystemEntityModel entityModel, EntityStatus status) {
        //see if our status has a warning or error level state
        if (status.state.equals(EntityState.WARNING)) {
            EntityStatus historicalStatus = historicalWarningLevelStatuses.get(entityModel);
            if (historicalStatus == null) {
                historicalWarningLevelStatuses.put(entityModel, status);    
            }
            
            
        }
        if (status.state.equals(EntityState.ERROR)) {
            EntityStatus historicalStatus = historicalErrorLevelStatuses.get(entityModel);
            if (historicalStatus == null) {
                historicalErrorLevelStatuses.put(entityModel, status);
            }
            
        }
    }
    
    /**
     * Empties both history maps, then resets every registered entity to a fresh NORMAL status with
     * no reasons and announces it, even if the entity was already NORMAL.
     */
    public void clearAllStatuses() { 
        historicalWarningLevelStatuses.clear();
        historicalErrorLevelStatuses.clear();
        for(SystemEntityModel entityModel : SystemEntities.getInstance().getAllEntities()) { 
            EntityStatus normalStatus = new EntityStatus();
            normalStatus.entity_key = BuiltinTopicKeyUtils.toMonitoringKey(entityModel.getKey());
            normalStatus.state = EntityState.NORMAL;
            entityStatuses.put(entityModel, normalStatus);
            entityModel.handleEntityStatusChanged(normalStatus);
        }
    }
    
    public void dumpHistoricalStatuses() { 
        for(EntityStatus historicalStatus : historicalWarningLevelStatuses.values()) { 
            logger.info(historicalStatus);
        }
        for(EntityStatus historicalStatus : historicalErrorLevelStatuses.values()) { 
            logger.info(historicalStatus);
        }
    }
    
    /**
     * Warning history is applied before error history, so an entity with both ends at ERROR, with
     * the warning reasons merged first. Example: an entity once recorded at WARNING that now
     * calculates NORMAL is still forced to WARNING and gets the old reasons added.
     */
    private void updateStateFromHistory(SystemEntityModel entityModel, EntityStatus status) {
        
        if (historicalWarningLevelStatuses.containsKey(entityModel)) {
            status.state = EntityState.WARNING;
            EntityStatus historicalStatus = historicalWarningLevelStatuses.get(entityModel);
            addUniqueReasonFields(status.reasons, historicalStatus.reasons);
        }
        if (historicalErrorLevelStatuses.containsKey(entityModel)) {
            status.state = EntityState.ERROR;
            EntityStatus historicalStatus = historicalErrorLevelStatuses.get(entityModel);
            addUniqueReasonFields(status.reasons, historicalStatus.reasons);
        }
        
    }
    
    /**
     * Adds source reasons whose field is absent from target, in source order, while target stays
     * below the cap; nothing is removed, so a target already at the cap is left as is. Example:
     * target fields a, b and source fields b, c give a, b, c when the cap exceeds two. The field
     * set is built from target only, so source reasons that share a field with each other can both
     * be added.
     */
    private void addUniqueReasonFields(List<EntityStateReason> target, List<EntityStateReason> sourceReasons) {
        Set<String> targetReasonFields = new HashSet<String>();
        for(Object reasonObject : target) { 
            EntityStateReason reason = (EntityStateReason)reasonObject;
            targetReasonFields.add(reason.field);
        }
        //now, check if any reasons are unique by the field name
        for(Object reasonObject : sourceReasons) { 
            EntityStateReason reason = (EntityStateReason)reasonObject;
            if (!targetReasonFields.contains(reason.field) && target.size() < Constants.DEFAULT_MAX_ENTITY_STATUS_REASONS) { 
                target.add(reason);
            }
        }
    }
    

    /**
     * Picks the typed overload by the first matching instanceof test; a model of none of these
     * types leaves the status at NORMAL.
     */
    private void calculateStatus(EntityStatusCalculator calculator, SystemEntityModel entityModel,
            EntityStatus entityStatus)
    {
        if (entityModel instanceof DomainParticipantModel)
            calculator.calculateStatus((DomainParticipantModel) entityModel, entityStatus);
        else if (entityModel instanceof DomainModel)
            calculator.calculateStatus((DomainModel) entityModel, entityStatus);
        else if (entityModel instanceof TopicModel)
            calculator.calculateStatus((TopicModel) entityModel, entityStatus);
        else if (entityModel instanceof DomainTopicModel)
            calculator.calculateStatus((DomainTopicModel) entityModel, entityStatus);
        else if (entityModel instanceof PublisherModel)
            calculator.calculateStatus((PublisherModel) entityModel, entityStatus);
        else if (entityModel instanceof SubscriberModel)
            calculator.calculateStatus((SubscriberModel) entityModel, entityStatus);
        else if (entityModel instanceof DataWriterModel)
            calculator.calculateStatus((DataWriterModel) entityModel, entityStatus);
        else if (entityModel instanceof DataReaderModel)
            calculator.calculateStatus((DataReaderModel) entityModel, entityStatus);
        else if (entityModel instanceof ProcessModel)
            calculator.calculateStatus((ProcessModel) entityModel, entityStatus);
        else if (entityModel instanceof HostModel)
            calculator.calculateStatus((HostModel) entityModel, entityStatus);
        else if (entityModel instanceof SystemModel)
            calculator.calculateStatus((SystemModel) entityModel, entityStatus);
    }

    /**
     * Watches the reader statistics, writer statistics and description properties, each under the
     * property name the model supplies.
     */
    private void addEntity(SystemEntityModel entityModel)
    {
        entityModel.addPropertyChangeListener(entityModel.getDataReaderStatisticsPropertyName(), entityUpdatedHandler);
        entityModel.addPropertyChangeListener(entityModel.getDataWriterStatisticsPropertyName(), entityUpdatedHandler);
        entityModel.addPropertyChangeListener(entityModel.getDescriptionPropertyName(), entityUpdatedHandler);
    }

    /**
     * Drops the current status and both historical statuses and detaches the update listener, so a
     * re-created entity with the same key starts with no history.
     */
    private void removeEntity(SystemEntityModel entityModel)
    {
        entityStatuses.remove(entityModel);
        historicalWarningLevelStatuses.remove(entityModel);
        historicalErrorLevelStatuses.remove(entityModel);
        entityModel.removePropertyChangeListener(entityUpdatedHandler);
    }

    private class EntityCreatedHandler implements PropertyChangeListener
    {
        public void propertyChange(PropertyChangeEvent event)
        {
            SystemEntityModel entity = (SystemEntityModel) event.getNewValue();
            addEntity(entity);
          
        }
    }

    private class EntityRemovedHandler implements PropertyChangeListener
    {
        public void propertyChange(PropertyChangeEvent event)
        {
            SystemEntityModel entityModel = (SystemEntityModel) event.getOldValue();
            removeEntity(entityModel);
        }
    }

    private class EntityUpdatedHandler implements PropertyChangeListener
    {
        public void propertyChange(PropertyChangeEvent event)
        {
            // Recomputes the status of the model that fired the event; events named as the
            // entity-status property are skipped.
            SystemEntityModel entityModel = (SystemEntityModel) event.getSource();
            if (!event.getPropertyName().equals(entityModel.getEntityStatusPropertyName()))
                calculateStatus(entityModel);
        }
    }
}
