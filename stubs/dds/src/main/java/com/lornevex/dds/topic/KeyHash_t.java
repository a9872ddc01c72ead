// Stand-in for the DDS middleware API: the 16-byte hash identifying an instance.
package com.lornevex.dds.topic;

import java.io.Serializable;

public class KeyHash_t implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[] value = new byte[16];
    public int length = 16;
}
