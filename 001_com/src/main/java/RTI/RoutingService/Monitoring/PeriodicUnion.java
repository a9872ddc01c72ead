/*
 * Holds one periodic monitoring record, chosen by a ResourceKind discriminator from seven member
 * kinds. All seven member objects exist from construction, and _d alone decides which one counts.
 * The getters check _d, and the setters change _d together with the member. equals, hashCode,
 * copy_from and toString look only at the member that _d selects. The discriminator starts at
 * ROUTING_SERVICE. PeriodicUnionTypeSupport reads and writes _d and the members directly through
 * the public fields, and PeriodicUnionSeq creates new elements through create().
 */
package RTI.RoutingService.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.RETCODE_ILLEGAL_OPERATION;
import com.lornevex.dds.util.Union;

import java.io.Serializable;

public class PeriodicUnion extends Union implements Copyable, Serializable {

    /**
     * Cached default discriminator, read only by __default(). It is ROUTING_SERVICE, the value
     * getDefaultDiscriminator returns.
     */
    private static final RTI.Service.Monitoring.ResourceKind _default = getDefaultDiscriminator();
    /**
     * The discriminator is compared by reference (==) throughout this class, so a branch matches
     * only when it holds one of the ResourceKind constants tested below.
     */
    public RTI.Service.Monitoring.ResourceKind _d = RTI.Service.Monitoring.ResourceKind.create();
    /**
     * Every member field gets an object up front. copy_from calls copy_from on the destination's
     * own member, and the type support deserializes into these fields, so they must be non-null
     * when those run.
     */
    public ServicePeriodic routing_service = (ServicePeriodic) ServicePeriodic.create();
    public DomainRoutePeriodic routing_domain_route = (DomainRoutePeriodic) DomainRoutePeriodic.create();
    public SessionPeriodic routing_session = (SessionPeriodic) SessionPeriodic.create();
    public RoutePeriodic routing_route = (RoutePeriodic) RoutePeriodic.create();
    public AutoRoutePeriodic routing_auto_route = (AutoRoutePeriodic) AutoRoutePeriodic.create();
    public InputPeriodic routing_input = (InputPeriodic) InputPeriodic.create();
    public OutputPeriodic routing_output = (OutputPeriodic) OutputPeriodic.create();

    /**
     * The field initializers have already created every member, so this only sets _d to the
     * default.
     */
    public PeriodicUnion() {
        _d = getDefaultDiscriminator();
    }

    /**
     * Deep-copy constructor. It starts from the default state, then copies other's discriminator
     * and the member that discriminator selects. other must be a non-null PeriodicUnion.
     */
    public PeriodicUnion(PeriodicUnion other) {
        this();
        copy_from(other);
    }

    /**
     * Factory used by PeriodicUnionSeq and the type support. Unlike the plain constructor, it also
     * runs clear(), so the default member's contents are reset as well.
     */
    public static Object create() {
        PeriodicUnion self;
        self = new PeriodicUnion();
        self.clear();
        return self;
    }

