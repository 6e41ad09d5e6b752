// Stands in for a shrunk state holder of the RuStore AppUpdate SDK (named t1_2 in this tree; the SDK
// is not served): the current install state (d), the lock its changes are made under (c) and the
// sink that passes each new state on to its listeners (b).
package com.google.android.gms.internal.cast;

import state.InstallStateSink;

public final class t1_2 {
    public Object b = new InstallStateSink();
    public final Object c = new Object();
    public Object d;

    public t1_2(Object initialState) {
        this.d = initialState;
    }
}
