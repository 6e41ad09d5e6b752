package parental

/**
 * The value ParentalControl.lockState holds while the lock is on: parental control is enabled
 * and its PIN has not been entered since; titles at or above ageLimit need the PIN.
 */
data class ParentalLockState(val ageLimit: Int)
