// Stands in for j$.util.concurrent.ConcurrentHashMap of Android's desugared JDK library (desugar_jdk_libs),
// which is not on the classpath: the platform's ConcurrentHashMap.
package j$.util.concurrent;

public class ConcurrentHashMap<K, V> extends java.util.concurrent.ConcurrentHashMap<K, V> {
    public ConcurrentHashMap() {
        super();
    }

    public ConcurrentHashMap(int initialCapacity) {
        super(initialCapacity);
    }
}
