package app.dialogs

/** A subscription option of the pay options dialog: hands its option (0 green, 1 blue) to the action. */
class PayClickListener(private val action: (Int) -> Unit, private val option: Int) : () -> Unit {
    /**
     * Every call passes the same fixed option, so repeated taps repeat the action.
     */
    override fun invoke() = action(option)
}
