package http.client;

/**
 * Builds from a configure function, exposes a key, and installs onto a client.
 */
public interface RequestInterceptor {

    Object execute(uh.l_2 configure);

    mg.a_2 getKey();

    void install(Object plugin, gf.e_2 client);
}
