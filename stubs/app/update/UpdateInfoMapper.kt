// Stands in for the RuStore AppUpdate SDK's mapper from the store's answer to AppUpdateInfo (the
// SDK is not served).
package app.update

import ru.rustore.sdk.appupdate.model.AppUpdateInfo

class UpdateInfoMapper(private val factory: AppUpdateInfo.Factory, private val parser: UpdateInfoParser) {
    fun map(answer: Map<String, Any?>): AppUpdateInfo = factory.create(answer)
}
