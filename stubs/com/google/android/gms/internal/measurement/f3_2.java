// Stands in for com.google.android.gms.internal.measurement.f3_2 of the app's shrunk build, a
// class whose constructor's first argument picks what it does. Kind 12: the DiffUtil callback
// that compares the episode list a season carousel shows (b) with a new one (c).
package com.google.android.gms.internal.measurement;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

public final class f3_2 extends DiffUtil.Callback {
    public final int a;
    public Object b;
    public Object c;

    public f3_2(int kind, Object first, Object second, boolean unused) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override
    public int getOldListSize() {
        return ((List<?>) b).size();
    }

    @Override
    public int getNewListSize() {
        return ((List<?>) c).size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(((List<?>) b).get(oldItemPosition), ((List<?>) c).get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(((List<?>) b).get(oldItemPosition), ((List<?>) c).get(newItemPosition));
    }
}
