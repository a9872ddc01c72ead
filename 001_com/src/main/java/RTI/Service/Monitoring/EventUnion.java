/*
 * Holds one monitoring event out of eleven possible kinds, routing or recording, as a tagged
 * union. The tag _d, a ResourceKind, selects which member field is meaningful. All eleven member
 * objects exist side by side from construction. clear, equals, hashCode, copy_from and toString
 * each branch on _d and touch only the member it names. The typed getters compare _d with their
 * own kind and throw RETCODE_ILLEGAL_OPERATION on a mismatch. The setters store a member and move
 * _d to its kind in one step, so reading a member back works only after _d has been set to that
 * member's kind, normally by its setter.
 */
package RTI.Service.Monitoring;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.RETCODE_ILLEGAL_OPERATION;
import com.lornevex.dds.util.Union;

import java.io.Serializable;

public class EventUnion extends Union implements Copyable, Serializable {

    /**
     * Computed once when the class is initialised; it is the same ROUTING_SERVICE value that
     * getDefaultDiscriminator returns, and __default() resets the tag to it.
     */
    private static final ResourceKind _default = getDefaultDiscriminator();
    /**
     * Tag naming the active member; the value from ResourceKind.create() is replaced by the
     * default discriminator in every constructor, so each new union starts as ROUTING_SERVICE.
     */
    public ResourceKind _d = ResourceKind.create();
    /**
     * Each member field starts with an instance from its type's create(), so copy_from can copy
     * into the existing object; nothing resets a member when _d moves elsewhere, so inactive
     * members keep whatever they last held.
     */
    public RTI.RoutingService.Monitoring.ServiceEvent routing_service = (RTI.RoutingService.Monitoring.ServiceEvent) RTI.RoutingService.Monitoring.ServiceEvent.create();
    public RTI.RoutingService.Monitoring.DomainRouteEvent routing_domain_route = (RTI.RoutingService.Monitoring.DomainRouteEvent) RTI.RoutingService.Monitoring.DomainRouteEvent.create();
    public RTI.RoutingService.Monitoring.SessionEvent routing_session = (RTI.RoutingService.Monitoring.SessionEvent) RTI.RoutingService.Monitoring.SessionEvent.create();
    public RTI.RoutingService.Monitoring.RouteEvent routing_route = (RTI.RoutingService.Monitoring.RouteEvent) RTI.RoutingService.Monitoring.RouteEvent.create();
    public RTI.RoutingService.Monitoring.AutoRouteEvent routing_auto_route = (RTI.RoutingService.Monitoring.AutoRouteEvent) RTI.RoutingService.Monitoring.AutoRouteEvent.create();
    public RTI.RoutingService.Monitoring.InputEvent routing_input = (RTI.RoutingService.Monitoring.InputEvent) RTI.RoutingService.Monitoring.InputEvent.create();
    public RTI.RoutingService.Monitoring.OutputEvent routing_output = (RTI.RoutingService.Monitoring.OutputEvent) RTI.RoutingService.Monitoring.OutputEvent.create();
    public RTI.RecordingService.Monitoring.ServiceEvent recording_service = (RTI.RecordingService.Monitoring.ServiceEvent) RTI.RecordingService.Monitoring.ServiceEvent.create();
    public RTI.RecordingService.Monitoring.SessionEvent recording_session = (RTI.RecordingService.Monitoring.SessionEvent) RTI.RecordingService.Monitoring.SessionEvent.create();
    public RTI.RecordingService.Monitoring.TopicEvent recording_topic = (RTI.RecordingService.Monitoring.TopicEvent) RTI.RecordingService.Monitoring.TopicEvent.create();
    public RTI.RecordingService.Monitoring.TopicGroupEvent recording_topic_group = (RTI.RecordingService.Monitoring.TopicGroupEvent) RTI.RecordingService.Monitoring.TopicGroupEvent.create();

