/*
 * Typed sequence of SqliteDatabasePeriodic samples built on the library's loanable sequence. get
 * casts the stored element. copy_from makes this sequence match a source sequence in length and
 * contents, copying into elements it already holds where it can instead of replacing them.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of SqliteDatabasePeriodic. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class SqliteDatabasePeriodicSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1630959864L;

    public SqliteDatabasePeriodicSeq() {
        super(SqliteDatabasePeriodic.class);
    }

    public SqliteDatabasePeriodicSeq(int initialMaximum) {
        super(SqliteDatabasePeriodic.class, initialMaximum);
    }

    public SqliteDatabasePeriodicSeq(java.util.Collection<?> elements) {
        super(SqliteDatabasePeriodic.class, elements);
    }

    public SqliteDatabasePeriodic get(int index) {
        return (SqliteDatabasePeriodic)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // src must be a Sequence, otherwise a ClassCastException is thrown. Its elements are later
        // passed to SqliteDatabasePeriodic.copy_from and cast there.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity grows before any add so the appends below fit. It is never shrunk.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Extra trailing elements are dropped first: with origSize 5 and srcSize 3, indexes 3 and
        // 4 go.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // In the overlapping slots, a null source nulls the target. Otherwise the existing
        // element, or a fresh one if it was null, copies the source in place.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, SqliteDatabasePeriodic.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Slots past the original size are appended, adding a fresh element for each non-null
        // source item, so index i exists before set(i, ...).
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(SqliteDatabasePeriodic.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
