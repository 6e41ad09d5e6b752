package wj

/** The app's services under the name the movie presenters import. */
typealias AppComponent = services.AppServices
