package parental

import pin.PinValidator

/**
 * Gets the PIN typed into the parental PIN dialog: the right one starts playback, a wrong one
 * is reported by the validator and closes like a cancel.
 */
class ParentalPinCallback(
    private val pinValidator: PinValidator,
    private val onSuccess: () -> Unit,
    private val onCancel: () -> Unit
) : (String) -> Unit {
    override fun invoke(pin: String) {
        // A wrong PIN runs onCancel; the validator has already shown the message.
        if (pinValidator.validate(pin)) onSuccess() else onCancel()
    }
}
