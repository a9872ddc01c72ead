/*
 * Holds one optional list of thread records, threads, and gives it value behaviour: deep copy,
 * field equality, hashing and a text dump. A null threads field is a valid state that copy_from,
 * equals, hashCode and toString all accept. ThreadPoolPeriodicTypeSupport creates instances
 * through create, resets them with clear before decoding, and copies them through copy_from.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ThreadPoolPeriodic implements Copyable, Serializable {

    /**
     * Null means the list is absent; ThreadPoolPeriodicTypeSupport.serialize then writes no member
     * for it and counts no bytes for it.
     */
    public ThreadPeriodicSeq threads = null;

    public ThreadPoolPeriodic() {

    }

    public ThreadPoolPeriodic(ThreadPoolPeriodic other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ThreadPoolPeriodic self;
        self = new ThreadPoolPeriodic();
        self.clear();
        return self;
    }

    public void clear() {
        threads = null;
    }

    /**
     * Comparing getClass rather than using instanceof means a subclass instance never equals a
     * plain ThreadPoolPeriodic.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        ThreadPoolPeriodic otherObj = (ThreadPoolPeriodic)o;
        if(!java.util.Objects.equals(threads, otherObj.threads)) {
            return false;
        }

        return true;
    }

    /**
     * Gives 0 when threads is null, which keeps it consistent with equals treating two null lists
     * as equal.
     */
    public int hashCode() {
        int __result = 0;
        __result += java.util.Objects.hashCode(threads);
        return __result;
    }

    /**
     * A null source list makes this list null. Otherwise the held list is reused, or made with
     * initial maximum 64, and filled element by element. src must be a ThreadPoolPeriodic: another
     * type fails the cast, and null fails on the threads access.
     */
    public Object copy_from(Object src) {

        ThreadPoolPeriodic typedSrc = (ThreadPoolPeriodic) src;
        ThreadPoolPeriodic typedDst = this;

        if (typedSrc.threads == null) {
            typedDst.threads = null;
        } else {
            if (typedDst.threads == null) {
                typedDst.threads = new ThreadPeriodicSeq((64));
            }
            typedDst.threads.copy_from(typedSrc.threads);
        }

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc omits the heading line. The threads line is always indented one level deeper
     * than indent.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("threads: ").append(threads).append("\n");

        return strBuffer.toString();
    }

}
