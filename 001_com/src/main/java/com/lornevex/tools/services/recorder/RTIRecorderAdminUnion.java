/*
 * Holds one recorder administration message as a tagged union: the discriminator `_d` decides
 * which one of four payload slots (`service_mask`, `dummy`, the partition message, the config
 * message, the response or the info message) is currently meaningful. Setters switch `_d` together
 * with the value, and getters check `_d` through the private verify methods before returning a
 * slot. `clear`, `equals`, `hashCode`, `copy_from` and `toString` all branch on `_d` in the same
 * order and touch only the active slot. Inactive slots keep whatever they last held, so they must
 * never be read directly.
 */
package com.lornevex.tools.services.recorder;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.RETCODE_ILLEGAL_OPERATION;
import com.lornevex.dds.util.Union;

import java.io.Serializable;

/**
 * Every payload slot exists at once as a separate public field; only the one named by `_d` is
 * meaningful. Reading or writing the fields directly skips the discriminator checks that the
 * accessor methods enforce.
 */
public class RTIRecorderAdminUnion extends Union implements
Copyable , Serializable  {

    private static final long serialVersionUID = -1619436070L;
    /**
     * Shared fallback discriminator used by the no-argument `__default()`. It is built the same
     * way as `getDefaultDiscriminator()`, so both start from `valueOf(0)`.
     */
    private static final RTIRecorderAdminMessageType _default = RTIRecorderAdminMessageType.valueOf(0);
    /**
     * Active branch selector. It is compared by reference (`==`) everywhere in this class. The
     * initial value is replaced by the default in the constructor.
     */
    public RTIRecorderAdminMessageType _d = RTIRecorderAdminMessageType.create();
    /**
     * Meaningful only while `_d` is ANNOUNCE.
     */
    public int service_mask = 0;
    /**
     * Shared by five branches: START, STOP, SHUTDOWN, PAUSE and RESUME all select this one int.
     */
    public int dummy = 0;

    /**
     * Nested payloads are pre-built via each type's `create()`. This lets `clear` and `copy_from`
     * work on existing objects instead of allocating new ones.
     */
    public com.lornevex.tools.services.recorder.RTIRecorderPartitionMessage partitions = (com.lornevex.tools.services.recorder.RTIRecorderPartitionMessage)com.lornevex.tools.services.recorder.RTIRecorderPartitionMessage.create();
    /**
     * Shared by six branches: CONFIGURE, ADD, UPDATE, MODIFY, DELETE and PING.
     */
    public com.lornevex.tools.services.recorder.RTIRecorderConfigMessage config = (com.lornevex.tools.services.recorder.RTIRecorderConfigMessage)com.lornevex.tools.services.recorder.RTIRecorderConfigMessage.create();
    public com.lornevex.tools.services.recorder.RTIRecorderResponse result = (com.lornevex.tools.services.recorder.RTIRecorderResponse)com.lornevex.tools.services.recorder.RTIRecorderResponse.create();
    public com.lornevex.tools.services.recorder.RTIRecorderInfoMessage info = (com.lornevex.tools.services.recorder.RTIRecorderInfoMessage)com.lornevex.tools.services.recorder.RTIRecorderInfoMessage.create();

    public RTIRecorderAdminUnion() {
    	// Replaces the field initializer's value with the default discriminator, so a new union
    	// always starts on the `valueOf(0)` branch.
    	_d = getDefaultDiscriminator();
    }
    public RTIRecorderAdminUnion (RTIRecorderAdminUnion other) {
        // Runs the default setup first, so every nested slot already exists when `copy_from`
        // writes into it.
        this();
        // Copies only the source's active branch. The other slots keep their freshly created
        // contents.
        copy_from(other);
    }

    public static Object create() {
        RTIRecorderAdminUnion self;
        self = new  RTIRecorderAdminUnion();
        // The constructor has already set `_d`; `clear` additionally resets the payload of
        // whichever branch `valueOf(0)` selects.
        self.clear();
        return self;
    }

    public void clear() {
        // Resetting `_d` first means exactly one branch below runs: the one matching the default
        // discriminator. Payloads of all other branches are left as they are.
        _d = getDefaultDiscriminator();
        if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ANNOUNCE) {
            service_mask = 0;
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START) {
            dummy = 0;
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_STOP) {
            dummy = 0;
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_SHUTDOWN) {
            dummy = 0;
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PAUSE) {
            dummy = 0;
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESUME) {
            dummy = 0;
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PARTITION) {
            // The nested slot is null-checked before clearing, because the public setters accept
            // null.
            if (partitions!= null) {
                partitions.clear();
            }
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE) {
            if (config!= null) {
                config.clear();
            }
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ADD) {
            if (config!= null) {
                config.clear();
            }
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_UPDATE) {
            if (config!= null) {
                config.clear();
            }
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_MODIFY) {
            if (config!= null) {
                config.clear();
            }
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_DELETE) {
            if (config!= null) {
                config.clear();
            }
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING) {
            if (config!= null) {
                config.clear();
            }
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESPONSE) {
            if (result!= null) {
                result.clear();
            }
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_INFO) {
            if (info!= null) {
                info.clear();
            }
        }
    }

    public static RTIRecorderAdminMessageType getDefaultDiscriminator() {
        // Builds the value fresh on each call from `valueOf(0)`. Which branch that selects depends
        // on the enum's ordering, not on this class.
        return RTIRecorderAdminMessageType.valueOf(0);
    }

    public RTIRecorderAdminMessageType discriminator() {
        return _d;
    }

    /**
     * Each verify method throws `RETCODE_ILLEGAL_OPERATION` unless the given discriminator belongs
     * to its member's branch set. Getters call them with the current `_d`; two-argument setters
     * call them with the requested one.
     */
    private void verifyservice_mask(RTIRecorderAdminMessageType discriminator) {
        if ( !(discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ANNOUNCE)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }
    /**
     * Returns the mask only while the union is on ANNOUNCE. On any other branch it throws rather
     * than returning a stale value.
     */
    public int service_mask() {
        verifyservice_mask(_d);
        return service_mask;
    }

    public void service_mask(int  __value) {
        // Writing the mask always switches the union to ANNOUNCE, whatever branch was active
        // before.
        _d = RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ANNOUNCE;
        service_mask = __value;
    }

    private void verifydummy(RTIRecorderAdminMessageType discriminator) {
        // START, STOP, SHUTDOWN, PAUSE and RESUME all own `dummy`, so any of them passes.
        if ( !(discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START || discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_STOP || discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_SHUTDOWN || discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PAUSE || discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESUME)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }
    public int dummy() {
        verifydummy(_d);
        return dummy;
    }

    /**
     * Lets the caller pick which of the five `dummy` branches to activate. For example,
     * `dummy(STOP, 7)` leaves `_d` at STOP with `dummy` 7, while `dummy(PARTITION, 7)` throws
     * before anything changes.
     */
    public void dummy(RTIRecorderAdminMessageType discriminator, int  __value) {
        // Validation runs before both assignments, so a rejected discriminator leaves the union
        // untouched.
        verifydummy(discriminator);
        _d = discriminator;
        dummy = __value;
    }

    public void dummy(int  __value) {
        // The single-argument form cannot express STOP, PAUSE and so on; it always selects START.
        _d = RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START;
        dummy = __value;
    }

    private void verifypartitions(RTIRecorderAdminMessageType discriminator) {
        if ( !(discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PARTITION)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }
    public com.lornevex.tools.services.recorder.RTIRecorderPartitionMessage partitions() {
        verifypartitions(_d);
        return partitions;
    }

    /**
     * Stores the caller's reference itself, so later changes through that reference show up in
     * this union. A null here is handled by `clear`, but other methods dereference the slot.
     */
    public void partitions(com.lornevex.tools.services.recorder.RTIRecorderPartitionMessage  __value) {
        _d = RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PARTITION;
        partitions = __value;
    }

    private void verifyconfig(RTIRecorderAdminMessageType discriminator) {
        // Six discriminators share the config slot, unlike the single-owner checks for partitions,
        // result and info.
        if ( !(discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE || discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ADD || discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_UPDATE || discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_MODIFY || discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_DELETE || discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }
    public com.lornevex.tools.services.recorder.RTIRecorderConfigMessage config() {
        verifyconfig(_d);
        return config;
    }

    /**
     * Use this form to mark a config payload as ADD, UPDATE, MODIFY, DELETE or PING. A
     * discriminator outside those six is rejected before any assignment.
     */
    public void config(RTIRecorderAdminMessageType discriminator, com.lornevex.tools.services.recorder.RTIRecorderConfigMessage  __value) {
        verifyconfig(discriminator);
        _d = discriminator;
        config = __value;
    }

    public void config(com.lornevex.tools.services.recorder.RTIRecorderConfigMessage  __value) {
        // The single-argument form always selects CONFIGURE.
        _d = RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE;
        config = __value;
    }

    private void verifyresult(RTIRecorderAdminMessageType discriminator) {
        if ( !(discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESPONSE)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }
    public com.lornevex.tools.services.recorder.RTIRecorderResponse result() {
        verifyresult(_d);
        return result;
    }

    public void result(com.lornevex.tools.services.recorder.RTIRecorderResponse  __value) {
        // Selecting the result slot always sets RESPONSE.
        _d = RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESPONSE;
        result = __value;
    }

    private void verifyinfo(RTIRecorderAdminMessageType discriminator) {
        if ( !(discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_INFO)) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
    }
    public com.lornevex.tools.services.recorder.RTIRecorderInfoMessage info() {
        verifyinfo(_d);
        return info;
    }

    public void info(com.lornevex.tools.services.recorder.RTIRecorderInfoMessage  __value) {
        // Selecting the info slot always sets INFO.
        _d = RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_INFO;
        info = __value;
    }

    // Only discriminator values not claimed by any member may select the default branch.
    private void verifyDefault(RTIRecorderAdminMessageType discriminator) {
        // The condition is negated: it returns normally only when the discriminator matches none
        // of the fifteen member-owning values. Any value that does belong to a member falls
        // through to the throw on the next line.
        if ( !(discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ANNOUNCE || discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START || discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_STOP || discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_SHUTDOWN || discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PAUSE || discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESUME || discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PARTITION || discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE || discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ADD || discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_UPDATE || discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_MODIFY || discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_DELETE || discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING || discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESPONSE || discriminator == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_INFO)) {
            return;
        }
        throw new RETCODE_ILLEGAL_OPERATION();
    }

    /**
     * Switches to a discriminator that carries no payload. No slot is cleared or written, so the
     * stored payload fields keep their previous contents.
     */
    public void __default(RTIRecorderAdminMessageType discriminator) {
        verifyDefault(discriminator);
        _d = discriminator;
    }

    public void __default() {
        // Throws only if `valueOf(0)` produced null when the class was initialised.
        if (_default == null) {
            throw new RETCODE_ILLEGAL_OPERATION();
        }
        // Unlike `__default(discriminator)`, this form does not run `verifyDefault`, so it may set
        // a value that a member branch owns.
        _d = _default;
    }

    @Override
    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // union.
        if(getClass() != o.getClass()) {
            return false;
        }

        RTIRecorderAdminUnion otherObj = (RTIRecorderAdminUnion)o;

        // Discriminators are compared by identity. Two unions on different branches are unequal
        // even if their stored slots hold the same values.
        if(this._d != otherObj._d) {
            return false;
        }

        // Only the active slot is compared. Two START unions with `dummy` 4 are equal even if
        // their `service_mask` fields differ.
        if(otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ANNOUNCE) {
            if(this.service_mask != otherObj.service_mask) {
                return false;
            }
        } else if(otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START) {
            if(this.dummy != otherObj.dummy) {
                return false;
            }
        } else if(otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_STOP) {
            if(this.dummy != otherObj.dummy) {
                return false;
            }
        } else if(otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_SHUTDOWN) {
            if(this.dummy != otherObj.dummy) {
                return false;
            }
        } else if(otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PAUSE) {
            if(this.dummy != otherObj.dummy) {
                return false;
            }
        } else if(otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESUME) {
            if(this.dummy != otherObj.dummy) {
                return false;
            }
        } else if(otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PARTITION) {
            // Nested payloads are compared with their own `equals`, not by reference.
            if(!this.partitions.equals(otherObj.partitions)) {
                return false;
            }
        } else if(otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE) {
            if(!this.config.equals(otherObj.config)) {
                return false;
            }
        } else if(otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ADD) {
            if(!this.config.equals(otherObj.config)) {
                return false;
            }
        } else if(otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_UPDATE) {
            if(!this.config.equals(otherObj.config)) {
                return false;
            }
        } else if(otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_MODIFY) {
            if(!this.config.equals(otherObj.config)) {
                return false;
            }
        } else if(otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_DELETE) {
            if(!this.config.equals(otherObj.config)) {
                return false;
            }
        } else if(otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING) {
            if(!this.config.equals(otherObj.config)) {
                return false;
            }
        } else if(otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESPONSE) {
            if(!this.result.equals(otherObj.result)) {
                return false;
            }
        } else if(otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_INFO) {
            if(!this.info.equals(otherObj.info)) {
                return false;
            }
        }

        // Reached both when the active slots match and when `_d` selects no member at all. In the
        // no-member case, equal discriminators alone make the unions equal.
        return true;
    }

    @Override
    public int hashCode() {

        final int __prime = 31;
        // The discriminator itself is not mixed into the hash; only the active slot is.
        int __result = 1;

        if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ANNOUNCE) {
            // Each branch contributes `31 * 1 + slot`. START with `dummy` 5 and STOP with `dummy`
            // 5 both hash to 36, which stays consistent with `equals`: equal unions still hash
            // alike.
            __result = (31 * __result) + service_mask;
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START) {
            __result = (31 * __result) + dummy;
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_STOP) {
            __result = (31 * __result) + dummy;
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_SHUTDOWN) {
            __result = (31 * __result) + dummy;
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PAUSE) {
            __result = (31 * __result) + dummy;
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESUME) {
            __result = (31 * __result) + dummy;
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PARTITION) {
            __result = (31 * __result) + partitions.hashCode();
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE) {
            __result = (31 * __result) + config.hashCode();
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ADD) {
            __result = (31 * __result) + config.hashCode();
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_UPDATE) {
            __result = (31 * __result) + config.hashCode();
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_MODIFY) {
            __result = (31 * __result) + config.hashCode();
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_DELETE) {
            __result = (31 * __result) + config.hashCode();
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING) {
            __result = (31 * __result) + config.hashCode();
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESPONSE) {
            __result = (31 * __result) + result.hashCode();
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_INFO) {
            __result = (31 * __result) + info.hashCode();
        }

        // For a discriminator that owns no member, every union hashes to 1.
        return __result;
    }

    @Override
    public Object copy_from(Object other) {

        // A non-union argument fails here with a `ClassCastException` before anything is modified.
        RTIRecorderAdminUnion typedSrc = (RTIRecorderAdminUnion) other;
        RTIRecorderAdminUnion typedDst = this;

        // The discriminator is copied first, through the destination's own `copy_from`. The branch
        // tests below then see the source's discriminator, so the matching slot is the one copied.
        typedDst._d = (com.lornevex.tools.services.recorder.RTIRecorderAdminMessageType) typedDst._d.copy_from(typedSrc._d);

        // Only the now-active slot is transferred. Every other destination slot keeps its old
        // value, which is harmless while accessors guard reads.
        if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ANNOUNCE) {
            typedDst.service_mask = typedSrc.service_mask;
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START) {
            typedDst.dummy = typedSrc.dummy;
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_STOP) {
            typedDst.dummy = typedSrc.dummy;
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_SHUTDOWN) {
            typedDst.dummy = typedSrc.dummy;
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PAUSE) {
            typedDst.dummy = typedSrc.dummy;
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESUME) {
            typedDst.dummy = typedSrc.dummy;
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PARTITION) {
            // Nested payloads are deep-copied into the destination's existing object rather than
            // sharing the source's reference. That is why the pre-built slots must not be null at
            // this point.
            typedDst.partitions = (com.lornevex.tools.services.recorder.RTIRecorderPartitionMessage) typedDst.partitions.copy_from(typedSrc.partitions);
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE) {
            typedDst.config = (com.lornevex.tools.services.recorder.RTIRecorderConfigMessage) typedDst.config.copy_from(typedSrc.config);
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ADD) {
            typedDst.config = (com.lornevex.tools.services.recorder.RTIRecorderConfigMessage) typedDst.config.copy_from(typedSrc.config);
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_UPDATE) {
            typedDst.config = (com.lornevex.tools.services.recorder.RTIRecorderConfigMessage) typedDst.config.copy_from(typedSrc.config);
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_MODIFY) {
            typedDst.config = (com.lornevex.tools.services.recorder.RTIRecorderConfigMessage) typedDst.config.copy_from(typedSrc.config);
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_DELETE) {
            typedDst.config = (com.lornevex.tools.services.recorder.RTIRecorderConfigMessage) typedDst.config.copy_from(typedSrc.config);
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING) {
            typedDst.config = (com.lornevex.tools.services.recorder.RTIRecorderConfigMessage) typedDst.config.copy_from(typedSrc.config);
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESPONSE) {
            typedDst.result = (com.lornevex.tools.services.recorder.RTIRecorderResponse) typedDst.result.copy_from(typedSrc.result);
        } else if(_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_INFO) {
            typedDst.info = (com.lornevex.tools.services.recorder.RTIRecorderInfoMessage) typedDst.info.copy_from(typedSrc.info);
        }

        // Returning `this` lets callers chain the call or cast the result, as the copy constructor
        // relies on.
        return this;
    }

    @Override
    public String toString() {
        // An empty description still produces a header line (indent followed by ":"), because only
        // null suppresses it.
        return toString("", 0);
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();
        // Passing null as `desc` omits the header line, so a nested caller can print its own label
        // instead.
        if (desc!= null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        // The discriminator is always printed one level deeper than the header, before any
        // payload.
        strBuffer.append(_d.toString("_d ", indent+1));

        if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ANNOUNCE) {
            // Scalar slots are printed inline at `indent + 1`. For ANNOUNCE with mask 3 the output
            // is the header, then the discriminator text, then the indented line "service_mask:
            // 3".
            CdrHelper.printIndent(strBuffer, indent+1); 
            strBuffer.append("service_mask: ").append(service_mask).append("\n");
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START) {
            CdrHelper.printIndent(strBuffer, indent+1); 
            strBuffer.append("dummy: ").append(dummy).append("\n");
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_STOP) {
            CdrHelper.printIndent(strBuffer, indent+1); 
            strBuffer.append("dummy: ").append(dummy).append("\n");
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_SHUTDOWN) {
            CdrHelper.printIndent(strBuffer, indent+1); 
            strBuffer.append("dummy: ").append(dummy).append("\n");
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PAUSE) {
            CdrHelper.printIndent(strBuffer, indent+1); 
            strBuffer.append("dummy: ").append(dummy).append("\n");
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESUME) {
            CdrHelper.printIndent(strBuffer, indent+1); 
            strBuffer.append("dummy: ").append(dummy).append("\n");
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PARTITION) {
            // Nested payloads render themselves under their own label at `indent + 1`, so their
            // inner fields end up one further level deeper.
            strBuffer.append(partitions.toString("partitions ", indent+1));
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE) {
            strBuffer.append(config.toString("config ", indent+1));
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ADD) {
            strBuffer.append(config.toString("config ", indent+1));
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_UPDATE) {
            strBuffer.append(config.toString("config ", indent+1));
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_MODIFY) {
            strBuffer.append(config.toString("config ", indent+1));
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_DELETE) {
            strBuffer.append(config.toString("config ", indent+1));
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING) {
            strBuffer.append(config.toString("config ", indent+1));
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESPONSE) {
            strBuffer.append(result.toString("result ", indent+1));
        } else if ( _d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_INFO) {
            strBuffer.append(info.toString("info ", indent+1));
        }

        // For a discriminator that owns no member, the text holds only the header and the
        // discriminator.
        return strBuffer.toString();
    }
}
