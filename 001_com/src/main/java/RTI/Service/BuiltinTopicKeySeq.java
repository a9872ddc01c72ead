/*
 * Specializes the DDS library's loanable sequence for BuiltinTopicKey elements and adds a typed
 * get. Its copy_from resizes this sequence to the source's length, copying into overlapping slots
 * in place, removing surplus slots and appending missing ones, while null source slots stay null.
 */
package RTI.Service;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of BuiltinTopicKey. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class BuiltinTopicKeySeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 1049828503L;

    public BuiltinTopicKeySeq() {
        super(BuiltinTopicKey.class);
    }

    public BuiltinTopicKeySeq(int initialMaximum) {
        super(BuiltinTopicKey.class, initialMaximum);
    }

    public BuiltinTopicKeySeq(java.util.Collection<?> elements) {
        super(BuiltinTopicKey.class, elements);
    }

    public BuiltinTopicKey get(int index) {
        return (BuiltinTopicKey)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Raising the maximum first gives the appends below room.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        // For example, with 3 held and 5 in src, slots 0 to 2 are overwritten in place and slots 3
        // and 4 are appended. With 5 held and 2 in src, removeRange drops slots 2 to 4 before
        // slots 0 and 1 are overwritten.
        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null held slot first gets a fresh zeroed key, since copy_from needs a target.
                if (get(i) == null) {
                    set(i, BuiltinTopicKey.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(BuiltinTopicKey.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
