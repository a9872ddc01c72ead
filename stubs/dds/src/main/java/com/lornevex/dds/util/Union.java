// Stand-in for the DDS middleware API: the base class of the unions.
package com.lornevex.dds.util;

import java.io.Serializable;

/** Base of the generated union types; each subclass holds its own discriminator _d. */
public abstract class Union implements Serializable {
    private static final long serialVersionUID = 1L;

    protected Union() {
    }
}
