/*
 * Converts X.509 certificates and public keys into PEM text. Each method Base64-encodes the
 * object's encoded bytes, breaks the text into lines of 64 characters, and can wrap the result in
 * BEGIN/END marker lines. The one-argument overloads always include the markers.
 */
package com.lornevex.tools.console.utils;

import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Base64;

public class CertificateUtils {
    private static final String BEGIN_CERT = "-----BEGIN CERTIFICATE-----\n";
    private static final String END_CERT = "-----END CERTIFICATE-----\n";
    private static final String BEGIN_PUBLIC = "-----BEGIN PUBLIC KEY-----\n";
    private static final String END_PUBLIC = "-----END PUBLIC KEY-----\n";

    public static String certToPemString (X509Certificate cert) throws CertificateEncodingException {
        return certToPemString(cert, true);
    }

    public static String certToPemString (X509Certificate cert, boolean includeHeader) throws CertificateEncodingException {
        final StringBuilder str = new StringBuilder();
        if (includeHeader) {
            str.append(BEGIN_CERT);
        }
        // Any CertificateEncodingException from getEncoded propagates to the caller.
        final String encoded = Base64.getEncoder().encodeToString(cert.getEncoded());
        // Adds a newline after each full run of 64 characters. For example, 130 characters become
        // 64, newline, 64, newline, 2; without the header the text ends after those last 2
        // characters.
        str.append(encoded.replaceAll("(.{64})", "$1\n"));
        if (includeHeader) {
            // The leading newline ends the last partial line so the END marker starts on its own
            // line.
            str.append("\n").append(END_CERT);
        }
        return str.toString();
    }

    public static String publicKeyToPemString (PublicKey pub) {
        return publicKeyToPemString(pub, true);
    }

    public static String publicKeyToPemString (PublicKey pub, boolean includeHeader) {
        final StringBuilder str = new StringBuilder();
        if (includeHeader) {
            str.append(BEGIN_PUBLIC);
        }
        final String encoded = Base64.getEncoder().encodeToString(pub.getEncoded());
        str.append(encoded.replaceAll("(.{64})", "$1\n"));
        if (includeHeader) {
            str.append("\n").append(END_PUBLIC);
        }
        return str.toString();
    }
}
