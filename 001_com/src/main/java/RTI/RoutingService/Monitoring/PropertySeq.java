/*
 * Keeps an ordered, resizable list of Property elements, any of which may be null, on the
 * library's loanable sequence with Property as element class; get casts back to Property, and
 * copy_from makes this sequence match a source in length, null slots and field values.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of Property. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class PropertySeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1038952399L;

    public PropertySeq() {
        super(Property.class);
    }

    public PropertySeq(int initialMaximum) {
        super(Property.class, initialMaximum);
    }

    public PropertySeq(java.util.Collection<?> elements) {
        super(Property.class, elements);
    }

    public Property get(int index) {
        return (Property)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised first so the appends further down never go past the maximum.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Surplus trailing elements are dropped, e.g. 5 held and 3 in the source leaves only
        // indices 0 to 2 to overwrite.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, Property.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Slots past the old size are appended, a fresh cleared Property for each non-null source
        // element, which copy_from then fills.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(Property.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
