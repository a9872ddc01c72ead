/*
 * Gives each security setting of a participant a Java constant whose getName returns the property
 * key it is stored under; for example, identity_ca gives "dds.sec.auth.identity_ca". Keys starting
 * with dds.sec follow the DDS Security naming, and the rest use the middleware's own prefix.
 */
package com.lornevex.tools.dds.utils;

/**
 * The participant properties that configure the security plugins; getName gives the property
 * name.
 */
public enum SecurityProperty {
    load_plugin("com.lornevex.serv.load_plugin"),
    library("com.lornevex.serv.secure.library"),
    create_function("com.lornevex.serv.secure.create_function"),
    identity_ca("dds.sec.auth.identity_ca"),
    identity_certificate("dds.sec.auth.identity_certificate"),
    private_key("dds.sec.auth.private_key"),
    permissions_ca("dds.sec.access.permissions_ca"),
    governance("dds.sec.access.governance"),
    permissions("dds.sec.access.permissions"),
    crl("com.lornevex.serv.secure.authentication.crl"),
    password("dds.sec.auth.password"),
    verbosity("com.lornevex.serv.secure.logging.verbosity"),
    key_establishment_algorithm("com.lornevex.serv.secure.authentication.key_establishment_algorithm"),
    encryption_algorithm("com.lornevex.serv.secure.cryptography.encryption_algorithm"),
    key_revision_max_history_depth("com.lornevex.serv.secure.cryptography.key_revision_max_history_depth"),
    expiration_advance_notice_duration("com.lornevex.serv.secure.authentication.expiration_advance_notice_duration"),
    rtps_psk_secret_passphrase("dds.sec.crypto.rtps_psk_secret_passphrase");

    /**
     * The constant's Java name, from name(), differs from this key, so code that reads or writes
     * properties must use getName.
     */
    private final String name;

    SecurityProperty(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
