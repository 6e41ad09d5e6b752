/*
 * Holds an insertion-ordered set of names, an insertion-ordered map of values, and a charset
 * initialised from ci.a_2.a.
 */
package http.client;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ClientConfig {

    public final LinkedHashSet names;
    public final Charset charset;
    public final LinkedHashMap values;

    public ClientConfig() {
        this.names = new LinkedHashSet();
        this.values = new LinkedHashMap();
        this.charset = ci.a_2.a;
    }
}
