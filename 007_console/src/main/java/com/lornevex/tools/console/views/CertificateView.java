/*
 * Builds one read-only, scrollable text listing the subject, issuer, validity dates, hexadecimal
 * serial number and SHA-256 fingerprint of each non-null certificate. The constructor fills it
 * once, and setCert rebuilds the whole text on each call.
 */
package com.lornevex.tools.console.views;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Shows the details (subject, issuer, validity, serial number, fingerprint) of a certificate
 * chain, one certificate after the other.
 */
public class CertificateView extends Composite {

    private final Text text;

    public CertificateView(Composite parent, int style, X509Certificate... certs) {
        super(parent, style);
        setLayout(new FillLayout());
        // This GridData takes effect only when the parent lays out with a GridLayout.
        setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        text = new Text(this, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
        setCert(certs);
    }

    public void setCert(X509Certificate... certs) {
        StringBuilder b = new StringBuilder();
        if (certs != null) {
            for (X509Certificate cert : certs) {
                if (cert == null) {
                    continue;
                }
                // The length check puts a blank line only between certificate blocks, so none
                // comes before the first printed block, even after skipped null entries.
                if (b.length() > 0) {
                    b.append("\n");
                }
                b.append("Subject: ").append(cert.getSubjectX500Principal().getName()).append('\n');
                b.append("Issuer: ").append(cert.getIssuerX500Principal().getName()).append('\n');
                b.append("Valid from: ").append(cert.getNotBefore()).append('\n');
                b.append("Valid until: ").append(cert.getNotAfter()).append('\n');
                // BigInteger.toString(16) gives lower-case hex without leading zeros, so serial
                // 255 prints as ff.
                b.append("Serial number: ").append(cert.getSerialNumber().toString(16)).append('\n');
                b.append("SHA-256 fingerprint: ").append(fingerprint(cert)).append('\n');
            }
        }
        // A null array, an empty one or one with only null entries leaves the builder empty and
        // shows the placeholder.
        text.setText(b.length() == 0 ? "No certificate selected." : b.toString());
    }

    private static String fingerprint(X509Certificate cert) {
        try {
            // The digest is computed over the certificate's DER encoding.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(cert.getEncoded());
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // %02X on a byte prints its unsigned value as two upper-case digits, so bytes 10
                // and -1 become 0A:FF. The 32 SHA-256 bytes give 32 colon-separated pairs.
                b.append(i == 0 ? "" : ":").append(String.format("%02X", digest[i]));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
            return "unavailable";
        }
    }
}
