package RTI.PlaybackService.Administration;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

/**
 * Sequence of EntityDescription elements; copy_from makes its length and contents match the
 * source.
 */
public final class EntityDescriptionSeq extends LoanableSequence implements Copyable 
{

    private static final long serialVersionUID = 418040470L;

    /* ---------------------------------------------------------------- */

    transient Sequence _loanedInfoSequence = null;

    /* ---------------------------------------------------------------- */

    /* Constructors */

    /**
    * This class can be used as an element in an 
    * <code>IDL sequence</code>.
    * This class can also be used as a parameter in a
    * read, take, or other callback method.
    * 
    * @see EntityDescription
    */
    public EntityDescriptionSeq() {
        
        super(EntityDescription.class);
        
    }

    /* ---------------------------------------------------------------- */

    /**
    * This class can be used as an element in an 
    * <code>IDL sequence</code>.
    * This class can also be used as a parameter in a
    * read, take, or other callback method.
    * 
    * @see EntityDescription
    */
    public EntityDescriptionSeq(int initialMaximum) {
        
        super(EntityDescription.class, initialMaximum);
        
    }

    /* ---------------------------------------------------------------- */

    /**
    * This class can be used as an element in an 
    * <code>IDL sequence</code>.
    * This class can also be used as a parameter in a
    * read, take, or other callback method.
    * 
    * @see EntityDescription
    */
    public EntityDescriptionSeq(Collection<?> elements) {
        
        super(EntityDescription.class, elements);
        
    }

    /* ---------------------------------------------------------------- */

    public EntityDescription get(int index) {
        
        return (EntityDescription) super.get(index);
        
    }

    /* ---------------------------------------------------------------- */

    /**
    * Copies the elements of the source sequence into this sequence,
    * growing or shrinking it to the source size. Null source elements
    * become null here; other elements are deep-copied.
    *
    * @param src The sequence to copy from.
    *
    * @return this sequence.
    */
    public Object copy_from(Object src) {

        Sequence typedSrc = (Sequence) src;
        int srcSize = typedSrc.size();
        int origSize = size();

        // Capacity must cover the source size before any add below runs.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // For example, copying 2 elements into a sequence of size 5 removes elements 2 to 4, and
        // then elements 0 and 1 are copied in place.
        if (srcSize < origSize) {
            removeRange(srcSize, origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // An empty slot needs a cleared EntityDescription to receive the copy, because
                // copy_from writes into an existing object.
                if (get(i) == null) {
                    set(i, EntityDescription.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)));
            }
        }

        // Runs only when the source is longer, in which case nothing was removed. Each add lands
        // at index i before set fills it.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(EntityDescription.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)));
            }
        }

        return this;
    }
}
