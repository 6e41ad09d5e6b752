// Stands in for the Cast SDK's obfuscated seek-bar UI controller
// com.google.android.gms.internal.cast.a1 (a1_2 here): b says whether the bar may follow the stream
// again (cleared while the user drags); f() refreshes the bar from the current media status
// (app/core2/MultiHandler).
package com.google.android.gms.internal.cast;

import com.google.android.gms.cast.framework.media.uicontroller.UIController;

public class a1_2 extends UIController {
    public boolean b = true;

    /**
     * Like any UIController subclass, this one has a no-op onMediaStatusUpdated unless it
     * overrides it, and it doesn't, so in this stub f() never moves the bar.
     */
    public void f() {
        onMediaStatusUpdated();
    }
}
