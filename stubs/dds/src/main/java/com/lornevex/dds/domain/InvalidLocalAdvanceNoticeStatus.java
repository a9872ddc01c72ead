// Stand-in for the DDS middleware API (domain); written from the callers, not the real library.
package com.lornevex.dds.domain;

import com.lornevex.dds.infrastructure.Time_t;

public class InvalidLocalAdvanceNoticeStatus implements java.io.Serializable {
    public Time_t expiration_time = new Time_t(0, 0);
    public int expiration_code;
    public String expiration_message = "";
}
