package RTI.RecordingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class SessionEvent implements Copyable, Serializable {

    public RTI.Service.EntityStateKind state = RTI.Service.EntityStateKind.create();

    public SessionEvent() {

    }

    public SessionEvent(SessionEvent other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        SessionEvent self;
        self = new SessionEvent();
        self.clear();
        return self;
    }

    public void clear() {
        state = RTI.Service.EntityStateKind.create();
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        SessionEvent otherObj = (SessionEvent)o;
        if(state != otherObj.state) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += state.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        SessionEvent typedSrc = (SessionEvent) src;
        SessionEvent typedDst = this;

        typedDst.state = typedSrc.state;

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

        strBuffer.append(state.toString("state ", indent+1));

        return strBuffer.toString();
    }

}
