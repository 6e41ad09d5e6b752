package app.dialogs

/** The buy (0, green) or rent (1, blue) button of the pay options dialog: hands its option to the action. */
class RentBuyClickListener(private val action: (Int) -> Unit, private val option: Int) : () -> Unit {
    /**
     * Every call passes the same fixed option, so repeated taps repeat the action.
     */
    override fun invoke() = action(option)
}
