package unnamed;

import android.content.Context;
import android.security.KeyChain;
import android.security.KeyChainAliasCallback;

import com.ralrilor.android.webkit.ClientCertRequest;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * The key the user picked for a page's client certificate request: no key ignores the request,
 * a key answers it with that key and its certificate chain.
 */
public class ClientCertAliasCallback implements KeyChainAliasCallback {

    public final TabWebViewClient client;

    public final ClientCertRequest request;

    public ClientCertAliasCallback(TabWebViewClient client, ClientCertRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void alias(String alias) {
        if (alias == null) {
            request.ignore();
            return;
        }
        // KeyChain must not be read on the main thread; this callback runs on a binder thread.
        Context context = client.tab.context;
        try {
            PrivateKey privateKey = KeyChain.getPrivateKey(context, alias);
            X509Certificate[] chain = KeyChain.getCertificateChain(context, alias);
            request.proceed(privateKey, chain);
        } catch (Exception e) {
            request.ignore();
        }
    }
}
