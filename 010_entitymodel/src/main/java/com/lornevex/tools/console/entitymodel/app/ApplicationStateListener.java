package com.lornevex.tools.console.entitymodel.app;

/**
 * Listener interface for the Application's State. A component that wishes to be
 * notified when the application's {@link ApplicationState} has changed can
 * implement this interface.
 *
 */
public interface ApplicationStateListener {

    /**
     * Method that is invoked with new {@link ApplicationState} objects.
     *
     * @param state
     *            the new {@link ApplicationState} object
     */
    default void stateChanged(ApplicationState state) {
    }

    /**
     * Method that is invoked when access is unauthorized.
     */
    default void unauthorizedAccess() {
    }

    /**
     * Method that is invoked when access is forbidden.
     */
    default void forbiddenAccess() {
    }

    /**
     * Method that is invoked when the connection has been downgraded to an
     * insecure one.
     */
    default void connectionDowngradedToInsecure() {

    }
}
