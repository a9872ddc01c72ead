/*
 * Holds one SessionPeriodic sample: an optional thread_pool value that stays null until it is set
 * or copied, and a network_performance value created with the object and cleared or copied in
 * place. Equality and hashing cover both fields. copy_from makes a deep copy and reuses objects
 * the destination already holds.
 */
package RTI.RecordingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class SessionPeriodic implements Copyable, Serializable {

    public RTI.Service.Monitoring.ThreadPoolPeriodic thread_pool = null;
    /**
     * Created eagerly; clear checks it for null, but equals, hashCode, copy_from and toString call
     * it directly.
     */
    public NetworkPerformance network_performance = (NetworkPerformance) NetworkPerformance.create();

    public SessionPeriodic() {

    }

    public SessionPeriodic(SessionPeriodic other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        SessionPeriodic self;
        self = new SessionPeriodic();
        self.clear();
        return self;
    }

    /**
     * thread_pool is dropped to null rather than cleared, while network_performance is cleared in
     * place.
     */
    public void clear() {
        thread_pool = null;
        if (network_performance != null) {
            network_performance.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        SessionPeriodic otherObj = (SessionPeriodic)o;
        if(!java.util.Objects.equals(thread_pool, otherObj.thread_pool)) {
            return false;
        }
        // Compared with its own equals; thread_pool above goes through Objects.equals, so two null
        // values count as equal.
        if(!network_performance.equals(otherObj.network_performance)) {
            return false;
        }

        return true;
    }

    /**
     * Sum of the two field hashes; a null thread_pool adds 0 through Objects.hashCode.
     */
    public int hashCode() {
        int __result = 0;
        __result += java.util.Objects.hashCode(thread_pool);
        __result += network_performance.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        SessionPeriodic typedSrc = (SessionPeriodic) src;
        SessionPeriodic typedDst = this;

        // A null source thread_pool nulls the target. Otherwise a target value is created if
        // needed and then filled by copy_from, which reuses an existing one.
        if (typedSrc.thread_pool == null) {
            typedDst.thread_pool = null;
        } else {
            if (typedDst.thread_pool == null) {
                typedDst.thread_pool = (RTI.Service.Monitoring.ThreadPoolPeriodic) RTI.Service.Monitoring.ThreadPoolPeriodic.create();
            }
            typedDst.thread_pool.copy_from(typedSrc.thread_pool);
        }
        // The field is replaced by whatever copy_from returns.
        typedDst.network_performance = (NetworkPerformance) typedDst.network_performance.copy_from(typedSrc.network_performance);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc skips the heading line; the fields are printed one level deeper than indent.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("thread_pool: ").append(thread_pool).append("\n");
        strBuffer.append(network_performance.toString("network_performance ", indent+1));

        return strBuffer.toString();
    }

}
