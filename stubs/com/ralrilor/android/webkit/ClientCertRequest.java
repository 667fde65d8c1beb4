/*
 * Stand-in for the embedded web engine: a server's request for a client certificate. The
 * stand-in's plain GET never offers one, so it never makes one of these.
 */
package com.ralrilor.android.webkit;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public abstract class ClientCertRequest {

    public abstract String[] getKeyTypes();

    public abstract Principal[] getPrincipals();

    public abstract String getHost();

    public abstract int getPort();

    public abstract void proceed(PrivateKey privateKey, X509Certificate[] chain);

    public abstract void ignore();
}
