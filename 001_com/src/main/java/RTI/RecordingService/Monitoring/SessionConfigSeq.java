/*
 * Holds SessionConfig elements in a loanable sequence and copies another sequence into itself
 * element by element; a null source slot becomes a null slot here.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of SessionConfig. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class SessionConfigSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1817096870L;

    public SessionConfigSeq() {
        super(SessionConfig.class);
    }

    public SessionConfigSeq(int initialMaximum) {
        super(SessionConfig.class, initialMaximum);
    }

    public SessionConfigSeq(java.util.Collection<?> elements) {
        super(SessionConfig.class, elements);
    }

    public SessionConfig get(int index) {
        return (SessionConfig)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised before anything else so the appends below fit; the maximum is never
        // lowered here.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Trailing elements beyond the source length are dropped. For example, 5 held and 3 in the
        // source removes indices 3 and 4.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Slots present on both sides are copied in place. A null slot first gets a fresh instance
        // so that copy_from has a target.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, SessionConfig.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Slots past the old size are appended. For example, with 2 held and 4 in the source,
        // indices 2 and 3 are added here.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(SessionConfig.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
