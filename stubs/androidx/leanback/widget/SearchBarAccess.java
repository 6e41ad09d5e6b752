// Stands in for the obfuscated field reads SearchBar.u / SearchBar.t (leanback's package-private
// mSoundMap and mSoundPool), which app/dispatch3/CallbackRunnable uses to play a search sound.
package androidx.leanback.widget;

import android.media.SoundPool;
import android.util.SparseIntArray;

public final class SearchBarAccess {
    private SearchBarAccess() {
    }

    public static SparseIntArray soundMap(SearchBar searchBar) {
        return searchBar.mSoundMap;
    }

    public static SoundPool soundPool(SearchBar searchBar) {
        return searchBar.mSoundPool;
    }
}
