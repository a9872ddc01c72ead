/*
 * Sample type that adds the key of an endpoint to the members inherited from the base entity
 * event, such as state. Each method handles the inherited part through its super call first and
 * then endpoint_key, so clearing, equality, hashing, copying and printing cover both levels.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class InputEvent extends RTI.Service.Monitoring.EntityEvent {

    /**
     * Created at construction by the key type's factory, so equals, hashCode, copy_from and
     * toString use it without a null check.
     */
    public RTI.Service.BuiltinTopicKey endpoint_key = (RTI.Service.BuiltinTopicKey) RTI.Service.BuiltinTopicKey.create();

    public InputEvent() {

    }

    public InputEvent(InputEvent other) {
        this();
        copy_from(other);
    }

    /**
     * Factory used by the sequence and the type plugin; the clear call also resets the inherited
     * members.
     */
    public static Object create() {
        InputEvent self;
        self = new InputEvent();
        self.clear();
        return self;
    }

    public void clear() {
        super.clear();
        if (endpoint_key != null) {
            endpoint_key.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Requires the exact same class, so a subclass instance never equals an InputEvent even
        // when every member matches.
        if(getClass() != o.getClass()) {
            return false;
        }

        InputEvent otherObj = (InputEvent)o;
        if(!super.equals(o)) {
            return false;
        }
        if(!endpoint_key.equals(otherObj.endpoint_key)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Built from the same two parts that equals compares, so equal objects get equal hashes.
        int __result = super.hashCode();
        __result += endpoint_key.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        InputEvent typedSrc = (InputEvent) src;
        InputEvent typedDst = this;
        super.copy_from(src);

        // Copies into the existing key object and assigns the returned object back to the field.
        typedDst.endpoint_key = (RTI.Service.BuiltinTopicKey) typedDst.endpoint_key.copy_from(typedSrc.endpoint_key);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * Prints the optional header at indent, then the inherited members with no header at the same
     * indent, then endpoint_key one level deeper.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(super.toString(null, indent));
        strBuffer.append(endpoint_key.toString("endpoint_key ", indent+1));

        return strBuffer.toString();
    }

}
