/*
 * Holds one sample made of a domain id, a content filter expression and a nested built-in topic
 * key, and gives it value semantics. clear resets the fields to their defaults. copy_from copies
 * field by field into the key object already held. equals and hashCode both use all three fields,
 * and toString renders an indented dump. create, the copy constructor and the type support all
 * build instances through the no-argument constructor, which allocates the key that copy_from and
 * clear then work on.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class RouteDdsInputData implements Copyable, Serializable {

    public int domain_id = 0;
    public String content_filter_expression = "";
    /**
     * Allocated together with the object because copy_from copies into this existing key rather
     * than creating one. It must stay non-null for copy_from, equals, hashCode and toString.
     */
    public RTI.Service.BuiltinTopicKey datareader_key = (RTI.Service.BuiltinTopicKey) RTI.Service.BuiltinTopicKey.create();

    public RouteDdsInputData() {

    }

    public RouteDdsInputData(RouteDdsInputData other) {
        // this() runs first so that datareader_key exists before copy_from copies into it.
        this();
        copy_from(other);
    }

    public static Object create() {
        RouteDdsInputData self;
        self = new RouteDdsInputData();
        // clear() also resets the nested key through the key's own clear().
        self.clear();
        return self;
    }

    public void clear() {
        domain_id = 0;
        content_filter_expression = "";
        if (datareader_key != null) {
            datareader_key.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // The classes must match exactly, so a subclass instance never equals a plain
        // RouteDdsInputData.
        if(getClass() != o.getClass()) {
            return false;
        }

        RouteDdsInputData otherObj = (RouteDdsInputData)o;
        if(domain_id != otherObj.domain_id) {
            return false;
        }
        if(!content_filter_expression.equals(otherObj.content_filter_expression)) {
            return false;
        }
        if(!datareader_key.equals(otherObj.datareader_key)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // This is a plain sum of the three field hashes; for example, domain_id 7 contributes 7.
        // Equal objects give equal sums because equals compares the same three fields.
        int __result = 0;
        __result += (int) domain_id;
        __result += content_filter_expression.hashCode();
        __result += datareader_key.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        RouteDdsInputData typedSrc = (RouteDdsInputData) src;
        RouteDdsInputData typedDst = this;

        typedDst.domain_id = typedSrc.domain_id;
        // The string reference is shared, which Java string immutability allows. The key is copied
        // into the existing object, and the returned reference is stored back into the field.
        typedDst.content_filter_expression = typedSrc.content_filter_expression;
        typedDst.datareader_key = (RTI.Service.BuiltinTopicKey) typedDst.datareader_key.copy_from(typedSrc.datareader_key);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc omits the heading line, but the fields still print one level deeper than
        // indent.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("domain_id: ").append(domain_id).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("content_filter_expression: ").append(content_filter_expression).append("\n");
        strBuffer.append(datareader_key.toString("datareader_key ", indent+1));

        return strBuffer.toString();
    }

}
