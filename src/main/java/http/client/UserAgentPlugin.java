/*
 * Creates, once at class load, the UserAgent key and a plugin from the UserAgent name, of.p1_2.h
 * and an ag.h_2.
 */
package http.client;

public abstract class UserAgentPlugin {
    public static final ij.b_2 key;
    public static final pf.c_2 plugin;

    static {
        key = kj.j_2.a("io.ktor.client.plugins.UserAgent");
        plugin = com.bumptech.glide.e_2.q("UserAgent", of.p1_2.h, new ag.h_2(25));
    }

}
