/*
 * Builds the intent that opens CollectionActivity with a title, a copied list of integer ids and
 * the amediateka flag.
 */
package app.kino.ui;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.obsavel.android.ui.activity.CollectionActivity;

public final class CollectionIntentFactory {
    public static Intent createCollectionIntent(Context context, String title, List ids, boolean amediateka) {
        Intent intent = new Intent(context, CollectionActivity.class);
        intent.putExtra("title", title);
        // A null list is passed on as a null extra rather than as an empty list.
        intent.putIntegerArrayListExtra("ids", ids != null ? new ArrayList<>((Collection) ids) : null);
        intent.putExtra("amediateka", amediateka);
        return intent;
    }
}
