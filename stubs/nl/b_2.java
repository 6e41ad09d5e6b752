// Stands in for the RuStore SDK's obfuscated stream observer nl.b (b_2 here): told of each value,
// then of completion or an error (app/core2/MultiHandler).
package nl;

public interface b_2 {
    void onNext(Object value);

    void onComplete();

    void onError(Throwable error);
}
