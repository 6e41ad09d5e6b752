/*
 * Builds a socket factory from an app asset named by GrsApp's brand for "/" followed by
 * grs_sp.bks. The asset stream goes to the d_2 constructor, and that object goes to b_2, which is
 * returned. A static be.a_2 instance is created once at class load.
 */
package net.selladex;

import ae.b_2;
import ae.d_2;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public abstract class SslFactoryProvider {

    public static final be.a_2 hostnameVerifier = new be.a_2();

    public static b_2 createSocketFactory(Context context) {
        try {
            InputStream inputStream = context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp" + ".bks");
            d_2 keyStoreLoader = new d_2(inputStream);
            return new b_2(keyStoreLoader);
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // Checked I/O and security failures are rethrown as an unchecked AssertionError, so
            // callers declare nothing but still see the failure.
            throw new AssertionError(e);
        }
    }
}
