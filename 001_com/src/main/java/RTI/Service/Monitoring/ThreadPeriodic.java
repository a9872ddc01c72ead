/*
 * Holds one monitoring sample: a 64-bit id plus a nested StatisticVariable for CPU usage, with
 * value equality, hashing, deep copying and an indented text dump. create() and the copy
 * constructor both start from the no-arg constructor and then fill the fields through clear() or
 * copy_from(). copy_from copies into the nested object this sample already holds and keeps
 * whatever that nested copy_from returns.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ThreadPeriodic implements Copyable, Serializable {

    public long id = 0;
    /**
     * Set at construction, so equals, hashCode, copy_from and toString dereference it without a
     * null check; only clear() tolerates null here.
     */
    public StatisticVariable cpu_usage_percentage = (StatisticVariable) StatisticVariable.create();

    public ThreadPeriodic() {

    }

    public ThreadPeriodic(ThreadPeriodic other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        ThreadPeriodic self;
        self = new ThreadPeriodic();
        // clear() sets id to 0 and clears the nested statistics, so a fresh sample compares equal
        // to any other cleared one.
        self.clear();
        return self;
    }

    public void clear() {
        id = 0;
        if (cpu_usage_percentage != null) {
            cpu_usage_percentage.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // ThreadPeriodic.
        if(getClass() != o.getClass()) {
            return false;
        }

        ThreadPeriodic otherObj = (ThreadPeriodic)o;
        if(id != otherObj.id) {
            return false;
        }
        if(!cpu_usage_percentage.equals(otherObj.cpu_usage_percentage)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        // The cast keeps only the low 32 bits of id, so ids 1 and 1 + 2^32 add the same amount;
        // equal samples still hash equally.
        __result += (int) id;
        __result += cpu_usage_percentage.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        // A source of another type fails here with ClassCastException, and a null source fails at
        // the first field read.
        ThreadPeriodic typedSrc = (ThreadPeriodic) src;
        ThreadPeriodic typedDst = this;

        typedDst.id = typedSrc.id;
        typedDst.cpu_usage_percentage = (StatisticVariable) typedDst.cpu_usage_percentage.copy_from(typedSrc.cpu_usage_percentage);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc skips the header line; the fields are indented one level below where that
        // header would be.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("id: ").append(id).append("\n");
        strBuffer.append(cpu_usage_percentage.toString("cpu_usage_percentage ", indent+1));

        return strBuffer.toString();
    }

}
