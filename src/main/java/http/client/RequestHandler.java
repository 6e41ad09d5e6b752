/*
 * Contract for handling a request with a continuation, returning an untyped result.
 */
package http.client;

public interface RequestHandler {

    Object handle(vf.c_2 request, mh.c_2 continuation);
}
