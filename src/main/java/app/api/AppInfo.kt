package app.api

/** The app's version name, sent as app_version; null when the package record could not be read. */
class AppInfo(val version: String?)
