package http

// KinoApi names the request type by this package; it is the one class in request/.
typealias RequestParams = request.RequestParams
