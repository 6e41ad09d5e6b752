package component

/** The app's services as App holds them: the object the singleton graph builds under id 0. */
typealias AppComponent = services.AppServices
