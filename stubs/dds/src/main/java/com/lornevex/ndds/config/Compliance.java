// Stand-in for the DDS middleware API: the compliance settings.
package com.lornevex.ndds.config;

/** XTypes compliance settings that the generated type plugins read. */
public final class Compliance {
    private static final XTypesMask XTYPES_MASK = new XTypesMask(0);

    private Compliance() {
    }

    public static XTypesMask get_xtypes_mask() {
        return XTYPES_MASK;
    }

    /** A bit mask of XTypes compliance options. */
    public static final class XTypesMask {
        private volatile int value;

        public XTypesMask(int value) {
            this.value = value;
        }

        public int get() {
            return value;
        }

        public void set(int value) {
            this.value = value;
        }
    }
}
