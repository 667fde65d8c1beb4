/*
 * Stand-in for the embedded web engine: a server's request for a client certificate. The
 * stand-in's plain GET never offers one, so it never makes one of these.
 */
package com.ralrilor.android.webkit;

import java.security.Principal;

public abstract class ClientCertRequest {

    public abstract String[] getKeyTypes();

    public abstract Principal[] getPrincipals();

    public abstract String getHost();

    public abstract int getPort();

    public abstract void ignore();
}
