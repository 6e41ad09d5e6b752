package prefs

/**
 * The app's settings store under the name the HTTP clients use: it is storage.SessionManager
 * (SharedPreferences file "ACCESS_TOKEN"), reached through its companion's getInstance().
 */
typealias AppPreferences = storage.SessionManager
