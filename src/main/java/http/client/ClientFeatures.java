/*
 * Empty final class with no members, state or behaviour.
 */
package http.client;

public final class ClientFeatures {}
