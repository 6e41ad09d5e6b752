package prefs

import util.Dependencies

/** The request handler's further services: none beyond the settings store it is given itself. */
class PreferenceStore : Dependencies
