package app.screens

/** Switching auto-renewal off for one subscription, named as the server knows it (subs_name). */
class UnsubscribeAction(val subsName: String?)
