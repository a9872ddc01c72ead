package com.lornevex.tools.console.entitymodel.app;

import com.lornevex.tools.console.entitymodel.DdsDomainManager;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Container object for the various arguments that are used to describe the
 * current application state.
 *
 */
public class ApplicationState {

    private final int stateId;
    private final ApplicationMode mode;
    private final SortedSet<Integer> domains;
    /**
     * Only the Optional matching mode is set by a factory; the other two stay null, not
     * Optional.empty(), and toString prints them as null.
     */
    private Optional<OfflineState> offlineState;
    private Optional<OnlineState> onlineState;
    private Optional<RemoteState> remoteState;

    private ApplicationState(ApplicationMode mode, int stateId) {
        this.stateId = stateId;
        this.mode = mode;
        // A snapshot of the domains joined at construction, read from the DdsDomainManager
        // singleton. The TreeSet sorts the ids and drops duplicates, and later joins do not change
        // it.
        this.domains = new TreeSet<>(getJoinedDomains());
    }

    /**
     * Factory method for creating {@link ApplicationState} instances that
     * describe a currently running Remote state.
     *
     * @param state
     *            the current state
     * @param stateId
     *            the ID for the state
     * @return a new instance with the given arguments
     */
    public static ApplicationState create(RemoteState state, int stateId) {
        ApplicationState theState = new ApplicationState(ApplicationMode.REMOTE, stateId);
        theState.remoteState = Optional.of(state);
        return theState;
    }

    /**
     * Factory method for creating {@link ApplicationState} instances that
     * describe a currently running Online state.
     *
     * @param state
     *            the current state
     * @param stateId
     *            the ID for the state
     * @return a new instance with the given arguments
     */
    public static ApplicationState create(OnlineState state, int stateId) {
        ApplicationState theState = new ApplicationState(ApplicationMode.ONLINE, stateId);
        theState.onlineState = Optional.of(state);
        return theState;
    }

    /**
     * Factory method for creating {@link ApplicationState} instances that
     * describe a currently running Offline state.
     *
     * @param state
     *            the current state
     * @param stateId
     *            the ID for the state
     * @return a new instance with the given arguments.
     */
    public static ApplicationState create(OfflineState state, int stateId) {
        ApplicationState theState = new ApplicationState(ApplicationMode.OFFLINE, stateId);
        theState.offlineState = Optional.of(state);
        return theState;
    }

    /*
     * Returns the current list of joined domains
     */
    private static List<Integer> getJoinedDomains() {
        // Stream.toList returns an unmodifiable list. It is used only to seed the TreeSet.
        return DdsDomainManager.getInstance().getDdsDomainParticipantWrappers().stream()
                .map(wrapper -> wrapper.getDdsDomain().getDomainId()).toList();
    }

    public int getStateId() {
        return stateId;
    }

    /**
     * Tests if the current {@link ApplicationState} is Offline mode.
     *
     * @return <code>true</code> if offline mode, <code>false</code> otherwise
     */
    public boolean isOfflineMode() {
        return ApplicationMode.OFFLINE.equals(mode);
    }

    /**
     * Tests if the current {@link ApplicationState} is Online mode.
     *
     * @return <code>true</code> if online mode, <code>false</code> otherwise
     */
    public boolean isOnlineMode() {
        return ApplicationMode.ONLINE.equals(mode);
    }

    /**
     * Tests if the current {@link ApplicationState} is Remote mode.
     *
     * @return <code>true</code> if so, <code>false</code> otherwise.
     */
    public boolean isRemoteMode() {
        return ApplicationMode.REMOTE.equals(mode);
    }

    /**
     * Returns the {@link OfflineState} object for this ApplicationState
     *
     * If the current ApplicationState is not OFFLINE, the return value is NULL.
     *
     * @return the offline state or null
     */
    public OfflineState getOfflineState() {
        if (isOfflineMode()) {
            // Reached only in offline mode, where create(OfflineState, int) has set this Optional,
            // so get() finds a value.
            return offlineState.get();
        }
        return null;
    }

    /**
     * Returns the {@link OnlineState} object for this ApplicationState.
     *
     * If the current ApplicationState is not ONLINE, the return value is NULL.
     *
     * @return the online state or null
     */
    public OnlineState getOnlineState() {
        if (isOnlineMode()) {
            // Reached only in online mode, where the online factory has set this Optional.
            return onlineState.get();
        }
        return null;
    }

    /**
     * Returns the {@link RemoteState} object for this ApplicationState.
     *
     * If the current ApplicationState is not REMOTE, the return value is NULL.
     *
     * @return the remote state or null
     */
    public RemoteState getRemoteState() {
        if (isRemoteMode()) {
            // Reached only in remote mode, where create(RemoteState, int) has set this Optional.
            return remoteState.get();
        }
        return null;
    }

    /**
     * Returns the current ApplicationMode for the {@link ApplicationState}.
     *
     * @return the mode
     */
    public ApplicationMode getMode() {
        return mode;
    }

    /**
     * Returns a sorted set of the domains that were joined when this state
     * was created.
     *
     * @return the sorted domains.
     */
    public SortedSet<Integer> getDomains() {
        // A read-only view over the set captured at construction.
        return Collections.unmodifiableSortedSet(domains);
    }

    @Override
    public String toString() {
        return String.format("ApplicationState [id=%d, mode=%s, domains=%s, offlineState=%s, onlineState=%s, remoteState=%s]", stateId, mode,
                domains, offlineState, onlineState, remoteState);
    }

}
