/*
 * A copyable, serializable value holding a response's destination, the last message type, a
 * response kind, two flags and two strings. create() yields a cleared instance. copy_from copies
 * member by member: nested fields through their own copy_from, and scalars and strings by
 * assignment. equals, hashCode and toString visit the seven fields in the same order as the type
 * code's member ids.
 */
package com.lornevex.tools.recorder.datamodel;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

public class  RTIRecorderResponse implements Copyable, java.io.Serializable{

    public RTIRemoteAdminAddress destination = (RTIRemoteAdminAddress) RTIRemoteAdminAddress.create();

    public RTIRecorderAdminMessageType last_msg = RTIRecorderAdminMessageType.create();

    /**
     * create() returns RTI_RECORDER_RESPONSE_OK, the kind with ordinal 0.
     */
    public RTIRecorderResponseKind kind = RTIRecorderResponseKind.create();

    public boolean final_response = false; 

    public boolean model_included = false; 

    /**
     * Strings start as "" so that equals and hashCode, which call methods on them, work on a fresh
     * or cleared instance.
     */
    public java.lang.String recorder_model = "";

    public java.lang.String messageString = "";

    public RTIRecorderResponse() {

    }

    public RTIRecorderResponse (RTIRecorderResponse other) {

        this();
        copy_from(other);
    }

    public static Object create() {
        RTIRecorderResponse self = null;
        self = new RTIRecorderResponse();
        self.clear();
        return self;
    }

    public void clear() {

        if (destination != null) {
            destination.clear();
        }

        // The destination is cleared in place, while both enum fields are replaced with their
        // create() values.
        last_msg = RTIRecorderAdminMessageType.create();

        kind = RTIRecorderResponseKind.create();

        final_response = false;

        model_included = false;

        recorder_model ="";

        messageString ="";

    }

    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        RTIRecorderResponse otherObj = (RTIRecorderResponse)o;

        // Nested fields compare through their own equals, so equality is deep rather than by
        // reference.
        if(!destination.equals(otherObj.destination)) {
            return false;
        }
        if(!last_msg.equals(otherObj.last_msg)) {
            return false;
        }
        if(!kind.equals(otherObj.kind)) {
            return false;
        }
        if(final_response != otherObj.final_response) {
            return false;
        }
        if(model_included != otherObj.model_included) {
            return false;
        }
        if(!recorder_model.equals(otherObj.recorder_model)) {
            return false;
        }
        if(!messageString.equals(otherObj.messageString)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += destination.hashCode(); 
        __result += last_msg.hashCode(); 
        __result += kind.hashCode(); 
        // Each boolean adds 1 when true and 0 when false.
        __result += (final_response ? 1:0);
        __result += (model_included ? 1:0);
        __result += recorder_model.hashCode(); 
        __result += messageString.hashCode(); 
        return __result;
    }

    public Object copy_from(Object src) {

        RTIRecorderResponse typedSrc = (RTIRecorderResponse) src;
        RTIRecorderResponse typedDst = this;

        // Each nested field is reassigned to whatever its copy_from returns, so that returned
        // object becomes the field's value.
        typedDst.destination = (RTIRemoteAdminAddress) typedDst.destination.copy_from(typedSrc.destination);

        typedDst.last_msg = (RTIRecorderAdminMessageType) typedDst.last_msg.copy_from(typedSrc.last_msg);

        typedDst.kind = (RTIRecorderResponseKind) typedDst.kind.copy_from(typedSrc.kind);

        typedDst.final_response = typedSrc.final_response;

        typedDst.model_included = typedSrc.model_included;

        // Java strings are immutable, so sharing the source's string objects is enough to copy
        // them.
        typedDst.recorder_model = typedSrc.recorder_model;

        typedDst.messageString = typedSrc.messageString;

        return this;
    }

    public java.lang.String toString(){
        return toString("", 0);
    }

    public java.lang.String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();

        if (desc != null) { 
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        // Nested fields render themselves one indent deeper, so each level of nesting adds one
        // level of indentation.
        strBuffer.append(destination.toString("destination ", indent+1));

        strBuffer.append(last_msg.toString("last_msg ", indent+1));

        strBuffer.append(kind.toString("kind ", indent+1));

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("final_response: ").append(final_response).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("model_included: ").append(model_included).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("recorder_model: ").append(recorder_model).append("\n");

        CdrHelper.printIndent(strBuffer, indent+1);
        strBuffer.append("messageString: ").append(messageString).append("\n");

        return strBuffer.toString();
    }

}
