// Stands in for ll.a_2 of the app's shrunk build: a listener told of each new value (b) and then
// that the update is done (a).
package ll;

public interface a_2 {
    void b(Object value);

    void a();
}
