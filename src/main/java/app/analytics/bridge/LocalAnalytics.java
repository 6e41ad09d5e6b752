/*
 * Implements the measurement API against a local AppMeasurementImpl. Simple getters read its event
 * helper, screen tracker or service logger directly. Event logging goes through the event helper,
 * stamped with wall-clock time. Ad-unit exposure goes to the status tracker, stamped with elapsed
 * realtime. The two property queries submit a task to the measurement task executor and block for
 * up to 5000 ms, collecting the result through an AtomicReference. They refuse to run on that
 * executor's worker thread or on the main thread, returning an empty collection after a warning.
 */
package app.analytics.bridge;

import app.measurement.AppMeasurementImpl;
import app.measurement.ConditionalPropertiesTask;
import app.measurement.EventHelper;
import app.measurement.Logger2;
import app.measurement.ScreenInfo;
import app.measurement.ScreenTracker;
import app.measurement.ServiceLogger;
import app.measurement.StatusTracker;
import app.measurement.TaskExecutor;
import app.measurement.ThreadUtil;
import app.measurement.UserAttribute;
import app.measurement.UserPropertiesTask;

import android.os.Bundle;
import android.os.SystemClock;

import common.UpdateAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import collection.CompactMap;

public final class LocalAnalytics extends AnalyticsBase {
  public final AppMeasurementImpl host;
  /**
   * Captured once in the constructor; logEventInternal reads host.eventHelper again instead of
   * using this field.
   */
  public final EventHelper appHelper;

  public LocalAnalytics(AppMeasurementImpl host) {
    super();
    // A null host is rejected here, before its event helper is read, and the helper must pass the
    // initialization check before it is stored.
    UpdateAnalytics.checkNotNull(host);
    this.host = host;
    EventHelper helper = host.eventHelper;
    AppMeasurementImpl.ensureInitialized(helper);
    this.appHelper = helper;
  }

  @Override
  public final long getLastSessionTime() {
    ServiceLogger sdk28Logger = host.serviceLogger;
    AppMeasurementImpl.ensureNotNull(sdk28Logger);
    // The value is whatever the service logger's generateId returns; no session time is computed
    // in this class.
    return sdk28Logger.generateId();
  }

  @Override
  public final String getAppId() {
    // Returns the same resolved value as getGmpAppId.
    return appHelper.resolveGmpAppId();
  }

  @Override
  public final String getCurrentScreenClass() {
    ScreenTracker screenHelper = ((AppMeasurementImpl) appHelper.owner).screenTracker;
    AppMeasurementImpl.ensureInitialized(screenHelper);
    ScreenInfo screenState = screenHelper.currentScreen;
    // Null when the tracker holds no current screen.
    return screenState != null ? screenState.screenClass : null;
  }

  @Override
  public final List getConditionalUserProperties(String origin, String name) {
    EventHelper helper = appHelper;
    AppMeasurementImpl app = (AppMeasurementImpl) helper.owner;
    TaskExecutor executor = app.taskExecutor;
    Logger2 logger = app.logger;
    AppMeasurementImpl.ensureReady(executor);
    // The query blocks while it waits for a task on this executor, so it is refused on the
    // executor's own worker thread and on the main thread. Both cases log a warning and return an
    // empty list.
    if (executor.isWorkerThread()) {
      AppMeasurementImpl.ensureReady(logger);
      logger.warn.log("Cannot get conditional user properties from analytics worker thread");
      return new ArrayList(0);
    }
    if (ThreadUtil.isMainThread()) {
      AppMeasurementImpl.ensureReady(logger);
      logger.warn.log("Cannot get conditional user properties from main thread");
      return new ArrayList(0);
    }
    AtomicReference result = new AtomicReference();
    TaskExecutor executor2 = app.taskExecutor;
    AppMeasurementImpl.ensureReady(executor2);
    // The task writes its list into result; runAndWait gives up after 5000 ms, so a null left in
    // result afterwards is treated as a timeout.
    executor2.runAndWait(result, 5000L, "get conditional user properties", new ConditionalPropertiesTask(helper, result, origin, name, 0));
    List conditionalUserProperties = (List) result.get();
    if (conditionalUserProperties != null) {
      // The raw list from the task is converted by ServiceLogger before it is returned.
      return ServiceLogger.convertConditionalProperties(conditionalUserProperties);
    }
    AppMeasurementImpl.ensureReady(logger);
    logger.warn.logWithValue("Timed out waiting for get conditional user properties", null);
    return new ArrayList();
  }

