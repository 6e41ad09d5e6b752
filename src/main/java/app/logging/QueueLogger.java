/*
 * Logger that records each call as a LogEntry added to a queue instead of writing it out. The
 * message text and any throwable are dropped; only the level number and the logger's marker are
 * kept. Every level reports itself as enabled, so callers never skip a log call.
 */
package app.logging;

import com.google.android.gms.internal.measurement.h5_2;

import java.io.Serializable;
import java.util.Queue;

import app.logapi.Logger;
import app.logsupport.DelegateLogger;

public final class QueueLogger implements Logger, Serializable {
    public Queue entries;
    public String name;
    public DelegateLogger marker;

    /**
     * Level numbers used by the callers here are warn 2, info 3, debug 4 and trace 5. The entries
     * queue must be set before the first call, and the current time and thread name are read but
     * not put into the entry.
     */
    public final void log(int level) {
        LogEntry logEntry = new LogEntry();
        System.currentTimeMillis();
        logEntry.level = level;
        logEntry.marker = this.marker;
        Thread.currentThread().getName();
        this.entries.add(logEntry);
    }

    @Override
    public final boolean isTraceEnabled() {
        return true;
    }

    @Override
    public final boolean isDebugEnabled() {
        return true;
    }

    @Override
    public final boolean isInfoEnabled() {
        return true;
    }

    @Override
    public final boolean isWarnEnabled() {
        return true;
    }

    @Override
    public final boolean isErrorEnabled() {
        return true;
    }

    @Override
    public final void debug(String str, Throwable th) {
        log(4);
    }

    @Override
    public final void info(String str) {
        log(3);
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void warn(String str) {
        log(2);
    }

    @Override
    public final void trace(String str) {
        log(5);
    }

    @Override
    public final boolean isEnabledForLevel(int level) {
        return h5_2.b(this, level);
    }
}
