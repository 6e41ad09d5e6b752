/*
 * Implements the measurement API by passing each call, with its arguments unchanged, to the
 * delegate given at construction and returning the delegate's result as is. It adds no state,
 * checks or conversion of its own, so its behaviour, including thread rules and null handling, is
 * that of the delegate.
 */
package app.analytics.bridge;

import app.measurement.MeasurementApi;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class DelegatingAnalytics extends AnalyticsBase {
  /**
   * Set once in the constructor; every overridden method reads only this field.
   */
  public final MeasurementApi delegate;

  public DelegatingAnalytics(MeasurementApi delegate) {
    super();
    this.delegate = delegate;
  }

  @Override
  public final long getLastSessionTime() {
    return delegate.getLastSessionTime();
  }

  @Override
  public final String getAppId() {
    return delegate.getAppId();
  }

  @Override
  public final String getCurrentScreenClass() {
    return delegate.getCurrentScreenClass();
  }

  /**
   * The raw List is handed back without copying or conversion, so callers see whatever list type
   * the delegate builds.
   */
  @Override
  public final List getConditionalUserProperties(String origin, String name) {
    return delegate.getConditionalUserProperties(origin, name);
  }

  @Override
  public final String getCurrentScreenName() {
    return delegate.getCurrentScreenName();
  }

  @Override
  public final String getGmpAppId() {
    return delegate.getGmpAppId();
  }

  @Override
  public final Map getUserProperties(String origin, String name, boolean includeInternal) {
    // Both filter arguments and the includeInternal flag pass straight through; any filtering
    // happens in the delegate.
    return delegate.getUserProperties(origin, name, includeInternal);
  }

  @Override
  public final void setDefaultEventParameters(Bundle parameters) {
    delegate.setDefaultEventParameters(parameters);
  }

  @Override
  public final void logEvent(String origin, String name, Bundle params) {
    delegate.logEvent(origin, name, params);
  }

  @Override
  public final void beginAdUnitExposure(String adUnitId) {
    delegate.beginAdUnitExposure(adUnitId);
  }

  @Override
  public final void logEventInternal(String origin, String name, Bundle params) {
    delegate.logEventInternal(origin, name, params);
  }

  @Override
  public final void endAdUnitExposure(String adUnitId) {
    delegate.endAdUnitExposure(adUnitId);
  }

  @Override
  public final int getMaxUserProperties(String appId) {
    return delegate.getMaxUserProperties(appId);
  }
}
