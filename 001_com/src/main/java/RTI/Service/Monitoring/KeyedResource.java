/*
 * Holds a pair of ResourceGuid values, object_guid and owner_guid, as one copyable, serializable
 * value with equality, hashing and copying done member by member. create() builds an instance and
 * clears both guids. copy_from copies each guid through that guid's own copy_from and keeps the
 * object it returns. toString renders an indented tree by handing each member to its guid's
 * toString one indent level deeper.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class KeyedResource implements Copyable, Serializable {

    public ResourceGuid object_guid = (ResourceGuid) ResourceGuid.create();
    public ResourceGuid owner_guid = (ResourceGuid) ResourceGuid.create();

    public KeyedResource() {

    }

    /**
     * this() runs first so both guid fields exist before copy_from copies into them.
     */
    public KeyedResource(KeyedResource other) {
        this();
        copy_from(other);
    }

    public static Object create() {
        KeyedResource self;
        self = new KeyedResource();
        self.clear();
        return self;
    }

    /**
     * The fields are public and can be reassigned, hence the null checks here; equals, hashCode
     * and copy_from dereference both fields unchecked, so they need both non-null.
     */
    public void clear() {
        if (object_guid != null) {
            object_guid.clear();
        }
        if (owner_guid != null) {
            owner_guid.clear();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        KeyedResource otherObj = (KeyedResource)o;
        if(!object_guid.equals(otherObj.object_guid)) {
            return false;
        }
        if(!owner_guid.equals(otherObj.owner_guid)) {
            return false;
        }

        return true;
    }

    /**
     * Summing the two member hashes keeps this consistent with equals; swapping the two guids
     * yields the same hash, which equality still tells apart.
     */
    public int hashCode() {
        int __result = 0;
        __result += object_guid.hashCode();
        __result += owner_guid.hashCode();
        return __result;
    }

    /**
     * A src that is not a KeyedResource fails the cast with ClassCastException; the return value
     * is always this.
     */
    public Object copy_from(Object src) {

        KeyedResource typedSrc = (KeyedResource) src;
        KeyedResource typedDst = this;

        typedDst.object_guid = (ResourceGuid) typedDst.object_guid.copy_from(typedSrc.object_guid);
        typedDst.owner_guid = (ResourceGuid) typedDst.owner_guid.copy_from(typedSrc.owner_guid);

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc skips the heading line; toString() passes "" and 0, so it still prints a bare
     * ":" heading. toString("r", 1) prints "r:" at indent 1 and both members at indent 2.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        strBuffer.append(object_guid.toString("object_guid ", indent+1));
        strBuffer.append(owner_guid.toString("owner_guid ", indent+1));

        return strBuffer.toString();
    }

}
