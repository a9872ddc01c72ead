package RTI.PlaybackService.Administration;

import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.util.LoanableSequence;
import com.lornevex.dds.util.Sequence;

import java.util.Collection;

/**
 * Sequence of XmlUrl elements; copy_from resizes it to the source and deep-copies non-null
 * elements.
 */
public final class XmlUrlSeq extends LoanableSequence implements Copyable 
{

    private static final long serialVersionUID = 856070937L;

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
    * @see XmlUrl
    */
    public XmlUrlSeq() {
        
        super(XmlUrl.class);
        
    }

    /* ---------------------------------------------------------------- */

    /**
    * This class can be used as an element in an 
    * <code>IDL sequence</code>.
    * This class can also be used as a parameter in a
    * read, take, or other callback method.
    * 
    * @see XmlUrl
    */
    public XmlUrlSeq(int initialMaximum) {
        
        super(XmlUrl.class, initialMaximum);
        
    }

    /* ---------------------------------------------------------------- */

    /**
    * This class can be used as an element in an 
    * <code>IDL sequence</code>.
    * This class can also be used as a parameter in a
    * read, take, or other callback method.
    * 
    * @see XmlUrl
    */
    public XmlUrlSeq(Collection<?> elements) {
        
        super(XmlUrl.class, elements);
        
    }

    /* ---------------------------------------------------------------- */

    public XmlUrl get(int index) {
        
        return (XmlUrl) super.get(index);
        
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

        // Raising the maximum first keeps the appends below within capacity.
        if (getMaximum() < srcSize) {
            setMaximum(srcSize);
        }

        // Trimming first means both loops see at most srcSize elements. A zero-size source leaves
        // this sequence empty.
        if (srcSize < origSize) {
            removeRange(srcSize, origSize);
        }

        for (int i = 0; i < origSize && i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                set(i, null);
            } else {
                // Replace a null slot with a cleared XmlUrl so copy_from has a target object.
                if (get(i) == null) {
                    set(i, XmlUrl.create());
                }
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)));
            }
        }

        // Only entered when srcSize > origSize. For example, copying 3 elements into size 1
        // appends at indices 1 and 2.
        for (int i = origSize; i < srcSize; ++i) {
            if (typedSrc.get(i) == null) {
                add(null);
            } else {
                add(XmlUrl.create());
                set(i, ((Copyable)get(i)).copy_from(typedSrc.get(i)));
            }
        }

        return this;
    }
}
