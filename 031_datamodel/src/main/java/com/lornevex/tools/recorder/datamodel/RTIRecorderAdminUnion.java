/*
 * Holds one variant of a tagged union of recorder administration messages. The discriminator _d
 * selects which of six payload fields is live, and several discriminator values share one field:
 * five share dummy and six share config. The four object payloads are created at construction and
 * kept, so switching variants changes _d and, through a setter, one field, while inactive fields
 * keep their old contents. Getters check _d against the values allowed for their field and throw
 * RETCODE_ILLEGAL_OPERATION on a mismatch. clear, equals, hashCode, copy_from and toString all
 * branch on _d and read or write only the live field.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;
import com.lornevex.dds.infrastructure.RETCODE_ILLEGAL_OPERATION;
import com.lornevex.dds.util.Union;

import java.io.Serializable;

public class RTIRecorderAdminUnion extends Union
                          implements Copyable, Serializable{

    /**
     * Computed once when the class is initialised and used only by __default(); if valueOf(0)
     * yields null, __default() throws instead of assigning it.
     */
    private static final RTIRecorderAdminMessageType _default = getDefaultDiscriminator();
    /**
     * The fields are public, so code that writes a payload field directly skips the discriminator
     * checks the accessors apply and must set _d to match. The value from create() never survives
     * construction, because the constructor overwrites it with the default.
     */
    public RTIRecorderAdminMessageType _d = RTIRecorderAdminMessageType.create();
    /**
     * Live only while _d is ANNOUNCE.
     */
    public int     service_mask=0;
    /**
     * Live for START, STOP, SHUTDOWN, PAUSE and RESUME alike, so the value alone does not tell
     * which of the five was meant; read _d as well.
     */
    public int     dummy=0;
    /**
     * The setters for this and the following three object fields store the caller's reference as
     * given, so it can be replaced by a shared instance or by null; clear checks for null before
     * clearing.
     */
    public  com.lornevex.tools.recorder.datamodel.RTIRecorderPartitionMessage partitions = (com.lornevex.tools.recorder.datamodel.RTIRecorderPartitionMessage)com.lornevex.tools.recorder.datamodel.RTIRecorderPartitionMessage.create();
    public  com.lornevex.tools.recorder.datamodel.RTIRecorderConfigMessage config = (com.lornevex.tools.recorder.datamodel.RTIRecorderConfigMessage)com.lornevex.tools.recorder.datamodel.RTIRecorderConfigMessage.create();
    public  com.lornevex.tools.recorder.datamodel.RTIRecorderResponse result = (com.lornevex.tools.recorder.datamodel.RTIRecorderResponse)com.lornevex.tools.recorder.datamodel.RTIRecorderResponse.create();
    public  com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage info = (com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage)com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage.create();

    
    /**
     * Only _d is set here; every payload field keeps the value from its initializer.
     */
    public RTIRecorderAdminUnion() {
        _d = getDefaultDiscriminator();
    } 
    /**
     * this() runs first so the destination's payload objects exist before copy_from copies into
     * them.
     */
    public RTIRecorderAdminUnion(RTIRecorderAdminUnion other) {
        this();
        copy_from(other);
    } 

    /**
     * Unlike the bare constructor, this factory also calls clear(), which resets the member chosen
     * by the default discriminator.
     */
    public static Object create() {
        RTIRecorderAdminUnion self;
        self = new RTIRecorderAdminUnion();
        self.clear();
        return self;
    }

    /**
     * Resets _d to the default and clears only the member that discriminator selects; the other
     * members keep whatever they held. A discriminator value not listed in any branch clears
     * nothing.
     */
    public void clear() {
        _d = getDefaultDiscriminator();
        if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ANNOUNCE) {
            service_mask = 0;
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START) {
            dummy = 0;
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_STOP) {
            dummy = 0;
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_SHUTDOWN) {
            dummy = 0;
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PAUSE) {
            dummy = 0;
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESUME) {
            dummy = 0;
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PARTITION) {
            if (partitions != null) {
                partitions.clear();
            }
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE) {
            if (config != null) {
                config.clear();
            }
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ADD) {
            if (config != null) {
                config.clear();
            }
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_UPDATE) {
            if (config != null) {
                config.clear();
            }
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_MODIFY) {
            if (config != null) {
                config.clear();
            }
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_DELETE) {
            if (config != null) {
                config.clear();
            }
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING) {
            if (config != null) {
                config.clear();
            }
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESPONSE) {
            if (result != null) {
                result.clear();
            }
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_INFO) {
            if (info != null) {
                info.clear();
            }
        }
    }

    /**
     * Both the constructor and clear() rely on this, so changing the ordinal used here changes the
     * initial variant of every new instance.
     */
    public static RTIRecorderAdminMessageType getDefaultDiscriminator() {
        return RTIRecorderAdminMessageType.valueOf(0);
    }

    public RTIRecorderAdminMessageType discriminator() {
        return _d;
    }

    /**
     * Each verify helper throws an unchecked RETCODE_ILLEGAL_OPERATION, so a mismatched getter
     * call fails at run time rather than returning a stale value.
     */
    private void verifyservice_mask(RTIRecorderAdminMessageType discriminator) {
        if (discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ANNOUNCE) {
            throw(new RETCODE_ILLEGAL_OPERATION());
        }
    }

    /**
     * Valid only while _d is ANNOUNCE; on any other discriminator this throws, even though the
     * field still holds a number.
     */
    public  int  service_mask() {
        verifyservice_mask(_d);
        return service_mask;
    }

    /**
     * Switches the union to ANNOUNCE without any check, discarding whichever variant was active.
     */
    public void service_mask( int  __value) {
        _d = RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ANNOUNCE;
        service_mask = __value;
    }

    private void verifydummy(RTIRecorderAdminMessageType discriminator) {
        // Passes only for the five discriminator values that share dummy.
        if ((discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START) &&(discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_STOP) &&(discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_SHUTDOWN) &&(discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PAUSE) &&(discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESUME)) {
            throw(new RETCODE_ILLEGAL_OPERATION());
        }
    }

    /**
     * Returns the same field for all five dummy variants.
     */
    public  int  dummy() {
        verifydummy(_d);
        return dummy;
    }

    /**
     * Validates the requested discriminator before assigning anything, so a rejected value leaves
     * _d and dummy unchanged. For example dummy(STOP, 7) sets _d to STOP and dummy to 7, while
     * dummy(PING, 7) throws.
     */
    public void dummy(RTIRecorderAdminMessageType discriminator,  int  __value) {
        verifydummy(discriminator);
        _d = discriminator;
        dummy = __value;
    }

    /**
     * Always selects START; use the two-argument form to pick STOP, SHUTDOWN, PAUSE or RESUME.
     */
    public void dummy( int  __value) {
        _d = RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START;
        dummy = __value;
    }

    private void verifypartitions(RTIRecorderAdminMessageType discriminator) {
        if (discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PARTITION) {
            throw(new RETCODE_ILLEGAL_OPERATION());
        }
    }

    /**
     * Returns the stored reference itself, so changes made through it alter this union's contents.
     */
    public  com.lornevex.tools.recorder.datamodel.RTIRecorderPartitionMessage partitions() {
        verifypartitions(_d);
        return partitions;
    }

    /**
     * Switches to PARTITION and keeps the caller's object rather than copying into the existing
     * one.
     */
    public void partitions( com.lornevex.tools.recorder.datamodel.RTIRecorderPartitionMessage __value) {
        _d = RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PARTITION;
        partitions = __value;
    }

    /**
     * Passes only for the six discriminator values that share config.
     */
    private void verifyconfig(RTIRecorderAdminMessageType discriminator) {
        if ((discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE) &&(discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ADD) &&(discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_UPDATE) &&(discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_MODIFY) &&(discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_DELETE) &&(discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING)) {
            throw(new RETCODE_ILLEGAL_OPERATION());
        }
    }

    /**
     * Returns the same object for all six config variants.
     */
    public  com.lornevex.tools.recorder.datamodel.RTIRecorderConfigMessage config() {
        verifyconfig(_d);
        return config;
    }

    /**
     * Checks the discriminator before assigning, so config(DELETE, m) stores m under DELETE, while
     * config(INFO, m) throws and changes nothing.
     */
    public void config(RTIRecorderAdminMessageType discriminator,  com.lornevex.tools.recorder.datamodel.RTIRecorderConfigMessage __value) {
        verifyconfig(discriminator);
        _d = discriminator;
        config = __value;
    }

    /**
     * Always selects CONFIGURE; use the two-argument form for ADD, UPDATE, MODIFY, DELETE or PING.
     */
    public void config( com.lornevex.tools.recorder.datamodel.RTIRecorderConfigMessage __value) {
        _d = RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE;
        config = __value;
    }

    private void verifyresult(RTIRecorderAdminMessageType discriminator) {
        if (discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESPONSE) {
            throw(new RETCODE_ILLEGAL_OPERATION());
        }
    }

    /**
     * Valid only while _d is RESPONSE.
     */
    public  com.lornevex.tools.recorder.datamodel.RTIRecorderResponse result() {
        verifyresult(_d);
        return result;
    }

    /**
     * Switches to RESPONSE and keeps the caller's reference.
     */
    public void result( com.lornevex.tools.recorder.datamodel.RTIRecorderResponse __value) {
        _d = RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESPONSE;
        result = __value;
    }

    private void verifyinfo(RTIRecorderAdminMessageType discriminator) {
        if (discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_INFO) {
            throw(new RETCODE_ILLEGAL_OPERATION());
        }
    }

    /**
     * Valid only while _d is INFO.
     */
    public  com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage info() {
        verifyinfo(_d);
        return info;
    }

    /**
     * Switches to INFO and keeps the caller's reference.
     */
    public void info( com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage __value) {
        _d = RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_INFO;
        info = __value;
    }

    /**
     * Accepts only a discriminator that none of the members is bound to; each of the fifteen
     * listed values throws, and any other value returns normally.
     */
    private void verifyDefault(RTIRecorderAdminMessageType discriminator) {
        if ((discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ANNOUNCE) &&
            (discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START) &&
            (discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_STOP) &&
            (discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_SHUTDOWN) &&
            (discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PAUSE) &&
            (discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESUME) &&
            (discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PARTITION) &&
            (discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE) &&
            (discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ADD) &&
            (discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_UPDATE) &&
            (discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_MODIFY) &&
            (discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_DELETE) &&
            (discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING) &&
            (discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESPONSE) &&
            (discriminator != RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_INFO)) {
            return;
        }
        throw (new RETCODE_ILLEGAL_OPERATION());
    }

    /**
     * Sets _d without touching any field. Because no branch in clear, equals, hashCode, copy_from
     * or toString matches such a value, equality then depends on _d alone, hashCode returns 0 and
     * toString prints only _d.
     */
    public void __default(RTIRecorderAdminMessageType discriminator) {
        verifyDefault(discriminator);
        _d = discriminator;
    }

    /**
     * Assigns the default chosen at class initialisation without checking, as
     * __default(discriminator) does, whether a member is bound to it.
     */
    public void __default() {
        if (_default == null) {
            throw (new RETCODE_ILLEGAL_OPERATION());
        }
        _d = _default;
    }

    /**
     * Two unions are equal when their classes match, their discriminators are the same instance
     * and their live members are equal; inactive members are ignored. For example two ANNOUNCE
     * unions with service_mask 3 are equal even if one has dummy 9 and the other dummy 0.
     */
    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        RTIRecorderAdminUnion otherObj = (RTIRecorderAdminUnion)o;
        if(_d != otherObj._d) {
            return false;
        }
        // _d already equals otherObj._d here, so branching on either side picks the same member.
        if (otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ANNOUNCE) {
            if(service_mask != otherObj.service_mask) {
                return false;
            }

        } else if (otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START) {
            if(dummy != otherObj.dummy) {
                return false;
            }

        } else if (otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_STOP) {
            if(dummy != otherObj.dummy) {
                return false;
            }

        } else if (otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_SHUTDOWN) {
            if(dummy != otherObj.dummy) {
                return false;
            }

        } else if (otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PAUSE) {
            if(dummy != otherObj.dummy) {
                return false;
            }

        } else if (otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESUME) {
            if(dummy != otherObj.dummy) {
                return false;
            }

        } else if (otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PARTITION) {
            // Object members are compared with their own equals, so equality of nested messages
            // follows those types' rules.
            if(!partitions.equals(otherObj.partitions)) {
                return false;
            }

        } else if (otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE) {
            if(!config.equals(otherObj.config)) {
                return false;
            }

        } else if (otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ADD) {
            if(!config.equals(otherObj.config)) {
                return false;
            }

        } else if (otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_UPDATE) {
            if(!config.equals(otherObj.config)) {
                return false;
            }

        } else if (otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_MODIFY) {
            if(!config.equals(otherObj.config)) {
                return false;
            }

        } else if (otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_DELETE) {
            if(!config.equals(otherObj.config)) {
                return false;
            }

        } else if (otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING) {
            if(!config.equals(otherObj.config)) {
                return false;
            }

        } else if (otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESPONSE) {
            if(!result.equals(otherObj.result)) {
                return false;
            }

        } else if (otherObj._d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_INFO) {
            if(!info.equals(otherObj.info)) {
                return false;
            }

        }

        // Also reached when _d matches no branch, in which case equal discriminators are enough.
        return true;
    }

    /**
     * Adds only the live member's hash and does not mix in _d. For example ANNOUNCE with
     * service_mask 5 and START with dummy 5 both hash to 5. This stays consistent with equals
     * because equal unions share _d and an equal live member.
     */
    public int hashCode() {
        int __result = 0;

        if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ANNOUNCE) {
            __result += (int)service_mask;
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START) {
            __result += (int)dummy;
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_STOP) {
            __result += (int)dummy;
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_SHUTDOWN) {
            __result += (int)dummy;
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PAUSE) {
            __result += (int)dummy;
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESUME) {
            __result += (int)dummy;
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PARTITION) {
            __result += (int)partitions.hashCode(); 
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE) {
            __result += (int)config.hashCode(); 
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ADD) {
            __result += (int)config.hashCode(); 
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_UPDATE) {
            __result += (int)config.hashCode(); 
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_MODIFY) {
            __result += (int)config.hashCode(); 
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_DELETE) {
            __result += (int)config.hashCode(); 
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING) {
            __result += (int)config.hashCode(); 
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESPONSE) {
            __result += (int)result.hashCode(); 
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_INFO) {
            __result += (int)info.hashCode(); 
        }

        // Returns 0 when _d matches no branch, as after __default().
        return __result;
    }

    /**
     * The cast throws ClassCastException when other is not this type. Only the member live in the
     * source is copied; the destination's other members keep their previous contents.
     */
    public Object copy_from(Object other) {

        RTIRecorderAdminUnion typedSrc = (RTIRecorderAdminUnion) other;
        RTIRecorderAdminUnion typedDst = this;
        // _d must be copied first because the branches below test this._d, which must already be
        // the source's discriminator; otherwise they would follow the destination's old variant.
        typedDst._d = (RTIRecorderAdminMessageType)typedDst._d.copy_from(typedSrc._d);
        if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ANNOUNCE) {
            typedDst.service_mask = typedSrc.service_mask;

        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START) {
            typedDst.dummy = typedSrc.dummy;

        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_STOP) {
            typedDst.dummy = typedSrc.dummy;

        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_SHUTDOWN) {
            typedDst.dummy = typedSrc.dummy;

        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PAUSE) {
            typedDst.dummy = typedSrc.dummy;

        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESUME) {
            typedDst.dummy = typedSrc.dummy;

        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PARTITION) {
            // Copies into the destination's existing object through its copy_from and stores the
            // returned reference; the source object itself is not shared.
            typedDst.partitions = (com.lornevex.tools.recorder.datamodel.RTIRecorderPartitionMessage)typedDst.partitions.copy_from(typedSrc.partitions);

        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE) {
            typedDst.config = (com.lornevex.tools.recorder.datamodel.RTIRecorderConfigMessage)typedDst.config.copy_from(typedSrc.config);

        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ADD) {
            typedDst.config = (com.lornevex.tools.recorder.datamodel.RTIRecorderConfigMessage)typedDst.config.copy_from(typedSrc.config);

        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_UPDATE) {
            typedDst.config = (com.lornevex.tools.recorder.datamodel.RTIRecorderConfigMessage)typedDst.config.copy_from(typedSrc.config);

        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_MODIFY) {
            typedDst.config = (com.lornevex.tools.recorder.datamodel.RTIRecorderConfigMessage)typedDst.config.copy_from(typedSrc.config);

        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_DELETE) {
            typedDst.config = (com.lornevex.tools.recorder.datamodel.RTIRecorderConfigMessage)typedDst.config.copy_from(typedSrc.config);

        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING) {
            typedDst.config = (com.lornevex.tools.recorder.datamodel.RTIRecorderConfigMessage)typedDst.config.copy_from(typedSrc.config);

        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESPONSE) {
            typedDst.result = (com.lornevex.tools.recorder.datamodel.RTIRecorderResponse)typedDst.result.copy_from(typedSrc.result);

        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_INFO) {
            typedDst.info = (com.lornevex.tools.recorder.datamodel.RTIRecorderInfoMessage)typedDst.info.copy_from(typedSrc.info);

        }
        // Returning this lets the caller cast and chain the result, as the copy constructor and
        // nested members do.
        return this;
    }

    /**
     * Passes an empty description rather than null, so the output still begins with a header line
     * ending in a colon.
     */
    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc suppresses the header line. Members print one indent level deeper than the
     * header, and object members print through their own toString with a label, so nesting grows
     * by one level per layer.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();    

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        // The discriminator is always printed, even when no member branch matches.
        strBuffer.append(_d.toString( "_d ", indent+1));
        if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ANNOUNCE) {
            CdrHelper.printIndent(strBuffer, indent+1); 
            strBuffer.append("service_mask: ").append(service_mask).append("\n");

        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_START) {
            CdrHelper.printIndent(strBuffer, indent+1); 
            strBuffer.append("dummy: ").append(dummy).append("\n");

        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_STOP) {
            CdrHelper.printIndent(strBuffer, indent+1); 
            strBuffer.append("dummy: ").append(dummy).append("\n");

        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_SHUTDOWN) {
            CdrHelper.printIndent(strBuffer, indent+1); 
            strBuffer.append("dummy: ").append(dummy).append("\n");

        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PAUSE) {
            CdrHelper.printIndent(strBuffer, indent+1); 
            strBuffer.append("dummy: ").append(dummy).append("\n");

        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESUME) {
            CdrHelper.printIndent(strBuffer, indent+1); 
            strBuffer.append("dummy: ").append(dummy).append("\n");

        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PARTITION) {
            strBuffer.append(partitions.toString("partitions ", indent+1));
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_CONFIGURE) {
            strBuffer.append(config.toString("config ", indent+1));
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_ADD) {
            strBuffer.append(config.toString("config ", indent+1));
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_UPDATE) {
            strBuffer.append(config.toString("config ", indent+1));
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_MODIFY) {
            strBuffer.append(config.toString("config ", indent+1));
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_DELETE) {
            strBuffer.append(config.toString("config ", indent+1));
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_PING) {
            strBuffer.append(config.toString("config ", indent+1));
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_RESPONSE) {
            strBuffer.append(result.toString("result ", indent+1));
        } else if (_d == RTIRecorderAdminMessageType.RTI_RECORDER_ADMIN_INFO) {
            strBuffer.append(info.toString("info ", indent+1));
        }
        return strBuffer.toString();
    }

}
