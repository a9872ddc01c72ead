/*
 * Typed sequence of RouteDdsInputData samples built on the library's loanable sequence. get casts
 * each element to the sample type, and copy_from makes this sequence match another one element by
 * element.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of RouteDdsInputData. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class RouteDdsInputDataSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 759249204L;

    public RouteDdsInputDataSeq() {
        super(RouteDdsInputData.class);
    }

    public RouteDdsInputDataSeq(int initialMaximum) {
        super(RouteDdsInputData.class, initialMaximum);
    }

    public RouteDdsInputDataSeq(java.util.Collection<?> elements) {
        super(RouteDdsInputData.class, elements);
    }

    public RouteDdsInputData get(int index) {
        return (RouteDdsInputData)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Raises the capacity to at least the source length before any elements are added below.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Shrinks to the source length first. For example, with 5 held and 3 in the source,
        // indexes 3 and 4 are dropped and the first loop copies indexes 0 to 2 in place.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // A null source element leaves a null slot; a null destination slot gets a fresh cleared
        // sample before the copy.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, RouteDdsInputData.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Runs only when the source is longer; for example, with 2 held and 4 in the source,
        // indexes 2 and 3 are appended.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(RouteDdsInputData.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
