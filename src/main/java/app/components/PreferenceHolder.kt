/*
 * Holds the app-wide SessionManager and answers several framework callbacks in one object.
 * initialize creates the shared SessionManager from the application context on the first call and
 * only swaps its context on later calls. getInstance, get and isCaptionsEnabled read that same
 * static instance, so they see null until initialize or init has run. The class also rewraps a
 * registrar's components with a TracedFactory, decodes package descriptors from untyped maps and
 * clears pooled lists. As an extractor output it drops every track.
 */
package app.components

import android.content.Context
import android.graphics.Path
import android.net.Uri

import cachekey.KeyUpdater

import com.google.firebase.components.ComponentRegistrar

import components.ComponentSpec

import decoding.MapDecoder
import decoding.SupportFlags

import descriptors.PackageDescriptor

import extractor.DiscardingTrackSink
import extractor.OutputSink
import extractor.SeekTable
import extractor.TrackSink

import java.security.MessageDigest

import pools.ObjectResetter

import storage.SessionManager

import tracing.TracedFactory

class PreferenceHolder : ObjectResetter, MapDecoder, KeyUpdater, OutputSink {
    @Synchronized
    fun initialize(context: Context){
        // The application context is stored rather than the caller's context, so a passed Activity
        // is not held by the long-lived manager.
        if (getInstance() == null) {
            SessionManager.instance = SessionManager(context.applicationContext)
        } else {
            getInstance()!!.context = context.applicationContext
        }
    }


    @Synchronized
    fun getInstance(): SessionManager? {
        return SessionManager.instance
    }

    // The same calls under the names App and the screens use.
    fun init(context: Context) = initialize(context)

    fun get(): SessionManager? = getInstance()

    /**
     * True if the user's subtitles flag is true or the stored "captions_preference" is true; with
     * no SessionManager both sides are null and the result is false.
     */
    fun isCaptionsEnabled() = getInstance()?.user?.subtitles == true || getInstance()?.getBooleanSafe(
        "captions_preference",
        false
    ) == true

    fun wrapComponents(registrar: ComponentRegistrar): MutableList<ComponentSpec> {
        val result = mutableListOf<ComponentSpec>()
        (registrar.components as List<ComponentSpec>).forEach { component ->
            var componentToAdd = component
            // Components with a null name are added unchanged; named ones are copied field for
            // field, with only the factory replaced by a TracedFactory. The output keeps the
            // registrar's order.
            component.name?.also { name ->
                val newFactory = TracedFactory(name, 3, component)
                componentToAdd = ComponentSpec(
                    name,
                    component.providedInterfaces,
                    component.dependencies,
                    component.instantiation,
                    component.type,
                    newFactory,
                    component.publishedEvents
                )
            }
            result.add(componentToAdd)
        }
        return result
    }

    override fun decode(map: Map<*, *>): PackageDescriptor {
        val id = map["id"] as String?
        val version = map["version"] as String?
        val name = map["name"] as String?
        val type = map["type"] as String?
        val isSupported = SupportFlags.parse(map["isSupport"] as String?)
        // Unlike the other keys, "uri" must be present: a missing or null value makes this
        // non-null cast throw.
        val uri = Uri.parse(map["uri"] as String)
        return PackageDescriptor(
            id, version, name, type, isSupported, uri, false
        )
    }
    override fun endTracks() {}

    /**
     * The pooled value must be a MutableList, or the cast throws; the list is emptied in place for
     * reuse.
     */
    override fun resetObject(value: Any?) {
        (value as MutableList<*>).clear()
    }

    override fun seekMap(table: SeekTable?) {

    }

    /**
     * Each call returns a new discarding sink whatever the id or type, so no sample data is kept.
     */
    override fun track(id: Int, type: Int): TrackSink {
        return DiscardingTrackSink()
    }
    companion object {

        @JvmStatic
        fun createLinePath(
            startX: Float,
            startY: Float,
            endX: Float,
            endY: Float,
        ): Path {
            // The path is one straight segment from the start point to the end point.
            return Path().apply {
                moveTo(startX, startY)
                lineTo(endX, endY)
            }
        }
    }


    override fun updateKey(bytes: ByteArray, data: Any?, messageDigest: MessageDigest) {

    }
}
