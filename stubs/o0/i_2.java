// Stands in for the shrunk build's obfuscated view action o0.i (i_2 here): acts on a view and says
// whether it did (app/core2/MultiHandler, SwipeDismissBehavior's dismiss action).
package o0;

import android.view.View;

public interface i_2 {
    boolean e(View view);
}