  @Override
  public final String getCurrentScreenName() {
    ScreenTracker screenHelper = ((AppMeasurementImpl) appHelper.owner).screenTracker;
    AppMeasurementImpl.ensureInitialized(screenHelper);
    ScreenInfo screenState = screenHelper.currentScreen;
    return screenState != null ? screenState.screenName : null;
  }

  @Override
  public final String getGmpAppId() {
    return appHelper.resolveGmpAppId();
  }

  @Override
  public final Map getUserProperties(String origin, String name, boolean includeInternal) {
    EventHelper helper = appHelper;
    AppMeasurementImpl app = (AppMeasurementImpl) helper.owner;
    TaskExecutor executor = app.taskExecutor;
    Logger2 logger = app.logger;
    AppMeasurementImpl.ensureReady(executor);
    // The same thread rules as the conditional query apply, but the refusal returns the shared
    // immutable empty map.
    if (executor.isWorkerThread()) {
      AppMeasurementImpl.ensureReady(logger);
      logger.warn.log("Cannot get user properties from analytics worker thread");
      return Collections.EMPTY_MAP;
    }
    if (ThreadUtil.isMainThread()) {
      AppMeasurementImpl.ensureReady(logger);
      logger.warn.log("Cannot get user properties from main thread");
      return Collections.EMPTY_MAP;
    }
    AtomicReference result = new AtomicReference();
    TaskExecutor executor2 = app.taskExecutor;
    AppMeasurementImpl.ensureReady(executor2);
    executor2.runAndWait(
        result,
        5000L,
        "get user properties",
        new UserPropertiesTask(helper, result, origin, name, includeInternal, 0));
    List properties = (List) result.get();
    if (properties != null) {
      // The map is sized to the number of returned properties, but any property whose value is
      // null is skipped. For example, three properties with one null value give a two-entry map.
      CompactMap map = new CompactMap(properties.size());
      for (UserAttribute property : (List<UserAttribute>) properties) {
        Object value = property.getValue();
        if (value != null) {
          map.put(property.name, value);
        }
      }
      return map;
    }
    AppMeasurementImpl.ensureReady(logger);
    // The timeout warning carries the includeInternal flag as its value, and an empty map is
    // returned.
    logger.warn.logWithValue("Timed out waiting for handle get user properties, includeInternal", includeInternal);
    return Collections.EMPTY_MAP;
  }

  @Override
  public final void setDefaultEventParameters(Bundle parameters) {
    EventHelper helper = appHelper;
    ((AppMeasurementImpl) helper.owner).clock.getClass();
    // The timestamp is taken from System.currentTimeMillis(). The clock is only touched on the
    // preceding line, where getClass throws NullPointerException if it is null.
    helper.applyDefaultParameters(parameters, System.currentTimeMillis());
  }

  @Override
  public final void logEvent(String origin, String name, Bundle params) {
    EventHelper helper = appHelper;
    ((AppMeasurementImpl) helper.owner).clock.getClass();
    // The event is stamped with wall-clock milliseconds, with the same clock check as
    // setDefaultEventParameters.
    helper.recordEvent(origin, name, params, true, true, System.currentTimeMillis());
  }

  @Override
  public final void beginAdUnitExposure(String adUnitId) {
    AppMeasurementImpl app = host;
    StatusTracker tracker = app.getStatusTracker();
    app.clock.getClass();
    // Begin and end both use SystemClock.elapsedRealtime(), so their timestamps share one
    // monotonic base that is unaffected by wall-clock changes.
    tracker.beginExposure(SystemClock.elapsedRealtime(), adUnitId);
  }

  @Override
  public final void logEventInternal(String origin, String name, Bundle params) {
    // Re-reads the helper from host and rechecks its initialization instead of using appHelper.
    EventHelper helper = host.eventHelper;
    AppMeasurementImpl.ensureInitialized(helper);
    helper.recordInternalEvent(origin, name, params);
  }

  @Override
  public final void endAdUnitExposure(String adUnitId) {
    AppMeasurementImpl app = host;
    StatusTracker tracker = app.getStatusTracker();
    app.clock.getClass();
    tracker.endExposure(SystemClock.elapsedRealtime(), adUnitId);
  }

  @Override
  public final int getMaxUserProperties(String appId) {
    EventHelper helper = appHelper;
    helper.getClass();
    // An empty appId is rejected here, even though the value returned afterwards does not depend
    // on it.
    UpdateAnalytics.checkNotEmpty(appId);
    ((AppMeasurementImpl) helper.owner).getClass();
    // Fixed limit, independent of the app id.
    return 25;
  }
}
