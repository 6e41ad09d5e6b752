package devtools

import org.json.JSONObject
import sockets.SocketConnection
import java.util.concurrent.ConcurrentHashMap

/** A dev-tools provider client: its socket connection and the last error sent for each request id. */
class ProviderClient {
    @JvmField
    var connection: SocketConnection? = null
    @JvmField
    val errors = ConcurrentHashMap<String, JSONObject>()

    fun sendError(id: String, error: JSONObject) {
        // Keeps only the newest error per id; a later one replaces it.
        errors[id] = error
    }
}
