package caststatus

/** One application status message from a Cast receiver. */
class ApplicationStatus(@JvmField val statusText: String?)
