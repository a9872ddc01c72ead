/*
 * Holds the outcome of a command: an OK or ERROR kind, a reason text and an optional response
 * sample. It can also copy another response's fields into itself.
 */
package com.lornevex.tools.console.entitymodel;

import com.lornevex.connext.infrastructure.Sample;
import com.lornevex.dds.infrastructure.Copyable;

public class CommandResponse implements Copyable {
    public enum Kind {
        OK,
        ERROR;
    }

    private Kind kind;
    private String reason;
    private Sample<?> response;

    public CommandResponse(Kind kind, String reason, Sample<?> response) {
        // The assert runs only when assertions are enabled; otherwise a null reason is stored as
        // given.
        assert reason != null : "reason cannot be null";
        this.kind = kind;
        this.reason = reason;
        this.response = response;
    }

    public Kind getKind() {
        return this.kind;
    }

    public String getReason() {
        return this.reason;
    }

    public Sample<?> getResponse() {
        return this.response;
    }

    @Override
    public String toString() {
        return "Kind : " + getKind() + " : reason : " + getReason() + "\n" + response;
    }

    @Override
    public Object copy_from(Object src) {
        if (src == null) {
            return null;
        }
        if (!(src instanceof CommandResponse)) {
            return null;
        }
        CommandResponse other = (CommandResponse) src;
        this.kind = other.kind;
        this.reason = other.reason;
        this.response = other.response;
        return this;
    }

}
