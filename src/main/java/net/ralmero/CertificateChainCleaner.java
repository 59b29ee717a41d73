/*
 * Rebuilds a server certificate chain into a path that ends at a trust anchor from the supplied
 * TrustRootIndex. Starting from the first certificate, each round does one of two things. It
 * either finds a trusted issuer for the current certificate through the index, or it searches the
 * remaining presented certificates for one whose subject names the issuer and whose key verifies
 * the signature. A self-signed trusted certificate that verifies ends the path. Equality and
 * hashing depend only on the index.
 */
package net.ralmero;

import app.focus.DimenUtils;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertificateChainCleaner extends okhttp3.internal.tls.CertificateChainCleaner {
    public final okhttp3.internal.tls.TrustRootIndex trustRootIndex;

    public CertificateChainCleaner(okhttp3.internal.tls.TrustRootIndex activityStartTask) {
        this.trustRootIndex = activityStartTask;
    }

    @Override // okhttp3.internal.tls.CertificateChainCleaner
    public final List clean(List list, String str) throws SSLPeerUnverifiedException {
        // The list must be non-empty, since ArrayDeque.removeFirst throws NoSuchElementException
        // on an empty deque; its first element is taken as the leaf.
        ArrayDeque arrayDeque = new ArrayDeque(list);
        ArrayList arrayList = new ArrayList();
        arrayList.add(arrayDeque.removeFirst());
        boolean foundTrustedCertificate = false;
        int i = 0;
        loop0:
        while (true) {
            // At most nine rounds run; a chain still unresolved after that is rejected as too
            // long.
            if (i < 9) {
                X509Certificate toVerify = (X509Certificate) DimenUtils.getFromEnd(1, arrayList);
                X509Certificate trustedCert = this.trustRootIndex.findByIssuerAndSignature(toVerify);
                if (trustedCert != null) {
                    // A lone leaf that is itself the trusted certificate is not added twice.
                    if (arrayList.size() > 1 || !toVerify.equals(trustedCert)) {
                        arrayList.add(trustedCert);
                    }
                    // A trusted certificate with a different issuer is an intermediate, so the
                    // walk continues upward from it. A self-signed one whose signature fails to
                    // verify is treated the same way.
                    if (!trustedCert.getIssuerDN().equals(trustedCert.getSubjectDN())) {
                        i++;
                        foundTrustedCertificate = true;
                    } else {
                        try {
                            trustedCert.verify(trustedCert.getPublicKey());
                            return arrayList;
                        } catch (GeneralSecurityException e) {
                            i++;
                            foundTrustedCertificate = true;
                        }
                    }
                } else {
                    Iterator it = arrayDeque.iterator();
                    while (it.hasNext()) {
                        X509Certificate x509Certificate = (X509Certificate) it.next();
                        if (toVerify.getIssuerDN().equals(x509Certificate.getSubjectDN())) {
                            try {
                                toVerify.verify(x509Certificate.getPublicKey());
                                // The signer is removed from the pool so it cannot be used twice.
                                it.remove();
                                arrayList.add(x509Certificate);
                                // The signer was found in the chain; continue with it
                                i++;
                                continue loop0;
                            } catch (GeneralSecurityException e) {
                            }
                        }
                    }
                    // When no signer is found after a trusted certificate was reached, the path so
                    // far is returned; without any trusted certificate the chain is refused.
                    if (foundTrustedCertificate) {
                        return arrayList;
                    }
                    throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                }
            } else {
                throw new SSLPeerUnverifiedException("Certificate chain too long: " + arrayList);
            }
        }
    }

    public final boolean equals(Object obj) {
        boolean z = false;
        if (obj == this) {
            return true;
        }
        if ((obj instanceof CertificateChainCleaner) && ((CertificateChainCleaner) obj).trustRootIndex.equals(this.trustRootIndex)) {
            z = true;
        }
        return z;
    }

    public final int hashCode() {
        return this.trustRootIndex.hashCode();
    }
}
