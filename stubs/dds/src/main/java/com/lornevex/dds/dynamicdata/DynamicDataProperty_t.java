// Stand-in for the DDS middleware API: memory settings of a DynamicData sample.
package com.lornevex.dds.dynamicdata;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class DynamicDataProperty_t {
    public int buffer_initial_size;
    public int buffer_max_size = -1;
    public int buffer_max_size_increment = 32;
    public Charset string_character_encoding = StandardCharsets.UTF_8;

    public DynamicDataProperty_t() {
    }

    public DynamicDataProperty_t(int initialSize, int maxSize, int maxSizeIncrement, Charset encoding) {
        this.buffer_initial_size = initialSize;
        this.buffer_max_size = maxSize;
        this.buffer_max_size_increment = maxSizeIncrement;
        this.string_character_encoding = encoding == null ? string_character_encoding : encoding;
    }
}
