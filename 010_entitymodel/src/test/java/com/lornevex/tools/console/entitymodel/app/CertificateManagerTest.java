/*
 * Loads the JDK's cacerts trust store and takes the first three certificates in alias order as a
 * leaf, another leaf and a shared issuer. It allows the chain leaf then issuer, and checks that
 * this exact chain is allowed while otherLeaf then issuer is not. CertificateManager.INSTANCE is
 * one static object for the whole JVM, so the previously allowed set is restored in finally.
 */
package com.lornevex.tools.console.entitymodel.app;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * A server chain the user allowed is trusted again; another server's chain that only shares an issuer with it is not.
 */
class CertificateManagerTest {

    @Test
    void anAllowedChainDoesNotAllowAnotherLeafWithTheSameIssuer() throws Exception {
        // The store must hold at least three certificates, or one of the get calls below throws
        // IndexOutOfBoundsException.
        KeyStore store = KeyStore.getInstance(new File(System.getProperty("java.home"), "lib/security/cacerts"),
                "changeit".toCharArray());
        List<X509Certificate> certs = new ArrayList<>();
        for (String alias : Collections.list(store.aliases())) {
            certs.add((X509Certificate) store.getCertificate(alias));
        }
        X509Certificate leaf = certs.get(0);
        X509Certificate otherLeaf = certs.get(1);
        X509Certificate issuer = certs.get(2);
        // Copied into a new set before any change, so later calls to allowCertificate cannot alter
        // the snapshot that is restored.
        Set<X509Certificate> before = new HashSet<>(CertificateManager.INSTANCE.getAllowedCerts());
        try {
            CertificateManager.INSTANCE.allowCertificate(new X509Certificate[] { leaf, issuer });
            assertTrue(CertificateManager.INSTANCE.isCertificateAllowed(new X509Certificate[] { leaf, issuer }));
            assertFalse(CertificateManager.INSTANCE.isCertificateAllowed(new X509Certificate[] { otherLeaf, issuer }));
        } finally {
            CertificateManager.INSTANCE.setAllowedCertificates(before);
        }
    }
}
