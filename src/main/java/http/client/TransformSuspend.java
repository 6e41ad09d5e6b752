/*
 * Three-argument suspend step over a request. b copies the step with the request as its context,
 * runs k at once and returns null, ignoring both the subject and the result of k.
 */
package http.client;

public final class TransformSuspend extends mh.i_2 implements uh.p_2 {

    public vf.c_2 context;

    public TransformSuspend(int arity, kh.c_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object b(Object obj, Object obj2, Object obj3) {
        vf.c_2 request = (vf.c_2) obj;
        // The subject is only cast, so an argument that is not a cg.g still throws
        // ClassCastException here.
        cg.g subject = (cg.g) obj2;
        kh.c_2 continuation = (kh.c_2) obj3;
        TransformSuspend lambda = new TransformSuspend(3, continuation);
        lambda.context = request;
        lambda.k(gh.r_2.a);
        return null;
    }

    @Override
    public final Object k(Object obj) {
        vf.c_2 request = this.context;
        lh.a_2 suspended = lh.a_2.COROUTINE_SUSPENDED;
        kj.j_2.H(obj);
        // An attribute present under of.e_2.a ends in ClassCastException; when it is absent, k
        // returns null.
        if (request.f.e(of.e_2.a) != null) {
            throw new ClassCastException();
        }
        return null;
    }
}
