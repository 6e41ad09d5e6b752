// Stands in for qe.r_2, the result callback of the Samsung Smart View (multiscreen) SDK, which is
// not served; no TV is ever found here, so only errors are delivered.
package qe;

public interface r_2<T> {
    void onError(i_2 error);

    void onSuccess(T result);
}
