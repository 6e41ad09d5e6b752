package appset

/** The app set ID could not be read or stored. */
class AppSetIdException(message: String) : Exception(message)
