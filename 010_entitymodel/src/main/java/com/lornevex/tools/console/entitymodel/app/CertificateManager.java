/*
 * Keeps the user's allowed and rejected remote-server certificate sets in preferences and answers
 * whether a presented chain is allowed or rejected. All reads and changes go through one lock.
 * Each change updates a preference set, tells the registered listeners about each affected
 * certificate with a flag that is false for an addition and true for a removal, then saves.
 * Replacing the rejected set also clears the remote connection's certificate-denied flag when
 * nothing new was rejected.
 */
package com.lornevex.tools.console.entitymodel.app;

import com.lornevex.tools.console.entitymodel.remote.RemoteCertificateListener;
import com.lornevex.tools.console.entitymodel.util.preferences.CerficatePreferences;

import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public enum CertificateManager {
    INSTANCE;
    
    private final CerficatePreferences certificatePreferences = new CerficatePreferences();
    /**
     * Copy-on-write list; listeners are called while the lock is held, from the same thread that
     * made the change.
     */
    private final List<RemoteCertificateListener> remoteCertificateListeners = new CopyOnWriteArrayList<>();
    private final Lock lock = new ReentrantLock();
    
    public boolean addRemoteCertificateListener(RemoteCertificateListener listener) {
        try {
            lock.lock();
            return remoteCertificateListeners.add(listener);
        } finally {
            lock.unlock();
        }
    }

    public boolean removeRemoteCertificateListener(RemoteCertificateListener listener) {
        try {
            lock.lock();
            return remoteCertificateListeners.remove(listener);
        } finally {
            lock.unlock();
        }
    } 
    
    /**
     * A chain is allowed if its leaf certificate is in the allowed set. An
     * empty chain returns false.
     */
    public boolean isCertificateAllowed(X509Certificate[] certChain) {
        try {
            lock.lock();
        
            Set<X509Certificate> set = certificatePreferences.getAllowedCertificates().getValue();
            boolean found = false;
        
            // Only index 0 is checked, so an allowed issuer alone does not make a chain allowed.
            if(certChain.length > 0 && set.contains(certChain[0])) {
                found = true;
            }
        
            return found;
        } finally {
            lock.unlock();
        }
    }
    
    /**
     * A chain is rejected if any one certificate in it, leaf or issuer, is in the rejected set.
     */
    public boolean isCertificateRejected(X509Certificate[] certChain) {
        try {
            lock.lock();
        
            Set<X509Certificate> set = certificatePreferences.getRejectedCertificates().getValue();
            boolean found = false;
        
            // An empty chain matches nothing and returns false.
            for(X509Certificate cert : certChain) {
                if(set.contains(cert)) {
                    found = true;
                    break;
                }
            }
        
            return found;
        } finally {
            lock.unlock();
        }
    }
    
    public Set<X509Certificate> getAllowedCerts() {
        try{
            lock.lock();
            return certificatePreferences.getAllowedCertificates().getValue();
        } finally {
            lock.unlock();
        }
    }
    
    public Set<X509Certificate> getRejectedCerts() {
        try {
            lock.lock();
            return certificatePreferences.getRejectedCertificates().getValue();
        } finally {
            lock.unlock();
        }
    }
    
    /**
     * Every certificate of the chain is added, issuers included, although isCertificateAllowed
     * checks only the leaf. Listeners hear certificateAllowed(cert, false) once per certificate,
     * and the save happens once after the loop.
     */
    public void allowCertificate(X509Certificate[] certChain) {
        try {
            lock.lock();
        
            for(X509Certificate cert : certChain) {
                certificatePreferences.getAllowedCertificates().addCertificate(cert);
            
                for(RemoteCertificateListener listener : remoteCertificateListeners) {
                    listener.certificateAllowed(cert, false);
                }
            }
        
            certificatePreferences.save();
        } finally {
            lock.unlock();
        }
    }
    
    /**
     * Listeners are told about the removal even if the certificate was not in the set.
     */
    public void removeAllowedCertificate(X509Certificate cert) {
        try {
            lock.lock();
        
            certificatePreferences.getAllowedCertificates().removeCertificate(cert);
            
            for(RemoteCertificateListener listener : remoteCertificateListeners) {
                listener.certificateAllowed(cert, true);
            }
            
            certificatePreferences.save();
        } finally {
            lock.unlock();
        }        
    }
    
    /**
     * Reports only the differences. Example: old {A,B} and new {B,C} give intersection {B}; A is
     * reported as removed with true, C as added with false, and B is not reported.
     */
    public void setAllowedCertificates(Set<X509Certificate> certs) {
        try {
            lock.lock();
        
            // Read before setValue, so the differences are computed against the old contents.
            Set<X509Certificate> originalCerts = certificatePreferences.getAllowedCertificates().getValue();
        
            certificatePreferences.getAllowedCertificates().setValue(certs);
        
            HashSet<X509Certificate> interSection = new HashSet<>(originalCerts);
            interSection.retainAll(certs);
        
            HashSet<X509Certificate> removedCerts = new HashSet<>(originalCerts);
            removedCerts.removeAll(interSection);
        
            for(X509Certificate cert : removedCerts) {
                for(RemoteCertificateListener listener : remoteCertificateListeners) {
                    listener.certificateAllowed(cert, true);
                }
            }
        
            HashSet<X509Certificate> newCerts = new HashSet<>(certs);
            newCerts.removeAll(interSection);
        
            for(X509Certificate cert : newCerts) {
                for(RemoteCertificateListener listener : remoteCertificateListeners) {
                    listener.certificateAllowed(cert, false);
                }
            }
        
            certificatePreferences.save();
        } finally {
            lock.unlock();
        }        
    }
    
    /**
     * Every certificate of the chain is added, so any later chain sharing one of these issuers is
     * rejected by isCertificateRejected.
     */
    public void rejectCertificate(X509Certificate[] certChain) {
        try {
            lock.lock();
        
            for(X509Certificate cert : certChain) {
                certificatePreferences.getRejectedCertificates().addCertificate(cert);
            
                for(RemoteCertificateListener listener : remoteCertificateListeners) {
                    listener.certificateRejected(cert, false);
                }
            }
        
            certificatePreferences.save();
        } finally {
            lock.unlock();
        }        
    }
    
    /**
     * Uses the same difference logic as setAllowedCertificates, reporting through
     * certificateRejected.
     */
    public void setRejectedCertificate(Set<X509Certificate> certs) {
        try {
            lock.lock();
            Set<X509Certificate> originalCerts =  certificatePreferences.getRejectedCertificates().getValue();
        
            certificatePreferences.getRejectedCertificates().setValue(certs);
        
            HashSet<X509Certificate> interSection = new HashSet<>(originalCerts);
            interSection.retainAll(certs);
        
            HashSet<X509Certificate> removedCerts = new HashSet<>(originalCerts);
            removedCerts.removeAll(interSection);
        
            for(X509Certificate cert : removedCerts) {
                for(RemoteCertificateListener listener : remoteCertificateListeners) {
                    listener.certificateRejected(cert, true);
                }
            }
        
            HashSet<X509Certificate> newCerts = new HashSet<>(certs);
            newCerts.removeAll(interSection);
        
            for(X509Certificate cert : newCerts) {
                for(RemoteCertificateListener listener : remoteCertificateListeners) {
                    listener.certificateRejected(cert, false);
                }
            }
        
            // When the new set adds nothing, e.g. only un-rejecting certificates, the denied flag
            // is cleared; outside REMOTE mode that call does nothing.
            if(newCerts.isEmpty()) {
                ApplicationStateManager.INSTANCE.setCertificateDenied(false);
            }
            
            certificatePreferences.save();
        } finally {
            lock.unlock();
        }        
    }
}