    /**
     * Only sets the tag, since the member fields were already filled by their initialisers, which
     * run before this body.
     */
    public EventUnion() {
        _d = getDefaultDiscriminator();
    }

    /**
     * Runs the no-argument constructor first so every member object exists, then deep-copies
     * other's tag and active member into those objects; other must be a non-null EventUnion
     * because copy_from casts and dereferences it.
     */
    public EventUnion(EventUnion other) {
        this();
        copy_from(other);
    }

    /**
     * Returns Object so it can serve as a generic element factory, as EventUnionSeq uses it, and
     * callers must cast the result; the extra clear() call also clears the default member,
     * routing_service.
     */
    public static Object create() {
        EventUnion self;
        self = new EventUnion();
        self.clear();
        return self;
    }

    /**
     * Resets the tag to the default kind, then clears only the member that the tag now names.
     */
    public void clear() {
        _d = getDefaultDiscriminator();
        // Because the tag was just set to ROUTING_SERVICE, only this first branch can run; the
        // other ten branches would be taken only if getDefaultDiscriminator returned another kind,
        // and meanwhile those ten members keep their contents.
        if (_d == ResourceKind.ROUTING_SERVICE) {
            // The null check lets clear run even after a setter has stored null in this member.
            if (routing_service != null) {
                routing_service.clear();
            }
        }         else if (_d == ResourceKind.ROUTING_DOMAIN_ROUTE) {
            if (routing_domain_route != null) {
                routing_domain_route.clear();
            }
        }         else if (_d == ResourceKind.ROUTING_SESSION) {
            if (routing_session != null) {
                routing_session.clear();
            }
        }         else if (_d == ResourceKind.ROUTING_ROUTE) {
            if (routing_route != null) {
                routing_route.clear();
            }
        }         else if (_d == ResourceKind.ROUTING_AUTO_ROUTE) {
            if (routing_auto_route != null) {
                routing_auto_route.clear();
            }
        }         else if (_d == ResourceKind.ROUTING_INPUT) {
            if (routing_input != null) {
                routing_input.clear();
            }
        }         else if (_d == ResourceKind.ROUTING_OUTPUT) {
            if (routing_output != null) {
                routing_output.clear();
            }
        }         else if (_d == ResourceKind.RECORDING_SERVICE) {
            if (recording_service != null) {
                recording_service.clear();
            }
        }         else if (_d == ResourceKind.RECORDING_SESSION) {
            if (recording_session != null) {
                recording_session.clear();
            }
        }         else if (_d == ResourceKind.RECORDING_TOPIC) {
            if (recording_topic != null) {
                recording_topic.clear();
            }
        }         else if (_d == ResourceKind.RECORDING_TOPIC_GROUP) {
            if (recording_topic_group != null) {
                recording_topic_group.clear();
            }
        }
    }

    /**
     * Static so that the field initialiser, the constructor, clear and __default share one source;
     * changing the returned kind changes the starting state of every new union and which branch
     * clear() takes.
     */
    public static ResourceKind getDefaultDiscriminator() {
        return ResourceKind.ROUTING_SERVICE;
    }

    /**
     * Reflects the last call to a setter, copy_from, clear or __default, whichever came most
     * recently.
     */
    public ResourceKind discriminator() {
        return this._d;
    }

