package insets

import androidx.core.view.OnApplyWindowInsetsListener

/** Applies window insets to a view (set with ViewCompat.setOnApplyWindowInsetsListener). */
interface InsetsApplier : OnApplyWindowInsetsListener
