// Stands in for the RuStore SDK's obfuscated single-result observer ol.f (f_2 here): told of its
// subscription, then of one result or one error (app/core2/MultiHandler).
package ol;

public interface f_2 {
    void a(ml.h_2 subscription);

    void onSuccess(Object value);

    void onError(Throwable error);
}