    /**
     * Throws instead of returning a status, so a wrong access stops at once; the getter passes the
     * current tag to this check and the two-argument setter passes the caller's tag.
     */
    private void verifyrouting_service(ResourceKind discriminator) {
        if (!(discriminator == ResourceKind.ROUTING_SERVICE)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    /**
     * Example: after routing_input(v) the tag is ROUTING_INPUT, so this getter throws
     * RETCODE_ILLEGAL_OPERATION instead of returning the routing_service object still held from
     * before.
     */
    public RTI.RoutingService.Monitoring.ServiceEvent routing_service() {
        verifyrouting_service(this._d);
        return this.routing_service;
    }

    /**
     * Checks the caller's discriminator before changing anything, so a mismatched call such as
     * routing_service(ResourceKind.ROUTING_SESSION, v) throws and leaves both tag and field as
     * they were; only ROUTING_SERVICE passes, so a successful call ends in the same state as the
     * one-argument setter.
     */
    public void routing_service(ResourceKind discriminator, RTI.RoutingService.Monitoring.ServiceEvent __value) {
        verifyrouting_service(discriminator);
        this._d = discriminator;
        this.routing_service = __value;
    }

    /**
     * Stores the given reference, not a copy, so later changes made to __value through other
     * references show up in this union; equals, hashCode, copy_from and toString dereference the
     * active member without a null check, so it needs to be non-null when they run.
     */
    public void routing_service(RTI.RoutingService.Monitoring.ServiceEvent __value) {
        this._d = ResourceKind.ROUTING_SERVICE;
        this.routing_service = __value;
    }

    /**
     * Same check as for routing_service, keyed on ROUTING_DOMAIN_ROUTE; a member added to the
     * union needs its own check of this form, a getter, a setter pair and a branch in each
     * if-chain of clear, equals, hashCode, copy_from and toString.
     */
    private void verifyrouting_domain_route(ResourceKind discriminator) {
        if (!(discriminator == ResourceKind.ROUTING_DOMAIN_ROUTE)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public RTI.RoutingService.Monitoring.DomainRouteEvent routing_domain_route() {
        verifyrouting_domain_route(this._d);
        return this.routing_domain_route;
    }

    public void routing_domain_route(ResourceKind discriminator, RTI.RoutingService.Monitoring.DomainRouteEvent __value) {
        verifyrouting_domain_route(discriminator);
        this._d = discriminator;
        this.routing_domain_route = __value;
    }

    public void routing_domain_route(RTI.RoutingService.Monitoring.DomainRouteEvent __value) {
        this._d = ResourceKind.ROUTING_DOMAIN_ROUTE;
        this.routing_domain_route = __value;
    }

    private void verifyrouting_session(ResourceKind discriminator) {
        if (!(discriminator == ResourceKind.ROUTING_SESSION)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    /**
     * Works only while the tag is ROUTING_SESSION; a union just built by create() has tag
     * ROUTING_SERVICE, so this call throws until routing_session(v) or a matching copy_from has
     * set the tag.
     */
    public RTI.RoutingService.Monitoring.SessionEvent routing_session() {
        verifyrouting_session(this._d);
        return this.routing_session;
    }

    public void routing_session(ResourceKind discriminator, RTI.RoutingService.Monitoring.SessionEvent __value) {
        verifyrouting_session(discriminator);
        this._d = discriminator;
        this.routing_session = __value;
    }

    public void routing_session(RTI.RoutingService.Monitoring.SessionEvent __value) {
        this._d = ResourceKind.ROUTING_SESSION;
        this.routing_session = __value;
    }

    private void verifyrouting_route(ResourceKind discriminator) {
        if (!(discriminator == ResourceKind.ROUTING_ROUTE)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public RTI.RoutingService.Monitoring.RouteEvent routing_route() {
        verifyrouting_route(this._d);
        return this.routing_route;
    }

    /**
     * As with every two-argument setter, the tag argument must be this member's single kind, here
     * ROUTING_ROUTE, or the call throws before assigning anything.
     */
    public void routing_route(ResourceKind discriminator, RTI.RoutingService.Monitoring.RouteEvent __value) {
        verifyrouting_route(discriminator);
        this._d = discriminator;
        this.routing_route = __value;
    }

    public void routing_route(RTI.RoutingService.Monitoring.RouteEvent __value) {
        this._d = ResourceKind.ROUTING_ROUTE;
        this.routing_route = __value;
    }

    private void verifyrouting_auto_route(ResourceKind discriminator) {
        if (!(discriminator == ResourceKind.ROUTING_AUTO_ROUTE)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public RTI.RoutingService.Monitoring.AutoRouteEvent routing_auto_route() {
        verifyrouting_auto_route(this._d);
        return this.routing_auto_route;
    }

    public void routing_auto_route(ResourceKind discriminator, RTI.RoutingService.Monitoring.AutoRouteEvent __value) {
        verifyrouting_auto_route(discriminator);
        this._d = discriminator;
        this.routing_auto_route = __value;
    }

    /**
     * Switches the active member to routing_auto_route without clearing the previously active
     * member, which still holds its old data that equals, hashCode and copy_from now ignore.
     */
    public void routing_auto_route(RTI.RoutingService.Monitoring.AutoRouteEvent __value) {
        this._d = ResourceKind.ROUTING_AUTO_ROUTE;
        this.routing_auto_route = __value;
    }

    private void verifyrouting_input(ResourceKind discriminator) {
        if (!(discriminator == ResourceKind.ROUTING_INPUT)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public RTI.RoutingService.Monitoring.InputEvent routing_input() {
        verifyrouting_input(this._d);
        return this.routing_input;
    }

    public void routing_input(ResourceKind discriminator, RTI.RoutingService.Monitoring.InputEvent __value) {
        verifyrouting_input(discriminator);
        this._d = discriminator;
        this.routing_input = __value;
    }

    public void routing_input(RTI.RoutingService.Monitoring.InputEvent __value) {
        this._d = ResourceKind.ROUTING_INPUT;
        this.routing_input = __value;
    }

    private void verifyrouting_output(ResourceKind discriminator) {
        if (!(discriminator == ResourceKind.ROUTING_OUTPUT)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    /**
     * Returns the stored reference itself, so changes made through it alter this union's content
     * directly.
     */
    public RTI.RoutingService.Monitoring.OutputEvent routing_output() {
        verifyrouting_output(this._d);
        return this.routing_output;
    }

    public void routing_output(ResourceKind discriminator, RTI.RoutingService.Monitoring.OutputEvent __value) {
        verifyrouting_output(discriminator);
        this._d = discriminator;
        this.routing_output = __value;
    }

    public void routing_output(RTI.RoutingService.Monitoring.OutputEvent __value) {
        this._d = ResourceKind.ROUTING_OUTPUT;
        this.routing_output = __value;
    }

    private void verifyrecording_service(ResourceKind discriminator) {
        if (!(discriminator == ResourceKind.RECORDING_SERVICE)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public RTI.RecordingService.Monitoring.ServiceEvent recording_service() {
        verifyrecording_service(this._d);
        return this.recording_service;
    }

    public void recording_service(ResourceKind discriminator, RTI.RecordingService.Monitoring.ServiceEvent __value) {
        verifyrecording_service(discriminator);
        this._d = discriminator;
        this.recording_service = __value;
    }

    /**
     * The recording ServiceEvent and SessionEvent types live in a different package from the
     * routing ones with the same simple names, so each has its own field, getter and setters.
     */
    public void recording_service(RTI.RecordingService.Monitoring.ServiceEvent __value) {
        this._d = ResourceKind.RECORDING_SERVICE;
        this.recording_service = __value;
    }

    private void verifyrecording_session(ResourceKind discriminator) {
        if (!(discriminator == ResourceKind.RECORDING_SESSION)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public RTI.RecordingService.Monitoring.SessionEvent recording_session() {
        verifyrecording_session(this._d);
        return this.recording_session;
    }

    public void recording_session(ResourceKind discriminator, RTI.RecordingService.Monitoring.SessionEvent __value) {
        verifyrecording_session(discriminator);
        this._d = discriminator;
        this.recording_session = __value;
    }

    public void recording_session(RTI.RecordingService.Monitoring.SessionEvent __value) {
        this._d = ResourceKind.RECORDING_SESSION;
        this.recording_session = __value;
    }

    private void verifyrecording_topic(ResourceKind discriminator) {
        if (!(discriminator == ResourceKind.RECORDING_TOPIC)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public RTI.RecordingService.Monitoring.TopicEvent recording_topic() {
        verifyrecording_topic(this._d);
        return this.recording_topic;
    }

    public void recording_topic(ResourceKind discriminator, RTI.RecordingService.Monitoring.TopicEvent __value) {
        verifyrecording_topic(discriminator);
        this._d = discriminator;
        this.recording_topic = __value;
    }

    public void recording_topic(RTI.RecordingService.Monitoring.TopicEvent __value) {
        this._d = ResourceKind.RECORDING_TOPIC;
        this.recording_topic = __value;
    }

    private void verifyrecording_topic_group(ResourceKind discriminator) {
        if (!(discriminator == ResourceKind.RECORDING_TOPIC_GROUP)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }

    public RTI.RecordingService.Monitoring.TopicGroupEvent recording_topic_group() {
        verifyrecording_topic_group(this._d);
        return this.recording_topic_group;
    }

    public void recording_topic_group(ResourceKind discriminator, RTI.RecordingService.Monitoring.TopicGroupEvent __value) {
        verifyrecording_topic_group(discriminator);
        this._d = discriminator;
        this.recording_topic_group = __value;
    }

    /**
     * Last member; its kind, RECORDING_TOPIC_GROUP, is also the last branch of every if-chain
     * below.
     */
    public void recording_topic_group(RTI.RecordingService.Monitoring.TopicGroupEvent __value) {
        this._d = ResourceKind.RECORDING_TOPIC_GROUP;
        this.recording_topic_group = __value;
    }

    /**
     * Resets only the tag to the default kind, unlike clear(), which also clears that member;
     * routing_service keeps whatever it held, so reading it afterwards returns that earlier data.
     */
    public void __default() {
        this._d = _default;
    }

    /**
     * Two unions are equal when they are the same class, carry the same tag and have equal active
     * members; inactive members are not compared, so unions that differ only in inactive fields
     * are equal.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
        // plain EventUnion.
        if(getClass() != o.getClass()) {
            return false;
        }

        EventUnion otherObj = (EventUnion)o;

        // Compared with != so two tags match only when they are the same object; every branch test
        // in this class uses == in the same way.
        if(this._d != otherObj._d) {
            return false;
        }
        if (_d == ResourceKind.ROUTING_SERVICE) {
            if(!routing_service.equals(otherObj.routing_service)) {
                return false;
            }
        }         else if (_d == ResourceKind.ROUTING_DOMAIN_ROUTE) {
            if(!routing_domain_route.equals(otherObj.routing_domain_route)) {
                return false;
            }
        }         else if (_d == ResourceKind.ROUTING_SESSION) {
            if(!routing_session.equals(otherObj.routing_session)) {
                return false;
            }
        }         else if (_d == ResourceKind.ROUTING_ROUTE) {
            if(!routing_route.equals(otherObj.routing_route)) {
                return false;
            }
        }         else if (_d == ResourceKind.ROUTING_AUTO_ROUTE) {
            if(!routing_auto_route.equals(otherObj.routing_auto_route)) {
                return false;
            }
        }         else if (_d == ResourceKind.ROUTING_INPUT) {
            if(!routing_input.equals(otherObj.routing_input)) {
                return false;
            }
        }         else if (_d == ResourceKind.ROUTING_OUTPUT) {
            if(!routing_output.equals(otherObj.routing_output)) {
                return false;
            }
        }         else if (_d == ResourceKind.RECORDING_SERVICE) {
            if(!recording_service.equals(otherObj.recording_service)) {
                return false;
            }
        }         else if (_d == ResourceKind.RECORDING_SESSION) {
            if(!recording_session.equals(otherObj.recording_session)) {
                return false;
            }
        }         else if (_d == ResourceKind.RECORDING_TOPIC) {
            if(!recording_topic.equals(otherObj.recording_topic)) {
                return false;
            }
        }         else if (_d == ResourceKind.RECORDING_TOPIC_GROUP) {
            if(!recording_topic_group.equals(otherObj.recording_topic_group)) {
                return false;
            }
        }
        // Also reached when the tag matches none of the eleven kinds, in which case only the tags
        // were compared.
        return true;
    }

    /**
     * Consistent with equals because it mixes only the tag and the active member. Example: with
     * tag ROUTING_INPUT the result is _d.hashCode() plus routing_input.hashCode(), and the int sum
     * wraps around on overflow.
     */
    public int hashCode() {
        int __result = 0;
        __result += _d.hashCode();
        if (_d == ResourceKind.ROUTING_SERVICE) {
            __result += routing_service.hashCode();
        }         else if (_d == ResourceKind.ROUTING_DOMAIN_ROUTE) {
            __result += routing_domain_route.hashCode();
        }         else if (_d == ResourceKind.ROUTING_SESSION) {
            __result += routing_session.hashCode();
        }         else if (_d == ResourceKind.ROUTING_ROUTE) {
            __result += routing_route.hashCode();
        }         else if (_d == ResourceKind.ROUTING_AUTO_ROUTE) {
            __result += routing_auto_route.hashCode();
        }         else if (_d == ResourceKind.ROUTING_INPUT) {
            __result += routing_input.hashCode();
        }         else if (_d == ResourceKind.ROUTING_OUTPUT) {
            __result += routing_output.hashCode();
        }         else if (_d == ResourceKind.RECORDING_SERVICE) {
            __result += recording_service.hashCode();
        }         else if (_d == ResourceKind.RECORDING_SESSION) {
            __result += recording_session.hashCode();
        }         else if (_d == ResourceKind.RECORDING_TOPIC) {
            __result += recording_topic.hashCode();
        }         else if (_d == ResourceKind.RECORDING_TOPIC_GROUP) {
            __result += recording_topic_group.hashCode();
        }
        return __result;
    }

    /**
     * Deep-copies src into this object and returns this; src must be an EventUnion or the cast
     * throws ClassCastException, and a null src makes the tag read throw NullPointerException.
     */
    public Object copy_from(Object src) {

        EventUnion typedSrc = (EventUnion) src;
        EventUnion typedDst = this;

        // Only the source's active member is copied, into the destination's own member object
        // through that object's copy_from; the other destination members keep their old contents.
        typedDst._d = typedSrc._d;
        if (typedSrc._d == ResourceKind.ROUTING_SERVICE) {
            // The result of the member's copy_from is assigned back, so the field ends up holding
            // whatever object that call returns; the destination member must be non-null here
            // because it is dereferenced.
            typedDst.routing_service = (RTI.RoutingService.Monitoring.ServiceEvent) typedDst.routing_service.copy_from(typedSrc.routing_service);
        }         else if (typedSrc._d == ResourceKind.ROUTING_DOMAIN_ROUTE) {
            typedDst.routing_domain_route = (RTI.RoutingService.Monitoring.DomainRouteEvent) typedDst.routing_domain_route.copy_from(typedSrc.routing_domain_route);
        }         else if (typedSrc._d == ResourceKind.ROUTING_SESSION) {
            typedDst.routing_session = (RTI.RoutingService.Monitoring.SessionEvent) typedDst.routing_session.copy_from(typedSrc.routing_session);
        }         else if (typedSrc._d == ResourceKind.ROUTING_ROUTE) {
            typedDst.routing_route = (RTI.RoutingService.Monitoring.RouteEvent) typedDst.routing_route.copy_from(typedSrc.routing_route);
        }         else if (typedSrc._d == ResourceKind.ROUTING_AUTO_ROUTE) {
            typedDst.routing_auto_route = (RTI.RoutingService.Monitoring.AutoRouteEvent) typedDst.routing_auto_route.copy_from(typedSrc.routing_auto_route);
        }         else if (typedSrc._d == ResourceKind.ROUTING_INPUT) {
            typedDst.routing_input = (RTI.RoutingService.Monitoring.InputEvent) typedDst.routing_input.copy_from(typedSrc.routing_input);
        }         else if (typedSrc._d == ResourceKind.ROUTING_OUTPUT) {
            typedDst.routing_output = (RTI.RoutingService.Monitoring.OutputEvent) typedDst.routing_output.copy_from(typedSrc.routing_output);
        }         else if (typedSrc._d == ResourceKind.RECORDING_SERVICE) {
            typedDst.recording_service = (RTI.RecordingService.Monitoring.ServiceEvent) typedDst.recording_service.copy_from(typedSrc.recording_service);
        }         else if (typedSrc._d == ResourceKind.RECORDING_SESSION) {
            typedDst.recording_session = (RTI.RecordingService.Monitoring.SessionEvent) typedDst.recording_session.copy_from(typedSrc.recording_session);
        }         else if (typedSrc._d == ResourceKind.RECORDING_TOPIC) {
            typedDst.recording_topic = (RTI.RecordingService.Monitoring.TopicEvent) typedDst.recording_topic.copy_from(typedSrc.recording_topic);
        }         else if (typedSrc._d == ResourceKind.RECORDING_TOPIC_GROUP) {
            typedDst.recording_topic_group = (RTI.RecordingService.Monitoring.TopicGroupEvent) typedDst.recording_topic_group.copy_from(typedSrc.recording_topic_group);
        }

        // Returning this lets EventUnionSeq store the result straight back into a sequence slot.
        return this;
    }

    /**
     * Delegates to the two-argument form at indent 0.
     */
    public String toString(){
        return toString("", 0);
    }

    /**
     * Builds a multi-line dump: an optional header at the given indent, then the tag line at
     * indent+1, then the active member printed by its own toString with its field name as the
     * description, also at indent+1.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        // A null desc omits the header line, so a caller can place the union under a label it has
        // already printed.
        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("_d: ").append(_d).append("\n");
        // Only the active member is printed; a tag outside the eleven kinds yields just the tag
        // line.
        if (_d == ResourceKind.ROUTING_SERVICE) {
            strBuffer.append(routing_service.toString("routing_service ", indent+1));
        }         else if (_d == ResourceKind.ROUTING_DOMAIN_ROUTE) {
            strBuffer.append(routing_domain_route.toString("routing_domain_route ", indent+1));
        }         else if (_d == ResourceKind.ROUTING_SESSION) {
            strBuffer.append(routing_session.toString("routing_session ", indent+1));
        }         else if (_d == ResourceKind.ROUTING_ROUTE) {
            strBuffer.append(routing_route.toString("routing_route ", indent+1));
        }         else if (_d == ResourceKind.ROUTING_AUTO_ROUTE) {
            strBuffer.append(routing_auto_route.toString("routing_auto_route ", indent+1));
        }         else if (_d == ResourceKind.ROUTING_INPUT) {
            strBuffer.append(routing_input.toString("routing_input ", indent+1));
        }         else if (_d == ResourceKind.ROUTING_OUTPUT) {
            strBuffer.append(routing_output.toString("routing_output ", indent+1));
        }         else if (_d == ResourceKind.RECORDING_SERVICE) {
            strBuffer.append(recording_service.toString("recording_service ", indent+1));
        }         else if (_d == ResourceKind.RECORDING_SESSION) {
            strBuffer.append(recording_session.toString("recording_session ", indent+1));
        }         else if (_d == ResourceKind.RECORDING_TOPIC) {
            strBuffer.append(recording_topic.toString("recording_topic ", indent+1));
        }         else if (_d == ResourceKind.RECORDING_TOPIC_GROUP) {
            strBuffer.append(recording_topic_group.toString("recording_topic_group ", indent+1));
        }

        return strBuffer.toString();
    }

}
