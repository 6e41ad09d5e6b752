// Stands in for com.bumptech.glide.c_2 of the app's shrunk build: a base class (LabelFilter and
// LastTransformation extend it) that also holds static helpers the shrinker merged into Glide's
// package. Only the members called so far are here: n gives the player's title for an episode,
// t a one-element list, l deletes a file or a folder with all it holds; w and x are the font
// callbacks of material's TextAppearanceFontCallback (font failed / font retrieved), which the
// app.font callbacks override.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.util.Collections;
import java.util.List;

import ru.obsavel.android.dao.model.kino.Episode;
import ru.tv1.kino.R;

public class c_2 {

    /**
     * The movie's name; for a series also "N серия, M сезон" (or "N серия" when there are no
     * seasons), e.g. "Метод. 3 серия, 2 сезон".
     */
    public static String n(Episode episode, Context context) {
        String name = episode.getMovieName() != null ? episode.getMovieName()
                : episode.getName() != null ? episode.getName() : "";
        if (!episode.isSerialSource()) {
            return name;
        }
        String number = episode.getSeason() > 0
                ? context.getString(R.string.episode_season_number, episode.getNumber(), episode.getSeason())
                : context.getString(R.string.episode_number, episode.getNumber());
        return name.isEmpty() ? number : name + ". " + number;
    }

    /** An unmodifiable list holding just the element. */
    public static <T> List<T> t(T element) {
        return Collections.singletonList(element);
    }

    /** Deletes the file, or the folder and everything in it; true when all of it is gone. */
    public static boolean l(File file) {
        File[] children = file.listFiles();
        boolean deleted = true;
        if (children != null) {
            for (File child : children) {
                deleted &= l(child);
            }
        }
        return file.delete() && deleted;
    }

    /** Called when the font could not be loaded, with the reason code; nothing to do here. */
    public void w(int reason) {
    }

    /** Called with the loaded font, and whether it came synchronously; nothing to do here. */
    public void x(Typeface font, boolean fontResolvedSynchronously) {
    }
}
