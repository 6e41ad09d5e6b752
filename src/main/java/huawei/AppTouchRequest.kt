package huawei

/** A call to Huawei's AppTouch service: the method [uri] (such as "apptouch.getAppInfo") and its JSON [body]. */
class AppTouchRequest(val uri: String, val body: String)
