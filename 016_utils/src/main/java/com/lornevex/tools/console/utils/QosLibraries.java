/*
 * Builds up an ordered map from library name to its profile names, filled through package-private
 * addProfile, and flattens it for callers either as text or as pairs.
 */
package com.lornevex.tools.console.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

/**
 * The QoS libraries and their profiles, in the order they were loaded.
 */
public class QosLibraries {

    /**
     * Insertion order is kept, so libraries keep the order of their first addProfile and profiles
     * keep the order they were added in.
     */
    private final Map<String, List<String>> profilesByLibrary = new LinkedHashMap<String, List<String>>();

    void addProfile(String libraryName, String profileName) {
        // A library's list is made on its first profile; adding the same profile twice lists it
        // twice.
        profilesByLibrary.computeIfAbsent(libraryName, l -> new ArrayList<String>()).add(profileName);
    }

    public boolean contains(String libraryName, String profileName) {
        List<String> profiles = profilesByLibrary.get(libraryName);
        // An unknown library gives false rather than an exception.
        return profiles != null && profiles.contains(profileName);
    }

    /** Every profile as "library::profile". */
    public List<String> getAsList() {
        List<String> result = new ArrayList<String>();
        for (Pair<String, String> pair : getLibraryProfilesAsList()) {
            // Builds each entry through QosUtils.formatAsString, so library "L" and profile "P"
            // give "L::P".
            result.add(QosUtils.formatAsString(pair.getLeft(), pair.getRight()));
        }
        return result;
    }

    /** Every profile as a (library, profile) pair, in the same order as getAsList. */
    public List<Pair<String, String>> getLibraryProfilesAsList() {
        List<Pair<String, String>> result = new ArrayList<Pair<String, String>>();
        for (Map.Entry<String, List<String>> entry : profilesByLibrary.entrySet()) {
            for (String profile : entry.getValue()) {
                result.add(new ImmutablePair<String, String>(entry.getKey(), profile));
            }
        }
        return result;
    }
}
