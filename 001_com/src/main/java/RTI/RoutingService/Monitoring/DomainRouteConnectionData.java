/*
 * Holds one monitoring connection entry as a discriminated union, where the AdapterKind in _d
 * picks which of the two branch objects, dds or generic, is live. Both branch objects are
 * allocated up front and kept. The accessors with no argument throw RETCODE_ILLEGAL_OPERATION when
 * _d names the other branch. Equality, hashing, copying and printing all read _d first and then
 * look only at the branch it selects, so the inactive branch may hold stale data.
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.RETCODE_ILLEGAL_OPERATION;
import com.lornevex.dds.util.Union;

import java.io.Serializable;

public class DomainRouteConnectionData extends Union implements Copyable, Serializable {

    /**
     * Static copy of the default kind, read by __default(); it is set during class initialisation
     * from getDefaultDiscriminator.
     */
    private static final AdapterKind _default = getDefaultDiscriminator();
    /**
     * The initial value given here is replaced in both constructors, since the copy constructor
     * also runs the no-argument one.
     */
    public AdapterKind _d = AdapterKind.create();
    public DomainRouteParticipantData dds = (DomainRouteParticipantData) DomainRouteParticipantData.create();
    public DomainRouteAdapterData generic = (DomainRouteAdapterData) DomainRouteAdapterData.create();

    public DomainRouteConnectionData() {
        _d = getDefaultDiscriminator();
    }

    /**
     * Deep copy: builds a default instance, then copy_from copies the discriminator and the branch
     * it selects.
     */
    public DomainRouteConnectionData(DomainRouteConnectionData other) {
        this();
        copy_from(other);
    }

    /**
     * Factory used by the sequence and the type plugin; clear() leaves the union on the DDS kind
     * with an emptied dds branch.
     */
    public static Object create() {
        DomainRouteConnectionData self;
        self = new DomainRouteConnectionData();
        self.clear();
        return self;
    }

    /**
     * Resets the discriminator to the DDS kind and then clears, in place, the branch that kind
     * selects; the generic object is left as it is.
     */
    public void clear() {
        _d = getDefaultDiscriminator();
        if (_d == AdapterKind.RTI_ROUTING_SERVICE_DDS_ADAPTER_KIND) {
            if (dds != null) {
                dds.clear();
            }
        }         else if (_d == AdapterKind.RTI_ROUTING_SERVICE_GENERIC_ADAPTER_KIND) {
            if (generic != null) {
                generic.clear();
            }
        }
    }

    public static AdapterKind getDefaultDiscriminator() {
        return AdapterKind.RTI_ROUTING_SERVICE_DDS_ADAPTER_KIND;
    }

    public AdapterKind discriminator() {
        return this._d;
    }

    /**
     * Guard shared by the dds accessors: any kind other than the DDS kind throws
     * RETCODE_ILLEGAL_OPERATION.
     */
    private void verifydds(AdapterKind discriminator) {
        if (!(discriminator == AdapterKind.RTI_ROUTING_SERVICE_DDS_ADAPTER_KIND)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public DomainRouteParticipantData dds() {
        verifydds(this._d);
        return this.dds;
    }

    /**
     * The explicit kind is checked before anything is stored, so a rejected call leaves both _d
     * and dds unchanged.
     */
    public void dds(AdapterKind discriminator, DomainRouteParticipantData __value) {
        verifydds(discriminator);
        this._d = discriminator;
        this.dds = __value;
    }

    /**
     * Switches the union to the DDS kind unconditionally; the generic object keeps its old
     * contents.
     */
    public void dds(DomainRouteParticipantData __value) {
        this._d = AdapterKind.RTI_ROUTING_SERVICE_DDS_ADAPTER_KIND;
        this.dds = __value;
    }

    private void verifygeneric(AdapterKind discriminator) {
        if (!(discriminator == AdapterKind.RTI_ROUTING_SERVICE_GENERIC_ADAPTER_KIND)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public DomainRouteAdapterData generic() {
        verifygeneric(this._d);
        return this.generic;
    }

    public void generic(AdapterKind discriminator, DomainRouteAdapterData __value) {
        verifygeneric(discriminator);
        this._d = discriminator;
        this.generic = __value;
    }

    public void generic(DomainRouteAdapterData __value) {
        this._d = AdapterKind.RTI_ROUTING_SERVICE_GENERIC_ADAPTER_KIND;
        this.generic = __value;
    }

    /**
     * Sets only the discriminator back to the default kind; neither branch is cleared.
     */
    public void __default() {
        this._d = _default;
    }

    /**
     * Two unions are equal when they hold the same kind, compared by reference, and their selected
     * branches are equal; for a kind that selects neither branch, only _d is compared.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        DomainRouteConnectionData otherObj = (DomainRouteConnectionData)o;

        if(this._d != otherObj._d) {
            return false;
        }
        if (_d == AdapterKind.RTI_ROUTING_SERVICE_DDS_ADAPTER_KIND) {
            if(!dds.equals(otherObj.dds)) {
                return false;
            }
        }         else if (_d == AdapterKind.RTI_ROUTING_SERVICE_GENERIC_ADAPTER_KIND) {
            if(!generic.equals(otherObj.generic)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds the kind's hash to the selected branch's hash, so, matching equals, the inactive branch
     * has no effect.
     */
    public int hashCode() {
        int __result = 0;
        __result += _d.hashCode();
        if (_d == AdapterKind.RTI_ROUTING_SERVICE_DDS_ADAPTER_KIND) {
            __result += dds.hashCode();
        }         else if (_d == AdapterKind.RTI_ROUTING_SERVICE_GENERIC_ADAPTER_KIND) {
            __result += generic.hashCode();
        }
        return __result;
    }

    /**
     * Copies into this object's existing branch objects rather than sharing src's. src must be a
     * DomainRouteConnectionData, or the cast throws ClassCastException. Only the branch selected
     * by src's kind is copied.
     */
    public Object copy_from(Object src) {

        DomainRouteConnectionData typedSrc = (DomainRouteConnectionData) src;
        DomainRouteConnectionData typedDst = this;

        typedDst._d = typedSrc._d;
        if (typedSrc._d == AdapterKind.RTI_ROUTING_SERVICE_DDS_ADAPTER_KIND) {
            typedDst.dds = (DomainRouteParticipantData) typedDst.dds.copy_from(typedSrc.dds);
        }         else if (typedSrc._d == AdapterKind.RTI_ROUTING_SERVICE_GENERIC_ADAPTER_KIND) {
            typedDst.generic = (DomainRouteAdapterData) typedDst.generic.copy_from(typedSrc.generic);
        }

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc omits the heading line; the kind and the selected branch are printed one indent
     * level deeper than that heading.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("_d: ").append(_d).append("\n");
        if (_d == AdapterKind.RTI_ROUTING_SERVICE_DDS_ADAPTER_KIND) {
            strBuffer.append(dds.toString("dds ", indent+1));
        }         else if (_d == AdapterKind.RTI_ROUTING_SERVICE_GENERIC_ADAPTER_KIND) {
            strBuffer.append(generic.toString("generic ", indent+1));
        }

        return strBuffer.toString();
    }

}
