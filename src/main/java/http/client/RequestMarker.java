/*
 * Holds a single mutable string that is null until assigned.
 */
package http.client;

public final class RequestMarker {

    public String value;
}
