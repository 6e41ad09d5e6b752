/*
 * Collects small helpers and one multi-purpose callback object. Static methods expose newer
 * platform values and casts (font weight adjustment, color spaces, cell signal types, display
 * cutout mode) and convert CharSequence streams to the j$ IntStream type. Instances implement
 * several listener and factory interfaces, and the variant chosen by the constructor decides what
 * create builds and what invoke does. The other overrides behave the same for every variant.
 */
package app.font;

import android.content.pm.ApkChecksum;
import android.content.res.Configuration;
import android.graphics.ColorSpace;
import android.telephony.CellSignalStrengthNr;
import android.view.WindowManager;

import androidx.fragment.app.t_2;

import app.serial.InstallStateHolder;
import app.serial.DownloadMenuListener;

import tasks.Engine;
import tasks.PlaybackException;

import app.dispatch.EventBundle;
import app.dispatch.Collector;
import app.dispatch.DispatchListener;

import j$.util.concurrent.ConcurrentHashMap;
import j$.util.stream.IntStream;
import j$.util.stream.IntStream$VivifiedWrapper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;

import functions.Mapper;

import player.FlagSet;
import player.PlayerEvents;
import player.PlayerListener;
import player.PlayerState;
import player.SizeInfo;

import listeners.Event;
import listeners.EventFlags;
import listeners.IterationFinishedEvent;

import text.CueGroup;

public final class SwitchDispatcher 
  implements DownloadMenuListener, pipeline.Stage, adapters.Adapter, Mapper, Event, IterationFinishedEvent
{
  /**
   * Read by create and invoke; the Engine, Collector and Collector-with-flag constructors fix it
   * to 17, 29 and 28 without storing their arguments.
   */
  public final int variant;
  
  public SwitchDispatcher(int variant) {
    this.variant = variant;
  }
  
  /**
   * Read by PlatformCompatUtils.createWeightedTypeface, which only calls it on Android S or later.
   */
  public static int getFontWeightAdjustment(Configuration configuration) {
    return configuration.fontWeightAdjustment;
  }
  
  public static ApkChecksum toApkChecksum(Object o) {
    return (ApkChecksum) o;
  }
  
  public static ColorSpace.Named displayP3() {
    return ColorSpace.Named.DISPLAY_P3;
  }
  
  public static CellSignalStrengthNr toCellSignalStrengthNr(Object o) {
    return (CellSignalStrengthNr) o;
  }
  
  public static Class cellSignalStrengthNrClass() {
    return CellSignalStrengthNr.class;
  }
  
  public static IntStream codePointStream(CharSequence charSequence) {
    // Uses code points, so a surrogate pair yields one value, whereas charStream below yields one
    // value per char.
    return IntStream$VivifiedWrapper.convert(charSequence.codePoints());
  }
  
  public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int i) {
    layoutParams.layoutInDisplayCutoutMode = i;
  }
  
  public static ColorSpace.Named srgb() {
    return ColorSpace.Named.SRGB;
  }
  
  public static IntStream charStream(CharSequence charSequence) {
    return IntStream$VivifiedWrapper.convert(charSequence.chars());
  }
  
  /**
   * Wraps the incoming EventFlags in a new EventBundle.
   */
  @Override
  public final Object apply(Object o) {
    return new EventBundle((EventFlags) o);
  }
  
  @Override
  public final void onSizeChanged(SizeInfo sizeInfo) {}
  
  /**
   * Variants 4 to 11 pick a container, e.g. 5 gives an ordered LinkedHashMap and 7 a
   * ConcurrentHashMap; any other value, including 17, 28 and 29, yields an ArrayDeque.
   */
  @Override
  public final Object create() {
    switch (this.variant) {
      case 4:
        return new InstallStateHolder(true);
      case 5:
        return new LinkedHashMap();
      case 6:
        return new TreeMap();
      case 7:
        return new ConcurrentHashMap();
      case 8:
        return new ConcurrentSkipListMap();
      case 9:
        return new ArrayList();
      case 10:
        return new LinkedHashSet();
      case 11:
        return new TreeSet();
      default:
        return new ArrayDeque();
    }
  }
  
  @Override
  public final void onCueList(List list) {}
  
  @Override
  public final void onCueGroup(CueGroup cueGroup) {}
  
  /**
   * Turns the finished iteration's flags into PlayerEvents for the listener.
   */
  @Override
  public final void onIterationFinished(Object o, FlagSet flags) {
    ((PlayerListener) o).onEvents(new PlayerEvents(flags));
  }
  
  @Override
  public final void invoke(Object o) {
    // Variant 16 reports a release timeout as a PlaybackException with code 1003, and 18 calls
    // onUpdate. Every other variant only casts the argument, which throws ClassCastException if it
    // is not a DispatchListener.
    switch (this.variant) {
      case 16:
        PlayerListener listener = (PlayerListener) o;
        t_2 timeout = new t_2("Player release timed out.");
        listener.onPlayerError(new PlaybackException(2, timeout, 1003));
        break;
      case 18:
        ((PlayerListener) o).onUpdate();
        break;
      case 28:
        DispatchListener dispatchListener = (DispatchListener) o;
        break;
      default :
        DispatchListener defaultListener = (DispatchListener) o;
    }
  }
  
  public SwitchDispatcher(Engine engine) {
    this.variant = 17;
  }
  
  public SwitchDispatcher(Collector collector, PlayerState playerState) {
    this.variant = 29;
  }
  
  public SwitchDispatcher(Collector collector, boolean cancel, int itemId) {
    this.variant = 28;
  }
}
