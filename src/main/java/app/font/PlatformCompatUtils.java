/*
 * Wraps platform calls that need newer Android APIs: secure-decoder checks on MediaDrm, audio
 * offload capability, log session ids on DRM sessions and codec formats, and the system font
 * weight adjustment applied to typefaces. Each method is stateless, and createWeightedTypeface is
 * the one TextAppearance uses when styling a paint.
 */
package app.font;

import codec.CodecConfig;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaDrm;
import android.media.MediaFormat;
import android.media.metrics.LogSessionId;
import android.os.Build;

import app.dispatch.PlayerId;
import app.dispatch.LogSessionIds;

import app.platform.DownloadConfirmListener;
import app.platform.RemoteInterface;

import review.StringUtil;

public abstract class PlatformCompatUtils 
{
  public static boolean isSecureDecoderRequired(MediaDrm mediaDrm, String mimeType, int securityLevel) {
    return mediaDrm.requiresSecureDecoder(mimeType, securityLevel);
  }
  
  public static RemoteInterface getOffloadInfo(AudioFormat format, AudioAttributes attributes, boolean mightRequireGapless) {
    int offloadSupport = AudioManager.getPlaybackOffloadSupport(format, attributes);
    // Zero is the platform's not-supported result, so no offload info is built.
    if (offloadSupport == 0) {
      return RemoteInterface.UNSUPPORTED;
    }
    var builder = new DownloadConfirmListener();
    // Gapless offload counts only when the platform reports mode 2 and the SDK is above 32.
    boolean gaplessSupported = Build.VERSION.SDK_INT > 32 && offloadSupport == 2;
    builder.supported = true;
    builder.gaplessSupported = gaplessSupported;
    builder.mightRequireGapless = mightRequireGapless;
    return builder.build();
  }
  
  public static void setPlaybackLogSessionId(MediaDrm mediaDrm, byte[] sessionId, PlayerId playerId) {
    LogSessionId sessionId2 = playerId.logSessionId();
    // A player without a real log session id leaves the DRM session untouched.
    if (!sessionId2.equals(LogSessionIds.none())) {
      MediaDrm.PlaybackComponent playbackComponent = mediaDrm.getPlaybackComponent(sessionId);
      playbackComponent.getClass();
      playbackComponent.setLogSessionId(sessionId2);
    }
  }
  
  public static void setMediaFormatLogSessionId(CodecConfig mediaFormat, PlayerId playerId) {
    LogSessionId sessionId = playerId.logSessionId();
    if (!sessionId.equals(LogSessionIds.none())) {
      ((MediaFormat) mediaFormat.format).setString("log-session-id", sessionId.getStringId());
    }
  }
  
  public static Typeface createWeightedTypeface(Configuration config, Typeface sourceTypeface) {
    // Below Android S the configuration has no weight adjustment, so null is returned.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
    } else 
    {
        int weightAdjustment = SwitchDispatcher.getFontWeightAdjustment(config);
        // Integer.MAX_VALUE marks an undefined adjustment, and zero or a null typeface also needs
        // no new font.
        if (weightAdjustment != Integer.MAX_VALUE 
            && weightAdjustment != 0
            && sourceTypeface != null) 
        {
          // Example: weight 400 plus adjustment 300 gives 700, while 900 plus 300 gives 1200,
          // which is clamped to 1000.
          int targetWeight = sourceTypeface.getWeight() 
                             + SwitchDispatcher.getFontWeightAdjustment(config);
          return Typeface.create(
             sourceTypeface,
             StringUtil.clamp(targetWeight, /* min= */ 1, /* max= */ 1000),
             sourceTypeface.isItalic()
           );
        }
    }
    // Null tells callers to keep the typeface they passed in.
    return null;
  }
}
