/*
 * Makes this sequence an element-by-element match of another sequence: it grows its capacity,
 * trims its extra tail, copies into the slots it already holds and then appends copies for any
 * further positions.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of PublishModeQosPolicy. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class PublishModeQosPolicySeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1383198165L;

    public PublishModeQosPolicySeq() {
        super(PublishModeQosPolicy.class);
    }

    public PublishModeQosPolicySeq(int initialMaximum) {
        super(PublishModeQosPolicy.class, initialMaximum);
    }

    public PublishModeQosPolicySeq(java.util.Collection<?> elements) {
        super(PublishModeQosPolicy.class, elements);
    }

    public PublishModeQosPolicy get(int index) {
        return (PublishModeQosPolicy)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Raise capacity before appending. For example, a source of 5 with a maximum of 3 sets the
        // maximum to 5.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Drop the positions the source lacks. With 4 held and 2 in the source, indices 2 and 3
        // go, and the loop below covers 0 and 1.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // A null in the source clears the slot; otherwise a null slot first gets a new element to
        // copy into.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, PublishModeQosPolicy.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Each append makes index i exist before set(i, ...) stores the copy.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(PublishModeQosPolicy.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
