/*
 * Holds a growable list of ConnectionEventInfo samples on the library's loanable sequence. It adds
 * a typed get and a copy_from that copies element by element, reusing the objects already in place
 * and calling ConnectionEventInfo.create only where a slot is missing or new.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of ConnectionEventInfo. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class ConnectionEventInfoSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 830873388L;

    public ConnectionEventInfoSeq() {
        super(ConnectionEventInfo.class);
    }

    public ConnectionEventInfoSeq(int initialMaximum) {
        super(ConnectionEventInfo.class, initialMaximum);
    }

    public ConnectionEventInfoSeq(java.util.Collection<?> elements) {
        super(ConnectionEventInfo.class, elements);
    }

    public ConnectionEventInfo get(int index) {
        return (ConnectionEventInfo)super.get(index);
    }

    /**
     * Example: if this holds 3 and src holds 5, slots 0 to 2 are overwritten in place and slots 3
     * and 4 are appended. If src holds 1, removeRange(1, 3) drops the tail first and only slot 0
     * is copied. A null source slot becomes null here.
     */
    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, ConnectionEventInfo.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(ConnectionEventInfo.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
