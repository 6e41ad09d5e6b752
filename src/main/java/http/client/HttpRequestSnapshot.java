/*
 * Captures a request's method, URL, body and attribute map at construction and serves them through
 * the vf.b_2 accessors. The URL and body come from calls on the request's parts; the attribute map
 * is the same object the request holds.
 */
package http.client;

import zf.v_2;

public final class HttpRequestSnapshot implements vf.b_2 {
    public final zf.q_2 body;
    public final mg.f_2 attributes;
    public final v_2 method;
    public final zf.j0 url;

    public HttpRequestSnapshot(vf.c_2 request) {
        this.method = request.b;
        this.url = request.a.b();
        this.body = request.c.R();
        this.attributes = request.f;
    }

    @Override
    public final mg.f_2 getAttributes() {
        return attributes;
    }

    @Override
    public final zf.o_2 a() {
        return body;
    }

    @Override
    public final kh.h_2 c() {
        // No call is attached to a snapshot, so asking for its context always throws.
        throw new IllegalStateException("Call is not initialized");
    }

    @Override
    public final v_2 getMethod() {
        return method;
    }

    @Override
    public final zf.j0 getUrl() {
        return url;
    }
}
