/*
 * Pairs an EntryKey with a Lock as two plain mutable fields.
 */
package net;

public final class Entry {
    public EntryKey key;
    public sync.Lock value;
}
