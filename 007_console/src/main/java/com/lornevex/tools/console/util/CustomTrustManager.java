/*
 * Decides server trust in a fixed order: the default trust manager first, then earlier answers
 * (stored by CertificateManager or kept in keptAnswers), and last a dialog run on the UI thread.
 * Client certificates go only to the default trust manager. The calling thread blocks while the
 * dialog is open.
 */
package com.lornevex.tools.console.util;

import com.lornevex.tools.console.dialogs.AcceptCertificateDialog;
import com.lornevex.tools.console.entitymodel.app.CertificateManager;
import com.lornevex.tools.console.utils.ui.SWTUtils;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.log4j.Logger;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

/**
 * Trust manager of the remote (WebSocket) connection. A server certificate is trusted when the
 * JVM's default trust store trusts it or the user allowed it before (CertificateManager); one the
 * user rejected before is refused. For any other certificate the user is asked
 * (AcceptCertificateDialog), and the answer is remembered if the user wants, else kept in memory for
 * the rest of the run (keptAnswers), so the next attempt to that server gets it without asking.
 */
public class CustomTrustManager implements X509TrustManager {

    private static final Logger logger = Logger.getLogger(CustomTrustManager.class);

    private final X509TrustManager defaultTrustManager = findDefaultTrustManager();
    /**
     * Keyed by List.of(chain) because lists compare their elements, so a new array with the same
     * certificates finds the earlier answer; array keys would compare by identity and never match.
     */
    private final Map<List<X509Certificate>, Boolean> keptAnswers = new ConcurrentHashMap<>();

    private static X509TrustManager findDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the JVM's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (Exception e) {
            logger.error("no default trust manager", e);
        }
        // When this returns null, client certificates are always refused, and server certificates
        // go straight to the user's answers.
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (defaultTrustManager == null) {
            throw new CertificateException("no trust manager for client certificates");
        }
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            if (defaultTrustManager != null) {
                defaultTrustManager.checkServerTrusted(chain, authType);
                return;
            }
        } catch (CertificateException e) {
            logger.debug("server certificate not trusted by default: " + e.getMessage());
        }
        // Boolean.TRUE.equals also covers a chain with no kept answer, for which get returns null.
        if (CertificateManager.INSTANCE.isCertificateAllowed(chain) || Boolean.TRUE.equals(keptAnswers.get(List.of(chain)))) {
            return;
        }
        if (CertificateManager.INSTANCE.isCertificateRejected(chain) || Boolean.FALSE.equals(keptAnswers.get(List.of(chain)))) {
            throw new CertificateException("The server certificate was rejected");
        }
        // A lambda cannot assign local variables, so the dialog's result (index 0, accepted) and
        // the remember choice (index 1) come out through this array. syncExec waits for the dialog
        // to close.
        boolean[] answer = new boolean[2];
        Display.getDefault().syncExec(() -> {
            AcceptCertificateDialog dialog = new AcceptCertificateDialog(SWTUtils.getShell(), chain);
            answer[0] = dialog.open() == Window.OK;
            answer[1] = dialog.shouldRemember();
        });
        // A remembered answer goes to CertificateManager; otherwise it is kept only for this run.
        // For example, rejecting without remembering stores false, so the next attempt fails at
        // the rejection check without showing a dialog.
        if (answer[1]) {
            if (answer[0]) {
                CertificateManager.INSTANCE.allowCertificate(chain);
            } else {
                CertificateManager.INSTANCE.rejectCertificate(chain);
            }
        } else {
            keptAnswers.put(List.of(chain), answer[0]);
        }
        if (!answer[0]) {
            throw new CertificateException("The server certificate was not accepted");
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array, not null, when no default trust manager was found.
        return defaultTrustManager == null ? new X509Certificate[0] : defaultTrustManager.getAcceptedIssuers();
    }
}
