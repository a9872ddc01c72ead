/*
 * Holds an ordered list of SqliteDatabaseConfig entries on top of a loanable sequence, and each
 * constructor fixes the sequence to that element class. get narrows the element type. copy_from
 * resizes this sequence to match another and copies each entry through
 * SqliteDatabaseConfig.copy_from.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of SqliteDatabaseConfig. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class SqliteDatabaseConfigSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 963631503L;

    public SqliteDatabaseConfigSeq() {
        super(SqliteDatabaseConfig.class);
    }

    public SqliteDatabaseConfigSeq(int initialMaximum) {
        super(SqliteDatabaseConfig.class, initialMaximum);
    }

    public SqliteDatabaseConfigSeq(java.util.Collection<?> elements) {
        super(SqliteDatabaseConfig.class, elements);
    }

    public SqliteDatabaseConfig get(int index) {
        return (SqliteDatabaseConfig)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // Accepts any Sequence; elements that are not SqliteDatabaseConfig fail in the cast inside
        // the element's copy_from.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Grows capacity first so the adds below fit; capacity is never shrunk here.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Drops surplus tail elements: with 5 held and 3 in src, indexes 3 and 4 are removed.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Null source entries become null here. A null slot in this sequence gets a fresh element
        // before the copy, so existing elements are reused in place.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, SqliteDatabaseConfig.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Appends the remaining entries: with 2 held and 5 in src, indexes 2 to 4 are appended.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(SqliteDatabaseConfig.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
