package RTI.PlaybackService.Administration;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

/**
 * Sequence of Command elements; copy_from leaves this sequence the same length as its source.
 */
public final class CommandSeq extends LoanableSequence implements Copyable 
{

    private static final long serialVersionUID = -1729337036L;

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
    * @see Command
    */
    public CommandSeq() {
        
        super(Command.class);
        
    }

    /* ---------------------------------------------------------------- */

    /**
    * This class can be used as an element in an 
    * <code>IDL sequence</code>.
    * This class can also be used as a parameter in a
    * read, take, or other callback method.
    * 
    * @see Command
    */
    public CommandSeq(int initialMaximum) {
        
        super(Command.class, initialMaximum);
        
    }

    /* ---------------------------------------------------------------- */

    /**
    * This class can be used as an element in an 
    * <code>IDL sequence</code>.
    * This class can also be used as a parameter in a
    * read, take, or other callback method.
    * 
    * @see Command
    */
    public CommandSeq(Collection<?> elements) {
        
        super(Command.class, elements);
        
    }

    /* ---------------------------------------------------------------- */

    public Command get(int index) {
        
        return (Command) super.get(index);
        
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

        // Capacity is raised first so the appends below never exceed the maximum. For example,
        // copying 5 elements into a sequence of size 2 sets the maximum to at least 5.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // After trimming, exactly min(origSize, srcSize) elements remain for the in-place loop. An
        // empty source empties this sequence.
        if (srcSize < origSize) {
            removeRange(srcSize, origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // A null slot has no object to copy into, so it gets a fresh Command first.
                if (get(i) == null) {
                    set(i, Command.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)));
            }
        }

        // Runs only when the source is longer. Each add puts the new element at index i, which set
        // then fills.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(Command.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)));
            }
        }

        return this;
    }
}
