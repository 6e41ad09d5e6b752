// Stands in for the shrunk build's obfuscated function interface ra.j (j_2 here): maps one value to
// another (io.sentry.k5_2, app/core2/MultiHandler).
package ra;

public interface j_2<T, R> {
    R apply(T input);
}
