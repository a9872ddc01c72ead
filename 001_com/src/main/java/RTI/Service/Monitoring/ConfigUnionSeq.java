/*
 * Keeps a typed, growable list of ConfigUnion elements on top of the library's loanable sequence.
 * copy_from brings this list to the source's length and contents in place and reuses the element
 * objects it already holds, so one sequence can be refreshed from another without building a new
 * one.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of ConfigUnion. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class ConfigUnionSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 821622346L;

    public ConfigUnionSeq() {
        super(ConfigUnion.class);
    }

    public ConfigUnionSeq(int initialMaximum) {
        super(ConfigUnion.class, initialMaximum);
    }

    public ConfigUnionSeq(java.util.Collection<?> elements) {
        super(ConfigUnion.class, elements);
    }

    public ConfigUnion get(int index) {
        return (ConfigUnion)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised before any element is added, so the appends further down never exceed
        // the maximum.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // If the source is shorter, the surplus tail goes first. For example, 5 held and 3 in the
        // source removes indices 3 and 4.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Overlapping slots are overwritten. A null source entry becomes a null slot, and a null
        // destination slot gets a fresh ConfigUnion first, because the copy runs on the held
        // element.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, ConfigUnion.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Appends the rest. For example, 2 held and 5 in the source adds indices 2 to 4.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(ConfigUnion.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
