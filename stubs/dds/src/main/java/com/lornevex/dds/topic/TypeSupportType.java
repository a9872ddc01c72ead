// Stand-in for the DDS middleware API: the shape of a generated type (struct or union).
package com.lornevex.dds.topic;

public enum TypeSupportType {
    TST_STRUCT, TST_UNION
}
