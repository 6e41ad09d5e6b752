// Stands in for io.sentry.cache.tape.f_2 of the app's shrunk build (Sentry's object queue of breadcrumbs;
// Sentry is not on the classpath): H adds an entry, dropping the oldest past the limit. Kept in memory.
package io.sentry.cache.tape;

import java.io.IOException;
import java.util.ArrayDeque;

public class f_2 {
    private final ArrayDeque<Object> entries = new ArrayDeque<>();
    private final int maxSize;

    public f_2(int maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized void H(Object entry) throws IOException {
        entries.addLast(entry);
        while (entries.size() > maxSize) {
            entries.removeFirst();
        }
    }

    public synchronized int size() {
        return entries.size();
    }
}
