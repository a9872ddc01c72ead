package com.lornevex.tools.ddsinterface.entitymodels;

import com.lornevex.dds.topic.BuiltinTopicKey_t;

/**
 * Another address of a host: a host model under the alias key that shares the data of the host it stands for.
 */
public class HostModelAlias extends HostModel {

    public HostModelAlias(BuiltinTopicKey_t key, HostModel host) {
        super(key, host);
    }
}
