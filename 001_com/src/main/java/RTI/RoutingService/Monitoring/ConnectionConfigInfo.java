/*
 * A value type holding two strings, name and _class, which start as "" and return to "" on clear.
 * The copy constructor and copy_from copy both members, equals and hashCode compare them by value,
 * and toString prints one member per line under an optional heading.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class ConnectionConfigInfo implements Copyable, Serializable {

    public String name = "";
    public String _class = "";

    public ConnectionConfigInfo() {

    }

    public ConnectionConfigInfo(ConnectionConfigInfo other) {
        this();
        copy_from(other);
    }

    /**
     * This factory is used where an Object is expected. clear resets both members to "", the same
     * state the field initializers already give.
     */
    public static Object create() {
        ConnectionConfigInfo self;
        self = new ConnectionConfigInfo();
        self.clear();
        return self;
    }

    public void clear() {
        name = "";
        _class = "";
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        ConnectionConfigInfo otherObj = (ConnectionConfigInfo)o;
        if(!name.equals(otherObj.name)) {
            return false;
        }
        if(!_class.equals(otherObj._class)) {
            return false;
        }

        return true;
    }

    /**
     * The two string hashes are summed, so swapping the values keeps the hash. For example, name
     * "a" with _class "b" hashes the same as name "b" with _class "a", while equals tells them
     * apart.
     */
    public int hashCode() {
        int __result = 0;
        __result += name.hashCode();
        __result += _class.hashCode();
        return __result;
    }

    public Object copy_from(Object src) {

        ConnectionConfigInfo typedSrc = (ConnectionConfigInfo) src;
        ConnectionConfigInfo typedDst = this;

        typedDst.name = typedSrc.name;
        typedDst._class = typedSrc._class;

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

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("name: ").append(name).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("_class: ").append(_class).append("\n");

        return strBuffer.toString();
    }

}
