package wj

/** The singleton graph's id 0: the app's services (API client, movies, session). */
typealias SearchRepository = services.AppServices
