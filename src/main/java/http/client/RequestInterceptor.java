/*
 * Contract exposing a key, an install step against an HttpClient, and an execute that takes a
 * configure function.
 */
package http.client;

import io.ktor.client.HttpClient;
import kotlin.jvm.functions.Function1;

public interface RequestInterceptor {

    Object execute(Function1 configure);

    mg.a_2 getKey();

    void install(Object plugin, HttpClient client);
}
