package pin

import android.content.Context
import android.widget.Toast
import parental.ParentalControlRepository
import ru.tv1.kino.R

/** Checks a typed PIN against the parental control PIN; a wrong one is told to the user. */
class PinValidator(private val repository: ParentalControlRepository, private val context: Context) {
    fun validate(pin: String): Boolean {
        // With no PIN stored, every entry fails and shows the wrong-PIN message.
        val valid = repository.pinCode != null && repository.pinCode == pin
        if (!valid) {
            Toast.makeText(context, R.string.parental_control_wrong_pin, Toast.LENGTH_SHORT).show()
        }
        return valid
    }
}
