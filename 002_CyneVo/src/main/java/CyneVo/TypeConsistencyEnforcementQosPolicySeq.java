/*
 * Typed LoanableSequence of TypeConsistencyEnforcementQosPolicy: get casts the stored element, and
 * copy_from fills this sequence element by element from any Sequence of the same element type.
 */
package CyneVo;

import com.lornevex.dds.infrastructure.Copyable;

/**
 * Sequence of TypeConsistencyEnforcementQosPolicy. copy_from makes a deep copy and reuses elements already held.
 */
@SuppressWarnings("rawtypes")
public final class TypeConsistencyEnforcementQosPolicySeq extends com.lornevex.dds.util.LoanableSequence implements Copyable {

    private static final long serialVersionUID = 701022036L;

    public TypeConsistencyEnforcementQosPolicySeq() {
        super(TypeConsistencyEnforcementQosPolicy.class);
    }

    public TypeConsistencyEnforcementQosPolicySeq(int initialMaximum) {
        super(TypeConsistencyEnforcementQosPolicy.class, initialMaximum);
    }

    public TypeConsistencyEnforcementQosPolicySeq(java.util.Collection<?> elements) {
        super(TypeConsistencyEnforcementQosPolicy.class, elements);
    }

    public TypeConsistencyEnforcementQosPolicy get(int index) {
        return (TypeConsistencyEnforcementQosPolicy)super.get(index);
    }

    @Override
    public Object copy_from(Object src) {

        // src must be a Sequence whose non-null elements are TypeConsistencyEnforcementQosPolicy,
        // or the copy throws ClassCastException.
        com.lornevex.dds.util.Sequence typedSrc = (com.lornevex.dds.util.Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Trims surplus entries first; for example, size 5 copying from 3 removes indexes 3 and 4,
        // and the loop below then reuses 0 to 2.
        if (srcSize < origSize) {
            removeRange(srcSize,origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                if (get(i) == null) {
                    set(i, TypeConsistencyEnforcementQosPolicy.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        // Entries beyond the old size are appended, and a null source element stays null; for
        // example, size 2 copying from 4 reuses 0 and 1 and appends 2 and 3.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(TypeConsistencyEnforcementQosPolicy.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)) );
            }
        }

        return this;
    }

}
