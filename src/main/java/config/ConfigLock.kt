package config

/** The lock taken while the shared [container.AppContainer] is created. */
object ConfigLock
