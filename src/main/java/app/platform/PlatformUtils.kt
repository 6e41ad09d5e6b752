/*
 * Helpers that pick the right Android API for package lookup, audio output queries and
 * accessibility node fields. `getPackageInfo` chooses the call by SDK level. `getAudioProfiles`
 * merges the channel masks of the direct playback profiles for each encoding into one capabilities
 * object. The rest pass the platform values straight through.
 */
package app.platform

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioProfile
import android.os.Build
import android.view.accessibility.AccessibilityNodeInfo
import app.platform.c_2
import app.platform.d_2
import java.util.HashMap
import java.util.HashSet

object PlatformUtils {
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo(
        manager: PackageManager,
        s: String,
    ): PackageInfo {
        // From SDK 33 the flags-object overload is used; older levels use the deprecated int-flag
        // overload.
        return if (Build.VERSION.SDK_INT >= 33) {
            manager.getPackageInfo(s, PackageManager.PackageInfoFlags.of(0L))
        } else {
            @Suppress("DEPRECATION")
            manager.getPackageInfo(s, 0)
        }
    }

    fun getAudioProfiles(manager: AudioManager, audioAttributes: t1.e_2) : d_2 {
        val audioProfiles = manager.getDirectProfilesForAttributes(audioAttributes.a())
        val capabilities = d_2.c

        // Maps each encoding to the union of its channel masks, so one encoding never appears
        // twice.
        val formatToChannels: HashMap<Int, HashSet<Int>> = HashMap<Int, HashSet<Int>>()
        // Stereo 16-bit PCM is always listed.
        val pcm = AudioFormat.ENCODING_PCM_16BIT
        formatToChannels[pcm] = HashSet(l8.g.c(AudioFormat.CHANNEL_OUT_STEREO))

        for (i in audioProfiles.indices) {
            val audioProfile: AudioProfile = audioProfiles[i]
            // Profiles with IEC 61937 encapsulation are skipped; only unencapsulated formats are
            // collected.
            if (audioProfile.getEncapsulationType() != AudioProfile.AUDIO_ENCAPSULATION_TYPE_IEC61937) {
                val enc = audioProfile.getFormat()
                // Only encodings that pass `w1.i0_2.P` or are keys of `d_2.e` are kept.
                if (w1.i0_2.P(enc) || d_2.e.containsKey(enc)) {
                    // When several profiles share an encoding, their masks are merged. A 16-bit
                    // PCM profile with mono adds mono to the seeded stereo set.
                    if (formatToChannels.containsKey(enc)) {
                        val channels = formatToChannels[enc]!!
                        channels.addAll(l8.g.c(*audioProfile.getChannelMasks()))
                    } else {
                        formatToChannels[enc] = HashSet(l8.g.c(*audioProfile.getChannelMasks()))
                    }
                }
            }
        }
        // Each map entry becomes one `c_2`. `HashMap` iteration order is unspecified, so entries
        // are added in no fixed order.
        val result = sa.k0_2.t()
        for ((enc, channels) in formatToChannels) {
            val capability = c_2(enc, channels)
            result.c(capability)
        }
        return d_2(result.f())

    }

    fun getPreferredAudioDevice(manager: AudioManager, audioAttributes: t1.e_2) : AudioDeviceInfo? {
        val preferredDevices = manager.getAudioDevicesForAttributes(audioAttributes.a())
        // Only the first device is returned, or null when the query gives an empty list.
        return if (preferredDevices.isEmpty()) null else preferredDevices[0]

    }

    fun getNodeUniqueId(accessibilityNodeInfo: AccessibilityNodeInfo): String? {
        return accessibilityNodeInfo.uniqueId
    }

    fun isTextSelectable(accessibilityNodeInfo: AccessibilityNodeInfo): Boolean {
        return accessibilityNodeInfo.isTextSelectable
    }

}
