/*
 * Gives the event a typed, growable sequence on top of the DDS library's loanable sequence, so get
 * returns an event without a cast. copy_from makes this sequence the same length as any other
 * sequence. It first raises capacity, then trims the tail, then copies the overlapping prefix,
 * then appends the rest.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of SqliteDatabaseEvent. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class SqliteDatabaseEventSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 927895550L;

    public SqliteDatabaseEventSeq() {
        super(SqliteDatabaseEvent.class);
    }

    public SqliteDatabaseEventSeq(int initialMaximum) {
        super(SqliteDatabaseEvent.class, initialMaximum);
    }

    public SqliteDatabaseEventSeq(java.util.Collection<?> elements) {
        super(SqliteDatabaseEvent.class, elements);
    }

    public SqliteDatabaseEvent get(int index) {
        return (SqliteDatabaseEvent)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // The source only has to be a Sequence, but each of its non-null elements is cast to an
        // event by copy_from.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised before anything is appended, so the add calls in the second loop stay
        // within the maximum.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Surplus elements are dropped first. For example, with 5 held and a source of 3, indexes
        // 3 and 4 are removed, the first loop copies 0 to 2, and the second loop does nothing.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // This covers only the indexes both sequences had at the start, that is min(origSize,
        // srcSize).
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // An empty slot needs a target object, because copy_from writes into an existing
                // event.
                if (get(i) == null) {
                    set(i, SqliteDatabaseEvent.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // New indexes are appended in order. For example, with 2 held and a source of 4, indexes 2
        // and 3 are added and then filled by copying.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(SqliteDatabaseEvent.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