    /**
     * Resets the discriminator to the default and clears the member object that it selects,
     * reusing that object rather than replacing it.
     */
    public void clear() {
        _d = getDefaultDiscriminator();
        // _d was assigned just above, so the ROUTING_SERVICE branch is the one taken, and the
        // other six member objects keep whatever they held.
        if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_SERVICE) {
            if (routing_service != null) {
                routing_service.clear();
            }
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_DOMAIN_ROUTE) {
            if (routing_domain_route != null) {
                routing_domain_route.clear();
            }
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_SESSION) {
            if (routing_session != null) {
                routing_session.clear();
            }
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_ROUTE) {
            if (routing_route != null) {
                routing_route.clear();
            }
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_AUTO_ROUTE) {
            if (routing_auto_route != null) {
                routing_auto_route.clear();
            }
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_INPUT) {
            if (routing_input != null) {
                routing_input.clear();
            }
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_OUTPUT) {
            if (routing_output != null) {
                routing_output.clear();
            }
        }
    }

    /**
     * Also supplies the initializer for _default and the value used by the constructor and
     * clear().
     */
    public static RTI.Service.Monitoring.ResourceKind getDefaultDiscriminator() {
        return RTI.Service.Monitoring.ResourceKind.ROUTING_SERVICE;
    }

    /**
     * Returns the stored discriminator as is; nothing checks it against the member contents.
     */
    public RTI.Service.Monitoring.ResourceKind discriminator() {
        return this._d;
    }

    /**
     * Each verify helper accepts exactly one ResourceKind, the label of its own member, and throws
     * RETCODE_ILLEGAL_OPERATION for any other value, including null.
     */
    private void verifyrouting_service(RTI.Service.Monitoring.ResourceKind discriminator) {
        if (!(discriminator == RTI.Service.Monitoring.ResourceKind.ROUTING_SERVICE)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    /**
     * Throws unless _d is ROUTING_SERVICE; for example, after routing_session(x) this call throws.
     * Otherwise it returns the stored object itself, not a copy.
     */
    public ServicePeriodic routing_service() {
        verifyrouting_service(this._d);
        return this.routing_service;
    }

    /**
     * The two-argument setters accept only the member's own label, so any other kind throws before
     * _d or the member changes.
     */
    public void routing_service(RTI.Service.Monitoring.ResourceKind discriminator, ServicePeriodic __value) {
        verifyrouting_service(discriminator);
        this._d = discriminator;
        this.routing_service = __value;
    }

    /**
     * Selects this member and stores the given reference without copying it; the other member
     * objects are left as they are.
     */
    public void routing_service(ServicePeriodic __value) {
        this._d = RTI.Service.Monitoring.ResourceKind.ROUTING_SERVICE;
        this.routing_service = __value;
    }

    private void verifyrouting_domain_route(RTI.Service.Monitoring.ResourceKind discriminator) {
        if (!(discriminator == RTI.Service.Monitoring.ResourceKind.ROUTING_DOMAIN_ROUTE)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    /**
     * Throws unless _d is ROUTING_DOMAIN_ROUTE.
     */
    public DomainRoutePeriodic routing_domain_route() {
        verifyrouting_domain_route(this._d);
        return this.routing_domain_route;
    }

    /**
     * Only ROUTING_DOMAIN_ROUTE passes the check; it is then stored as _d together with the value.
     */
    public void routing_domain_route(RTI.Service.Monitoring.ResourceKind discriminator, DomainRoutePeriodic __value) {
        verifyrouting_domain_route(discriminator);
        this._d = discriminator;
        this.routing_domain_route = __value;
    }

    public void routing_domain_route(DomainRoutePeriodic __value) {
        this._d = RTI.Service.Monitoring.ResourceKind.ROUTING_DOMAIN_ROUTE;
        this.routing_domain_route = __value;
    }

    private void verifyrouting_session(RTI.Service.Monitoring.ResourceKind discriminator) {
        if (!(discriminator == RTI.Service.Monitoring.ResourceKind.ROUTING_SESSION)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    /**
     * Throws unless _d is ROUTING_SESSION.
     */
    public SessionPeriodic routing_session() {
        verifyrouting_session(this._d);
        return this.routing_session;
    }

    public void routing_session(RTI.Service.Monitoring.ResourceKind discriminator, SessionPeriodic __value) {
        verifyrouting_session(discriminator);
        this._d = discriminator;
        this.routing_session = __value;
    }

    public void routing_session(SessionPeriodic __value) {
        this._d = RTI.Service.Monitoring.ResourceKind.ROUTING_SESSION;
        this.routing_session = __value;
    }

    private void verifyrouting_route(RTI.Service.Monitoring.ResourceKind discriminator) {
        if (!(discriminator == RTI.Service.Monitoring.ResourceKind.ROUTING_ROUTE)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    /**
     * Throws unless _d is ROUTING_ROUTE.
     */
    public RoutePeriodic routing_route() {
        verifyrouting_route(this._d);
        return this.routing_route;
    }

    public void routing_route(RTI.Service.Monitoring.ResourceKind discriminator, RoutePeriodic __value) {
        verifyrouting_route(discriminator);
        this._d = discriminator;
        this.routing_route = __value;
    }

    public void routing_route(RoutePeriodic __value) {
        this._d = RTI.Service.Monitoring.ResourceKind.ROUTING_ROUTE;
        this.routing_route = __value;
    }

    private void verifyrouting_auto_route(RTI.Service.Monitoring.ResourceKind discriminator) {
        if (!(discriminator == RTI.Service.Monitoring.ResourceKind.ROUTING_AUTO_ROUTE)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    /**
     * Throws unless _d is ROUTING_AUTO_ROUTE.
     */
    public AutoRoutePeriodic routing_auto_route() {
        verifyrouting_auto_route(this._d);
        return this.routing_auto_route;
    }

    public void routing_auto_route(RTI.Service.Monitoring.ResourceKind discriminator, AutoRoutePeriodic __value) {
        verifyrouting_auto_route(discriminator);
        this._d = discriminator;
        this.routing_auto_route = __value;
    }

    public void routing_auto_route(AutoRoutePeriodic __value) {
        this._d = RTI.Service.Monitoring.ResourceKind.ROUTING_AUTO_ROUTE;
        this.routing_auto_route = __value;
    }

    private void verifyrouting_input(RTI.Service.Monitoring.ResourceKind discriminator) {
        if (!(discriminator == RTI.Service.Monitoring.ResourceKind.ROUTING_INPUT)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    /**
     * Throws unless _d is ROUTING_INPUT.
     */
    public InputPeriodic routing_input() {
        verifyrouting_input(this._d);
        return this.routing_input;
    }

    public void routing_input(RTI.Service.Monitoring.ResourceKind discriminator, InputPeriodic __value) {
        verifyrouting_input(discriminator);
        this._d = discriminator;
        this.routing_input = __value;
    }

    public void routing_input(InputPeriodic __value) {
        this._d = RTI.Service.Monitoring.ResourceKind.ROUTING_INPUT;
        this.routing_input = __value;
    }

    private void verifyrouting_output(RTI.Service.Monitoring.ResourceKind discriminator) {
        if (!(discriminator == RTI.Service.Monitoring.ResourceKind.ROUTING_OUTPUT)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    /**
     * Throws unless _d is ROUTING_OUTPUT.
     */
    public OutputPeriodic routing_output() {
        verifyrouting_output(this._d);
        return this.routing_output;
    }

    public void routing_output(RTI.Service.Monitoring.ResourceKind discriminator, OutputPeriodic __value) {
        verifyrouting_output(discriminator);
        this._d = discriminator;
        this.routing_output = __value;
    }

    public void routing_output(OutputPeriodic __value) {
        this._d = RTI.Service.Monitoring.ResourceKind.ROUTING_OUTPUT;
        this.routing_output = __value;
    }

    /**
     * Sets only _d back to the default. Unlike clear(), it leaves the contents of the
     * ROUTING_SERVICE member untouched.
     */
    public void __default() {
        this._d = _default;
    }

    /**
     * Two unions are equal when they have the same class, the same _d and equal selected members.
     * Members that _d does not select are ignored, so two unions that differ only in an unselected
     * member compare equal.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        PeriodicUnion otherObj = (PeriodicUnion)o;

        // Differing discriminators make the unions unequal without any member being looked at.
        if(this._d != otherObj._d) {
            return false;
        }
        if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_SERVICE) {
            if(!routing_service.equals(otherObj.routing_service)) {
                return false;
            }
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_DOMAIN_ROUTE) {
            if(!routing_domain_route.equals(otherObj.routing_domain_route)) {
                return false;
            }
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_SESSION) {
            if(!routing_session.equals(otherObj.routing_session)) {
                return false;
            }
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_ROUTE) {
            if(!routing_route.equals(otherObj.routing_route)) {
                return false;
            }
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_AUTO_ROUTE) {
            if(!routing_auto_route.equals(otherObj.routing_auto_route)) {
                return false;
            }
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_INPUT) {
            if(!routing_input.equals(otherObj.routing_input)) {
                return false;
            }
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_OUTPUT) {
            if(!routing_output.equals(otherObj.routing_output)) {
                return false;
            }
        }
        // Also reached when _d matches none of the seven kinds, in which case only the
        // discriminators were compared.
        return true;
    }

    /**
     * Sums the discriminator's hash and the hash of the selected member only. This keeps it
     * consistent with equals, which also ignores unselected members.
     */
    public int hashCode() {
        int __result = 0;
        __result += _d.hashCode();
        if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_SERVICE) {
            __result += routing_service.hashCode();
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_DOMAIN_ROUTE) {
            __result += routing_domain_route.hashCode();
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_SESSION) {
            __result += routing_session.hashCode();
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_ROUTE) {
            __result += routing_route.hashCode();
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_AUTO_ROUTE) {
            __result += routing_auto_route.hashCode();
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_INPUT) {
            __result += routing_input.hashCode();
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_OUTPUT) {
            __result += routing_output.hashCode();
        }
        return __result;
    }

    /**
     * Copies _d, then copies only the member that _d selects, by calling copy_from on this union's
     * own member object and storing what that call returns. Unselected members of this union keep
     * their old contents. src must be a non-null PeriodicUnion, or the cast or field read fails.
     */
    public Object copy_from(Object src) {

        PeriodicUnion typedSrc = (PeriodicUnion) src;
        PeriodicUnion typedDst = this;

        // The discriminator is assigned first, so afterwards discriminator() reports the source's
        // kind even if no branch below matches.
        typedDst._d = typedSrc._d;
        if (typedSrc._d == RTI.Service.Monitoring.ResourceKind.ROUTING_SERVICE) {
            typedDst.routing_service = (ServicePeriodic) typedDst.routing_service.copy_from(typedSrc.routing_service);
        }         else if (typedSrc._d == RTI.Service.Monitoring.ResourceKind.ROUTING_DOMAIN_ROUTE) {
            typedDst.routing_domain_route = (DomainRoutePeriodic) typedDst.routing_domain_route.copy_from(typedSrc.routing_domain_route);
        }         else if (typedSrc._d == RTI.Service.Monitoring.ResourceKind.ROUTING_SESSION) {
            typedDst.routing_session = (SessionPeriodic) typedDst.routing_session.copy_from(typedSrc.routing_session);
        }         else if (typedSrc._d == RTI.Service.Monitoring.ResourceKind.ROUTING_ROUTE) {
            typedDst.routing_route = (RoutePeriodic) typedDst.routing_route.copy_from(typedSrc.routing_route);
        }         else if (typedSrc._d == RTI.Service.Monitoring.ResourceKind.ROUTING_AUTO_ROUTE) {
            typedDst.routing_auto_route = (AutoRoutePeriodic) typedDst.routing_auto_route.copy_from(typedSrc.routing_auto_route);
        }         else if (typedSrc._d == RTI.Service.Monitoring.ResourceKind.ROUTING_INPUT) {
            typedDst.routing_input = (InputPeriodic) typedDst.routing_input.copy_from(typedSrc.routing_input);
        }         else if (typedSrc._d == RTI.Service.Monitoring.ResourceKind.ROUTING_OUTPUT) {
            typedDst.routing_output = (OutputPeriodic) typedDst.routing_output.copy_from(typedSrc.routing_output);
        }

        return this;
    }

    /**
     * Same as toString("", 0): an empty heading line, then the fields at indent 1.
     */
    public String toString(){
        return toString("", 0);
    }

    /**
     * Writes the desc heading at indent, or no heading when desc is null. It then writes _d and
     * the selected member one level deeper. For example, toString("x", 0) gives an "x:" line, an
     * indented "_d: ..." line, and then the member's own output labelled with its field name.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("_d: ").append(_d).append("\n");
        if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_SERVICE) {
            strBuffer.append(routing_service.toString("routing_service ", indent+1));
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_DOMAIN_ROUTE) {
            strBuffer.append(routing_domain_route.toString("routing_domain_route ", indent+1));
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_SESSION) {
            strBuffer.append(routing_session.toString("routing_session ", indent+1));
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_ROUTE) {
            strBuffer.append(routing_route.toString("routing_route ", indent+1));
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_AUTO_ROUTE) {
            strBuffer.append(routing_auto_route.toString("routing_auto_route ", indent+1));
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_INPUT) {
            strBuffer.append(routing_input.toString("routing_input ", indent+1));
        }         else if (_d == RTI.Service.Monitoring.ResourceKind.ROUTING_OUTPUT) {
            strBuffer.append(routing_output.toString("routing_output ", indent+1));
        }

        return strBuffer.toString();
    }

}
