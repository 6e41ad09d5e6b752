/*
 * Request step that sets User-Agent to the string given at construction. f copies the step with
 * the request as its context and runs k. k acts only when context.c lacks that name, and it first
 * passes a message to the UserAgent key.
 */
package http.client;

public final class UserAgentTransform extends mh.i_2 implements uh.q_2 {
    public vf.c_2 context;
    public final String userAgent;

    public UserAgentTransform(String userAgent, gf.c_2 continuation) {
        super(4, continuation);
        this.userAgent = userAgent;
    }

    @Override
    public final void f(pf.f_2 pipeline, Object requestParams, gf.c_2 continuation) {
        vf.c_2 request = (vf.c_2) requestParams;
        UserAgentTransform cont = new UserAgentTransform(userAgent, continuation);
        cont.context = request;
        cont.k(gh.r_2.a);
    }

    @Override
    public final Object k(Object object) {
        vf.c_2 context = this.context;
        lh.a_2 suspended = lh.a_2.COROUTINE_SUSPENDED;
        kj.j_2.H(object);
        // An existing User-Agent entry is left as it is, so a value the caller already set is
        // never replaced.
        if(!context.c.contains("User-Agent")) {
            UserAgentPlugin.key.i("Adding User-Agent header: agent for " + context.a);
            context.a().m("User-Agent", userAgent.toString());
        }
        return gh.r_2.a;
    }
}
