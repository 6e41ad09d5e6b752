/*
 * Suspend step that makes the request's attribute map hold an Integer under of.w0_2.c. f copies
 * the step with the request as its context and runs k at once.
 */
package http.client;

public final class ClientAttributeTransform extends mh.i_2 implements uh.q_2 {
    public vf.c_2 context;
    public final int defaultValue;

    public ClientAttributeTransform(int defaultValue, gf.c_2 continuation) {
        super(4, continuation);
        this.defaultValue = defaultValue;
    }

    @Override
    public final void f(pf.f_2 receive, Object requestParams, gf.c_2 continuation) {
        vf.c_2 request = (vf.c_2) requestParams;
        ClientAttributeTransform cont = new ClientAttributeTransform(defaultValue, continuation);
        cont.context = request;
        cont.k(gh.r_2.a);
    }

    @Override
    public final Object k(Object object) {
        vf.c_2 context = this.context;
        lh.a_2 suspended = lh.a_2.COROUTINE_SUSPENDED;
        kj.j_2.H(object);
        final mg.f_2 attributes = context.f;
        final mg.a_2 key = of.w0_2.c;
        Integer stored = ((Integer)attributes.e(key));
        // k keeps the stored value and falls back to the constructor default only when none is
        // stored. Example: with nothing stored and defaultValue 3, the key ends up holding 3.
        int value = (stored != null ? stored.intValue() : defaultValue);
        context.f.f(key, new Integer(value));
        return gh.r_2.a;
    }
}
