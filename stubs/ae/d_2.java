// Stand-in for the Huawei secure-SSL trust material (shrunk ae.d): the trust managers of a BKS key store stream.
package ae;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public final class d_2 {

    final TrustManager[] trustManagers;

    public d_2(InputStream keyStore) throws IOException {
        try {
            KeyStore store = KeyStore.getInstance("bks");
            store.load(keyStore, null);
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(store);
            trustManagers = factory.getTrustManagers();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
