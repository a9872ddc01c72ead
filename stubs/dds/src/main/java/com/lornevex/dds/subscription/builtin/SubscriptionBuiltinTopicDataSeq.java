// Stand-in for the DDS middleware API: a sequence of SubscriptionBuiltinTopicData.
package com.lornevex.dds.subscription.builtin;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;

import java.util.Collection;

/** Sequence of SubscriptionBuiltinTopicData. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SubscriptionBuiltinTopicDataSeq extends LoanableSequence implements Copyable {
    private static final long serialVersionUID = 1L;

    public SubscriptionBuiltinTopicDataSeq() {
        super(SubscriptionBuiltinTopicData.class);
    }

    public SubscriptionBuiltinTopicDataSeq(int initialMaximum) {
        super(SubscriptionBuiltinTopicData.class, initialMaximum);
    }

    public SubscriptionBuiltinTopicDataSeq(Collection elements) {
        super(SubscriptionBuiltinTopicData.class, elements);
    }

    public SubscriptionBuiltinTopicData get(int index) {
        return (SubscriptionBuiltinTopicData) super.get(index);
    }

    /** Makes this sequence an element-wise copy of src. */
    public Object copy_from(Object src) {
        java.util.List s = (java.util.List) src;
        if (s.size() < size()) {
            removeRange(s.size(), size());
        }
        if (getMaximum() < s.size()) {
            setMaximum(s.size());
        }
        for (int i = 0; i < s.size(); i++) {
            Object e = s.get(i);
            if (e instanceof Copyable) {
                Object mine = i < size() ? get(i) : null;
                if (mine == null || mine.getClass() != e.getClass()) {
                    try {
                        mine = e.getClass().getConstructor().newInstance();
                    } catch (ReflectiveOperationException ex) {
                        throw new IllegalStateException(ex);
                    }
                }
                e = ((Copyable) mine).copy_from(e);
            }
            if (i < size()) {
                set(i, e);
            } else {
                add(e);
            }
        }
        return this;
    }
}
