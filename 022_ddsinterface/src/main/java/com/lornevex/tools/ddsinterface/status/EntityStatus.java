/*
 * Carries the computed status of one monitored entity: its key, the time it was built, the worst
 * state found, an inherited flag and the reasons behind the state. The calculator builds a fresh
 * instance for each calculation and compares it with the stored one through the two-argument
 * equals. That comparison ignores the timestamp and the inherited flag, so a new time alone does
 * not count as a change. Java serialization writes the key, the timestamp seconds and nanoseconds,
 * the state, the flag and the reason list in one fixed order that reading must follow.
 */
package com.lornevex.tools.ddsinterface.status;

import CyneVo.BuiltinTopicKey_t;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.tools.ddsinterface.utils.Constants;
import com.lornevex.tools.ddsinterface.utils.Timestamp;
import com.lornevex.tools.ddsinterface.utils.TimestampUtils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public class EntityStatus implements Externalizable
{
    /**
     * Each instance gets its own key object; the calculator replaces it with a monitoring key
     * derived from the entity model.
     */
    public BuiltinTopicKey_t entity_key = (BuiltinTopicKey_t) BuiltinTopicKey_t.create();
    
    public Timestamp lastUpdate;
    
    public EntityState state = EntityState.NORMAL;
    
    public boolean inherited;
    
    /**
     * Sized for the cap that SystemStateCalculator applies when merging historical reasons.
     */
    public List<EntityStateReason> reasons = new ArrayList<EntityStateReason>(Constants.DEFAULT_MAX_ENTITY_STATUS_REASONS);

    public EntityStatus() { 
        // Stamps the creation time; readExternal later writes into this same object, so
        // deserialization relies on it being non-null.
        lastUpdate = TimestampUtils.now();
    }

    public static Object create() {
        return new EntityStatus();
    }

    @Override
    public boolean equals(Object o) {
        return equals(o, true);
    }
    
    /**
     * With the flag false, only key, state and reasons are compared; reasons compare as lists, so
     * their order counts. Example: two statuses with identical reasons but different lastUpdate
     * are equal with false and unequal with true.
     */
    public boolean equals(Object o, boolean includeLastUpdateAndInherited) {
        // check for null and make sure we are comparing the same types
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }

        EntityStatus otherObj = (EntityStatus) o;

        if (!entity_key.equals(otherObj.entity_key)) {
            return false;
        }
        if (!state.equals(otherObj.state)) {
            return false;
        }
        if (!reasons.equals(otherObj.reasons)) {
            return false;
        }
        if (includeLastUpdateAndInherited) {
            if (!lastUpdate.equals(otherObj.lastUpdate)) {
                return false;
            }
            if (inherited != otherObj.inherited) { 
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Leaves out lastUpdate and inherited, so the hash agrees with both forms of equals.
        int result = 0;

        result += entity_key.hashCode();
        result += state.hashCode();
        result += reasons.hashCode();

        return result;
    }

    @Override
    public String toString() {
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer
        = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }
        strBuffer.append(entity_key.toString("entity_key ", indent + 1));
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append(lastUpdate.toString("lastUpdate ", indent + 1));
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append("state: ").append(state.toString()).append("\n");
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append("inherited: ").append(inherited).append("\n");
        CdrHelper.printIndent(strBuffer, indent + 1);
        strBuffer.append("reasons:\n");
        // Each reason is printed two levels deep, with its list index as its heading.
        for (int i__ = 0; i__ < this.reasons.size(); i__++) {
            strBuffer.append(this.reasons.get(i__).toString(Integer.toString(i__), indent + 2));
        }

        return strBuffer.toString();
    }


    /**
     * @see Externalizable#readExternal(ObjectInput)
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException,
    ClassNotFoundException {

        entity_key = (BuiltinTopicKey_t) in.readObject();

        // The timestamp travels as two raw ints rather than as an object and is filled into the
        // existing lastUpdate in place.
        lastUpdate.sec = in.readInt();
        lastUpdate.nanosec = in.readInt();

        state = (EntityState) in.readObject();
        inherited = in.readBoolean();
        reasons = (List<EntityStateReason>) in.readObject();
    }

    /**
     * @see Externalizable#writeExternal(ObjectOutput)
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(entity_key);

        out.writeInt(lastUpdate.sec);
        out.writeInt(lastUpdate.nanosec);


        out.writeObject(state);
        
        out.writeBoolean(inherited);
        
        out.writeObject(reasons);
    }
}
