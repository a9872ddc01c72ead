/*
 * Typed sequence of KeyedResource built on the library's loanable sequence, with get narrowed to
 * the element type. copy_from makes this sequence match any Sequence source in length and content.
 * It first raises capacity, then trims any surplus tail, then copies over the shared prefix, and
 * finally appends the rest.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of KeyedResource. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class KeyedResourceSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1350214542L;

    public KeyedResourceSeq() {
        super(KeyedResource.class);
    }

    public KeyedResourceSeq(int initialMaximum) {
        super(KeyedResource.class, initialMaximum);
    }

    public KeyedResourceSeq(java.util.Collection<?> elements) {
        super(KeyedResource.class, elements);
    }

    public KeyedResource get(int index) {
        return (KeyedResource)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // src must be a Sequence; any other type fails the cast.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised before any add, so the append loop never outgrows the maximum.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // With 5 held and 3 in the source, removeRange(3,5) drops two elements; the first loop
        // then covers 0..2 and the append loop does not run.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // A null source slot becomes null here; a null slot in this sequence gets a fresh element
        // before the copy, so copy_from is never called on null.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, KeyedResource.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // With 2 held and 4 in the source, this appends at indices 2 and 3, each a new element
        // filled from the source, or null where the source is null.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(KeyedResource.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
