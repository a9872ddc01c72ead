/*
 * Growable sequence of InputEvent elements that the type plugin presizes and the middleware fills.
 * copy_from makes this sequence match a source sequence in length and contents. Slots present on
 * both sides copy into the element already held here. Slots beyond the old length are appended. A
 * null source slot always yields a null slot.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of InputEvent. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class InputEventSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 900249430L;

    public InputEventSeq() {
        super(InputEvent.class);
    }

    public InputEventSeq(int initialMaximum) {
        super(InputEvent.class, initialMaximum);
    }

    public InputEventSeq(java.util.Collection<?> elements) {
        super(InputEvent.class, elements);
    }

    public InputEvent get(int index) {
        return (InputEvent)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // The source may be any Sequence; its non-null elements must be InputEvent, since each is
        // copied into an InputEvent.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity only ever grows here, so the appends below fit; it is never reduced.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // For example, 5 held and 3 in the source drops slots 3 and 4, and the first loop then
        // covers slots 0 to 2.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, InputEvent.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Slots the source has beyond the old length: each is appended as null or as a new element
        // that is then filled from the source.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(InputEvent.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
