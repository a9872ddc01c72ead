/*
 * Orders health severities from best to worst by declaration, each with a display description.
 */
package com.lornevex.tools.console.entitymodel.health;

public enum HealthState {

    HEALTHY("Healthy"), WARNING("Warning"), ERROR("Error");

    private final String description;

    private HealthState(final String description) {
        this.description = description;
    }

    /**
     * Worse means declared later: ERROR.isWorse(WARNING) is true, WARNING.isWorse(WARNING) is
     * false, and null gives false.
     */
    public boolean isWorse(final HealthState other) {
        if (other == null) {
            return false;
        }

        if (compareTo(other) > 0) {
            return true;
        } else {
            return false;
        }
    }

    public String getDescription() {
        return description;
    }
}
