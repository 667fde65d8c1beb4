/*
 * Contract that maps an unverified certificate chain and host name to a certificate list, or
 * rejects with SSLPeerUnverifiedException.
 */
package unnamed;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class CertificateChainCleaner {
    public abstract List<Certificate> a(List<Certificate> unverifiedChain, String hostname) throws SSLPeerUnverifiedException;
}
