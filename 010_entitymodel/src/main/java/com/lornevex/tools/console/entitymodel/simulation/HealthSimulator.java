/*
 * Walks the filtered entity models on each run and, for each process model, draws a random health
 * state weighted toward HEALTHY. The drawn state is only written to the trace log.
 */
package com.lornevex.tools.console.entitymodel.simulation;

import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.health.HealthState;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class HealthSimulator extends AbstractSimulator implements Runnable {

    private final static Logger logger = Logger.getLogger(HealthSimulator.class);

    private List<HealthState> states;

    public HealthSimulator() {
        states = new ArrayList<HealthState>(HealthState.values().length);

        for (HealthState healthState : HealthState.values()) {
            states.add(healthState);
        }
    }

    @Override
    public void run() {
        updateHealthStatus();
    }

    /**
     * Synchronized, so overlapping runs on this instance take turns.
     */
    private synchronized void updateHealthStatus() {

        List<EntityModel> models = getFilteredEntityModels();

        for (int i = 0; i < models.size(); i++) {

            EntityModel model = models.get(i);

            if (!(model instanceof ProcessModel)) {
                continue;
            }

            // Debugging

            HealthState state = getRandomState(0.8);
            logger.trace("about to update : " + model.getName() + " : to state : " + state);

        }
    }

    /**
     * The fallback draw can also return HEALTHY. With n states, the chance of HEALTHY is 0.8 + 0.2
     * / n, not 0.8.
     */
    private HealthState getRandomState(double chanceOfBeingHelathy) {

        boolean healthy = Math.random() < chanceOfBeingHelathy;

        if (healthy) {
            return HealthState.HEALTHY;
        }

        // Math.random() is below 1, so the index stays between 0 and size − 1.
        int index = (int) (Math.random() * states.size());

        return states.get(index);
    }
}
