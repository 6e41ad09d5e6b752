/*
 * Runnable that picks an action on the helper by index: 0 disconnects the cast manager, and every
 * other value starts discovery.
 */
package ru.obsavel.android.cast;

public final class MultiscreenTask implements Runnable {
    public final MultiscreenHelper helper;
    public final int index;

    public MultiscreenTask(MultiscreenHelper multiscreenHelper, int index) {
        this.index = index;
        this.helper = multiscreenHelper;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                MultiscreenHelper.disconnectCastManager(this.helper);
                return;
            // Any index other than 0, including negative values, lands here.
            default:
                MultiscreenHelper.runStartDiscovery(this.helper);
                return;
        }
    }
}
