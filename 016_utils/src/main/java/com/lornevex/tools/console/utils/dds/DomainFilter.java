/*
 * Parses a domain filter text once into either a match-all flag or a list of inclusive [low, high]
 * id ranges, and answers whether a domain id falls in it. createFilter checks the whole text up
 * front, so every DomainFilter it returns holds only ranges with 0 <= low <= high. matches then
 * tests the id against each range in turn. The original text, untrimmed, is kept for getFilter and
 * toString.
 */
package com.lornevex.tools.console.utils.dds;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of DDS domain ids written as text: "*" for every domain, otherwise a comma-separated
 * list of ids and inclusive ranges, e.g. "0,3,10-20".
 */
public class DomainFilter {

    private final String filter;
    private final boolean matchAll;
    private final List<int[]> ranges;

    private DomainFilter(String filter, boolean matchAll, List<int[]> ranges) {
        this.filter = filter;
        this.matchAll = matchAll;
        this.ranges = ranges;
    }

    /**
     * @throws IllegalArgumentException if the text is not a valid filter
     */
    public static DomainFilter createFilter(String filter) {
        if (filter == null) {
            throw new IllegalArgumentException("No domain filter given");
        }
        String trimmed = filter.trim();
        if (trimmed.equals("*")) {
            return new DomainFilter(filter, true, new ArrayList<int[]>());
        }
        List<int[]> ranges = new ArrayList<int[]>();
        // The -1 limit keeps empty parts, so "1,,2" or an empty text give an empty id and are
        // rejected instead of skipped; "-3" splits into an empty low bound and fails the same way.
        for (String part : trimmed.split(",", -1)) {
            String[] bounds = part.trim().split("-", -1);
            if (bounds.length > 2) {
                throw new IllegalArgumentException("Invalid domain range '" + part + "'");
            }
            try {
                int low = Integer.parseInt(bounds[0].trim());
                int high = bounds.length == 2 ? Integer.parseInt(bounds[1].trim()) : low;
                // For "10-20" this gives low 10 and high 20; a single "3" gives low = high = 3;
                // "20-10" is rejected because high < low.
                if (low < 0 || high < low) {
                    throw new IllegalArgumentException("Invalid domain range '" + part + "'");
                }
                ranges.add(new int[] { low, high });
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Invalid domain id in '" + part + "'", e);
            }
        }
        return new DomainFilter(filter, false, ranges);
    }

    public String getFilter() {
        return filter;
    }

    public boolean matches(int domainId) {
        if (matchAll) {
            return true;
        }
        for (int[] range : ranges) {
            if (domainId >= range[0] && domainId <= range[1]) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return filter;
    }
}
