// Stand-in for the DDS middleware API (subscription side); written from the callers, not the real library.
package com.lornevex.dds.subscription;

public final class ViewStateKind {
    public static final int NEW_VIEW_STATE = 0x0001;
    public static final int NOT_NEW_VIEW_STATE = 0x0002;
    public static final int ANY_VIEW_STATE = 0xFFFF;

    private ViewStateKind() {
    }
}
