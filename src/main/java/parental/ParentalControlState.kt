package parental

/** Parental control as the player sees it: off, or on with the age limit that needs the PIN. */
sealed class ParentalControlState {
    object Inactive : ParentalControlState()

    /**
     * States with the same ageLimit are equal, and a StateFlow does not emit an equal value again.
     */
    data class Active(val ageLimit: Int) : ParentalControlState()
}
