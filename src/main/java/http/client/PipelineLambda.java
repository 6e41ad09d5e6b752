/*
 * One class serves two suspend lambdas, selected by kind. g makes a fresh instance of the same
 * kind holding the argument, and invoke runs that instance's k at once. Kind 0 inspects attributes
 * reached through its wf.b_2 argument. Any other kind reports whether its w0.o0_2 argument is a
 * w0.h0_2.
 */
package http.client;

import kotlin.jvm.functions.Function2;

public final class PipelineLambda extends mh.i_2 implements Function2 {
    public Object value;
    public final int kind;

    public PipelineLambda(int arity, kh.c_2 continuation, int kind) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override
    public final kh.c_2 g(Object object, kh.c_2 continuation) {
        // Both branches build arity-2 copies that differ only in kind, so each copy keeps the
        // behaviour of the instance that made it.
        switch(this.kind) {
            case 0: {
                final PipelineLambda cont = new PipelineLambda(2, continuation, 0);
                cont.value = object;
                return cont;
            }
            default: {
                final PipelineLambda lambda = new PipelineLambda(2, continuation, 1);
                lambda.value = object;
                return lambda;
            }
        }
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch(this.kind) {
            case 0: {
                ((PipelineLambda)this.g(((wf.b_2)object), ((kh.c_2)object2))).k(gh.r_2.a);
                // Kind 0 discards the result of k and always returns null, while the other kind
                // returns the result of k.
                return null;
            }
            default: {
                return ((PipelineLambda)this.g(((w0.o0_2)object), ((kh.c_2)object2))).k(gh.r_2.a);
            }
        }
    }

    @Override
    public final Object k(Object object) {
        switch(this.kind) {
            case 0: {
                final wf.b_2 pipeline = (wf.b_2)this.value;
                lh.a_2 suspended = lh.a_2.COROUTINE_SUSPENDED;
                kj.j_2.H(object);
                // Reaches the attributes through b().d() and looks up of.e_2.b; a non-null value
                // ends in ClassCastException, and an absent one returns null.
                if(pipeline.b().d().getAttributes().e(of.e_2.b) != null) {
                    throw new ClassCastException();
                }
                return null;
            }
            default: {
                lh.a_2 suspended = lh.a_2.COROUTINE_SUSPENDED;
                kj.j_2.H(object);
                // Example: a value that is a w0.h0_2 yields false, and any other value yields
                // true, boxed as the result.
                return !(((w0.o0_2)this.value) instanceof w0.h0_2);
            }
        }
    }
}
