package app.di

/** Entry point of the application's injection: the singleton component implements it. */
interface AppEntryPoint
