/*
 * Holds one reason why an entity is in a given state: the state, the name of the field it concerns
 * and a text reason, defaulting to NORMAL and empty strings. Equality and hash cover all three
 * values, so reasons can be compared inside lists. Java serialization writes and reads them in the
 * same fixed order.
 */
package com.lornevex.tools.ddsinterface.status;

import com.lornevex.dds.cdr.CdrHelper;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Indicates why a given entity is in a given {@link EntityState}.
 */
public class EntityStateReason implements Externalizable
{
    public EntityState state = EntityState.NORMAL;
    /**
     * SystemStateCalculator treats this value as the identity of a reason when merging history, so
     * two reasons with the same field count as duplicates there.
     */
    public String field = "";
    public String reason = "";
    
    /**
     * INTERNAL: Factory method to create an instance of this class.
     * 
     * @return An instance of this class
     * 
     * @rti.internal
     */
    public static Object create() {
        return new EntityStateReason();
    }
    
    @Override
    public boolean equals(Object o) {

        // check for null and make sure we are comparing the same types
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }

        EntityStateReason otherObj = (EntityStateReason) o;

        if (!state.equals(otherObj.state)) {
            return false;
        }
        if (!field.equals(otherObj.field)) {
            return false;
        }
        if (!reason.equals(otherObj.reason)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        // Sums the three hashes; every field compared by equals is included, so equal reasons
        // always hash alike.
        int result = 0;

        result += state.hashCode();
        result += field.hashCode();
        result += reason.hashCode();

        return result;
    }

    public String toString() {
        return toString("", 0);
    }

    /**
     * A null desc omits the header line; the three values are each printed one indent level deeper
     * than the header.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append("state ").append(state.toString()).append("\n");
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append("field: ").append(field).append("\n");
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append("reason: ").append(reason).append("\n");

        return strBuffer.toString();
    }
    /**
     * @see Externalizable#readExternal(ObjectInput)
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        // The read order must mirror writeExternal: the state object, then field, then reason.
        state = (EntityState) in.readObject();
        field = in.readUTF();
        reason = in.readUTF();
    }
    
    /**
     * @see Externalizable#writeExternal(ObjectOutput)
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException
    {
        // writeUTF needs non-null strings and rejects text whose modified UTF-8 form exceeds 65535
        // bytes.
        out.writeObject(state);
        out.writeUTF(field);
        out.writeUTF(reason);
    }
    
}
