/*
 * Keeps one counter per match status and folds the counters into a single status for a group of
 * relations. Callers add each relation's status, remove it when the relation goes away, and call
 * matchStatusChanged when it moves, so the counters track the current set whenever
 * calculateAggregateMatchStatus is read.
 */
package com.lornevex.tools.console.entitymodel.impl.matchanalysis;

import com.lornevex.tools.console.entitymodel.matchanalysis.MatchStatus;

public class AggregateMatchStatusStatistics {
    protected int matchedCount = 0;
    protected int notMatchedCount = 0;
    protected int partiallyMatchedCount = 0;

    public void add(MatchStatus matchStatus) {
        update(matchStatus, 1);
    }

    public void remove(MatchStatus matchStatus) {
        update(matchStatus, -1);
    }

    /**
     * Removing first and then adding keeps the total unchanged; for example, moving one relation
     * from MATCHED to NOT_MATCHED turns matched/notMatched counts of 1/0 into 0/1.
     */
    public void matchStatusChanged(MatchStatus oldStatus, MatchStatus newStatus) {
        remove(oldStatus);
        add(newStatus);
    }

    /**
     * Example: matched 2 and notMatched 1 give PARTIALLY_MATCHED, or NOT_MATCHED when
     * treatPartialAsNotMatched is true; partial counts alone give PARTIALLY_MATCHED; all counts at
     * zero give NOT_MATCHED.
     */
    public MatchStatus calculateAggregateMatchStatus(boolean treatPartialAsNotMatched) {
        MatchStatus matchStatus = MatchStatus.NOT_MATCHED;
        if (matchedCount == 0 && notMatchedCount == 0 && partiallyMatchedCount == 0) {
            // No data, report as not matched
        } else if (matchedCount > 0) {
            matchStatus = MatchStatus.MATCHED;
            if (notMatchedCount > 0 || partiallyMatchedCount > 0) {
                // Some relations matched while others did not
                matchStatus = MatchStatus.PARTIALLY_MATCHED;
            }
        } else if (notMatchedCount > 0) {
            matchStatus = MatchStatus.NOT_MATCHED;
            if (partiallyMatchedCount > 0) {
                // See comment above.
                matchStatus = MatchStatus.PARTIALLY_MATCHED;
            }
        } else {
            // Only partially matched relations
            matchStatus = MatchStatus.PARTIALLY_MATCHED;
        }

        if (treatPartialAsNotMatched) {
            // Treat partially matched endpoints as unmatched
            if (matchStatus.equals(MatchStatus.PARTIALLY_MATCHED)) {
                matchStatus = MatchStatus.NOT_MATCHED;
            }
        }

        return matchStatus;
    }

    private void update(MatchStatus matchStatus, int delta) {
        // A status other than the three handled constants changes no counter.
        switch (matchStatus) {
            case MATCHED:
                matchedCount += delta;
                break;
            case PARTIALLY_MATCHED:
                partiallyMatchedCount += delta;
                break;
            case NOT_MATCHED:
                notMatchedCount += delta;
                break;
            default:
                break;
        }
    }

}
