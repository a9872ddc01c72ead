/*
 * Keeps DomainParticipantQos elements in a loanable sequence and adds a typed get. copy_from makes
 * this sequence match another sequence position by position, and it keeps the element objects this
 * sequence already owns instead of allocating new ones.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of DomainParticipantQos. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class DomainParticipantQosSeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    /**
     * The serialization id is a fixed number, so the serialized form of this class stays
     * compatible across builds that do not change it.
     */
    private static final long serialVersionUID = 1099042990L;

    public DomainParticipantQosSeq() {
        super(DomainParticipantQos.class);
    }

    public DomainParticipantQosSeq(int initialMaximum) {
        super(DomainParticipantQos.class, initialMaximum);
    }

    public DomainParticipantQosSeq(java.util.Collection<?> elements) {
        super(DomainParticipantQos.class, elements);
    }

    /**
     * The cast throws ClassCastException if a slot holds an object that is not a
     * DomainParticipantQos.
     */
    public DomainParticipantQos get(int index) {
        return (DomainParticipantQos)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // src must be a Sequence, or the cast throws. origSize is captured before any trimming, so
        // both loops below see the length this sequence had on entry.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // The maximum is raised before any add call so the appends in the second loop have room.
        // The maximum is never lowered here.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // For example, copying 3 elements into a sequence of 5 first trims it to 3, and then this
        // loop copies indexes 0 to 2 into the existing objects. A null in the source makes the
        // slot null, and a null slot here gets a new element first.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, DomainParticipantQos.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // This loop runs only when the source is longer. For example, a source of 5 and a sequence
        // of 2 appends new copies at indexes 2 to 4, and source nulls are appended as null.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(DomainParticipantQos.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
