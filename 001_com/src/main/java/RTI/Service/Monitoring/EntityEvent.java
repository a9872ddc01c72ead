/*
 * Holds one monitoring event whose only member is a state value of type
 * RTI.Service.EntityStateKind. Copying assigns the state reference, so a copy and its source share
 * one state object. equals and hashCode depend on that single member, and toString prints it
 * indented under an optional heading.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class EntityEvent implements Copyable, Serializable {

    /**
     * Starts as a fresh EntityStateKind from create(), and clear() resets it the same way, so a
     * new or cleared event never holds a null state.
     */
    public RTI.Service.EntityStateKind state = RTI.Service.EntityStateKind.create();

    public EntityEvent() {

    }

    /**
     * Runs the default constructor first and then copies from other; a null other fails with a
     * NullPointerException when copy_from reads its state.
     */
    public EntityEvent(EntityEvent other) {
        this();
        copy_from(other);
    }

    /**
     * Returns a new event that has also gone through clear(), so the caller gets a freshly created
     * state.
     */
    public static Object create() {
        EntityEvent self;
        self = new EntityEvent();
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

        EntityEvent otherObj = (EntityEvent)o;
        // Compares the state members by reference, so two events are equal only when they hold the
        // very same state object.
        if(state != otherObj.state) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        // The hash comes only from state.hashCode(), so a null state would throw here.
        __result += state.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        EntityEvent typedSrc = (EntityEvent) src;
        EntityEvent typedDst = this;

        // Assigns the reference without cloning, so after the copy both events point at one state
        // object and a change made through either is seen by both.
        typedDst.state = typedSrc.state;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc skips the heading line, and the state is always printed one indent level deeper
     * than the heading.
     */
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
