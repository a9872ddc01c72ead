/*
 * Base for simulators run as Runnable tasks. It keeps a set of entity-model types and selects,
 * from the model manager's current list, the models whose runtime class is one of those types or a
 * subtype of one. Subclasses call getFilteredEntityModels() from run() and work on that selection.
 * Delay and period are stored here for callers; no shown code in this base class reads them.
 */
package com.lornevex.tools.console.entitymodel.simulation;

import com.lornevex.tools.console.entitymodel.DataReaderModel;
import com.lornevex.tools.console.entitymodel.DataWriterModel;
import com.lornevex.tools.console.entitymodel.DomainParticipantModel;
import com.lornevex.tools.console.entitymodel.DomainTopic;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelManager;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.RoutingService;
import com.lornevex.tools.console.entitymodel.routing.AutoRoute;
import com.lornevex.tools.console.entitymodel.routing.DomainRoute;
import com.lornevex.tools.console.entitymodel.routing.Route;
import com.lornevex.tools.console.entitymodel.routing.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class AbstractSimulator implements Runnable {

    /**
     *  Filter
     */
    protected final Set<Class<? extends EntityModel>> includedTypesFilter;

    /**
     *  Simulation properties.
     */
    protected int delay;
    protected int period;

    /**
     * The default filter has ten types, five DDS models and five service models. Delay and period
     * both start at 5; nothing here fixes their unit.
     */
    protected AbstractSimulator() {

        includedTypesFilter = new HashSet<Class<? extends EntityModel>>();

        addIncludedType(DataReaderModel.class);
        addIncludedType(DataWriterModel.class);
        addIncludedType(DomainTopic.class);
        addIncludedType(DomainParticipantModel.class);
        addIncludedType(ProcessModel.class);

        // service related.

        addIncludedType(RoutingService.class);
        addIncludedType(DomainRoute.class);
        addIncludedType(Session.class);
        addIncludedType(AutoRoute.class);
        addIncludedType(Route.class);

        delay = 5;
        period= 5;
    }

    public Set<Class<? extends EntityModel>> getIncludedTypes() {
        // This is a read-only view, not a copy, so later add or remove calls show through it.
        return Collections.unmodifiableSet(includedTypesFilter);
    }

    public void addIncludedType(Class<? extends EntityModel> includedType) {
        includedTypesFilter.add(includedType);
    }

    public void removedIncludedType(Class<? extends EntityModel> includedType) {
        includedTypesFilter.remove(includedType);
    }

    public void setDelay(int delay) {
        // The check runs only when assertions are enabled. setPeriod accepts any value.
        assert delay >= 0 : "delay must be >= 0";
        this.delay = delay;
    }

    public int getDelay() {
        return delay;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getPeriod() {
        return period;
    }

    /**
     * isAssignableFrom makes a filter entry match its subtypes too, so a concrete model class
     * passes through its interface. The loop stops at the first match, and an empty filter returns
     * false.
     */
    protected boolean isTypeIncluded(Class<?> type) {

        boolean included = false;

        Iterator<Class<? extends EntityModel>> i = includedTypesFilter.iterator();

        while (!included && i.hasNext()) {
            included = i.next().isAssignableFrom(type);
        }

        return included;
    }

    /**
     * Builds a new list on each call and keeps the manager's order. Only the runtime class of each
     * model is tested against the filter.
     */
    protected List<EntityModel> getFilteredEntityModels() {

        List<EntityModel> models = new ArrayList<EntityModel>();
        List<EntityModel> allModels = EntityModelManager.getInstance().getEntityModels();

        for (int i = 0; i < allModels.size(); i++) {

            EntityModel model = allModels.get(i);

            if (isTypeIncluded(model.getClass())) {
                models.add(model);
            }
        }
        return models;
    }
}
