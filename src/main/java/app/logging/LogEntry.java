/*
 * A plain record holding one logged call's level number and the logger's marker.
 */
package app.logging;

import app.logsupport.DelegateLogger;

public final class LogEntry {
    public int level;
    public DelegateLogger marker;
}
