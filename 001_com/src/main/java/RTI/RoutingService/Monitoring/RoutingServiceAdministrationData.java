/*
 * Holds two administration settings, an autosave flag and a save path, as a plain mutable sample
 * that the sequence and type-support code create, copy and compare. create() and clear() set both
 * fields to false and the empty string. copy_from overwrites this instance field by field and
 * returns it. equals and hashCode are both computed from the same two fields.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class RoutingServiceAdministrationData implements Copyable, Serializable {

    public boolean autosave_on_update = false;
    public String save_path = "";

    public RoutingServiceAdministrationData() {

    }

    /**
     * Runs the default constructor and then copy_from, so the new instance takes both field values
     * of other.
     */
    public RoutingServiceAdministrationData(RoutingServiceAdministrationData other) {
        this();
        copy_from(other);
    }

    /**
     * Returned as Object so the sequence copier and the type support can treat it generically and
     * cast it back or pass it to copy_from.
     */
    public static Object create() {
        RoutingServiceAdministrationData self;
        self = new RoutingServiceAdministrationData();
        self.clear();
        return self;
    }

    public void clear() {
        autosave_on_update = false;
        save_path = "";
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Requires an exact class match, so a subclass instance never equals a base instance even
        // when the fields agree.
        if(getClass() != o.getClass()) {
            return false;
        }

        RoutingServiceAdministrationData otherObj = (RoutingServiceAdministrationData)o;
        if(autosave_on_update != otherObj.autosave_on_update) {
            return false;
        }
        if(!save_path.equals(otherObj.save_path)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        // Adds 1 for a true flag to the path's hash, so equal objects always get equal sums and
        // the flag alone shifts the sum by one.
        __result += (autosave_on_update == true) ? 1 : 0;
        __result += save_path.hashCode();
        return __result;
    }

    /**
     * Casts src without a check, so a foreign type throws ClassCastException; the String reference
     * is shared rather than copied, which Java string immutability allows.
     */
    public Object copy_from(Object src) {

        RoutingServiceAdministrationData typedSrc = (RoutingServiceAdministrationData) src;
        RoutingServiceAdministrationData typedDst = this;

        typedDst.autosave_on_update = typedSrc.autosave_on_update;
        typedDst.save_path = typedSrc.save_path;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc suppresses the heading line, and the fields are always indented one level
        // deeper than the heading.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("autosave_on_update: ").append(autosave_on_update).append("\n");
        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("save_path: ").append(save_path).append("\n");

        return strBuffer.toString();
    }

}
