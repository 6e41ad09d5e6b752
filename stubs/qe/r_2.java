// Stands in for qe.r_2, the result callback of the Samsung Smart View (multiscreen) SDK, which is
// not served: it is given an error or the result.
package qe;

public interface r_2<T> {
    void onError(i_2 error);

    void onSuccess(T result);
}
