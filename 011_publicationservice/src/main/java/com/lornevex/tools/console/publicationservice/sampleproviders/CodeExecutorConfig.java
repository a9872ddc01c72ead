/*
 * Holds optional output and error streams for a code executor. Both start as empty Optionals
 * rather than null, so callers can test isPresent without a null check.
 */
package com.lornevex.tools.console.publicationservice.sampleproviders;

import java.io.OutputStream;
import java.util.Optional;

public class CodeExecutorConfig {
    private Optional<OutputStream> outStream;
    private Optional<OutputStream> errStream;
    
    
    public CodeExecutorConfig() {
        setOutStream(Optional.<OutputStream>empty());
        setErrStream(Optional.<OutputStream>empty());
    }
    
    public Optional<OutputStream> getOutStream() {
        return outStream;
    }
    public void setOutStream(Optional<OutputStream> outStream) {
        this.outStream = outStream;
    }
    public Optional<OutputStream> getErrStream() {
        return errStream;
    }
    public void setErrStream(Optional<OutputStream> errStream) {
        this.errStream = errStream;
    }

}
