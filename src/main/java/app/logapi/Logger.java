package app.logapi;

/**
 * A named logger: asks whether a level is on, and logs a message at trace, debug, info or warn.
 * Levels as numbers run by severity: error 1, warn 2, info 3, debug 4, trace 5.
 */
public interface Logger {
    String getName();

    boolean isTraceEnabled();

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    boolean isErrorEnabled();

    /**
     * level takes the numbers above, from 1 for error up to 5 for trace.
     */
    boolean isEnabledForLevel(int level);

    void trace(String message);

    void debug(String message, Throwable throwable);

    void info(String message);

    void warn(String message);
}
