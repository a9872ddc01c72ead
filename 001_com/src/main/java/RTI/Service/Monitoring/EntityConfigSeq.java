/*
 * Holds an ordered, growable list of EntityConfig elements for the library's sequence API, adding
 * a typed get and a copy that makes this sequence match the source's length and contents. The copy
 * keeps nulls where the source has them. It creates new elements only for empty or appended slots.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of EntityConfig. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class EntityConfigSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 737498972L;

    public EntityConfigSeq() {
        super(EntityConfig.class);
    }

    public EntityConfigSeq(int initialMaximum) {
        super(EntityConfig.class, initialMaximum);
    }

    public EntityConfigSeq(java.util.Collection<?> elements) {
        super(EntityConfig.class, elements);
    }

    public EntityConfig get(int index) {
        return (EntityConfig)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is grown first so the appends in the last loop fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Drops trailing elements when the source is shorter; e.g. origSize 5 and srcSize 3 remove
        // indexes 3 and 4.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Positions held by both sides; a null destination element is replaced by a fresh one
        // before copying into it.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, EntityConfig.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Runs only when the source is longer; each new element is appended at index i, so set(i,
        // ...) stores the copy into the element just added.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(EntityConfig.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
