/*
 * Holds one queued message: a queue name, a numeric id and a byte payload whose sequence is
 * created with 65536 as its constructor argument. equals and hashCode both cover all three fields.
 * copy_from copies the name and id, and copies the payload contents into this object's own
 * sequence. toString prints one line per field plus one line per payload byte.
 */
package RTI.QueuingService;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class Message implements Copyable, Serializable {

    public String queue_name = "";
    public long message_id = 0;
    public com.lornevex.dds.infrastructure.ByteSeq payload = new com.lornevex.dds.infrastructure.ByteSeq((65536));

    public Message() {

    }

    public Message(Message other) {
        this();
        copy_from(other);
    }

    /**
     * Returns a freshly cleared message typed as Object; MessageSeq.copy_from uses it for new
     * elements.
     */
    public static Object create() {
        Message self;
        self = new Message();
        self.clear();
        return self;
    }

    /**
     * Keeps the payload sequence object and only empties it.
     */
    public void clear() {
        queue_name = "";
        message_id = 0;
        if (payload != null) {
            payload.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Requires exactly the same class, so an instance of a subclass never equals a plain
        // Message.
        if(getClass() != o.getClass()) {
            return false;
        }

        Message otherObj = (Message)o;
        if(!queue_name.equals(otherObj.queue_name)) {
            return false;
        }
        if(message_id != otherObj.message_id) {
            return false;
        }
        if(!payload.equals(otherObj.payload)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += queue_name.hashCode();
        // The cast keeps only the low 32 bits of the id, so ids 5 and 0x100000005 add the same
        // amount.
        __result += (int) message_id;
        __result += payload.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        Message typedSrc = (Message) src;
        Message typedDst = this;

        // Strings are immutable, so sharing the reference is enough; the payload is copied into
        // this object's existing sequence instead of sharing the source's.
        typedDst.queue_name = typedSrc.queue_name;
        typedDst.message_id = typedSrc.message_id;
        typedDst.payload.copy_from(typedSrc.payload);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc omits the heading line, but the fields are still indented by indent+1.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("queue_name: ").append(queue_name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("message_id: ").append(message_id).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("payload:\n");
        for (int i = 0; i < payload.size(); i++) {
            CdrHelper.printIndent(strBuffer, indent+2);
            strBuffer.append("[" + i + "]: ").append(payload.get(i)).append("\n");
        }

        return strBuffer.toString();
    }

}
