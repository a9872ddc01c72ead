/*
 * A typed sequence of ServiceData built on the library's loanable sequence; get casts each stored
 * element to ServiceData.
 */
package RTI.QueuingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of ServiceData. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class ServiceDataSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1952367197L;

    public ServiceDataSeq() {
        super(ServiceData.class);
    }

    public ServiceDataSeq(int initialMaximum) {
        super(ServiceData.class, initialMaximum);
    }

    public ServiceDataSeq(java.util.Collection<?> elements) {
        super(ServiceData.class, elements);
    }

    public ServiceData get(int index) {
        return (ServiceData)super.get(index);
    }

    /**
     * Resizes to the source length in three steps: it raises the maximum if needed, drops elements
     * past the source size, then copies. Null source elements become null here. For example, with
     * 3 held and 5 in src, slots 0 to 2 are overwritten in place and slots 3 and 4 are appended as
     * new objects. With 5 held and 2 in src, slots 2 to 4 are removed first.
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
                // A null slot gets a fresh ServiceData before the copy, so copy_from always has a
                // target.
                if (get(i) == null) {
                    set(i, ServiceData.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(ServiceData.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
