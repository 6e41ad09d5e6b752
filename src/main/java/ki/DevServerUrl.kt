package ki

import android.content.Context
import app.api.ApiUrlProvider
import ru.tv1.kino.R

/** The API's base URL on the stage server, used when the dev_server setting is on. */
class DevServerUrl(context: Context) : ApiUrlProvider {
    /**
     * Built once per instance; the string resource is read at construction.
     */
    private val url: String = context.getString(R.string.obsavel_server_stage) + "/1.4"

    override fun getUrl(): String = url
}
