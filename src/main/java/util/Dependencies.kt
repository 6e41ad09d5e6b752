package util

/** Further services a request handler is built with (see prefs.PreferenceStore). */
interface Dependencies
