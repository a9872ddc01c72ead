/*
 * Combines the match statuses of a list of containers into one overall status. The counts of each
 * status decide the result: MATCHED only if nothing but MATCHED or unrecognised statuses was seen,
 * NOT_MATCHED only if nothing but NOT_MATCHED was seen, and PARTIALLY_MATCHED for any mix. A
 * caller can also ask for a partial result to be reported as NOT_MATCHED.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis;

import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatus;
import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatusContainer;

import java.util.List;

public class MatchStatusUtils {
    /**
     * Same as the two-argument form with treatPartialAsNotMatched false, so a mixed list yields
     * PARTIALLY_MATCHED.
     */
    public static MatchStatus calculateAggregateMatchStatus(List<? extends MatchStatusContainer> matchStatuses) {
        return calculateAggregateMatchStatus(matchStatuses, false);
    }

    public static MatchStatus calculateAggregateMatchStatus(List<? extends MatchStatusContainer> matchStatuses, boolean treatPartialAsNotMatched) {
        // Stays MATCHED when the list is empty or holds only statuses the switch does not count.
        MatchStatus aggregateMatchStatus = MatchStatus.MATCHED;
        int numMatched = 0;
        int numNotMatched = 0;
        int numPartiallyMatched = 0;

        for (MatchStatusContainer asc : matchStatuses) {
            switch (asc.getMatchStatus()) {
                case MATCHED:
                    numMatched++;
                    break;
                case PARTIALLY_MATCHED:
                    numPartiallyMatched++;
                    break;
                case NOT_MATCHED:
                    numNotMatched++;
                    break;
                // Any other status value is left out of all three counts.
                default:
                    break;
            }
        }

        // Example: 2 MATCHED and 1 NOT_MATCHED take the first branch and end as PARTIALLY_MATCHED,
        // while 3 NOT_MATCHED end as NOT_MATCHED.
        if (numMatched != 0 || numNotMatched != 0 || numPartiallyMatched != 0) {
            // do we have any matched?
            if (numMatched > 0) {
                aggregateMatchStatus = MatchStatus.MATCHED;

                // if we have any not matched or partially matched, set to partial
                if (numNotMatched > 0 || numPartiallyMatched > 0) {
                    aggregateMatchStatus = MatchStatus.PARTIALLY_MATCHED;
                }
            } else if (numNotMatched > 0) {
                // if we have no matches, set to non_match
                aggregateMatchStatus = MatchStatus.NOT_MATCHED;

                if (numPartiallyMatched > 0) {
                    aggregateMatchStatus = MatchStatus.PARTIALLY_MATCHED;
                }
            } else {
                // Reached only when every counted status is PARTIALLY_MATCHED.
                aggregateMatchStatus = MatchStatus.PARTIALLY_MATCHED;
            }
        }

        // Applied after aggregation, so a mixed list of MATCHED and NOT_MATCHED also becomes
        // NOT_MATCHED here.
        if (treatPartialAsNotMatched && aggregateMatchStatus.equals(MatchStatus.PARTIALLY_MATCHED)) {
            aggregateMatchStatus = MatchStatus.NOT_MATCHED;
        }

        return aggregateMatchStatus;
    }
}
