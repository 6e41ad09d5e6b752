// Stands in for w5.ResourceHolder of the app's shrunk build: holds a decoded resource (Glide's
// Resource).
package w5;

public interface ResourceHolder {
    Object get();
}
