// Stands in for Material's obfuscated date-picker calendar (com.google.android.material.datepicker.k_2,
// MaterialCalendar): only its month list (z0), which app/dispatch3/CallbackRunnable scrolls.
package com.google.android.material.datepicker;

import androidx.recyclerview.widget.RecyclerView;

public class k_2 {
    public RecyclerView z0;
}
