// Stand-in for the DDS middleware: its builtin data type rti::dds::monitoring::DomainParticipantEntityStatistics, written in the style of the generated types.
package rti.dds.monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class DomainParticipantEntityStatistics implements Copyable, Serializable {

    public CyneVo.BuiltinTopicKey_t participant_key = (CyneVo.BuiltinTopicKey_t) CyneVo.BuiltinTopicKey_t.create();
    public CyneVo.Duration_t period = (CyneVo.Duration_t) CyneVo.Duration_t.create();
    public ProcessStatistics process = (ProcessStatistics) ProcessStatistics.create();
    public int remoteParticipantCount = 0;
    public int remoteWriterCount = 0;
    public int remoteReaderCount = 0;

    public DomainParticipantEntityStatistics() {

    }

    public DomainParticipantEntityStatistics(DomainParticipantEntityStatistics other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        DomainParticipantEntityStatistics self;
        self = new DomainParticipantEntityStatistics();
        self.clear();
        return self;
    }

    public void clear() {
        if (participant_key != null) {
            participant_key.clear();
        }
        if (period != null) {
            period.clear();
        }
        if (process != null) {
            process.clear();
        }
        remoteParticipantCount = 0;
        remoteWriterCount = 0;
        remoteReaderCount = 0;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        DomainParticipantEntityStatistics otherObj = (DomainParticipantEntityStatistics)o;
        if(!participant_key.equals(otherObj.participant_key)) {
            return false;
        }
        if(!period.equals(otherObj.period)) {
            return false;
        }
        if(!process.equals(otherObj.process)) {
            return false;
        }
        if(remoteParticipantCount != otherObj.remoteParticipantCount) {
            return false;
        }
        if(remoteWriterCount != otherObj.remoteWriterCount) {
            return false;
        }
        if(remoteReaderCount != otherObj.remoteReaderCount) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += participant_key.hashCode();
        __result += period.hashCode();
        __result += process.hashCode();
        __result += (int) remoteParticipantCount;
        __result += (int) remoteWriterCount;
        __result += (int) remoteReaderCount;
        return __result;
    }

    public Object copy_from(Object src) {

        DomainParticipantEntityStatistics typedSrc = (DomainParticipantEntityStatistics) src;
        DomainParticipantEntityStatistics typedDst = this;

        typedDst.participant_key = (CyneVo.BuiltinTopicKey_t) typedDst.participant_key.copy_from(typedSrc.participant_key);
        typedDst.period = (CyneVo.Duration_t) typedDst.period.copy_from(typedSrc.period);
        typedDst.process = (ProcessStatistics) typedDst.process.copy_from(typedSrc.process);
        typedDst.remoteParticipantCount = typedSrc.remoteParticipantCount;
        typedDst.remoteWriterCount = typedSrc.remoteWriterCount;
        typedDst.remoteReaderCount = typedSrc.remoteReaderCount;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(participant_key.toString("participant_key ", indent+1));
        strBuffer.append(period.toString("period ", indent+1));
        strBuffer.append(process.toString("process ", indent+1));
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("remoteParticipantCount: ").append(remoteParticipantCount).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("remoteWriterCount: ").append(remoteWriterCount).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("remoteReaderCount: ").append(remoteReaderCount).append("\n");

        return strBuffer.toString();
    }

}
