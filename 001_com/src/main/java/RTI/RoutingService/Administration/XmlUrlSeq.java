/*
 * Holds a resizable list of XmlUrl samples for the DDS layer, where get casts each element back to
 * XmlUrl and copy_from turns this list into an element-wise copy of another sequence.
 */
package RTI.RoutingService.Administration;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of XmlUrl. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class XmlUrlSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 325984677L;

    public XmlUrlSeq() {
        super(XmlUrl.class);
    }

    public XmlUrlSeq(int initialMaximum) {
        super(XmlUrl.class, initialMaximum);
    }

    public XmlUrlSeq(java.util.Collection<?> elements) {
        super(XmlUrl.class, elements);
    }

    public XmlUrl get(int index) {
        return (XmlUrl)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity is raised before any add, so the appends in the second loop fit.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Elements past the source size are dropped first; origSize still holds the old size, so
        // both loops below stay bounded by srcSize.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // Example: holding 3 with a source of 5, indexes 0 to 2 are copied into the existing
        // objects and 3 and 4 are appended by the next loop; a null source slot gives a null slot
        // here.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, XmlUrl.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(XmlUrl.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
