package dialogs

/** How a message dialog presents itself: the icon beside its title. */
enum class DialogStyle(val iconResId: Int) {
    INFO(android.R.drawable.ic_dialog_info),
    WARNING(android.R.drawable.ic_dialog_alert),
    /**
     * ERROR uses the same alert icon as WARNING.
     */
    ERROR(android.R.drawable.ic_dialog_alert)
}
