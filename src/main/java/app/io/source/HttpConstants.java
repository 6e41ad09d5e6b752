/*
 * Holds a constant; loading the class passes a new action to an external call.
 */
package app.io.source;

import suppliers.DialogDismissAction;

public abstract class HttpConstants {
    public static final int DEFAULT_VALUE = 0;

    static {
        io.sentry.config.a_2.w(new DialogDismissAction(12));
    }
}
